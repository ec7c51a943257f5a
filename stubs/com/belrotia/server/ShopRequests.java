package com.belrotia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the server stand-in (StubServer): the requests for the points shop: products, regions,
 * orders, scores.
 * State: "products" (item_id, item_name, price, score, invty, item_detail, and image names
 * pic_url, top_url, detail_url that replies turn into served addresses), "regions" (id, p_id,
 * name: provinces under p_id 1, then cities, then districts), "orders" (as the app's dingdan,
 * with the image name pic_url), "scores" (userid, modular, trade_date, qty: a user's score
 * history, oldest first). A user's current score is the "score" of the "users" list.
 */
class ShopRequests {
	static void register(StubServer server) {
		server.route("GetItems", (req, state) -> {
			JSONArray products = new JSONArray();
			for (Object item : StubServer.list(state, "products")) {
				products.add(served(server, (JSONObject) item));
			}
			return StubServer.ok(products);
		});
		server.route("GetAddr", (req, state) -> {
			JSONArray regions = new JSONArray();
			for (Object region : StubServer.list(state, "regions")) {
				if (String.valueOf(((JSONObject) region).get("p_id")).equals(req.field("p_id"))) {
					regions.add(region);
				}
			}
			return StubServer.ok(regions);
		});
		server.route("GetOrder", (req, state) -> {
			if (user(req, state) == null) return StubServer.fail(401);
			JSONArray orders = new JSONArray();
			for (Object order : StubServer.list(state, "orders")) {
				if (String.valueOf(((JSONObject) order).get("userid")).equals(req.field("userid"))) {
					JSONObject copy = new JSONObject(true);
					copy.putAll((JSONObject) order);
					copy.put("pic_url", server.imageUrl(copy.getString("pic_url")));
					orders.add(0, copy);
				}
			}
			return StubServer.ok(orders);
		});
		server.route("InsertOrder", (req, state) -> {
			JSONObject user = user(req, state);
			if (user == null) return StubServer.fail(401);
			JSONObject product = StubServer.find(StubServer.list(state, "products"), "item_id",
					req.field("item_id"));
			int qty = req.fields.getIntValue("qty_sum");
			if (product == null || qty <= 0 || qty > product.getIntValue("invty")) return StubServer.fail(400);
			int cost = qty * product.getIntValue("score");
			if (cost > user.getIntValue("score")) return StubServer.fail(402);
			JSONArray orders = StubServer.list(state, "orders");
			Date now = new Date();
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
			JSONObject order = new JSONObject(true);
			order.putAll(req.fields);
			order.remove("version");
			order.put("order_num", new SimpleDateFormat("yyyyMMdd").format(now)
					+ String.format("%06d", orders.size() + 1));
			order.put("item_name", product.getString("item_name"));
			order.put("pic_url", product.getString("pic_url"));
			order.put("score", product.getIntValue("score"));
			order.put("score_sum", cost);
			order.put("sales_model", 1);
			order.put("pay_type", 0);
			order.put("status", 1);
			order.put("status_str", "待发货");
			order.put("create_time", time);
			order.put("pay_time", time);
			orders.add(order);
			product.put("invty", product.getIntValue("invty") - qty);
			user.put("score", user.getIntValue("score") - cost);
			JSONObject entry = new JSONObject(true);
			entry.put("userid", user.get("userid"));
			entry.put("modular", "积分商城");
			entry.put("trade_date", time);
			entry.put("qty", -cost);
			StubServer.list(state, "scores").add(entry);
			JSONObject reply = StubServer.ok(null);
			reply.put("score", user.getIntValue("score"));
			return reply;
		});
		// The user's score history, newest first; each entry holds the score after it, counted
		// back from the user's current score.
		server.route("GetScore", (req, state) -> {
			JSONObject user = user(req, state);
			if (user == null) return StubServer.fail(401);
			JSONArray history = new JSONArray();
			int current = user.getIntValue("score");
			JSONArray scores = StubServer.list(state, "scores");
			for (int i = scores.size() - 1; i >= 0; i--) {
				JSONObject entry = scores.getJSONObject(i);
				if (String.valueOf(entry.get("userid")).equals(req.field("userid"))) {
					JSONObject row = new JSONObject(true);
					row.putAll(entry);
					row.put("current_score", current);
					current -= entry.getIntValue("qty");
					history.add(row);
				}
			}
			return StubServer.ok(history);
		});
	}

	/** The user that the request's userid names, or null. */
	private static JSONObject user(StubServer.Request req, JSONObject state) {
		return req.field("userid") == null ? null
				: StubServer.find(StubServer.list(state, "users"), "userid", req.field("userid"));
	}

	/** A copy of the product whose image names are the addresses this server serves them at. */
	private static JSONObject served(StubServer server, JSONObject product) {
		JSONObject copy = new JSONObject(true);
		copy.putAll(product);
		copy.put("pic_url", server.imageUrl(product.getString("pic_url")));
		for (String key : new String[] { "top_url", "detail_url" }) {
			JSONArray urls = new JSONArray();
			for (Object name : product.getJSONArray(key)) {
				urls.add(server.imageUrl(String.valueOf(name)));
			}
			copy.put(key, urls);
		}
		return copy;
	}
}
