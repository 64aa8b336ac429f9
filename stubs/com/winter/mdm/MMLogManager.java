/*
 * Stand-in for China Mobile's log manager (part of its SDK, not rebuilt): answers the name of
 * the process that the application runs in.
 */
package com.winter.mdm;

import android.app.Application;

public class MMLogManager {

	public static String init(Application application) {
		return application.getApplicationInfo().processName;
	}
}
