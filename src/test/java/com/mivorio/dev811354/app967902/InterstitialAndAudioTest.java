/*
 * Robolectric tests for when the interstitial helper runs its action, for the audio-restore
 * broadcast receiver and for turning ads off. The timing test drives a helper whose checks always
 * allow an ad and counts how often its action runs after each callback. The audio test sets the
 * shared static audioRestorePending flag and sends local broadcasts. It idles the main looper so
 * that each batch is delivered before the flag is checked.
 */
package com.mivorio.dev811354.app967902;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAndAudioTest {

    /** An interstitial whose ad will show, with the timing under test. */
    static final class ShowingInterstitial extends InterstitialHelperBase {
        /**
         * Returned as the ad state, so it selects the ActionTiming case under test.
         */
        final int timing;
        /**
         * Counts the action's runs; the tests read it after each step.
         */
        int runs;
        final Runnable action = new Runnable() {
            @Override public void run() { runs++; }
        };

        ShowingInterstitial(int timing) { this.timing = timing; }

        /**
         * Every check allows an immediate show, so only the timing decides when the action runs.
         * loadAd does nothing, so only the test calls the failure and close callbacks.
         */
        @Override protected boolean isAdShowing() { return false; }
        @Override protected boolean canShowAd(Activity currentActivity) { return true; }
        @Override protected int getAdState() { return timing; }
        @Override protected boolean isAdLoaded() { return true; }
        @Override protected boolean shouldShowAd() { return true; }
        @Override protected void loadAd() { }
    }

    /** Runs the action around an ad that shows, then fails to load, then closes, twice. */
    private static int[] runsAfterShowFailAndClose(int timing) {
        ShowingInterstitial helper = new ShowingInterstitial(timing);
        // An ad that can show must make showWithCallback return true.
        assertTrue(helper.showWithCallback(helper.action));
        int[] runs = new int[3];
        runs[0] = helper.runs;
        helper.onAdLoadFailed();
        runs[1] = helper.runs;
        helper.onAdClosed();
        // The second close checks that a repeated close does not run the action again.
        helper.onAdClosed();
        runs[2] = helper.runs;
        return runs;
    }

    @Test
    public void eachTimingRunsTheActionOnceAtItsPoint() {
        // Each array holds the runs after the show, after the failure and after both closes.
        // BEFORE_AD and AFTER_SHOW have run by the time showWithCallback returns, and ON_CLOSE
        // waits for the close. ON_CLOSE_OR_FAILURE runs at the failure and not again at the close.
        assertEquals("[1, 1, 1]", Arrays.toString(runsAfterShowFailAndClose(ActionTiming.BEFORE_AD)));
        assertEquals("[1, 1, 1]", Arrays.toString(runsAfterShowFailAndClose(ActionTiming.AFTER_SHOW)));
        assertEquals("[0, 0, 1]", Arrays.toString(runsAfterShowFailAndClose(ActionTiming.ON_CLOSE)));
        assertEquals("[0, 1, 1]", Arrays.toString(runsAfterShowFailAndClose(ActionTiming.ON_CLOSE_OR_FAILURE)));
    }

    @Test
    public void appsAudioReceiverRestoresOnlyOnTheFirstPausedOfItsOwnAction() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // The flag is static and lives on across tests, so it is set here to give a known start.
        InterstitialHelperBase.audioRestorePending = true;
        broadcasts.sendBroadcast(new Intent("other").putExtra("", "Paused"));
        broadcasts.sendBroadcast(new Intent("").putExtra("", "Playing"));
        broadcasts.sendBroadcast(new Intent("").putExtra("", "Stopped"));
        // LocalBroadcastManager posts delivery to the main thread, so the looper must idle before
        // the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InterstitialHelperBase.audioRestorePending);

        // Only Paused, on the same action as the Playing and Stopped broadcasts that were ignored,
        // clears the flag.
        broadcasts.sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.audioRestorePending);
    }

    @Test
    public void adsAreOffForTheNoneNetworkAndTheBannerIsGone() {
        MivorioActivity.AdConfig config = new MivorioActivity.AdConfig();
        assertFalse(config.isEnabled(RuntimeEnvironment.getApplication(), "none"));
        assertTrue(config.isEnabled(RuntimeEnvironment.getApplication(), "network"));

        Gallery201061 index = Robolectric.buildActivity(Gallery201061.class).setup().get();
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
    }
}
