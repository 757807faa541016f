/*
 * Starts the Vungle SDK at most once per process through one shared instance, with a static flag
 * guarding repeat calls. init hands the app id and application context to Vungle.init and logs the
 * callback's success or failure, using hasMessage to skip logging when the throwable or its
 * message is null.
 */
package com.support.vungle;

import android.app.Activity;
import android.util.Log;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

public class VungleInitializer {
    private static final String TAG = "VungleInitializer";

    private static final VungleInitializer INSTANCE = new VungleInitializer();
    /**
     * Static and read or written only inside synchronized init, so concurrent callers cannot both
     * reach Vungle.init.
     */
    private static boolean     initialized          = false;

    private VungleInitializer() {

    }

    public static VungleInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Activity activity, final String appId) {
        if (initialized) {
            return;
        }
        Vungle.init(appId, activity.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "init success");
            }

            @Override
            public void onError(Throwable throwable) {
                if(hasMessage(throwable)) {
                    String message = throwable.getMessage();
                    // Only this exact message gets the app id appended; any other message is
                    // logged unchanged.
                    if (message.equals("10009")) {
                        message += " (Could not init with the placements specified). AppId = " + appId;
                    }
                    Log.d(TAG, "init failure: " + message);
                }
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {

            }
        });
        // Set once the call is issued, so later init calls return early whatever the callback
        // reports.
        initialized = true;
    }

    /**
     * Logs which part is missing and returns false when the throwable or its message is null.
     */
    public boolean hasMessage(Throwable throwable) {
        boolean result = (throwable != null && throwable.getMessage() != null);
        if (!result) {
            Log.d(TAG, TAG + (throwable != null ? "Throwable message is null"
                    + (throwable.getClass().getSimpleName() != null ? " [" + throwable.getClass().getSimpleName() + "]." : ".") : "Error throwable is null."));
        }
        return result;
    }

}
