/*
 * Stand-in for China Unicom's application wrapper (part of its billing SDK, not rebuilt): it keeps
 * its base context and names a plain Application for the SDK to load.
 */
package com.unicom.shield;

import android.app.Application;
import android.content.Context;

public class UnicomApplicationWrapper extends Application {

	public static Context ctx;
	public static String mApplicationName = "android.app.Application";
	public static Application mApplication;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		ctx = base;
	}
}
