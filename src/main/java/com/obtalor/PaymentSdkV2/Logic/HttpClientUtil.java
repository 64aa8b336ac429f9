/*
 * Sends one form-encoded POST and parses the reply body as a JSON object; ErrorLog's upload uses
 * it.
 */
package com.obtalor.PaymentSdkV2.Logic;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HttpClientUtil {

	/**
	 * 以表单方式POST参数，返回的内容按JSON解析
	 */
	public static JSONObject postJSON(String url, ArrayList<BasicNameValuePair> params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each give up after five seconds by throwing to the caller.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		// Pairs become a body like "gameId=7&log=..." with UTF-8 percent-encoding.
		out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		String body = new String(in.readAllBytes(), "UTF-8");
		in.close();
		conn.disconnect();
		// A body that is not a JSON object makes this throw, as does an HTTP error status at
		// getInputStream.
		return new JSONObject(body);
	}
}
