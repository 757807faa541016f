/*
 * Wraps the Chartboost SDK in one process-wide singleton that starts the SDK once and routes its
 * callbacks to per-placement delegates. Callers register interstitial and rewarded delegates keyed
 * by placement name. The single private delegate handed to the SDK looks up the callback's
 * location in the matching map and forwards the call, so a placement must be registered before the
 * SDK reports on it. The maps and the initialized flag are static and shared by all callers, and
 * registration and initialization are synchronized on the instance.
 */
package com.support.chartboost;

import android.app.Activity;

import com.android.common.SdkLog;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashMap;
import java.util.Map;

public class ChartboostBridge {

    /**
     * The instance is created at class load and the constructor is private, so getInstance needs
     * no null check and always returns this one object.
     */
    private static final ChartboostBridge instance = new ChartboostBridge();
    /**
     * Both maps are keyed by placement name, and the first delegate registered for a placement is
     * the one kept.
     */
    private static Map<String, ChartboostDelegate> interstitialDelegates = new HashMap<>();
    private static Map<String, ChartboostDelegate> rewardedDelegates = new HashMap<>();

    /**
     * A second initialize call does not start the SDK again.
     */
    private static boolean initialized = false;

    private ChartboostBridge() {
    }

    /**
     * This is package-private, so only classes in com.support.chartboost reach the bridge through
     * it.
     */
    synchronized static ChartboostBridge getInstance() {
        return instance;
    }


    /**
     * Consent, framework, logging and display options are all set before setDelegate and onCreate
     * hand the activity to the SDK. Later calls change nothing, even if they pass a different app
     * id or debugging flag.
     */
    public synchronized void initialize(Activity activity, boolean debugging, String appId, String appSignature) {
        if (!initialized) {
            Chartboost.setPIDataUseConsent(activity, Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);
            Chartboost.startWithAppId(activity, appId, appSignature);
            Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkUnity, "5.6.4f1");
            // With debugging set, the SDK logs everything; without it, only integration-level
            // messages.
            Chartboost.setLoggingLevel(debugging ? CBLogging.Level.ALL : CBLogging.Level.INTEGRATION);
            Chartboost.setShouldHideSystemUI(true);
            Chartboost.setShouldPrefetchVideoContent(true);
            Chartboost.setShouldRequestInterstitialsInFirstSession(true);
            Chartboost.setDelegate(delegate);
            Chartboost.onCreate(activity);

            initialized = true;
        }
    }

    // Interstitial
    public synchronized void registerInterstitialDelegate(ChartboostDelegate delegate, String placement) {
        // A placement that is already registered keeps its first delegate. A later registration
        // with a different delegate is ignored rather than replacing it.
        if (interstitialDelegates.get(placement) == null) {
            interstitialDelegates.put(placement, delegate);
        }
    }

    // Rewarded
    public synchronized void registerRewardedDelegate(ChartboostDelegate delegate, String placement) {
        // This follows the same first-registration-wins rule as interstitials, but uses the
        // separate rewarded map.
        if (rewardedDelegates.get(placement) == null) {
            rewardedDelegates.put(placement, delegate);
        }
    }

    // Delegate forwarding each callback to the delegate registered for its location
    private final ChartboostDelegate delegate = new ChartboostDelegate() {

        // Interstitial callbacks, including the more-apps ones, are resolved through
        // interstitialDelegates by location. Rewarded and video callbacks below use
        // rewardedDelegates.
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            return interstitialDelegates.get(location).shouldDisplayInterstitial(location);
        }

        @Override
        public void didDisplayInterstitial(String location) {
            interstitialDelegates.get(location).didDisplayInterstitial(location);
        }

        @Override
        public void didDismissInterstitial(String location) {
            interstitialDelegates.get(location).didDismissInterstitial(location);
        }

        @Override
        public void didCloseInterstitial(String location) {
            interstitialDelegates.get(location).didCloseInterstitial(location);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            interstitialDelegates.get(location).didFailToLoadInterstitial(location, error);
        }

        @Override
        public void didCacheInterstitial(String location) {
            interstitialDelegates.get(location).didCacheInterstitial(location);
        }

        @Override
        public boolean shouldRequestInterstitial(String location) {
            SdkLog.log("Chartboost: shouldRequestInterstitial");

            return interstitialDelegates.get(location).shouldRequestInterstitial(location);
        }

        @Override
        public void didClickInterstitial(String location) {
            SdkLog.log("Chartboost: didClickInterstitial");

            interstitialDelegates.get(location).didClickInterstitial(location);
        }

        @Override
        public boolean shouldRequestMoreApps(String location) {
            return interstitialDelegates.get(location).shouldRequestMoreApps(location);
        }

        @Override
        public boolean shouldDisplayMoreApps(String location) {
            return interstitialDelegates.get(location).shouldDisplayMoreApps(location);
        }

        // Click-recording failures are not forwarded to any registered delegate.
        @Override
        public void didFailToRecordClick(String location, CBError.CBClickError error) {
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location) {
            return rewardedDelegates.get(location).shouldDisplayRewardedVideo(location);
        }

        @Override
        public void didCacheRewardedVideo(String location) {
            rewardedDelegates.get(location).didCacheRewardedVideo(location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
            // The registered delegate is told first, and the log line with the error name follows.
            rewardedDelegates.get(location).didFailToLoadRewardedVideo(location, error);

            SdkLog.log("Chartboost: didFailToLoadRewardedVideo: " + error.name());
        }

        @Override
        public void didDismissRewardedVideo(String location) {
            rewardedDelegates.get(location).didDismissRewardedVideo(location);

            SdkLog.log("Chartboost: didDismissRewardedVideo: ");
        }

        @Override
        public void didCloseRewardedVideo(String location) {
            rewardedDelegates.get(location).didCloseRewardedVideo(location);

            SdkLog.log("Chartboost: didCloseRewardedVideo: ");
        }

        @Override
        public void didClickRewardedVideo(String location) {
            rewardedDelegates.get(location).didClickRewardedVideo(location);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward) {
            rewardedDelegates.get(location).didCompleteRewardedVideo(location, reward);
        }

        @Override
        public void didDisplayRewardedVideo(String location) {
            rewardedDelegates.get(location).didDisplayRewardedVideo(location);
        }

        @Override
        public void willDisplayVideo(String location) {
            // willDisplayVideo is resolved through the rewarded map, so it reaches only delegates
            // registered as rewarded for this location.
            rewardedDelegates.get(location).willDisplayVideo(location);
        }
    };
}
