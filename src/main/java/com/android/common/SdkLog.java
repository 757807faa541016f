/*
 * Every library message goes to logcat at debug level under one tag, SdkLog.
 */
package com.android.common;

import android.util.Log;

/**
 * Writes the library's log lines to Android's log.
 */
public class SdkLog
{
	public static final String TAG = "SdkLog";

	public static void log( String message )
	{
		Log.d( TAG, message );
	}
}
