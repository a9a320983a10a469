/*
 * Checks that the menu's ad banner is sized from the screen's shorter side in either orientation:
 * 480 px wide and 480 * 50 / 320 = 75 px high.
 */
package com.galmeza.MoneyOrDeath.util;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.galmeza.MoneyOrDeath.activity.StartActivity;
import com.landanix.MoneyOrDeath.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LayoutSizerTest {

    /** The banner takes the screen's shorter side, 480 px, and 50/320 of it in height. */
    private static void assertBannerIs480By75() {
        // A fresh StartActivity is built for each check, and the test reads the layout params of
        // its ad view.
        ViewGroup.LayoutParams banner = Robolectric.buildActivity(StartActivity.class).setup().get()
                .findViewById(R.id.ad).getLayoutParams();
        assertEquals(480, banner.width);
        assertEquals(75, banner.height);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port")
    public void bannerFitsThePortraitWidth() {
        assertBannerIs480By75();
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void bannerFitsTheLandscapeHeight() {
        assertBannerIs480By75();
    }
}
