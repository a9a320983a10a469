/*
 * Checks GameView's match rules directly. Positions are set by hand, and a listener records each
 * value the view reports: a catch reports 0 and a finished match reports the coin's value.
 */
package com.galmeza.MoneyOrDeath.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galmeza.MoneyOrDeath.activity.GameActivity;
import com.landanix.MoneyOrDeath.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {
    // Robolectric's default display is 320x470: the press band ends at 470 / 6 + 80 and a match
    // ends past 470 * 0.625.
    static final int PRESS_BAND = 158;

    GameView view;
    final List<Integer> reported = new ArrayList<>();

    @Before
    public void startMatch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("level", 2).putExtra("character", 0)).setup().get();
        view = (GameView) activity.findViewById(R.id.gameView);
        // Each value the view reports is appended, so a test can assert both what was reported and
        // how many times.
        view.setMyListener(reported::add);
    }

    private void touchDown() {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
    }

    @Test
    public void snakeFromAboveCatchesTheHandLevelWithIt() {
        view.obstacleLayer.setLevel(2);
        // Steps the snake, at most 100000 times, until a pass from above has moved past -9.6, that
        // is 3% of 320 to the left of 0.
        for (int i = 0; i < 100000
                && !(view.obstacleLayer.isFromAbove() && view.obstacleLayer.getX() > -320 * .03f); i++) {
            view.obstacleLayer.update();
        }
        int snakeY = view.obstacleLayer.getY();

        // One pixel below the snake is not a catch. At the same height it is a catch, and 0 is
        // reported exactly once.
        view.bird.setPosY(snakeY + 1);
        view.updateState();
        assertFalse(view.isCaught());
        assertEquals(Collections.emptyList(), reported);

        view.bird.setPosY(snakeY);
        view.updateState();
        assertTrue(view.isCaught());
        assertEquals(Arrays.asList(0), reported);
    }

    @Test
    public void matchEndsOnlyPastFiveEighthsAfterAPress() {
        // Without a press, even y 300 does not end the match.
        view.bird.setPosY(300);
        view.updateState();
        assertFalse(view.isFinished());

        view.bird.setPosY(PRESS_BAND);
        touchDown();
        // 470 * 0.625 is 293.75, so y 293 stays in play and y 294 ends the match.
        view.bird.setPosY(293);
        view.updateState();
        assertFalse(view.isFinished());
        view.bird.setPosY(294);
        view.updateState();
        assertTrue(view.isFinished());
        assertEquals(Arrays.asList(view.coin.getValue()), reported);

        // Once the match has ended, a touch no longer counts as a press.
        touchDown();
        assertFalse(view.isPressed());
    }

    @Test
    public void pressCountsOnlyNearTheTopElseTheTouchIsHeld() {
        // One pixel below the band, a touch is held instead of pressed, and eight timer ticks
        // release it.
        view.bird.setPosY(PRESS_BAND + 1);
        touchDown();
        assertFalse(view.isPressed());
        assertTrue(view.isTouchHeld());
        for (int i = 0; i < 8; i++) {
            view.updateTouchTimer();
        }
        assertFalse(view.isTouchHeld());

        view.bird.setPosY(PRESS_BAND);
        touchDown();
        assertTrue(view.isPressed());
        assertFalse(view.isTouchHeld());
    }
}
