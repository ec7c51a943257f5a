package com.belrotia.server;

/**
 * Part of the server stand-in (StubServer): the requests for Beidou navigation bookings and ETC applications.
 */
class ServiceRequests {
	static void register(StubServer server) {
	}
}
