/*
 * Stand-in for the fxlib utility library (not to be had): reads a JSON asset and looks values up
 * by dotted paths such as "charges.chargePoint_1".
 */
package com.fxlib.util.android;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

public class FAJson {

	private JSONObject mJson = new JSONObject();

	public FAJson(Context context, String asset) {
		try {
			InputStream in = context.getAssets().open(asset);
			mJson = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String optString(String path) {
		int dot = path.lastIndexOf('.');
		JSONObject parent = dot < 0 ? mJson : optJSONObject(path.substring(0, dot));
		return parent == null ? "" : parent.optString(path.substring(dot + 1));
	}

	public JSONObject optJSONObject(String path) {
		JSONObject json = mJson;
		for (String key : path.split("\\.")) {
			json = json == null ? null : json.optJSONObject(key);
		}
		return json;
	}
}
