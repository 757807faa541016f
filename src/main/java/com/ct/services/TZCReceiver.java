/*
 * Handles the Play Store install-referrer broadcast. When the referrer string mentions tzcid, it
 * is split into URL-decoded key/value pairs. The tzcid value is saved in the default shared
 * preferences under REFERRER_DATA, and a WebView then loads a tracking URL that carries the
 * package name and that value. Later broadcasts that find REFERRER_DATA already stored do nothing.
 */
package com.ct.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class TZCReceiver extends BroadcastReceiver
{
	public static final String REFERRER_DATA = "REFERRER_DATA";
	public static final String TZCID = "tzcid";

	@Override
	public void onReceive( Context context, Intent intent )
	{
		if( intent == null ) return;

		try{
			if( intent.getAction().equals( "com.android.vending.INSTALL_REFERRER" ) ){

				//Get data
				Bundle bundle = intent.getExtras();
				if( bundle != null ){
					String referrer = bundle.getString( "referrer" );
					if( referrer == null || referrer.length() <= 0 )
						return;
		
					try{
						//Check if it carries tracking data
						if( referrer.contains(TZCID) ){
							HashMap<String, String> valueMap = new HashMap<String, String>();
							// Example: "tzcid=ab%20c&utm_source=x" gives {tzcid: "ab c",
							// utm_source: "x"}. A key that appears twice keeps its last value.
							String[] parts = referrer.split("&");
							for (String part : parts) {
							    // Split on the first "=" only, so "tzcid=a=b" keeps "a=b"; pairs
							    // without "=" are dropped.
							    String[] value = part.split("=", 2);
							    if( value.length >= 2 ) {
							        valueMap.put(URLDecoder.decode(value[0],"UTF-8"), URLDecoder.decode(value[1],"UTF-8"));
							    }
							}
							SharedPreferences sharePrefs = PreferenceManager.getDefaultSharedPreferences( context.getApplicationContext() );
							// The save and the tracking request happen only while no referrer
							// value has been stored under this key.
							if( sharePrefs.contains(REFERRER_DATA) == false ){
								String rdata = valueMap.get(TZCID);
								sharePrefs.edit().putString(REFERRER_DATA, rdata).commit();
	
								//Tracking installation
								WebView myWebView = new WebView( context );
								// Both values are URL-encoded so that reserved characters cannot
								// break the query.
								String url = String.format("http://tracking.example:3001/api/tracking?appid=%s&source=%s", 
									URLEncoder.encode(context.getApplicationInfo().packageName, "UTF-8"),
									URLEncoder.encode(String.valueOf(rdata), "UTF-8"));
	
								myWebView.loadUrl( url );
							}
						}
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
		}
		catch( Exception ex ){ ex.printStackTrace(); }
	}
}
