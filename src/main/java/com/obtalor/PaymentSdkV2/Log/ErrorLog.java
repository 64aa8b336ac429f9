/*
 * Keeps an error log under the app's files directory. Lines are appended through StartLog's shared
 * writer. upload posts the whole file with the basic request parameters on a background thread,
 * and empties the file once the server answers with status "1". mFile and mContext stay null until
 * init runs.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;

import com.obtalor.PaymentSdkV2.Logic.HttpClientUtil;
import com.obtalor.PaymentSdkV2.biz.PaymentLimitBiz;
import com.obtalor.PaymentSdkV2.constants.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ErrorLog {

	private static File mFile;
	private static Context mContext;

	public static void init(Context context, String path, int mode) {
		mContext = context;
		mFile = StartLog.open(context, path);
	}

	public static void writeLog(String msg) {
		StartLog.write(mFile, msg);
	}

	/**
	 * 后台上传错误日志，服务器确认后清空
	 */
	public static void upload() {
		new Thread() {
			public void run() {
				try {
					// An empty log skips the network request entirely.
					if (mFile.length() == 0) {
						return;
					}
					PaymentLimitBiz.getInstance(mContext);
					ArrayList<BasicNameValuePair> map = PaymentLimitBiz.getBasicParams();
					map.add(new BasicNameValuePair("log", new String(Files.readAllBytes(mFile.toPath()), "UTF-8")));
					JSONObject resp = HttpClientUtil.postJSON(Constants.URL_ERRORLOG, map);
					FALog.i("errorlog resp: " + resp);
					if ("1".equals(resp.optString("status"))) {
						// Opening a stream without append mode truncates the file to zero length.
						new FileOutputStream(mFile).close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
