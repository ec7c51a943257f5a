/*
 * Shows the logged-in user's score history and current score, and opens a shop screen from a
 * button. On every resume the presenter's checkLogin runs, and a login_success event leads to
 * updateForm, which asks the presenter for the score list filtered by user id. The presenter's
 * answer arrives in notifyGetScoreSuccess or notifyGetScorefail. On success the current score is
 * shown, written onto application.user and saved through UserDAO.
 */
package com.belrotia.car.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.message.sp_MainActivity;
import com.belrotia.car.FormActivity;
import com.belrotia.car.adapter.ScoreListAdapter;
import com.belrotia.car.event.EventMessage;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.Score;
import com.belrotia.car.model.User;
import com.belrotia.car.model.dao.UserDAO;
import com.belrotia.car.presenter.ScorePresenter;
import com.belrotia.car.util.Navigator;
import com.belrotia.car.view.ScoreView;
import com.belrotia.carfamily.R;

import java.util.List;

public class MyScore extends FormActivity<ScorePresenter> implements ScoreView{
	ListView listView;
	ScoreListAdapter myScoreadapter;
	TextView tv_score;
	Button btn_score;
	UserDAO userDAO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView)findViewById(R.id.listView1);
		tv_score = (TextView)findViewById(R.id.tv_current_score);
		btn_score = (Button)findViewById(R.id.go_shop);
		btn_score.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyScore.this,sp_MainActivity.class);
				startActivity(intent);
			}
		});
		// Used only in notifyGetScoreSuccess to save the user after the score is updated.
		userDAO = new UserDAO(this);
	}

	@Override
	public void notifyGetScoreSuccess(List<Score> data) {
		int score = 0;
		// The first record's current score stands for the whole list; a list of [80, 60] shows
		// "80", while a null or empty list shows "0" and still stores 0 on the user.
		if(data!=null&&data.size()!=0){
			score = data.get(0).getCurrent_score();
			tv_score.setText(score+"");
		}else{
			tv_score.setText("0");
		}
		application.user.setScore(score);
		userDAO.saveUser(application.user);
			// The adapter receives the raw list even when it is null or empty.
			myScoreadapter = new ScoreListAdapter(this, data);
			listView.setAdapter(myScoreadapter);
	}

	@Override
	protected void onResume() {
		// Runs on each return to the foreground, so the login check repeats after coming back from
		// the login screen.
		presenter.checkLogin();
		super.onResume();
	}
	@Override
	public void notifyGetScorefail() {
		Toast.makeText(this, "数据请求失败，请稍后再试！", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected ScorePresenter getPresenter() {
		return new ScorePresenter(this, application);
	}

	@Override
	protected int getlayoutResID() {
		return R.layout.score_list;
	}

	@Override
	protected String getTitleName() {
		return "我的积分";
	}

	@Override
	public void notifyNotLogin() {
		Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		// The login screen opens above this one; this activity stays and waits for the login
		// events handled below.
		Navigator.startLoginActivity(this);
	}

	@Override
	public void onEventMainThread(EventMessage event) {
		if(null != event ){
			// A successful login reloads the scores for the new user, and a failed login closes
			// this screen.
			if(event.type == "login_success")
				updateForm(new User(event.data));
			else if(event.type == "login_fail")
				this.finish();
		}
	}
	@Override
	public void updateForm(User user){
		// A single filter on the user id is sent; the trailing 1 is passed as it stands.
		presenter.getScoreList(new CarService[]{new CarService("userid",user.getUserId(),1)});
	}
}
