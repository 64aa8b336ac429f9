/*
 * Stand-in for the fxlib utility library (not to be had): a resource id looked up by its name.
 */
package com.fxlib.util.android;

import android.content.Context;

public class FAResource {

	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
