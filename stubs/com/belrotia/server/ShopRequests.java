package com.belrotia.server;

/**
 * Part of the server stand-in (StubServer): the requests for the points shop: products, regions, orders, scores.
 */
class ShopRequests {
	static void register(StubServer server) {
	}
}
