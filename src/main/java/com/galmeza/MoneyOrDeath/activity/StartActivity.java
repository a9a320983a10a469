/*
 * Menu screen that shows the saved best score and launches GameActivity. onCreate inflates the
 * layout, wires the level_0 button to onClick and fills in the best-score label. onResume
 * refreshes the label, so a score saved by EndActivity appears on return. onClick maps the pressed
 * view's id to a level number and starts the game with that level and the character set in the
 * constructor. Lifecycle callbacks are forwarded to LifecycleManager.
 */
package com.galmeza.MoneyOrDeath.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.landanix.MoneyOrDeath.R;
import com.galmeza.MoneyOrDeath.util.LayoutSizer;
import com.sdk.lifecycle.LifecycleManager;

public class StartActivity extends Activity implements View.OnClickListener {
	private int level;
	private int character;

	ImageButton startButton;
	SharedPreferences prefs;
	final String maxScoreKey = "maxScoreLevel";

	/**
	 * Reads the same "MyPref" preferences and key prefix that EndActivity writes. The key is fixed
	 * to level 2, the level the level_0 button selects, and the label shows $0 until a level-2
	 * score is saved.
	 */
	private void updateBestScore() {
		prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Holtzschue.ttf");
		TextView tvBestScore = (TextView) findViewById(R.id.tvScore);
		tvBestScore.setTypeface(font);
		tvBestScore.setText("Best Score: $"
				+ String.valueOf(prefs.getInt(maxScoreKey + "2", 0)));
	}

	@Override
	public void onBackPressed() {
		LifecycleManager.getInstance(this).onBackPressed(this);
		super.onBackPressed();
	}

	public StartActivity() {
		// Every game started from this screen receives character 0.
		character = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The ids map to levels as follows: level_0 gives 2, level_1 gives 1, level_2 gives 3 and
		// level_3 gives 4.
		case R.id.level_0:
			level = 2;
			break;
		case R.id.level_1:
			level = 1;
			break;
		case R.id.level_2:
			level = 3;
			break;
		case R.id.level_3:
			level = 4;
			break;

		// An unmatched id keeps the previous level, which is 0 before any match, and a game still
		// starts.
		default:
			break;
		}
		Intent startIntent = new Intent(StartActivity.this, GameActivity.class);
		startIntent.putExtra("level", level);
		startIntent.putExtra("character", character);
		startActivity(startIntent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LifecycleManager.getInstance(this).onConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.start_activity);
		startButton = (ImageButton) findViewById(R.id.level_0);
		startButton.setOnClickListener(this);

		// Must follow setContentView, because it looks up the score label in the inflated layout.
		updateBestScore();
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
		updateBestScore();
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
