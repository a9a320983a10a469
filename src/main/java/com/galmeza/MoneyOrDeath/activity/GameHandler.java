/*
 * Turns the numbers GameView reports into changes on the game screen, and writes GameActivity's
 * shared static score and win fields.
 */
package com.galmeza.MoneyOrDeath.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class GameHandler extends Handler {
	final GameActivity activity;

	GameHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 0 is a loss: the music pauses and More is disabled, so only Done remains usable.
		if (msg.what == 0) {
			activity.music.pause();
			GameActivity.win = false;
			activity.moreButton.setEnabled(false);
			activity.gameOverText.setVisibility(View.VISIBLE);
			GameActivity.overlayLayout.setVisibility(View.VISIBLE);
		} else if (msg.what == 99) {
			activity.preloader.setVisibility(View.INVISIBLE);
		} else {
			// Any other code is money won. For example, rounds of 30 and then 20 leave the score
			// at 50 and show "$50".
			GameActivity.win = true;
			GameActivity.score += msg.what;
			activity.scoreText.setTextColor(Color.rgb(234, 235, 181));
			activity.scoreText.setText("$"
					+ String.valueOf(GameActivity.score));
			GameActivity.overlayLayout.setVisibility(View.VISIBLE);
		}
	}
}
