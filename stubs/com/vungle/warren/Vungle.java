// Stand-in for the Vungle ad SDK, which no registry here serves: it records what init is given and
// calls nothing back; a test plays the ad network by calling the recorded callback.
package com.vungle.warren;

import android.content.Context;

public class Vungle {
    public static String appId;
    public static Context context;
    public static InitCallback callback;

    /**
     * The real SDK calls onSuccess or onError itself once init ends.
     */
    public static void init(String id, Context value, InitCallback initCallback) {
        appId = id;
        context = value;
        callback = initCallback;
    }
}
