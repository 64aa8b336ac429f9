package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import com.unicom.dcLoader.Utils;
import com.use.tempsdk.TempSdkFace;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

public class TelecomPayTest extends SdkTest {

	@Test
	public void djdxPay() {
		// init hands cpId, channelId and gameId from the config to TempSdkFace.
		assertEquals("80012345 20150001 1001", TempSdkFace.cpId + " " + TempSdkFace.channelId + " " + TempSdkFace.gameId);
		PaymentJoy.paysms1(1, "DJDX", "");
		assertEquals("101 支付失败 null", last());
		// The price is passed in fen: 200 for charge point 1.
		assertEquals("200", TempSdkFace.price);

		TempSdkFace.setBillingResult(100);
		PaymentJoy.paysms1(1, "DJDX", "");
		assertEquals("100 支付成功 null", last());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tydxPaysBySms() throws Exception {
		PayServer.start();
		// Cleared so indices 0 and 1 below belong to this pay.
		PayServer.requests.clear();
		PaymentJoy.paysms1(1, "TYDX", "");
		answers.clear();
		CmPayTest.click(ShadowDialog.getLatestDialog(), "pj_tydx_pay_dialog_okbtn");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("106601 PJ1001_1_200", sms.getDestinationAddress() + " " + sms.getText());
		// Nothing is answered until the carrier reports the SMS as sent.
		assertTrue(answers.isEmpty());
		sent(activity, Activity.RESULT_OK);
		assertEquals("100 支付成功 {\"chargeIndex\":1,\"goodsPrice\":200}", last());
		// Success leads to two background requests: the SMS code fetch, then a log entry with type
		// TYDX1.
		waitFor(() -> PayServer.requests.size() == 2);
		assertTrue(PayServer.requests.get(0), PayServer.requests.get(0).startsWith("/Apporder/getSmsCode?gameId=1001&channelId=20150001&tel="));
		assertTrue(PayServer.requests.get(1), PayServer.requests.get(1).startsWith("/Apporder/smsLog?") && PayServer.requests.get(1).contains("type=TYDX1"));
	}

	@Test
	public void tydxSmsRejectedOrDialogBacked() throws Exception {
		PayServer.start();
		PaymentJoy.paysms1(1, "TYDX", "");
		CmPayTest.click(ShadowDialog.getLatestDialog(), "pj_tydx_pay_dialog_okbtn");
		// A failed send result gives 101.
		sent(activity, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("101 支付失败 null", last());

		PaymentJoy.paysms1(1, "TYDX", "");
		CmPayTest.pressBack(ShadowDialog.getLatestDialog());
		assertEquals("102 支付取消 null", last());
	}

	/** The carrier's answer to the last SMS sent. */
	static void sent(Activity activity, int resultCode) throws Exception {
		// Sends the PendingIntent with a chosen result code, as the carrier would. Idling then
		// delivers the broadcast.
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(activity, resultCode, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tydxRoutesToOperator() throws Exception {
		PayServer.start();
		// A server payType of "CU" routes the TYDX pay through the CU SDK. paycode is cleared to
		// prove the route sets it.
		PayServer.payType = "CU";
		Utils.getInstances().paycode = null;
		PaymentJoy.paysms1(1, "TYDX", "");
		assertEquals("001", Utils.getInstances().paycode);
		assertEquals("101 支付失败 null", last());
	}
}
