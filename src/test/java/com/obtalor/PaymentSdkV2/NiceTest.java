package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.obtalor.PaymentSdkV2.model.GetNice;
import com.obtalor.PaymentSdkV2.model.NiceDecode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NiceTest {

	@Test
	public void get1FromKeptNumberImsiOrNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// With no phone-state permission and no kept number, the result is "10000000000".
		assertEquals("10000000000", GetNice.get1(app));

		// With the permission granted, the IMSI decides the result.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
		assertEquals("17801123456", GetNice.get1(app));

		// A number kept in niceSp under "pbj" wins over the IMSI.
		app.getSharedPreferences("niceSp", Context.MODE_MULTI_PROCESS).edit().putString("pbj", "23800138000").commit();
		assertEquals("13800138000", GetNice.get1(app));
	}

	@Test
	public void getTelDecodes() {
		assertEquals("11234567", NiceDecode.getTel("17811234567"));
		assertEquals("16010015654", NiceDecode.getTel("13800138000"));
		// "10000000000" decodes to "".
		assertEquals("", NiceDecode.getTel("10000000000"));
	}
}
