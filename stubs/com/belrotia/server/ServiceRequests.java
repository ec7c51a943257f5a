package com.belrotia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the server stand-in (StubServer): the requests for Beidou navigation bookings and ETC applications.
 * Bookings ("beidou") and applications ("etc") are kept per user; a new one starts at status 0
 * and its list row carries the status, which the server's staff would move on (0 to 3).
 */
class ServiceRequests {
	static void register(StubServer server) {
		server.route("LookBDS", (req, state) -> StubServer.ok(mine(StubServer.list(state, "beidou"), req)));
		server.route("InsertBDS", ServiceRequests::insertBeidou);
		server.route("DeleteBDS", (req, state) -> delete(StubServer.list(state, "beidou"), "appoint_id", req));
		server.route("LookETC", ServiceRequests::lookEtc);
		server.route("InsertETC", ServiceRequests::insertEtc);
		server.route("DeleteETC", (req, state) -> delete(StubServer.list(state, "etc"), "etc_id", req));
	}

	/** The rows of list that belong to the request's user. */
	private static JSONArray mine(JSONArray list, StubServer.Request req) {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			JSONObject row = list.getJSONObject(i);
			if (row.getString("userid").equals(req.field("userid"))) rows.add(row);
		}
		return rows;
	}

	private static JSONObject delete(JSONArray list, String key, StubServer.Request req) {
		JSONObject row = StubServer.find(list, key, req.field("appoint_id"));
		if (row == null) return StubServer.fail(404);
		list.remove(row);
		return StubServer.ok(row);
	}

	private static boolean missing(StubServer.Request req, String... names) {
		for (String name : names) {
			String value = req.field(name);
			if (value == null || value.trim().isEmpty()) return true;
		}
		return false;
	}

	/** A booking needs the owner, mobile, plate, city and user; one plate is booked once (402). */
	private static JSONObject insertBeidou(StubServer.Request req, JSONObject state) {
		if (missing(req, "cust_name", "cust_mobile", "plate_num", "city", "userid")) return StubServer.fail(401);
		JSONArray list = StubServer.list(state, "beidou");
		if (StubServer.find(list, "plate_num", req.field("plate_num")) != null) return StubServer.fail(402);
		JSONObject row = new JSONObject(true);
		row.put("appoint_id", StubServer.nextId(list, "appoint_id"));
		for (String name : new String[] { "userid", "cust_name", "cust_mobile", "plate_num",
				"cust_car_brand", "cust_car_moudle", "city" }) {
			row.put(name, req.field(name));
		}
		row.put("status", 0);
		list.add(row);
		return StubServer.ok(row);
	}

	/** The user's applications; each row's title is the applicant and its address the car model. */
	private static JSONObject lookEtc(StubServer.Request req, JSONObject state) {
		JSONArray rows = new JSONArray();
		for (Object item : mine(StubServer.list(state, "etc"), req)) {
			JSONObject row = new JSONObject(true);
			row.putAll((JSONObject) item);
			row.put("title", row.getString("cust_name"));
			row.put("address", row.getString("cust_car_kind"));
			rows.add(row);
		}
		return StubServer.ok(rows);
	}

	/** Kind 0 is a person, kind 1 a company, which also needs its organization code and licence. */
	private static JSONObject insertEtc(StubServer.Request req, JSONObject state) {
		if (missing(req, "cust_name", "cust_mobile", "userid")
				|| !"0".equals(req.field("kind")) && !"1".equals(req.field("kind"))
				|| !"0".equals(req.field("card_kind")) && !"1".equals(req.field("card_kind"))
				|| "1".equals(req.field("kind")) && missing(req, "org_code", "busi_license")) {
			return StubServer.fail(401);
		}
		JSONArray list = StubServer.list(state, "etc");
		JSONObject row = new JSONObject(true);
		row.put("etc_id", StubServer.nextId(list, "etc_id"));
		for (String name : new String[] { "userid", "kind", "cust_name", "cust_mobile",
				"cust_car_kind", "card_kind", "org_code", "busi_license" }) {
			row.put(name, req.field(name));
		}
		row.put("plate_num", "");
		row.put("status", 0);
		list.add(row);
		return StubServer.ok(row);
	}
}
