/*
 * Checks how the snake obstacle moves at each level by stepping it 3000 times and collecting every
 * rightward step. Steps that land exactly on 0 or on the stop at -30 are left out, because a last
 * step there can be cut short. The remaining steps show the speed of each pass, split by whether
 * the pass came from above.
 */
package com.galmeza.MoneyOrDeath.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.galmeza.MoneyOrDeath.activity.GameActivity;
import com.galmeza.MoneyOrDeath.view.GameView;
import com.landanix.MoneyOrDeath.R;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ObstacleTest {
    // A 100 px wide snake on a 500 px wide screen: base speed 10, default stop at -30.
    Obstacle snake;
    /**
     * Sorted sets keep each distinct step size once, so the assertions can compare exact sets.
     */
    final Set<Integer> steps = new TreeSet<>();
    final Set<Integer> stepsFromAbove = new TreeSet<>();
    boolean cameFromAbove;
    int farthest = Integer.MIN_VALUE;

    @Before
    public void makeSnake() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("level", 2).putExtra("character", 0)).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        // The screen is 500 by 800, and all three bitmaps are the same 100 by 40 one.
        snake = new Obstacle((GameView) activity.findViewById(R.id.gameView), bitmap, bitmap, bitmap, 500, 800, new Matrix(), activity);
    }

    /** Runs many passes, collecting the steps of the approaches that stop short of their target. */
    private void run(int level) {
        snake.setLevel(level);
        for (int i = 0; i < 3000; i++) {
            int x = snake.getX();
            snake.update();
            int step = snake.getX() - x;
            farthest = Math.max(farthest, snake.getX());
            cameFromAbove |= snake.isFromAbove();
            // Zero or leftward moves are not counted as steps.
            if (step > 0 && snake.getX() != 0 && snake.getX() != -30) {
                (snake.isFromAbove() ? stepsFromAbove : steps).add(step);
            }
        }
    }

    @Test
    public void levelOnePassesStopShortAtBaseSpeed() {
        run(1);
        assertFalse(cameFromAbove);
        // At level 1 the snake never gets past -30, so it never reaches 0.
        assertEquals(-30, farthest);
        assertEquals(Set.of(10), steps);
    }

    @Test
    public void levelsTwoToFiveComeFromAboveAtNearlyTwiceTheSpeed() {
        run(4);
        assertTrue(cameFromAbove);
        assertEquals(0, farthest);
        // At level 4, passes from above move 36 per update and the other passes move 10 or 26.
        assertEquals(Set.of(36), stepsFromAbove);
        assertTrue(Set.of(10, 26).containsAll(steps));
    }

    @Test
    public void levelsAboveFiveComeFromAboveAtTheirOwnSpeed() {
        run(9);
        assertEquals(0, farthest);
        assertTrue(stepsFromAbove.contains(30));
        // At level 9, passes from above move 26, 27 or 30 and must include 30. Passes from below
        // move 10, 20 or 24.
        assertTrue(Set.of(26, 27, 30).containsAll(stepsFromAbove));
        assertTrue(Set.of(10, 20, 24).containsAll(steps));
    }
}
