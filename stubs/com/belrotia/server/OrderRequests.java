package com.belrotia.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the server stand-in (StubServer): the requests of the shop's order detail screens
 * (order detail, cancel, change address). They work on the shop's "orders"; a request reaches
 * only an order of the user it names (401 without a user, 400 for no such order of that user).
 * Only an order waiting for payment (status 0) may be cancelled (it becomes status 5) or get a
 * new address (403 otherwise).
 */
class OrderRequests {
	static void register(StubServer server) {
		server.route("GetOrderDetail", (req, state) -> {
			JSONObject order = order(req, state);
			return order == null ? StubServer.fail(req.field("userid") == null ? 401 : 400)
					: StubServer.ok(order);
		});
		server.route("CancelOrder", (req, state) -> {
			JSONObject order = order(req, state);
			if (order == null) return StubServer.fail(req.field("userid") == null ? 401 : 400);
			if (order.getIntValue("status") != 0) return StubServer.fail(403);
			order.put("status", 5);
			order.put("status_str", "已取消");
			order.put("finished_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return StubServer.ok(order);
		});
		server.route("EditAddress", (req, state) -> {
			JSONObject order = order(req, state);
			if (order == null) return StubServer.fail(req.field("userid") == null ? 401 : 400);
			if (order.getIntValue("status") != 0) return StubServer.fail(403);
			for (String key : new String[] { "name", "mobile", "address", "address2", "post_code" }) {
				order.put(key, req.field(key));
			}
			for (String key : new String[] { "province_id", "city_id", "dist_id" }) {
				order.put(key, req.fields.getIntValue(key));
			}
			return StubServer.ok(order);
		});
	}

	/** The order named by the request's order_num, if it belongs to the request's user. */
	private static JSONObject order(StubServer.Request req, JSONObject state) {
		JSONObject order = StubServer.find(StubServer.list(state, "orders"), "order_num",
				req.field("order_num"));
		if (order == null || req.field("userid") == null
				|| !req.field("userid").equals(order.getString("userid"))) {
			return null;
		}
		return order;
	}
}
