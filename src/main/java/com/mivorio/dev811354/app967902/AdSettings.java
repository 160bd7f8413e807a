/*
 * Holds the ad placements and the fixed timing used for screen-change interstitials.
 */
package com.mivorio.dev811354.app967902;

public final class AdSettings {

    /** Where on a screen an ad goes. */
    public enum Placement {
        /**
         * The only placement; loadBanner takes it.
         */
        CONTENT
    }

    /** The ActionTiming of the interstitial shown around screen changes. */
    public static final int INTERSTITIAL_TIMING = ActionTiming.ON_CLOSE_OR_FAILURE;

    private AdSettings() {
    }
}
