/*
 * Stand-in for the carriers' BWC module (part of their SDKs, not rebuilt): every operator is
 * enabled (type "1") and no extra hint is asked for.
 */
package com.use.bwc;

import android.content.Context;

import java.util.HashMap;

public class BwcModule {

	public static void setCallback(String operator, BwcInitCallback callback) {
		callback.initOperator("1");
	}

	public static boolean logE(Context context, HashMap<String, String> para) {
		return false;
	}
}
