/*
 * Base for interstitial ad helpers that run a caller's action before, instead of, or after an ad,
 * according to the timing code from getAdState. showWithCallback stores the action, and
 * runPendingAction clears it after running so it runs at most once. Subclasses report the ad
 * lifecycle through onAdClosed and onAdLoadFailed, which run the stored action for the close-based
 * timings and always notify AdBannerHelper that the interstitial is done. Static fields hold
 * shared audio state that the nested receiver updates.
 */
package com.mivorio.dev811354.app967902;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	boolean isReady = true;

	private Runnable pendingAction;

	public final boolean showWithCallback(Runnable action) {

		pendingAction = action;

		// With BEFORE_AD the action runs before any ad; if the next block also runs, the action is
		// already cleared and is not run twice.
		if (getAdState() == ActionTiming.BEFORE_AD) {
			runPendingAction();
			AdBannerHelper.onInterstitialDone();
		}

		// When no ad is to be shown, or the timing is AFTER_SHOW, the action runs right away; the
		// return value tells the caller whether an ad should be shown.
		boolean shouldShowAd = shouldShowAd();
		if (!shouldShowAd || getAdState() == ActionTiming.AFTER_SHOW) {
			runPendingAction();
			AdBannerHelper.onInterstitialDone();
		}

		return shouldShowAd;
	}

	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected final void onAdClosed() {
		// The action is kept only for the close-based timings; other timings have already run it
		// or leave it untouched.
		if (getAdState() == ActionTiming.ON_CLOSE || getAdState() == ActionTiming.ON_CLOSE_OR_FAILURE) {
			runPendingAction();
		}

		AdBannerHelper.onInterstitialDone();
	}

	protected final void onAdLoadFailed() {
		if (getAdState() == ActionTiming.ON_CLOSE_OR_FAILURE) {
			runPendingAction();
		}

		AdBannerHelper.onInterstitialDone();
	}

	protected abstract boolean isAdShowing();

	protected abstract boolean canShowAd(Activity currentActivity);

	protected abstract int getAdState();

	protected void onActivityStopped(Activity activity) {

	}

	protected void onActivityStarted(Activity activity) {

	}

	protected abstract boolean isAdLoaded();

	protected abstract boolean shouldShowAd();

	protected abstract void loadAd();

	public String getAdUnitId() {
		return "developer_forgot_about_this_one";
	}

	protected void onReset() {
	}

	static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
	static Context appContext;
	static AudioItem currentAudio;
	/**
	 * While true, the next Paused broadcast stores the audio item carried by the intent and clears
	 * this flag, so only one item is captured per restore.
	 */
	static boolean audioRestorePending;
	static AudioServiceReceiver audioReceiver;

	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "".equals(intent.getAction())) {
				String stateName = intent.getStringExtra("");

				AudioPlayer.State state = AudioPlayer.State.valueOf(stateName);

				switch (state) {
					case Playing:
						break;
					case Preparing:
						break;
					case Paused:
						if (audioRestorePending) {
							currentAudio = intent.getParcelableExtra("");
							audioRestorePending = false;
						}
						break;
					case Stopped:
						break;
					default:
						break;
				}
			}
		}
	}


}
