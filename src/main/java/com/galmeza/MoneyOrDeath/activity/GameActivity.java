/*
 * Runs one game session: it hosts GameView, plays looping background music, and shows an overlay
 * with More and Done buttons after each round. GameView reports each result through onValue, which
 * forwards the number to GameHandler. The handler updates the static score and win fields and
 * reveals the overlay. More starts another round in the same view and keeps adding to the score.
 * Done sends the level, character, score and win flag to EndActivity and closes this screen.
 * Lifecycle callbacks stop and restart the scene thread, pause the music, and are forwarded to
 * LifecycleManager.
 */
package com.galmeza.MoneyOrDeath.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanix.MoneyOrDeath.R;
import com.galmeza.MoneyOrDeath.listener.ValueListener;
import com.galmeza.MoneyOrDeath.util.LayoutSizer;
import com.galmeza.MoneyOrDeath.view.GameView;
import com.sdk.lifecycle.LifecycleManager;

public class GameActivity extends Activity implements View.OnClickListener,
		ValueListener {
	/**
	 * Static so that GameHandler can reach it through the class. It holds the overlay of the most
	 * recently created game screen.
	 */
	static LinearLayout overlayLayout;
	GameView gameView;
	ImageView preloader;
	Button doneButton;
	Button moreButton;
	TextView gameOverText;
	TextView scoreText;
	/**
	 * Static, with public getters, so other code can read the current level and character without
	 * an instance. Both are set from the intent in onCreate.
	 */
	private static int level;
	private static int character;

	/**
	 * Adds up over several "More" rounds; it goes back to 0 when Done is pressed and when a new
	 * game screen is created.
	 */
	static int score = 0;
	/**
	 * GameHandler sets it: false after a loss message (code 0) and true after any scored round.
	 * Done passes it to EndActivity.
	 */
	static Boolean win = true;

	public static int getLevel() {
		return level;
	}

	public static int getCharacter() {
		return character;
	}

	Handler handler;

	MediaPlayer music;

	AudioManager audioManager;

	boolean muted;

	/**
	 * Clears the field after releasing, so a second call does nothing. An exception from release
	 * is only logged.
	 */
	private void releaseMusic() {
		if (music != null) {
			try {
				music.release();
				music = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onValue(int value) {
		handler.sendEmptyMessage(value);
	}

	@Override
	public void onBackPressed() {
		LifecycleManager.getInstance(this).onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMore:
			// Hides the overlay so the next round can be played. The score is not reset, so the
			// rounds add up.
			gameView.startNextMatch(gameView.getContext());
			overlayLayout.setVisibility(View.INVISIBLE);
			break;

		case R.id.btnDone:
			Intent startIntent = new Intent(GameActivity.this,
					EndActivity.class);
			startIntent.putExtra("level", level);
			startIntent.putExtra("character", character);
			startIntent.putExtra("scoreGame", score);
			startIntent.putExtra("win", win);
			// Reset before leaving, so the static score does not outlive this game.
			score = 0;
			gameView.stopThreads();
			startActivity(startIntent);
			finish();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LifecycleManager.getInstance(this).onConfigurationChanged(this, newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		muted = false;
		score = 0;
		Intent intent = getIntent();
		level = intent.getIntExtra("level", 1);
		character = intent.getIntExtra("character", 1);
		setContentView(R.layout.activity_game);
		// Looks up the view only when the field is still empty.
		if (gameView == null)
			gameView = (GameView) findViewById(R.id.gameView);
		ImageButton silentButton = (ImageButton) findViewById(R.id.btnSoundOff);
		silentButton.setOnClickListener(new SoundToggleListener(this));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		preloader = (ImageView) findViewById(R.id.ivPreloader);
		preloader.setVisibility(View.VISIBLE);
		overlayLayout = (LinearLayout) findViewById(R.id.llAgain);
		overlayLayout.setVisibility(View.INVISIBLE);
		doneButton = (Button) findViewById(R.id.btnDone);
		moreButton = (Button) findViewById(R.id.btnMore);
		moreButton.setEnabled(true);
		gameOverText = (TextView) findViewById(R.id.tvGameOver);
		scoreText = (TextView) findViewById(R.id.tvScore);
		gameView.setMyListener(this);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Holtzschue.ttf");
		gameOverText.setTypeface(font);
		scoreText.setTypeface(font);
		doneButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		handler = new GameHandler(this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Frees any player still held in the field before a new one replaces it.
		releaseMusic();
		music = MediaPlayer.create(GameActivity.this, R.raw.main_music);
		music.setLooping(true);
		music.setVolume(0.8f, 0.8f);
		music.start();
		LayoutSizer.fitLayoutToScreen(this);
		LifecycleManager.getInstance(this).onCreate(this, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		LifecycleManager.getInstance(this).onDestroy(this);
		super.onDestroy();
		// Releases the view and the music after LifecycleManager and the superclass have handled
		// the destroy.
		gameView.release();
		releaseMusic();
		System.gc();
	}

	@Override
	public void onPause() {
		LifecycleManager.getInstance(this).onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with stopSceneThread in onStop. Music restarts only when the sound button has not
		// muted it.
		gameView.restartSceneThread();
		if (!muted) {
			music.start();
		}
		LifecycleManager.getInstance(this).onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleManager.getInstance(this).onStart(this);
	}

	@Override
	public void onStop() {
		LifecycleManager.getInstance(this).onStop(this);
		super.onStop();
		gameView.stopSceneThread();
		// Pauses the music rather than releasing it, so onResume can start it again.
		music.pause();
	}
}
