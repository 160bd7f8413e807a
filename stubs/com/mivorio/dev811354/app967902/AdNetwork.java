package com.mivorio.dev811354.app967902;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not part of this build. It shows no ad: a banner's
 * container collapses and the interstitial never loads, so its callers' actions run at once.
 */
final class AdNetwork {

    static final Interstitial INTERSTITIAL = new Interstitial();

    private AdNetwork() {
    }

    static void loadBanner(Activity activity, LinearLayout container, AdSettings.Placement placement) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    static void resumeBanners() {
        // No banner is ever shown, so none is paused.
    }

    static final class Interstitial extends InterstitialHelperBase {

        @Override
        protected boolean isAdShowing() {
            return false;
        }

        @Override
        protected boolean canShowAd(Activity currentActivity) {
            return false;
        }

        @Override
        protected int getAdState() {
            return AdSettings.INTERSTITIAL_TIMING;
        }

        @Override
        protected boolean isAdLoaded() {
            return false;
        }

        @Override
        protected boolean shouldShowAd() {
            return isAdLoaded();
        }

        @Override
        protected void loadAd() {
            onAdLoadFailed();
        }
    }
}
