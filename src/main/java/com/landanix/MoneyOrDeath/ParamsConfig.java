/*
 * Constants read elsewhere: the event class name, the build type, the ad unit ids, an analytics
 * API key and the banner placement.
 */
package com.landanix.MoneyOrDeath;

import com.sdk.event.Event;

public class ParamsConfig {
    /**
     * Taken from the class literal, so the value follows the class if it is renamed or moved.
     */
    public static final String EVENT_CLASS = Event.class.getName();
    // String with build type (debug or release)
    public static final String BUILD_TYPE = "release";
    public static final String MOPUB_LEADERBOARD_AD_UNIT = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    public static final String MOPUB_STANDART_AD_UNIT = "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    public static final String MOPUB_INTERSTITIAL_AD_UNIT = "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    public static final String BANNER_HORIZONTAL_POSITION = "center";

    public static final String BANNER_VERTICAL_POSITION = "top";
}
