/*
 * Tests the install-referrer receiver under Robolectric: RecordingWebView captures each URL passed
 * to WebView.loadUrl instead of loading it. broadcast clears the captured URLs, sends the Play
 * Store's INSTALL_REFERRER intent, runs queued main-looper work and reads back the stored tzcid.
 */
package com.ct.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TZCReceiverTest.RecordingWebView.class)
public class TZCReceiverTest {
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so every shadowed WebView and the test share one list.
         */
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    // Sends the broadcast as the Play Store does, so the manifest's receiver gets it.
    private String broadcast(String referrer) {
        RecordingWebView.urls.clear();
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
        return PreferenceManager.getDefaultSharedPreferences(context).getString(TZCReceiver.REFERRER_DATA, null);
    }

    @Test
    public void firstReferrerWithTzcidIsStoredAndTracked() {
        // Everything after tzcid= is kept, its own = included, and the tracking URL encodes it as
        // a%3Db.
        assertEquals("a=b", broadcast("utm_source=play&tzcid=a=b"));
        assertEquals(Arrays.asList("http://tracking.example:3001/api/tracking?appid=com.support&source=a%3Db"), RecordingWebView.urls);

        // A later referrer neither replaces the stored tzcid nor loads another URL.
        assertEquals("a=b", broadcast("tzcid=later"));
        assertEquals(0, RecordingWebView.urls.size());
    }

    @Test
    public void referrerWithoutTzcidStoresNothing() {
        // Without a tzcid, even with an empty referrer, nothing is stored.
        assertNull(broadcast("utm_source=play"));
        assertNull(broadcast(""));
        assertEquals(0, RecordingWebView.urls.size());
    }
}
