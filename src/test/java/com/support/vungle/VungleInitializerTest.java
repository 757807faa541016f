/*
 * Tests VungleInitializer with a Vungle class that only records its init arguments. Each test
 * answers the recorded callback itself and checks the lines logged under the VungleInitializer
 * tag. setUp initializes with vungle-app before each test.
 */
package com.support.vungle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vungle.warren.Vungle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VungleInitializerTest {
    @Before
    public void setUp() {
        VungleInitializer.getInstance().init(Robolectric.buildActivity(Activity.class).get(), "vungle-app");
    }

    private List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VungleInitializer")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void initStartsTheSdkOnce() {
        VungleInitializer.getInstance().init(Robolectric.buildActivity(Activity.class).get(), "other-app");
        // The second init, with other-app, must not reach Vungle, and one success logs exactly one
        // line.
        Vungle.callback.onSuccess();

        assertEquals("vungle-app", Vungle.appId);
        assertEquals(Arrays.asList("init success"), logged());
    }

    @Test
    public void initFailuresAreLogged() {
        // An error message carrying a code is logged with a description and the app id; a null
        // message gets a line naming the exception class.
        Vungle.callback.onError(new Exception("10009"));
        Vungle.callback.onError(new Exception());

        assertEquals(Arrays.asList("init failure: 10009 (Could not init with the placements specified). AppId = vungle-app",
                "VungleInitializerThrowable message is null [Exception]."), logged());
    }
}
