// Stand-in for Umeng's feedback Reply (com.umeng.fb.model.Reply): one message of a conversation.
package com.umeng.fb.model;

public class Reply {
	public final String content;
	public final long created_at;

	Reply(String content, long createdAt) {
		this.content = content;
		this.created_at = createdAt;
	}
}
