package com.belrotia.server;

/**
 * Part of the server stand-in (StubServer): the requests for ads, cities, half-price oil cards and fuel-card bookings.
 */
class HomeRequests {
	static void register(StubServer server) {
	}
}
