/*
 * Appends timestamped lines to a file under the app's files directory; ErrorLog reuses open and
 * write, so both logs share one format and lock.
 */
package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartLog {

	private static File mFile;

	public static void init(Context context, String path, int mode) {
		mFile = open(context, path);
	}

	public static void writeLog(String msg) {
		write(mFile, msg);
	}

	/**
	 * 应用files目录下的日志文件
	 */
	static File open(Context context, String path) {
		File file = new File(context.getFilesDir(), path);
		// Missing parent directories for a nested path are created here; the file itself appears
		// on first write.
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * 追加一行带时间的日志
	 */
	static synchronized void write(File file, String msg) {
		try {
			// Append mode keeps earlier lines, and the static lock stops concurrent writers
			// interleaving.
			FileWriter writer = new FileWriter(file, true);
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + msg + "\n");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
