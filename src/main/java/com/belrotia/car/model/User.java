/*
 * Models the signed-in user and carries it as JSON: User(String) reads the same keys that toString
 * writes, so a user kept as its toString can be rebuilt. A missing string key stays null and a
 * missing score becomes 0. If the text does not parse, every field keeps its default.
 */
package com.belrotia.car.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user. toString gives the JSON that User(String) reads back, the form in which
 * the user is kept (UserDAO) and handed on in events; the server's login reply has these keys.
 */
public class User {
	private String userId;
	private String mobile;
	private String password;
	private String nickname;
	private String username;
	private String plateNum;
	private String head;
	private int score;

	public User() {
	}

	public User(String json) {
		try {
			JSONObject object = new JSONObject(json);
			// A null fallback keeps absent keys null rather than empty. org.json's put drops a key
			// whose value is null, so toString leaves those keys out again.
			userId = object.optString("userid", null);
			mobile = object.optString("mobile", null);
			password = object.optString("password", null);
			nickname = object.optString("nickname", null);
			username = object.optString("username", null);
			plateNum = object.optString("plate_num", null);
			head = object.optString("head", null);
			score = object.optInt("score");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/** The mobile with its middle four digits hidden, like 138****0000. */
	public String getMaskedMobile() {
		// Null and numbers shorter than 11 characters come back unmasked. Otherwise characters 4
		// to 7 are hidden and the rest is kept, so 13812345678 gives 138****5678.
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUsername() {
		return username;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public String getHead() {
		return head;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	@Override
	public String toString() {
		try {
			return new JSONObject().put("userid", userId).put("mobile", mobile)
					.put("password", password).put("nickname", nickname)
					.put("username", username).put("plate_num", plateNum).put("head", head)
					.put("score", score).toString();
		} catch (JSONException e) {
			// Reached only if put throws. Callers then get an empty object, which User(String)
			// reads as a user with every field unset and score 0.
			return "{}";
		}
	}
}
