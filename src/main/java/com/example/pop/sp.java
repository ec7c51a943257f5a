package com.example.pop;

/**
 * Shared settings of the shop screens. url is where the app's server answers: the system
 * property carfamily.server when it is set, else this machine.
 */
public class sp {
	public static String url = System.getProperty("carfamily.server", "http://localhost:8765/");
}
