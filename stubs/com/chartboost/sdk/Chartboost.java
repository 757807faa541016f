// Stand-in for the Chartboost ad SDK, which no registry here serves: it records what it is given
// and calls nothing back; a test plays the ad network by calling the recorded delegate.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Libraries.CBLogging;

public class Chartboost {
    public enum CBPIDataUseConsent { NO_BEHAVIORAL }

    public enum CBFramework { CBFrameworkUnity }

    public static CBPIDataUseConsent consent;
    public static String appId;
    public static String appSignature;
    public static CBFramework framework;
    public static String frameworkVersion;
    public static CBLogging.Level loggingLevel;
    public static boolean shouldHideSystemUI;
    public static boolean shouldPrefetchVideoContent;
    public static boolean shouldRequestInterstitialsInFirstSession;
    public static ChartboostDelegate delegate;
    public static Activity createdActivity;

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent value) {
        consent = value;
    }

    /**
     * Here only the id and signature are stored, whereas the real Chartboost SDK starts its
     * session and begins loading ads at this call.
     */
    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        appSignature = signature;
    }

    public static void setFramework(CBFramework value, String version) {
        framework = value;
        frameworkVersion = version;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        loggingLevel = level;
    }

    public static void setShouldHideSystemUI(boolean value) {
        shouldHideSystemUI = value;
    }

    public static void setShouldPrefetchVideoContent(boolean value) {
        shouldPrefetchVideoContent = value;
    }

    public static void setShouldRequestInterstitialsInFirstSession(boolean value) {
        shouldRequestInterstitialsInFirstSession = value;
    }

    public static void setDelegate(ChartboostDelegate value) {
        delegate = value;
    }

    public static void onCreate(Activity activity) {
        createdActivity = activity;
    }
}
