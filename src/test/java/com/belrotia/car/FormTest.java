/*
 * Tests FormPresenter through Recorder, a subclass that is also its own view, so each callback
 * lands as a tagged string in calls. A field with a type is checked locally first. If every field
 * passes, begin and finish are reported around the server call, followed by success with the
 * reply's data or fail with a code. The static check is tried per field type with one bad and one
 * good value.
 */
package com.belrotia.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.belrotia.car.model.CarService;
import com.belrotia.car.presenter.FormPresenter;
import com.belrotia.car.view.FormView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FormTest extends ServerTest {
	/**
	 * Shared with the inner Recorder so the test can read and clear what was called.
	 */
	final List<String> calls = new ArrayList<String>();

	class Recorder extends FormPresenter<FormView> implements FormView {
		Recorder() {
			super(RuntimeEnvironment.getApplication());
			// The presenter reports to itself as the view.
			attachView(this);
		}

		void send(String request, CarService... params) {
			submit(request, params);
		}

		void sendMultipart(String request, CarService... params) {
			submitMultipart(request, params);
		}

		@Override
		protected void onSuccess(String request, JSONObject result) {
			calls.add("success " + request + " " + result.optString("data"));
		}

		@Override
		protected void onFail(String request, int code) {
			calls.add("fail " + request + " " + code);
		}

		public void notifyFormVerification(String info) {
			calls.add("check " + info);
		}

		public void notifyBeginSubmit(String info) {
			calls.add("begin " + info);
		}

		public void notifySubmitFinish(String info) {
			calls.add("finish " + info);
		}
	}

	@Test
	public void aRequestReachesTheServerAndItsReplyTheSuccessOrFailureCall() {
		Recorder form = new Recorder();
		// Type 2 fields are checked as mobiles; this one passes, so the server creates a code and
		// returns it as data.
		form.send("GetCode", new CarService("mobile", "13900000000", 2));
		assertTrue(waitFor(() -> calls.size() == 3));
		String code = server.state.getJSONArray("codes").getJSONObject(0).getString("code");
		assertEquals("[begin GetCode, finish GetCode, success GetCode " + code + "]", calls.toString());

		calls.clear();
		// Without a type there is no local check, so the short number reaches the server, which
		// answers with code 401.
		form.send("GetCode", new CarService("mobile", "12"));
		assertTrue(waitFor(() -> calls.size() == 3));
		assertEquals("fail GetCode 401", calls.get(2));

		calls.clear();
		// Typed as a mobile, the same value fails locally: only the check call is made and nothing
		// is sent.
		form.send("GetCode", new CarService("mobile", "12", 2));
		assertEquals("[check 请输入正确的手机号码]", calls.toString());

		// a multipart reply without its statecode is a failure
		server.route("Plain", (req, state) -> new com.alibaba.fastjson.JSONObject());
		calls.clear();
		form.sendMultipart("Plain", new CarService("mobile", "13900000000", 2));
		assertTrue(waitFor(() -> calls.size() == 3));
		assertEquals("fail Plain 404", calls.get(2));
	}

	@Test
	public void eachFieldTypeRejectsABadValueAndPassesAGoodOne() throws Exception {
		File image = File.createTempFile("photo", ".jpg");
		// Each row is type, bad value, good value, note; for types 4 and 5 the good value equals
		// the note and the bad one differs, and for type 8 an empty value passes where a missing
		// file fails.
		Object[][] cases = {
				{1, "", "张三", null},
				{2, "1380000000", "13800000000", null},
				{3, "12345", "123456", null},
				{4, "123457", "123456", "123456"},
				{5, "111111", "123456", "123456"},
				{6, "/no/such/file", image.getPath(), null},
				{8, "/no/such/file", "", null},
				{7, "京12345", "京A12345", null},
		};
		for (Object[] c : cases) {
			int type = (Integer) c[0];
			CarService bad = new CarService("f", (String) c[1], type).setNote((String) c[3]).setRemark("请填写");
			CarService good = new CarService("f", (String) c[2], type).setNote((String) c[3]);
			assertTrue("type " + type, FormPresenter.check(bad) != null);
			assertNull("type " + type, FormPresenter.check(good));
		}
		// A blank type 1 value fails, and the message returned is the field's remark.
		assertEquals("请填写", FormPresenter.check(new CarService("f", " ", 1).setRemark("请填写")));
	}
}
