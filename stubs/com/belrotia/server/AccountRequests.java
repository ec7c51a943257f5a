package com.belrotia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Random;

/**
 * Part of the server stand-in (StubServer): the requests for login, register, verification codes, password reset, user images.
 * Users are kept under "users" (the password as the md5 that the app sends, head as an image name
 * under stubs/images/ or the address of an uploaded file); the codes sent to mobiles under "codes".
 */
class AccountRequests {
	private static final Random RANDOM = new Random();

	static void register(StubServer server) {
		// a known mobile with its password: the user, with the keys of model/User
		server.route("Login", (req, state) -> {
			JSONObject user = StubServer.find(StubServer.list(state, "users"), "mobile", req.field("mobile"));
			if (user == null || !user.getString("password").equals(req.field("password"))) {
				return StubServer.fail(401);
			}
			return StubServer.ok(reply(server, user));
		});
		// a new six-digit code for a mobile; it stands in for the text message, so the reply holds it
		server.route("GetCode", (req, state) -> {
			String mobile = req.field("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return StubServer.fail(401);
			}
			JSONArray codes = StubServer.list(state, "codes");
			JSONObject code = StubServer.find(codes, "mobile", mobile);
			if (code == null) {
				code = new JSONObject(true);
				code.put("mobile", mobile);
				codes.add(code);
			}
			code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			return StubServer.ok(code.getString("code"));
		});
		// a new user (multipart, avatar under "head"): 401 mobile registered, 402 inviter is the
		// mobile itself, 403 wrong verification code; the reply is the new user's id
		server.route("Register", (req, state) -> {
			JSONArray users = StubServer.list(state, "users");
			String mobile = req.field("mobile");
			if (StubServer.find(users, "mobile", mobile) != null) {
				return StubServer.fail(401);
			}
			if (mobile.equals(req.field("invitation_code"))) {
				return StubServer.fail(402);
			}
			JSONObject code = StubServer.find(StubServer.list(state, "codes"), "mobile", mobile);
			if (code == null || !code.getString("code").equals(req.field("verification_code"))) {
				return StubServer.fail(403);
			}
			StubServer.list(state, "codes").remove(code);
			File head = req.files.get("head");
			JSONObject user = new JSONObject(true);
			user.put("userid", StubServer.nextId(users, "userid"));
			user.put("mobile", mobile);
			user.put("password", req.field("password"));
			user.put("nickname", value(req, "nickname"));
			user.put("username", value(req, "name"));
			user.put("plate_num", value(req, "platenum"));
			try {
				user.put("head", head == null ? "" : server.keep(head));
			} catch (java.io.IOException e) {
				return StubServer.fail(500);
			}
			user.put("score", 0);
			user.put("inviter", value(req, "invitation_code"));
			users.add(user);
			return StubServer.ok(String.valueOf(user.get("userid")));
		});
		// a new password for a registered mobile with the code it was sent: 401 unknown mobile,
		// 403 wrong verification code
		server.route("ChangePwd", (req, state) -> {
			JSONObject user = StubServer.find(StubServer.list(state, "users"), "mobile", req.field("mobile"));
			if (user == null) {
				return StubServer.fail(401);
			}
			JSONObject code = StubServer.find(StubServer.list(state, "codes"), "mobile", req.field("mobile"));
			if (code == null || !code.getString("code").equals(req.field("verification_code"))) {
				return StubServer.fail(403);
			}
			StubServer.list(state, "codes").remove(code);
			user.put("password", req.field("password"));
			return StubServer.ok(null);
		});
	}

	/** The user as the app reads it: the keys of model/User, head as an address. */
	private static JSONObject reply(StubServer server, JSONObject user) {
		JSONObject reply = new JSONObject(true);
		for (String key : new String[] { "userid", "mobile", "password", "nickname", "username", "plate_num", "score" }) {
			reply.put(key, user.get(key));
		}
		String head = user.getString("head");
		reply.put("head", head == null || head.isEmpty() || head.startsWith("http") ? head : server.imageUrl(head));
		return reply;
	}

	private static String value(StubServer.Request req, String name) {
		String value = req.field(name);
		return value == null ? "" : value;
	}
}
