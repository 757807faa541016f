/*
 * Tests ChartboostBridge against a Chartboost class whose static fields record each value handed
 * to it. setUp initializes the bridge before each test. The first test calls initialize again with
 * other values and expects none of them to take effect. The second test calls the recorded
 * delegate as the ad network would and checks which game delegate each callback reaches.
 */
package com.support.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartboostBridgeTest {
    private final ChartboostBridge bridge = ChartboostBridge.getInstance();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        bridge.initialize(Robolectric.buildActivity(Activity.class).get(), true, "cb-app", "cb-signature");
    }

    @Test
    public void initializeStartsTheSdkOnce() {
        // Kept so the test can show that the second initialize does not hand Chartboost a new
        // activity.
        Activity created = Chartboost.createdActivity;
        bridge.initialize(Robolectric.buildActivity(Activity.class).get(), false, "other-app", "other-signature");

        // All expected values come from setUp's call; the second call's app id and signature must
        // not appear.
        assertEquals(Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL, Chartboost.consent);
        assertEquals("cb-app", Chartboost.appId);
        assertEquals("cb-signature", Chartboost.appSignature);
        assertEquals(Chartboost.CBFramework.CBFrameworkUnity, Chartboost.framework);
        assertEquals("5.6.4f1", Chartboost.frameworkVersion);
        assertEquals(CBLogging.Level.ALL, Chartboost.loggingLevel);
        assertTrue(Chartboost.shouldHideSystemUI && Chartboost.shouldPrefetchVideoContent
                && Chartboost.shouldRequestInterstitialsInFirstSession);
        assertTrue(Chartboost.delegate != null && Chartboost.createdActivity == created);
    }

    /**
     * Each recorded line names the delegate and the callback, so both the receiver and the order
     * of calls can be checked.
     */
    private ChartboostDelegate recorder(final String name) {
        return new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                calls.add(name + " didCacheInterstitial " + location);
            }

            @Override
            public boolean shouldDisplayMoreApps(String location) {
                // List.add returns true, so this delegate also answers true.
                return calls.add(name + " shouldDisplayMoreApps " + location);
            }

            @Override
            public void willDisplayVideo(String location) {
                calls.add(name + " willDisplayVideo " + location);
            }
        };
    }

    @Test
    public void callbacksReachTheDelegateRegisteredForTheirLocation() {
        bridge.registerInterstitialDelegate(recorder("interstitial"), "level");
        // A second interstitial delegate for level; the expected calls never mention it, so the
        // first registration stays in place.
        bridge.registerInterstitialDelegate(recorder("later"), "level");
        bridge.registerRewardedDelegate(recorder("rewarded"), "level");
        bridge.registerInterstitialDelegate(recorder("menu"), "menu");

        Chartboost.delegate.didCacheInterstitial("level");
        Chartboost.delegate.shouldDisplayMoreApps("menu");
        // A video callback for level reaches the rewarded delegate, not the interstitial ones.
        Chartboost.delegate.willDisplayVideo("level");

        assertEquals(Arrays.asList("interstitial didCacheInterstitial level", "menu shouldDisplayMoreApps menu",
                "rewarded willDisplayVideo level"), calls);
    }
}
