/*
 * Names, as plain int constants, the four moments at which the interstitial helper can run the
 * caller's action; AdSettings picks one of them.
 */
package com.mivorio.dev811354.app967902;

/**
 * When InterstitialHelperBase runs the caller's action, as getAdState() returns it.
 */
public final class ActionTiming {

    /** Before the ad shows. */
    public static final int BEFORE_AD = 0;
    /** As soon as the ad is shown. */
    public static final int AFTER_SHOW = 1;
    /** When the ad is closed. */
    public static final int ON_CLOSE = 2;
    /** When the ad is closed or fails to load. */
    public static final int ON_CLOSE_OR_FAILURE = 3;

    /**
     * Private, so the class holds only constants and is never instantiated.
     */
    private ActionTiming() {
    }
}
