// Stand-in for Umeng's feedback Conversation (com.umeng.fb.model.Conversation): the messages sent
// to the developers. With no feedback service here, they are kept on the device, in
// SharedPreferences, under the conversation's id.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final Context context;
	private final String id;

	public Conversation(Context context, String id) {
		this.context = context;
		this.id = id;
	}

	public static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
	}

	public String getId() {
		return id;
	}

	public void addUserReply(String content) {
		JSONArray replies = stored();
		try {
			replies.put(new JSONObject().put("content", content).put("created_at", System.currentTimeMillis()));
		} catch (JSONException e) {
			return;
		}
		prefs(context).edit().putString("conversation_" + id, replies.toString()).commit();
	}

	/** The messages, oldest first. */
	public List<Reply> getReplyList() {
		JSONArray replies = stored();
		List<Reply> list = new ArrayList<Reply>();
		for (int i = 0; i < replies.length(); i++) {
			JSONObject reply = replies.optJSONObject(i);
			list.add(new Reply(reply.optString("content"), reply.optLong("created_at")));
		}
		return list;
	}

	private JSONArray stored() {
		try {
			return new JSONArray(prefs(context).getString("conversation_" + id, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
