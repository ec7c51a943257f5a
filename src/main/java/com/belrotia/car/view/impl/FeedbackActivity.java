/*
 * Hosts a FeedbackFragment in the container view, opened on the conversation id carried by the
 * intent's "conversation_id" extra. The title bar's back image closes the screen. A new intent
 * delivered to the running screen refreshes the existing fragment instead of building another one.
 */
package com.belrotia.car.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotia.carfamily.R;
import com.umeng.fb.fragment.FeedbackFragment;

public class FeedbackActivity extends FragmentActivity {

	private FeedbackFragment mFeedbackFragment;
	private TextView title;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		// 设定Feedback的界面; a recreated screen keeps the fragment that it restored
		mFeedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (mFeedbackFragment == null) {
			// Only reached when no fragment was restored, so the conversation id is read just on a
			// first start.
			mFeedbackFragment = FeedbackFragment.newInstance(getIntent()
					.getStringExtra("conversation_id"));
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, mFeedbackFragment).commit();
		}
		back = (ImageView) findViewById(R.id.titile_back);
		title = (TextView) findViewById(R.id.title_name);
		// The title text is set to an empty string.
		title.setText("");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Refreshes the fragment created or restored in onCreate; the new intent's extras are not
		// read here.
		mFeedbackFragment.refresh();
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
