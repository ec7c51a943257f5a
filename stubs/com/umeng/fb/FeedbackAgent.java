// Stand-in for Umeng's feedback agent (com.umeng.fb.FeedbackAgent): gives the conversations with
// the developers, which this stand-in keeps on the device (Conversation).
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The device's own conversation, made on first use and kept after. */
	public Conversation getDefaultConversation() {
		SharedPreferences prefs = Conversation.prefs(context);
		String id = prefs.getString("default_conversation", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("default_conversation", id).commit();
		}
		return new Conversation(context, id);
	}

	/** The conversation with this id; a null id gives the default one. */
	public Conversation getConversationById(String id) {
		return id == null ? getDefaultConversation() : new Conversation(context, id);
	}
}
