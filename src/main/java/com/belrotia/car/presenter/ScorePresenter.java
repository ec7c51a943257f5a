package com.belrotia.car.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrotia.car.BaseApplication;
import com.belrotia.car.model.CarService;
import com.belrotia.car.model.Score;
import com.belrotia.car.view.ScoreView;

import org.json.JSONObject;

/**
 * The user's score history, newest first; the first entry holds the current score.
 */
public class ScorePresenter extends FormPresenter<ScoreView> {
	static final String GET_SCORE = "GetScore";

	private BaseApplication application;

	public ScorePresenter(Context context, BaseApplication application) {
		super(context);
		this.application = application;
	}

	/** Asks for login when nobody is signed in, else lets the view load the user's scores. */
	public void checkLogin() {
		if (view == null) return;
		if (application.user == null) {
			view.notifyNotLogin();
		} else {
			view.updateForm(application.user);
		}
	}

	public void getScoreList(CarService... params) {
		submit(GET_SCORE, params);
	}

	@Override
	protected void onSuccess(String request, JSONObject result) {
		view.notifyGetScoreSuccess(JSON.parseArray(result.optString("data", "[]"), Score.class));
	}

	@Override
	protected void onFail(String request, int code) {
		view.notifyGetScorefail();
	}
}
