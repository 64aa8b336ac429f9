package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obtalor.PaymentSdkV2.Log.CrashHandler;
import com.obtalor.PaymentSdkV2.model.PaymentCUApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startCountsAndLogs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof PaymentCUApplication);
		assertEquals("1", app.getSharedPreferences("paygame_time", 0).getString("timenum", ""));
		String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "log/StartLog").toPath()), "UTF-8");
		assertTrue(log, log.contains(" 1_100\n") && log.contains(" 1_101\n"));
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}
}
