/*
 * Loads one catalog on the first getInstance call, parsing the cache folder's gifts.json array
 * into gifts keyed by id in file order. Any error stops loading but keeps the gifts already read,
 * and the load is never retried; with no file the catalog is empty.
 */
package com.support.google;

import com.android.common.SdkCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The catalog of gift apps, loaded once from the cached gifts.json.
 */
public class GiftCatalog
{
	private static GiftCatalog instance;

	//Gift id to gift, in the file's order
	public final LinkedHashMap<Integer, Gift> gifts = new LinkedHashMap<>();

	public static class Gift
	{
		public String iconKey;
		public String packageName;
	}

	public static synchronized GiftCatalog getInstance()
	{
		if( instance == null ){
			instance = new GiftCatalog();
			try{
				JSONArray list = new JSONArray( SdkCache.cache().readText( "gifts.json", false, false ) );
				for( int i = 0; i < list.length(); i++ ){
					JSONObject obj = list.getJSONObject( i );
					Gift gift = new Gift();
					gift.iconKey = obj.getString( "iconKey" );
					gift.packageName = obj.getString( "packageName" );
					instance.gifts.put( obj.getInt( "id" ), gift );
				}
			}
			//No file means no gifts
			catch( Exception ex ){ ex.printStackTrace(); }
		}
		return instance;
	}

	public ArrayList<Integer> getGiftIds( int max )
	{
		ArrayList<Integer> ids = new ArrayList<>( gifts.keySet() );
		// Example: five gifts and max 4 give the first four ids in file order; a negative max
		// makes subList throw.
		return new ArrayList<>( ids.subList( 0, Math.min( max, ids.size() ) ) );
	}

	public int getGiftCount( int max )
	{
		return Math.min( max, gifts.size() );
	}
}
