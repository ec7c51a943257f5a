package com.belrotia.server;

/**
 * Part of the server stand-in (StubServer): the requests for login, register, verification codes, password reset, user images.
 */
class AccountRequests {
	static void register(StubServer server) {
	}
}
