package com.belrotia.server;

/**
 * Part of the server stand-in (StubServer): the requests for car insurance insurers, bookings, orders and payments.
 */
class InsuranceRequests {
	static void register(StubServer server) {
	}
}
