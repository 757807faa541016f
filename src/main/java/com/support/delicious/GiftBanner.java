/*
 * Builds a horizontally scrolling strip of animated gift icons over a config-driven background,
 * and shows or removes it as an overlay on the current activity's root view. createGiftView reads
 * the background and sizes from a JSON screen object and scales each pixel value to the height it
 * is given. It wires each icon so that a tap moves the selection within its row and reports the
 * gift to a listener. showBanner loads the config file, replaces any view tagged giftbanner with a
 * new one, and logs a show event. On a tap it opens the gift's store page after a short delay.
 * hideBanner removes the tagged view.
 */
package com.support.delicious;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.android.common.SdkCache;
import com.android.common.SdkEnv;
import com.android.view.GifView;
import com.support.google.GiftCatalog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GiftBanner
{
	//Cache of decoded background bitmaps
	private static HashMap<String, Bitmap> bitmapCache = new HashMap<>();

	public interface GifClickListener
	{
		void onGifClick(GifView view, GiftCatalog.Gift gift );
	}

	/**
	 * selectedId is the gift to pre-select; showBanner passes -1. parentSize is the pixel height
	 * that all config values are scaled to. A missing required config key or a failed asset read
	 * throws to the caller.
	 */
	public static View createGiftView(Context context, int selectedId, JSONObject screenObj, float parentSize, final GifClickListener listener) throws Exception
	{
		//Gift ids to show
		GiftCatalog deliciousDb = GiftCatalog.getInstance();
		// The catalog is asked with argument 4, the same argument hasGifts uses for its count.
		ArrayList<Integer> gifts = deliciousDb.getGiftIds( 4 );

		HorizontalScrollView scrollView = new HorizontalScrollView( context );

		//Set background...
		String bgName = screenObj.getString("bg");
		Bitmap bgBitmap;
		if( bitmapCache.containsKey(bgName) ){
			bgBitmap = bitmapCache.get( bgName );
		}
		else{
			try( InputStream in = SdkCache.cache().openAsset( bgName ) ){
				bgBitmap = BitmapFactory.decodeStream( in );
			}
			bitmapCache.put( bgName, bgBitmap );
		}

		scrollView.setBackgroundDrawable( new BitmapDrawable( bgBitmap ) );

		//Scale config values to the background height
		float scale = parentSize / bgBitmap.getHeight();
		int paddingUp   = (int)(screenObj.getInt("paddingUp") * scale);
		int paddingLeft = (int)(screenObj.getInt("paddingLeft") * scale);
		int paddingRight= (int)(screenObj.getInt("paddingRight") * scale);

		//Gif Layout
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation( LinearLayout.HORIZONTAL );
		scrollView.addView( layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT );
		layout.setPadding(paddingLeft,paddingUp,paddingRight,0);
		// Turning off clipping lets the icons draw over the padding area instead of being cut at
		// its edge.
		layout.setClipToPadding(false);

		//Animate
		layout.setTranslationX( -1000 );
		layout.animate()
				.setDuration(1000)
				.translationX(0)
				.setInterpolator( new OvershootInterpolator() )
				.start();

		//Item configuration..
		JSONObject itemConfig = screenObj.getJSONObject("icon");
		int itemWidth = (int)(screenObj.getInt("iconFrameWidth") * scale);
		int itemHeight= (int)(screenObj.getInt("iconFrameHeight") * scale);
		int spaceWidth= (int)(screenObj.getInt("iconSpace") * scale);
		// Only the value 1 enables the tap animation; a missing or any other value leaves the
		// icons still.
		int iconAnim  = screenObj.optInt("iconSelectAnimation", 0);
		boolean bAnim = (iconAnim == 1);

		for( Integer giftId : gifts ){
			final GiftCatalog.Gift gift = GiftCatalog.getInstance().gifts.get( giftId );
			//Make container view
			final GifView imgView = GiftIconFactory.createIcon(context, itemConfig, itemWidth);
			try( InputStream in = SdkCache.cache().openCache( "gifticon" + gift.iconKey, false ) ){
				imgView.setGifInputStream( in );
			}
			imgView.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//Clear last selected
					Object obj = ((View)view.getParent()).getTag();
					if( obj != null && obj instanceof GifView ){
						((View)obj).setSelected( false );
						((GifView)obj).stopAnimation();
					}
					//Highlight
					view.setSelected( true );
					((View)view.getParent()).setTag( view );
					//Start animation
					if( bAnim ){
						imgView.startAnimation();
					}
					//Send clicked callback
					if( listener != null ){
						listener.onGifClick( imgView, gift );
					}
				}
			});

			LinearLayout.LayoutParams itemLayoutPrms = new LinearLayout.LayoutParams(itemWidth,itemHeight);
			itemLayoutPrms.rightMargin = spaceWidth;
			layout.addView( imgView, itemLayoutPrms);

			//Select an item
			if( giftId == selectedId ){
				imgView.performClick();
			}
		}
		return scrollView;
	}

	/**
	 * Returns true when the catalog reports at least one gift for argument 4, matching what
	 * createGiftView lists.
	 */
	public boolean hasGifts(){
		return (GiftCatalog.getInstance().getGiftCount(4) > 0);
	}

	public void showBanner( final String gameLoc
		, int margin_x, int margin_y
		, int width, int height
		, String bgFrameConfigPath
	)
	{
		Activity topActivity = SdkEnv.getActivity();
		if( topActivity == null ) return;

		//Get root view
		FrameLayout root = (FrameLayout)topActivity.getWindow().getDecorView().getRootView();

		//See if it has an old view and remove
		View oldView = root.findViewWithTag("giftbanner");
		if( oldView != null ){
			root.removeView(oldView);
		}

		//Create a new one
		FrameLayout.LayoutParams layoutPrms;
		View bannerView;
		try{
			// If reading or parsing the config or building the view fails, the error is printed
			// and the method returns with no banner, because the old one has already been removed.
			String adConfig = SdkCache.cache().readText(bgFrameConfigPath, true, false);
			JSONObject banConfigObj = new JSONObject( adConfig );

			bannerView = createGiftView(topActivity, -1, banConfigObj.getJSONObject("banner"), height, new GifClickListener() {
				@Override
				public void onGifClick(final GifView clickedView, final GiftCatalog.Gift gift) {
					// After a 200 ms delay, the icon's animation is stopped and its highlight
					// cleared before the store page opens and the tap event is sent.
					SdkEnv.postDelay(new Runnable() {
						@Override
						public void run() {
							clickedView.stopAnimation();
							clickedView.setSelected( false );

							SdkEnv.openPlayStore( gift.packageName, "delicious-banner" );
							// This sends first argument 2 for a tap; showing the banner sends 1
							// with the same remaining arguments.
							SdkEnv.sendEvent( 2, "delicious", gameLoc, 3 );
						}
					}, 200);
				}
			});
		}
		catch( Exception ex ){ ex.printStackTrace(); return; }

		// width and height are used as given; height is also the parentSize that scaled the config
		// values.
		layoutPrms = new FrameLayout.LayoutParams( width, height );
		layoutPrms.leftMargin = margin_x;
		layoutPrms.topMargin = margin_y;
		//Tag and add to root window
		bannerView.setTag( "giftbanner" );
		root.addView( bannerView, layoutPrms );

		//Log event
		SdkEnv.sendEvent(1, "delicious", gameLoc, 3);
	}

	/**
	 * Removes whatever view on the root carries the giftbanner tag.
	 */
	public void hideBanner(){
		Activity topActivity = SdkEnv.getActivity();
		if( topActivity == null ) return;

		//Get root view
		FrameLayout root = (FrameLayout)topActivity.getWindow().getDecorView().getRootView();

		//See if it has an old view and remove
		View oldView = root.findViewWithTag("giftbanner");
		root.removeView(oldView);
	}
}
