/*
 * Checks the result screen that ends a run. Each test builds EndActivity from the extras a
 * finished game would send, then reads its message, its background and the best score saved in
 * "MyPref". A win doubles the score on screen and in the stored best, while a loss keeps it as it
 * is. The best is kept per level under "maxScoreLevel" plus the level number, and it only ever
 * rises.
 */
package com.galmeza.MoneyOrDeath.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.landanix.MoneyOrDeath.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the text, the background and
     * the saved best are already in place when it returns.
     */
    private EndActivity finish(int level, int score, boolean win) {
        return Robolectric.buildActivity(EndActivity.class, new Intent().putExtra("level", level)
                .putExtra("character", 0).putExtra("scoreGame", score).putExtra("win", win)).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    private static void assertShows(EndActivity end, String message, int background) {
        assertEquals(message, ((TextView) end.findViewById(R.id.tvWin)).getText().toString());
        // Drawables are compared by constant state because each getDrawable call returns a new
        // object.
        assertSame(end.getDrawable(background).getConstantState(),
                end.findViewById(R.id.rlBack).getBackground().getConstantState());
    }

    @Test
    public void winShowsTheDoubleAndAgainReplaysTheLevel() {
        EndActivity end = finish(2, 150, true);
        // A win of 150 is doubled to 300, and that total is also what gets stored.
        assertShows(end, "Congratulations! You get $150 and you stay alive (x2). Total: $300",
                R.drawable.win_back);
        assertEquals(300, prefs().getInt("maxScoreLevel2", 0));

        end.findViewById(R.id.again).performClick();
        Intent next = shadowOf(end).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("level", -1));
        assertEquals(0, next.getIntExtra("character", -1));
        assertTrue(end.isFinishing());
    }

    @Test
    public void lossShowsWhatWasMissed() {
        EndActivity end = finish(2, 40, false);
        assertShows(end, "You could get $40, but now you're dead.", R.drawable.lose_back);
        assertEquals(40, prefs().getInt("maxScoreLevel2", 0));
    }

    @Test
    public void onlyAHigherScoreOverwritesTheBestOfItsLevel() {
        // Trace: the best is 500. A win of 200 gives 400 and a loss of 450 gives 450, both below
        // 500, so both are ignored. A win of 260 gives 520, which beats it. Level 3 has its own
        // key, so its 10 leaves level 2 at 520.
        prefs().edit().putInt("maxScoreLevel2", 500).commit();
        finish(2, 200, true);
        finish(2, 450, false);
        assertEquals(500, prefs().getInt("maxScoreLevel2", 0));
        finish(2, 260, true);
        assertEquals(520, prefs().getInt("maxScoreLevel2", 0));
        finish(3, 10, false);
        assertEquals(10, prefs().getInt("maxScoreLevel3", 0));
        assertEquals(520, prefs().getInt("maxScoreLevel2", 0));
    }
}
