package com.example.pop;

import android.app.Activity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared settings of the shop screens, and one product of the points shop (a row of GetItems).
 * url is where the app's server answers: the system property carfamily.server when it is set,
 * else this machine.
 */
public class sp implements Serializable {
	public static String url = System.getProperty("carfamily.server", "http://localhost:8765/");
	/** The version the shop's requests send. */
	public static int bb = 1;
	public static DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true).build();
	/** Payable and order status of insurance appointments, by appointment id. */
	public static Map<String, String> map = new HashMap<String, String>();
	public static Map<String, String> map1 = new HashMap<String, String>();
	private static List<Activity> activities = new ArrayList<Activity>();

	private int item_id;
	private String item_name;
	private double price;
	private int score;
	private int invty;
	private String pic_url;
	private String item_detail;
	private String[] top_url;
	private String[] detail_url;

	/** Keeps a screen of a chain that closeAll closes at its end. */
	public static void add(Activity activity) {
		activities.add(activity);
	}

	/** Closes every screen that add kept. */
	public static void closeAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getInvty() {
		return invty;
	}

	public void setInvty(int invty) {
		this.invty = invty;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getItem_detail() {
		return item_detail;
	}

	public void setItem_detail(String item_detail) {
		this.item_detail = item_detail;
	}

	public String[] getTop_url() {
		return top_url;
	}

	public void setTop_url(String[] top_url) {
		this.top_url = top_url;
	}

	public String[] getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String[] detail_url) {
		this.detail_url = detail_url;
	}
}
