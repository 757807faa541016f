package com.support.delicious;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.android.common.SdkCache;
import com.android.view.GifView;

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
		frame.addState( new int[]{ android.R.attr.state_selected }, Drawable.createFromStream( SdkCache.cache().openAsset( iconConfig.getString("bgSelected") ), null ) );
		frame.addState( new int[]{}, Drawable.createFromStream( SdkCache.cache().openAsset( iconConfig.getString("bg") ), null ) );
		icon.setBackgroundDrawable( frame );

		int padding = (int)(iconConfig.getDouble("padding") * width);
		icon.setPadding( padding, padding, padding, padding );
		return icon;
	}
}
