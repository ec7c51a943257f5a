// Stand-in for Umeng's feedback screen (com.umeng.fb.fragment.FeedbackFragment): lists the
// messages of one conversation (kept on the device, see Conversation) under a box and a send
// button; sending adds the box's text to the conversation and lists it.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

/**
 * Unlike Umeng's own fragment, which syncs the conversation with its feedback service, sending and
 * refreshing here only write and reread the copy stored on the device.
 */
public class FeedbackFragment extends Fragment {
	private static final String CONVERSATION_ID = "conversation_id";
	private Conversation conversation;
	private ArrayAdapter<String> adapter;

	public static FeedbackFragment newInstance(String conversationId) {
		FeedbackFragment fragment = new FeedbackFragment();
		Bundle args = new Bundle();
		args.putString(CONVERSATION_ID, conversationId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		conversation = new FeedbackAgent(getActivity()).getConversationById(getArguments().getString(CONVERSATION_ID));
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(getActivity());
		final EditText box = new EditText(getActivity());
		Button send = new Button(getActivity());
		send.setText("发送");
		bar.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(send);
		root.addView(bar);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = box.getText().toString().trim();
				if (!TextUtils.isEmpty(content)) {
					conversation.addUserReply(content);
					box.setText("");
					refresh();
				}
			}
		});
		refresh();
		return root;
	}

	/** Lists the conversation's messages again. */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		adapter.clear();
		for (Reply reply : conversation.getReplyList()) {
			adapter.add(reply.content);
		}
		adapter.notifyDataSetChanged();
	}
}
