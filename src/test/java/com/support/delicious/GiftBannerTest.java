/*
 * Tests GiftBanner on a Robolectric activity's decor view, with the catalog, icon files and SdkEnv
 * prepared in setUp. Helpers find the banner by its giftbanner tag, search SdkLog's lines for an
 * exact event, and read the colour of an icon's current frame. The tests cover showing once and
 * hiding, a missing config, selection followed by a delayed Play Store launch, and
 * createGiftView's preselection.
 */
package com.support.delicious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.common.SdkCache;
import com.android.common.SdkEnv;
import com.android.common.SdkLog;
import com.support.google.GiftCatalog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GiftBannerTest {
    /**
     * These fields are set per test instance, so each test gets a fresh activity, decor view and
     * banner.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
    private final GiftBanner banner = new GiftBanner();

    // Five gifts, ids 5 down to 1, each with its icon in the cache folder.
    @Before
    public void setUp() throws Exception {
        SdkEnv.setActivity(activity);
        StringBuilder gifts = new StringBuilder();
        // Ids run from 5 down, so the catalog's file order is 5, 4, 3, 2, 1 and differs from id
        // order.
        for (int id = 5; id > 0; id--) {
            gifts.append(",{\"id\":" + id + ",\"iconKey\":\"k" + id + "\",\"packageName\":\"com.gift" + id + "\"}");
            Files.write(new File(activity.getCacheDir(), "gifticonk" + id).toPath(), "GIF89a".getBytes());
        }
        // substring(1) drops the leading comma before the list is bracketed.
        Files.write(new File(activity.getCacheDir(), "gifts.json").toPath(), ("[" + gifts.substring(1) + "]").getBytes());
    }

    private ViewGroup icons() {
        return (ViewGroup) ((ViewGroup) root.findViewWithTag("giftbanner")).getChildAt(0);
    }

    private boolean logged(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SdkLog.TAG)) {
            if (item.msg.equals(line)) return true;
        }
        return false;
    }

    private int frameColour(View icon) {
        // getCurrent picks the frame drawable for the icon's present state, so one pixel tells
        // which frame is showing.
        return ((BitmapDrawable) icon.getBackground().getCurrent()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void showBannerAddsOneBannerAndHideBannerRemovesIt() {
        banner.showBanner("menu", 20, 30, 400, 100, "banner.json");
        // A second showBanner must not add a second banner.
        banner.showBanner("menu", 20, 30, 400, 100, "banner.json");

        int banners = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            if ("giftbanner".equals(root.getChildAt(i).getTag())) banners++;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.findViewWithTag("giftbanner").getLayoutParams();
        assertEquals(1, banners);
        assertEquals("400x100 at 20,30", params.width + "x" + params.height + " at " + params.leftMargin + "," + params.topMargin);
        // Five gifts are cached but only four icons are shown.
        assertEquals(4, icons().getChildCount());
        // Event type 1 is logged on show and type 2 on a tap, both with category delicious and the
        // location.
        assertTrue(logged("event: 1, delicious, menu, 3"));
        assertTrue(banner.hasGifts());

        banner.hideBanner();
        assertNull(root.findViewWithTag("giftbanner"));
    }

    @Test
    public void missingConfigShowsNothing() {
        banner.showBanner("menu", 0, 0, 400, 100, "missing.json");
        assertNull(root.findViewWithTag("giftbanner"));
    }

    @Test
    public void tappedGiftIsHighlightedThenOpensThePlayStore() {
        banner.showBanner("menu", 0, 0, 400, 100, "banner.json");
        View first = icons().getChildAt(0);
        View second = icons().getChildAt(1);
        first.performClick();
        second.performClick();

        // Selecting the second icon clears the first, so only one icon is selected at a time.
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
        // icon_frame_selected.png is amber, icon_frame.png grey
        assertEquals(0xFFFFBE00, frameColour(second));
        assertEquals(0xFFC8C8C8, frameColour(first));
        // Nothing has started yet; the store opens only after the looper is advanced.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The second icon is gift 4 because the first is gift 5, which comes first in the file;
        // the referrer source is delicious-banner.
        assertEquals("market://details?id=com.gift4&referrer=tzcid%3Ddelicious-banner", intent.getDataString());
        assertTrue(logged("event: 2, delicious, menu, 3"));
    }

    @Test
    public void createGiftViewSelectsTheGivenGift() throws Exception {
        List<GiftCatalog.Gift> told = new ArrayList<>();
        JSONObject config = new JSONObject(SdkCache.cache().readText("banner.json", true, false)).getJSONObject("banner");
        // Gift 3 is third in file order, so the icon at index 2 must be selected and gift 3
        // reported once to the listener.
        ViewGroup row = (ViewGroup) GiftBanner.createGiftView(activity, 3, config, 100, (view, gift) -> told.add(gift));

        assertTrue(((ViewGroup) row.getChildAt(0)).getChildAt(2).isSelected());
        assertEquals(1, told.size());
        assertEquals("com.gift3", told.get(0).packageName);
    }
}
