package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.model.PaymentCUApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	@Test
	public void crashIsKeptThenUploadedAtNextStart() throws Exception {
		Context base = RuntimeEnvironment.getApplication().getBaseContext();
		List<Throwable> handedOn = new ArrayList<Throwable>();
		// Stands in as the previous default handler. CrashHandler must hand the crash on to it
		// exactly once.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		CrashHandler.getInstance().init(base);
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crash.start();
		crash.join();
		File errorLog = new File(base.getFilesDir(), "log/ErrorLog");
		String saved = new String(Files.readAllBytes(errorLog.toPath()), "UTF-8");
		assertTrue(saved, saved.contains("java.lang.IllegalStateException: boom"));
		assertEquals(1, handedOn.size());

		// The server must be up before attach, because start-up uploads the kept log.
		PayServer.start();
		// attach is not public, so it is called by reflection to run a fresh start-up on the same
		// files directory.
		Method attach = Application.class.getDeclaredMethod("attach", Context.class);
		attach.setAccessible(true);
		attach.invoke(new PaymentCUApplication(), base);
		// The upload runs in the background. Polling for up to 5 s (100 × 50 ms) waits for the log
		// to empty.
		for (int i = 0; i < 100 && errorLog.length() > 0; i++) {
			Thread.sleep(50);
		}
		assertEquals(0, errorLog.length());
		String upload = PayServer.requests.get(0);
		// The crash text is form-encoded, so ": " becomes "%3A+".
		assertTrue(upload, upload.startsWith("/Apporder/errorLog?gameId=1001&channelId=20150001&tel=")
				&& upload.contains("IllegalStateException%3A+boom"));
	}
}
