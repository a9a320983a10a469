/*
 * Toggles sound on the game screen. It flips GameActivity's muted flag, starts or pauses its
 * music, swaps the button icon, and calls GameView's onResume or onPause to match.
 */
package com.galmeza.MoneyOrDeath.activity;

import android.view.View;
import android.widget.ImageButton;

import com.landanix.MoneyOrDeath.R;

class SoundToggleListener implements View.OnClickListener {
	final GameActivity activity;

	SoundToggleListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.muted) {
			activity.music.start();
			((ImageButton) v).setImageResource(R.drawable.sound_on);
			activity.muted = false;
			activity.gameView.onResume();
		} else {
			activity.music.pause();
			((ImageButton) v).setImageResource(R.drawable.sound0ff);
			activity.muted = true;
			activity.gameView.onPause();
		}
	}
}
