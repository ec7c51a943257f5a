package com.belrotia.server;

/**
 * Part of the server stand-in (StubServer): the requests of the shop's order detail screens
 * (order detail, cancel, change address).
 */
class OrderRequests {
	static void register(StubServer server) {
	}
}
