/*
 * Decides per screen whether a banner is loaded or its container hidden, and passes the end of an
 * interstitial on to AdNetwork.
 */
package com.mivorio.dev811354.app967902;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdBannerHelper {

    private AdBannerHelper() {
    }

    /**
     * Loads the ad for this placement into the container when the screen has ads enabled and
     * supported; otherwise the container is hidden.
     */
    public static void loadBanner(Activity activity, LinearLayout container, AdSettings.Placement placement) {
        // No container means there is nothing to fill or hide, so the call does nothing.
        if (container == null) {
            return;
        }
        // Only a MivorioActivity whose isAdEnabled and isAdSupported both return true gets a
        // banner; any other activity, or either flag false, hides the container.
        if (activity instanceof MivorioActivity
                && ((MivorioActivity) activity).isAdEnabled() && ((MivorioActivity) activity).isAdSupported()) {
            AdNetwork.loadBanner(activity, container, placement);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Called once an interstitial is over, shown or not.
     */
    public static void onInterstitialDone() {
        AdNetwork.resumeBanners();
    }
}
