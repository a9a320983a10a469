/*
 * Drives a whole match of GameActivity on Robolectric's main thread. Touch events go straight to
 * its GameView, updateState is called by hand to check for the end of a match or a catch, and the
 * main looper is idled so that messages the view posts reach the activity's score text, overlay
 * and buttons. One test swaps in a surface shadow that really draws, so the scene thread's frames
 * can be checked pixel by pixel. Score, win and overlayLayout are static on GameActivity, so the
 * tests read them from the class, and the lifecycle test checks that a new activity starts again
 * from zero.
 */
package com.galmeza.MoneyOrDeath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.galmeza.MoneyOrDeath.view.GameView;
import com.landanix.MoneyOrDeath.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** A surface that hands out a canvas over a bitmap, as a device's surface does. */
    @Implements(SurfaceView.class)
    public static class ShadowDrawingSurfaceView extends ShadowSurfaceView {
        /**
         * The bitmap is static so the test can read the last frame after the scene thread has
         * stopped. Its size, 320 by 470, is Robolectric's default display.
         */
        static final Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        /**
         * The field is volatile because the scene thread counts frames while the test thread reads
         * the count.
         */
        static volatile int frames;
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // Every lock counts as one frame and gets a fresh canvas over the same bitmap, so
                // the bitmap always holds the newest drawing.
                frames++;
                return new Canvas(frame);
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    ActivityController<GameActivity> controller;
    GameActivity activity;
    GameView view;

    @Before
    public void startMatch() {
        // Robolectric's MediaPlayer needs media info to decode main_music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("level", 2).putExtra("character", 0)).setup();
        activity = controller.get();
        view = activity.gameView;
    }

    /**
     * x stays in the middle of the view, so only the vertical position changes between the down,
     * move and up events, which are 10 ms apart.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Drags the hand to the top, takes the coin there and drags it down until the match ends. */
    private int takeCoin() {
        // The value is read before the drags, because the caller compares it with the score after
        // the match ends.
        int value = view.coin.getValue();
        // The drag distance is the hand's height minus 120, so a hand that follows the finger ends
        // at y 120, inside the 158 press band used in GameViewTest. The second drag then carries
        // it to 320, past the 294 end line.
        drag(300, 300 - (view.bird.getPosY() - 120));
        drag(140, 140 + (320 - view.bird.getPosY()));
        // The end check is run by hand, and idling then delivers the end message on the main
        // thread before the caller asserts.
        view.updateState();
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    private static SoundPool soundPool(Object owner) {
        // The sound pool is private, so it is read by reflection, which lets Robolectric's shadow
        // report which sounds played.
        return ReflectionHelpers.getField(owner, "soundPool");
    }

    @Test
    @Config(shadows = ShadowDrawingSurfaceView.class)
    public void matchRunsOnItsSurface() throws Exception {
        assertTrue(activity.music.isLooping());
        assertTrue(activity.music.isPlaying());
        assertEquals(View.VISIBLE, activity.preloader.getVisibility());

        SurfaceHolder holder = view.getHolder();
        ShadowDrawingSurfaceView.frames = 0;
        // The shadow holder never creates a surface by itself, so each registered callback is
        // called by hand. That call is what starts the drawing counted in frames.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Polls for up to 10 seconds, idling the main looper each time, until the message that
        // hides the preloader arrives.
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.preloader.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The threads are stopped and the scene thread is joined before pixels are read, so no
        // frame is drawn during the read.
        view.stopThreads();
        ((Thread) ReflectionHelpers.getField(view, "sceneThread")).join(2000);
        assertEquals(View.INVISIBLE, activity.preloader.getVisibility());
        assertTrue(ShadowDrawingSurfaceView.frames >= 13);

        Bitmap frame = ShadowDrawingSurfaceView.frame;
        assertEquals(Color.rgb(0x20, 0x30, 0x40), frame.getPixel(2, 2));
        // The hand is sampled 30 rows below its top in the centre column, x 160. The coin is
        // sampled at row 154 (470 / 6 = 78, plus 50 and 26) and compared with its own bitmap's
        // pixel at 26,26.
        int hand = frame.getPixel(160, view.bird.getPosY() + 30);
        assertEquals(Color.rgb(0xD9, 0xA0, 0x66), hand);
        int coin = frame.getPixel(160, 470 / 6 + 50 + 26);
        assertEquals(view.coin.getBitmap().getPixel(26, 26), coin);
    }

    @Test
    public void takingTheCoinEndsTheMatchWithItsValue() {
        int value = takeCoin();

        assertTrue(view.isFinished());
        assertEquals(value, GameActivity.score);
        assertEquals("$" + value, activity.scoreText.getText().toString());
        assertEquals(View.VISIBLE, GameActivity.overlayLayout.getVisibility());
        assertTrue(shadowOf(soundPool(view)).wasResourcePlayed(R.raw.match_end));
    }

    @Test
    public void theSnakeCatchesTheHandFromMatchTwoOn() throws Exception {
        takeCoin();
        // More starts match two and the upward drag moves the hand. The loop then advances the
        // snake until it catches the hand, capped at 100000 ticks so a miss fails instead of
        // hanging.
        activity.moreButton.performClick();
        drag(300, 100);
        int handY = view.bird.getPosY();
        int snakeY = 0;
        int ticks = 0;
        while (!view.isCaught() && ticks++ < 100000) {
            view.obstacleLayer.update();
            // snakeY keeps the snake's position from the tick that caught the hand, which is where
            // it must come back to after the shake.
            snakeY = view.obstacleLayer.getY();
            view.updateState();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(soundPool(view)).wasResourcePlayed(R.raw.play));
        assertFalse(GameActivity.win);
        assertFalse(activity.music.isPlaying());
        assertFalse(activity.moreButton.isEnabled());
        assertEquals(View.VISIBLE, activity.gameOverText.getVisibility());

        // frameThread runs the shake after the catch. Polling it every 5 ms records whether the
        // hand and the snake moved off their resting places, and once it ends both must be back
        // there.
        Thread shake = ReflectionHelpers.getField(view, "frameThread");
        boolean handShook = false;
        boolean snakeShook = false;
        while (shake.isAlive()) {
            handShook |= view.bird.getPosY() != handY;
            snakeShook |= view.obstacleLayer.getY() != snakeY;
            Thread.sleep(5);
        }
        assertTrue(handShook && snakeShook);
        assertEquals(handY, view.bird.getPosY());
        assertEquals(snakeY, view.obstacleLayer.getY());
    }

    @Test
    public void moreStartsAFasterMatchAndTheScoreAddsUp() {
        int first = takeCoin();
        Object coin = view.coin;
        activity.moreButton.performClick();

        assertEquals(View.INVISIBLE, GameActivity.overlayLayout.getVisibility());
        assertFalse(view.isFinished());
        assertNotSame(coin, view.coin);
        assertEquals(2, view.getNumberMatch());
        // Both speeds are private fields. In match two the speed must equal the base speed times
        // the square root of 2, within 0.001; for example, a base of 10 gives about 14.142.
        float baseSpeed = ReflectionHelpers.getField(view.obstacleLayer, "baseSpeed");
        float speed = ReflectionHelpers.getField(view.obstacleLayer, "speed");
        assertEquals(baseSpeed * Math.sqrt(2), speed, 0.001);

        int second = takeCoin();
        // The text shows the sum of both matches, so More keeps the score it had.
        assertEquals("$" + (first + second), activity.scoreText.getText().toString());
    }

    @Test
    public void doneStopsTheThreadsAndOpensTheResult() throws Exception {
        int value = takeCoin();
        // Done hands the score and the win flag to EndActivity and finishes this activity.
        activity.doneButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("level", -1));
        assertEquals(0, next.getIntExtra("character", -1));
        assertEquals(value, next.getIntExtra("scoreGame", -1));
        assertTrue(next.getBooleanExtra("win", false));
        // The static score is back to 0 once the result screen has been opened.
        assertEquals(0, GameActivity.score);
        assertTrue(activity.isFinishing());
        // The test waits up to 2 s, because the bird thread may still be finishing when the click
        // returns.
        view.bird.thread.join(2000);
        assertFalse(view.bird.thread.isAlive());
        assertTrue(((Thread) ReflectionHelpers.getField(view, "sceneThread")).isInterrupted());
    }

    @Test
    public void gameHandlerReadsTheMessageCodes() {
        // onValue is given the codes directly. 99 hides the preloader, 5 and 20 add up to 25 and
        // mark a win, and 0 marks a loss without changing the score, disables More and shows the
        // overlay. Idling runs the posted updates.
        activity.onValue(99);
        activity.onValue(5);
        activity.onValue(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.preloader.getVisibility());
        assertEquals(25, GameActivity.score);
        assertEquals("$25", activity.scoreText.getText().toString());
        assertTrue(GameActivity.win);
        assertTrue(activity.moreButton.isEnabled());

        activity.onValue(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, GameActivity.score);
        assertFalse(GameActivity.win);
        assertFalse(activity.moreButton.isEnabled());
        assertEquals(View.VISIBLE, GameActivity.overlayLayout.getVisibility());
    }

    @Test
    public void soundButtonMutesAndUnmutes() {
        ImageButton sound = (ImageButton) activity.findViewById(R.id.btnSoundOff);
        sound.performClick();
        assertFalse(activity.music.isPlaying());
        assertSame(activity.getDrawable(R.drawable.sound0ff).getConstantState(),
                sound.getDrawable().getConstantState());
        takeCoin();
        // While muted, the end of a match plays no sound.
        assertFalse(shadowOf(soundPool(view)).wasResourcePlayed(R.raw.match_end));

        sound.performClick();
        assertTrue(activity.music.isPlaying());
        assertSame(activity.getDrawable(R.drawable.sound_on).getConstantState(),
                sound.getDrawable().getConstantState());
    }

    @Test
    public void lifecycleStopsResumesAndReleases() {
        Thread scene = ReflectionHelpers.getField(view, "sceneThread");
        // Pausing and stopping interrupts the scene thread and stops the music. Restarting creates
        // a new scene thread rather than reusing the interrupted one.
        controller.pause().stop();
        assertTrue(scene.isInterrupted());
        assertFalse(activity.music.isPlaying());

        controller.restart().start().resume();
        assertNotSame(scene, ReflectionHelpers.getField(view, "sceneThread"));
        assertTrue(activity.music.isPlaying());

        // The mute survives a full stop and restart, so the music stays silent on resume.
        activity.findViewById(R.id.btnSoundOff).performClick();
        controller.pause().stop().restart().start().resume();
        assertFalse(activity.music.isPlaying());

        MediaPlayer music = activity.music;
        // The score is made nonzero before destroy, so the last check proves that a new activity
        // clears the static score.
        activity.onValue(5);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Destroy releases the coin bitmap and moves the music player to its END state.
        assertNull(view.coin.getBitmap());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        Robolectric.buildActivity(GameActivity.class, controller.getIntent()).setup();
        assertEquals(0, GameActivity.score);
    }
}
