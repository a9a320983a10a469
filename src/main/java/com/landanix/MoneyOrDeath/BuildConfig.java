package com.landanix.MoneyOrDeath;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
