/*
 * Stand-in for the fxlib utility library (not to be had): reads a key of a properties asset.
 */
package com.fxlib.util.android;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class FAProperty {

	public static String getString(Context context, String asset, String key, String defValue) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(asset);
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties.getProperty(key, defValue);
	}
}
