package com.example.pop;

/**
 * The reply to InsertOrder: the user's score after the order.
 */
public class score {
	private int score;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
