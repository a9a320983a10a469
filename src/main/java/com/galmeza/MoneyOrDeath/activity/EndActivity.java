/*
 * Shows the result of a finished game and records the best score per level. onCreate reads the
 * level, character, score and win flag from the launching intent and picks the win or lose
 * background and message. On a win it doubles the score, then passes the score to saveMaxScore
 * under a key built from the level. The again button restarts GameActivity with the same level and
 * character and closes this screen. Each lifecycle callback is also forwarded to LifecycleManager.
 */
package com.galmeza.MoneyOrDeath.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landanix.MoneyOrDeath.R;
import com.galmeza.MoneyOrDeath.util.LayoutSizer;
import com.sdk.lifecycle.LifecycleManager;

public class EndActivity extends Activity implements View.OnClickListener {
	private int level;
	private int character;
	private int score;
	private Boolean win;

	RelativeLayout backgroundLayout;
	TextView messageText;
	Button againButton;
	Drawable background;
	SharedPreferences prefs;
	final String maxScoreKey = "maxScoreLevel";

	/**
	 * Keeps the highest score per level in the "MyPref" preferences, under maxScoreKey followed by
	 * the level number, for example "maxScoreLevel2" for level 2. It writes only when the score
	 * beats the stored value, which defaults to 0, so a score of 0 is never written. commit writes
	 * synchronously. onCreate calls it after a winning score has been doubled.
	 */
	public void saveMaxScore() {
		prefs = getSharedPreferences("MyPref", MODE_PRIVATE);

		if (score > prefs.getInt(maxScoreKey + level, 0)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(maxScoreKey + level, score);
			editor.commit();
		}
	}

	@Override
	public void onBackPressed() {
		LifecycleManager.getInstance(this).onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Passes only the level and character, so the new game's score starts from 0.
		Intent startIntent = new Intent(EndActivity.this, GameActivity.class);
		startIntent.putExtra("level", level);
		startIntent.putExtra("character", character);
		startActivity(startIntent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LifecycleManager.getInstance(this).onConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		level = intent.getIntExtra("level", 1);
		character = intent.getIntExtra("character", 1);
		// "scoreGame" matches the extra GameActivity adds when Done is pressed. Missing extras
		// fall back to level 1, character 1, score 0 and a win.
		score = intent.getIntExtra("scoreGame", 0);
		win = intent.getBooleanExtra("win", true);
		setContentView(R.layout.activity_end);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rlBack);
		messageText = (TextView) findViewById(R.id.tvWin);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Holtzschue.ttf");
		messageText.setTypeface(font);
		Resources r = getResources();
		if (win) {
			background = r.getDrawable(R.drawable.win_back);
			backgroundLayout.setBackgroundDrawable(background);
			messageText.setText("Congratulations! You get $" + score
					+ " and you stay alive (x2). Total: $" + score * 2);
			// The score is doubled after the message is built, so a win of 50 shows "$50 ...
			// Total: $100" and stores 100.
			score = score * 2;
		} else {
			background = r.getDrawable(R.drawable.lose_back);
			backgroundLayout.setBackgroundDrawable(background);
			messageText.setText("You could get $" + score
					+ ", but now you're dead.");
		}
		againButton = (Button) findViewById(R.id.again);
		againButton.setOnClickListener(this);
		// Runs after the win branch, so it saves the doubled value for a win and the unchanged
		// value for a loss.
		saveMaxScore();

		LayoutSizer.fitLayoutToScreen(this);
		LifecycleManager.getInstance(this).onCreate(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		LifecycleManager.getInstance(this).onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		LifecycleManager.getInstance(this).onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LifecycleManager.getInstance(this).onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleManager.getInstance(this).onStart(this);
	}

	@Override
	protected void onStop() {
		LifecycleManager.getInstance(this).onStop(this);
		super.onStop();
	}
}
