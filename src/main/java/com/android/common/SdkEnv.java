/*
 * Shares one static activity across the library: setActivity must come before any call that reads
 * files or starts activities, or getActivity returns null. postDelay always runs its work on the
 * main thread, and sendEvent only writes a log line.
 */
package com.android.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the game's current activity and the few services the library asks of it.
 */
public class SdkEnv
{
	private static Activity activity;

	//The game hands in its current activity
	public static void setActivity( Activity act )
	{
		activity = act;
	}

	public static Activity getActivity()
	{
		return activity;
	}

	//Runs on the main thread after delayMillis
	public static void postDelay( Runnable runnable, long delayMillis )
	{
		new Handler( Looper.getMainLooper() ).postDelayed( runnable, delayMillis );
	}

	//The referrer carries the tzcid that TZCReceiver reports once the app is installed
	public static void openPlayStore( String packageName, String source )
	{
		// Only the referrer is encoded: com.gift4 with source delicious-banner gives
		// referrer=tzcid%3Ddelicious-banner.
		Uri uri = Uri.parse( "market://details?id=" + packageName + "&referrer=" + Uri.encode( "tzcid=" + source ) );
		activity.startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
	}

	public static void sendEvent( int type, String category, String label, int value )
	{
		SdkLog.log( "event: " + type + ", " + category + ", " + label + ", " + value );
	}
}
