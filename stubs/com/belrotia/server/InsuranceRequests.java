package com.belrotia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * Part of the server stand-in (StubServer): the requests for car insurance insurers, bookings, orders and payments.
 * State: "insurers" (id, name, description, the city they serve, invite 1 when they take
 * inviters) and "insurance", the bookings: the form's fields, the photos, status (0 cancelled,
 * 1 booked, 2 with customer service, 3 done) and the order (orderstatus 2 deposit due, 3 rest due,
 * 4 full amount due; amt, deposit, paystatus, kind_str, pay_date, remNum).
 */
class InsuranceRequests {
	static final String[] PHOTOS = { "driv_lic", "iden_id", "iden_id1", "insu_pol" };
	static final String[] STATUS = { "已取消", "预约成功", "客服处理中", "已完成" };

	static void register(final StubServer server) {
		// The user's bookings, newest first.
		server.route("GetAppointInsurance", (req, state) -> {
			JSONArray bookings = StubServer.list(state, "insurance");
			JSONArray mine = new JSONArray();
			for (int i = bookings.size() - 1; i >= 0; i--) {
				JSONObject booking = bookings.getJSONObject(i);
				if (String.valueOf(booking.get("userid")).equals(req.field("userid"))) {
					mine.add(order(server, booking));
				}
			}
			return StubServer.ok(mine);
		});
		// The insurers serving the city, by its id or its name.
		server.route("GetInsuranceCompany", (req, state) -> {
			JSONArray insurers = StubServer.list(state, "insurers");
			JSONArray found = new JSONArray();
			for (int i = 0; i < insurers.size(); i++) {
				JSONObject insurer = insurers.getJSONObject(i);
				if (String.valueOf(insurer.get("city_id")).equals(req.field("city_id"))
						|| String.valueOf(insurer.get("city")).equals(req.field("city"))) {
					JSONObject voucher = new JSONObject(true);
					voucher.put("id", insurer.get("id"));
					voucher.put("name", insurer.get("name"));
					voucher.put("description", insurer.get("description"));
					found.add(voucher);
				}
			}
			return StubServer.ok(found);
		});
		// "1" while some insurer takes inviters, so the form asks for one; else "0".
		server.route("GetInsuranceYxm", (req, state) -> {
			JSONArray insurers = StubServer.list(state, "insurers");
			return StubServer.ok(StubServer.find(insurers, "invite", 1) != null ? "1" : "0");
		});
		// Stores a booking for the user, with its photos; 402 when the plate has a live booking.
		// The insurer's id comes under the form's unnamed field.
		server.route("InsertInsurance", (req, state) -> {
			JSONArray bookings = StubServer.list(state, "insurance");
			String plate = req.field("plate_num") == null ? "" : req.field("plate_num");
			for (int i = 0; i < bookings.size() && plate.length() > 0; i++) {
				JSONObject booking = bookings.getJSONObject(i);
				if (plate.equals(booking.getString("plate_num")) && booking.getIntValue("status") != 0) {
					return StubServer.fail(402);
				}
			}
			JSONObject insurer = StubServer.find(StubServer.list(state, "insurers"), "id", req.field(""));
			if (insurer == null || req.field("userid") == null) {
				return StubServer.fail(400);
			}
			int id = StubServer.nextId(bookings, "appoint_id");
			JSONObject booking = new JSONObject(true);
			booking.put("appoint_id", id);
			for (String key : new String[] { "userid", "cust_name", "cust_mobile", "province",
					"province_id", "city", "city_id", "panic_code", "inviter_code" }) {
				booking.put(key, req.field(key));
			}
			booking.put("plate_num", plate);
			booking.put("insurer", insurer.get("id"));
			booking.put("insurer_name", insurer.get("name"));
			for (String photo : PHOTOS) {
				File file = req.files.get(photo);
				try {
					booking.put(photo, file == null ? "" : server.keep(file));
				} catch (IOException e) {
					return StubServer.fail(500);
				}
			}
			booking.put("status", 1);
			booking.put("orderstatus", 0);
			booking.put("paystatus", 0);
			booking.put("amt", 0);
			booking.put("deposit", 0);
			booking.put("remNum", String.format("INS%08d", id));
			bookings.add(booking);
			return StubServer.ok(String.valueOf(id));
		});
		// One booking's order.
		server.route("GetInsuranceOrder", (req, state) -> {
			JSONObject booking = StubServer.find(StubServer.list(state, "insurance"), "appoint_id",
					req.field("appoint_id"));
			return booking == null ? StubServer.fail(404) : StubServer.ok(order(server, booking));
		});
	}

	/** A booking as the app reads it: its status text, the amount due and the photos' addresses. */
	static JSONObject order(StubServer server, JSONObject booking) {
		JSONObject order = new JSONObject(true);
		order.putAll(booking);
		order.put("appoint_id", booking.getString("appoint_id"));
		order.put("status_str", STATUS[booking.getIntValue("status")]);
		double amt = booking.getDoubleValue("amt");
		double deposit = booking.getDoubleValue("deposit");
		switch (booking.getIntValue("orderstatus")) {
		case 2:
			order.put("payable", deposit);
			break;
		case 3:
			order.put("payable", amt - deposit);
			break;
		case 4:
			order.put("payable", amt);
			break;
		default:
			order.put("payable", 0);
		}
		for (String photo : PHOTOS) {
			String name = booking.getString(photo);
			if (name != null && name.length() > 0 && !name.startsWith("http")) {
				order.put(photo, server.imageUrl(name));
			}
		}
		return order;
	}
}
