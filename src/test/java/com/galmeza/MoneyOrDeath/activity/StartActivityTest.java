/*
 * Checks the menu the app opens with. The menu is found through the manifest's launcher entry. It
 * shows the best score saved for level 2, and its play button starts GameActivity at level 2 with
 * character 0.
 */
package com.galmeza.MoneyOrDeath.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.landanix.MoneyOrDeath.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the activity that the manifest marks MAIN/LAUNCHER, as a device's launcher does. */
    private ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the test follows the manifest
        // instead of naming the class. asSubclass fails the test if that entry is not an Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    @Test
    public void launcherOpensTheMenuWithTheBestScore() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity menu = controller.get();
        TextView best = (TextView) menu.findViewById(R.id.tvScore);
        assertEquals(StartActivity.class, menu.getClass());
        // With no saved best, the text reads $0.
        assertEquals("Best Score: $0", best.getText().toString());

        menu.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putInt("maxScoreLevel2", 300).commit();
        // The text changes after a pause and resume, so the best score is read again on resume,
        // not only when the menu is created.
        controller.pause().resume();
        assertEquals("Best Score: $300", best.getText().toString());
    }

    @Test
    public void playStartsLevelTwoWithCharacterZero() throws Exception {
        Activity menu = launch().get();
        // The level_0 button leads to level 2, not level 0.
        menu.findViewById(R.id.level_0).performClick();

        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("level", -1));
        assertEquals(0, next.getIntExtra("character", -1));
    }
}
