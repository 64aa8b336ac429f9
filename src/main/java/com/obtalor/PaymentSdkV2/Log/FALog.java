/*
 * Thin wrappers over android.util.Log under one fixed tag, plus a DEBUG flag.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class FALog {

	private static final String TAG = "PaymentSdkV2";

	public static boolean DEBUG = false;

	public static void initLog(Context context) {
		// DEBUG follows the app's debuggable flag; i, d and e log whatever its value.
		DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
