/*
 * Builds a GifView framed by a state list: the bgSelected asset while the view is selected, the bg
 * asset otherwise. Padding on every side is the config's padding fraction of width, truncated, so
 * 0.1 of 100 gives 10. The GIF itself is left for the caller to set.
 */
package com.support.delicious;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.android.common.SdkCache;
import com.android.view.GifView;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Makes a gift icon whose frame is highlighted while it is selected.
 */
public class GiftIconFactory
{
	public static GifView createIcon( Context context, JSONObject iconConfig, int width ) throws Exception
	{
		GifView icon = new GifView( context );

		StateListDrawable frame = new StateListDrawable();
		frame.addState( new int[]{ android.R.attr.state_selected }, loadFrame( iconConfig.getString("bgSelected") ) );
		// The empty state set matches any state, so if it were added first it would hide the
		// selected frame.
		frame.addState( new int[]{}, loadFrame( iconConfig.getString("bg") ) );
		icon.setBackgroundDrawable( frame );

		int padding = (int)(iconConfig.getDouble("padding") * width);
		icon.setPadding( padding, padding, padding, padding );
		return icon;
	}

	private static Drawable loadFrame( String assetName ) throws Exception
	{
		try( InputStream in = SdkCache.cache().openAsset( assetName ) ){
			return Drawable.createFromStream( in, null );
		}
	}
}
