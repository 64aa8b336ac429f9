package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.obtalor.PaymentSdkV2.model.PlatformCU30;
import com.obtalor.PaymentSdkV2.model.UnipayInitier;
import com.unicom.dcLoader.Utils;
import com.unicom.shield.UnicomApplicationWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class Cu30PayTest extends SdkTest {

	@Test
	public void plainPay() {
		PaymentJoy.paysms1(1, "CU30", "");
		SharedPreferences pre = activity.getSharedPreferences("pay_ment_file", 0);
		assertEquals("101 支付失败 null", last());
		// PaycuCode keeps the stub's default result 2 as text.
		assertEquals("2", pre.getString("PaycuCode", ""));
		assertEquals("001", Utils.getInstances().paycode);
		// Charge point 1 sends no order id.
		assertNull(Utils.getInstances().orderId);

		Utils.getInstances().setPayResult(1);
		// startime is reset so the next pay does not wait after the last answer.
		PlatformCU30.startime = 0;
		PaymentJoy.paysms1(1, "CU30", "");
		assertEquals("100 支付成功 {\"chargeIndex\":1,\"goodsPrice\":200}", last());
		assertEquals("支付成功", pre.getString("PaycuInfo", ""));
	}

	@Test
	public void wobiForcedChargeWaitAndNotInitialised() throws Exception {
		Utils.getInstances().setPayResult(1);
		PaymentJoy.paysms1(2, "CU30", "");
		assertEquals("100 支付成功 {\"chargeIndex\":2,\"goodsPrice\":600}", last());
		assertEquals("002", Utils.getInstances().paycode);
		// The order id ends with channelId 20150001 followed by gameId 1001.
		assertTrue(Utils.getInstances().orderId.endsWith("201500011001"));

		PlatformCU30.startime = 0;
		PaymentJoy.paysms1(3, "CU30", "");
		// Charge point 3 goes through a command instead, and its answer has empty data.
		assertTrue(Utils.getInstances().command.contains("month_order_10"));
		assertEquals("100 支付成功 ", last());

		// the last answer came 19.5 s ago: the countdown shows, then the pay goes on
		PlatformCU30.startime = System.currentTimeMillis() - 19500;
		PaymentJoy.paysms1(1, "CU30", "");
		// The countdown is a ProgressDialog. The pay only answers after it ends, hence waitFor.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(() -> last().startsWith("100 支付成功 {\"chargeIndex\":1"));
		assertEquals("100 支付成功 {\"chargeIndex\":1,\"goodsPrice\":200}", last());

		PlatformCU30.initsuc = false;
		PlatformCU30.startime = 0;
		PaymentJoy.paysms1(1, "CU30", "");
		assertEquals("101 未初始化成功，请稍后 null", last());
		PlatformCU30.initsuc = true;
	}

	@Test
	public void unicomSimChecksMonthlyUser() {
		// SIM 46001 makes the operator CU, so init runs the silent-user check.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		// Cleared so the wrapper loads its application again.
		UnicomApplicationWrapper.mApplication = null;
		PaymentJoy.init(activity, callback);
		assertEquals("CU", PaymentJoy.mOperatorName);
		assertTrue(Utils.getInstances().command.contains("check_silentuser"));
		assertSame(UnicomApplicationWrapper.ctx, UnicomApplicationWrapper.mApplication.getBaseContext());
		assertEquals("100 初始化成功 null", last());
	}

	@Test
	public void initFailsWhenTheWrappedApplicationWontLoad() {
		// An unloadable name makes CU30 init answer 101.
		UnicomApplicationWrapper.mApplicationName = "com.example.NoSuchApplication";
		UnicomApplicationWrapper.mApplication = null;
		answers.clear();
		PaymentJoy.init(activity, callback);
		// The name is restored before the assert, so later tests get a loadable name even if this
		// one fails.
		UnicomApplicationWrapper.mApplicationName = "android.app.Application";
		assertTrue(answers.toString(), answers.contains("101 初始化失败 null"));
	}

	@Test
	public void unipayInitierInitsSdk() {
		UnipayInitier.init(activity);
		assertTrue(Utils.getInstances().sdkInited);
	}
}
