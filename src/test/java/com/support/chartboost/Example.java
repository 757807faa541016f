/*
 * Prepares an activity as SdkEnv's activity, with two gifts and their icon files in its cache
 * folder. It then starts Vungle and Chartboost, sends the referrer broadcast, shows a gift banner,
 * taps an icon and hides the banner. The ad SDK classes only record what they are given, so the
 * run invokes their recorded callbacks itself.
 */
package com.support.chartboost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.android.common.SdkEnv;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.ct.services.TZCReceiver;
import com.support.delicious.GiftBanner;
import com.support.vungle.VungleInitializer;
import com.vungle.warren.Vungle;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example: plays the game's part once under Robolectric and prints what came back.
 * It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured log lines, SdkLog's events included, to stdout.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEnv.setActivity(activity);
        Files.write(new File(activity.getCacheDir(), "gifts.json").toPath(), ("[{\"id\":1,\"iconKey\":\"cake\",\"packageName\":\"com.example.cake\"},"
                + "{\"id\":2,\"iconKey\":\"pie\",\"packageName\":\"com.example.pie\"}]").getBytes());
        // Each icon file is named gifticon plus the gift's iconKey, and its content is only a GIF
        // header.
        Files.write(new File(activity.getCacheDir(), "gifticoncake").toPath(), "GIF89a".getBytes());
        Files.write(new File(activity.getCacheDir(), "gifticonpie").toPath(), "GIF89a".getBytes());

        VungleInitializer.getInstance().init(activity, "vungle-app-id");
        // Answers the recorded init callback as a successful start.
        Vungle.callback.onSuccess();
        System.out.println("Vungle stand-in: appId=" + Vungle.appId);

        ChartboostBridge.getInstance().initialize(activity, true, "chartboost-app-id", "chartboost-signature");
        ChartboostBridge.getInstance().registerInterstitialDelegate(new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                System.out.println("game's delegate: interstitial cached at " + location);
            }
        }, "main-menu");
        System.out.println("Chartboost stand-in: appId=" + Chartboost.appId + " signature=" + Chartboost.appSignature
                + " consent=" + Chartboost.consent + " framework=" + Chartboost.framework + " " + Chartboost.frameworkVersion
                + " logging=" + Chartboost.loggingLevel);
        // Calls the bridge's delegate for main-menu; it should reach the game's delegate
        // registered above.
        Chartboost.delegate.didCacheInterstitial("main-menu");

        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=play&tzcid=spring-campaign"));
        // Runs the receiver's queued main-looper work before the stored tzcid is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("stored tzcid: " + PreferenceManager.getDefaultSharedPreferences(activity).getString(TZCReceiver.REFERRER_DATA, null));

        GiftBanner banner = new GiftBanner();
        banner.showBanner("main-menu", 0, 0, 400, 100, "banner.json");
        // The banner is the view tagged giftbanner, and its first child holds one view per icon.
        ViewGroup icons = (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView().findViewWithTag("giftbanner")).getChildAt(0);
        System.out.println("banner icons: " + icons.getChildCount() + ", has gifts: " + banner.hasGifts());
        // Taps the second icon; the Play Store opens only after a delay, so the looper is advanced
        // 200 ms before the intent is read.
        icons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent store = shadowOf(activity).getNextStartedActivity();
        System.out.println("Play Store intent: " + store.getAction() + " " + store.getDataString());
        banner.hideBanner();
        // Prints null once hideBanner has removed the tagged view.
        System.out.println("banner after hideBanner: " + activity.getWindow().getDecorView().findViewWithTag("giftbanner"));
    }
}
