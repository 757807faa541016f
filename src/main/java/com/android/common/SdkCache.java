/*
 * Gives one shared helper that opens a named file from the APK's assets or from the activity's
 * internal or external cache folder, and reads a whole file as UTF-8 text. It reaches the activity
 * through SdkEnv, so SdkEnv.setActivity must run first.
 */
package com.android.common;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Opens the app's assets and the files cached in the activity's cache folder.
 */
public class SdkCache
{
	private static final SdkCache instance = new SdkCache();

	public static SdkCache cache()
	{
		return instance;
	}

	public InputStream openAsset( String name ) throws IOException
	{
		return SdkEnv.getActivity().getAssets().open( name );
	}

	public InputStream openCache( String name, boolean external ) throws IOException
	{
		Activity activity = SdkEnv.getActivity();
		return new FileInputStream( new File( external ? activity.getExternalCacheDir() : activity.getCacheDir(), name ) );
	}

	public String readText( String name, boolean asset, boolean external ) throws IOException
	{
		// The stream is closed even when reading fails.
		try( InputStream in = asset ? openAsset( name ) : openCache( name, external ) ){
			return new String( in.readAllBytes(), StandardCharsets.UTF_8 );
		}
	}
}
