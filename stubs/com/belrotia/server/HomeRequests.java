package com.belrotia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Part of the server stand-in (StubServer): the requests for ads, cities, half-price oil cards and fuel-card bookings.
 */
class HomeRequests {
	static void register(StubServer server) {
		// the ads of a city at a position (0 home banner, 1 oil list, 2 oil card), as image and link
		server.route("GetAds", (req, state) -> {
			JSONArray ads = new JSONArray();
			for (Object o : StubServer.list(state, "ads")) {
				JSONObject ad = (JSONObject) o;
				if (ad.getString("city").equals(req.field("city"))
						&& ad.getString("position").equals(req.field("position"))) {
					JSONObject item = new JSONObject(true);
					item.put("image", server.imageUrl(ad.getString("image")));
					item.put("link", ad.getString("link"));
					ads.add(item);
				}
			}
			return StubServer.ok(ads);
		});
		// the cities one can choose, with the pinyin they sort by
		server.route("GetCities", (req, state) -> StubServer.ok(StubServer.list(state, "cities")));
		server.route("GetOilCards", (req, state) -> StubServer.ok(StubServer.list(state, "oilcards")));
		// books a fuel card for a known user
		server.route("InsertFuelCard", (req, state) -> {
			JSONObject user = StubServer.find(StubServer.list(state, "users"), "userid", req.field("userid"));
			if (req.field("userid") == null || user == null) {
				return StubServer.fail(401);
			}
			JSONArray bookings = StubServer.list(state, "fuelbookings");
			JSONObject booking = new JSONObject(true);
			booking.put("id", StubServer.nextId(bookings, "id"));
			booking.put("userid", user.get("userid"));
			booking.put("mobile", user.get("mobile"));
			booking.put("time", System.currentTimeMillis());
			bookings.add(booking);
			return StubServer.ok(booking);
		});
	}
}
