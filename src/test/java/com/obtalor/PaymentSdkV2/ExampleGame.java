package com.obtalor.PaymentSdkV2;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import payserver.PayServer;

/** A game's part: init the SDK, pay charge point 1 through each operator, then exit. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() throws Exception {
		// The server must run first, since TYDX asks it for the SMS code.
		PayServer.start();
		// ExampleGame does not extend SdkTest, so the stubs keep their own default results.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentCallback print = (code, msg, data) -> System.out.println("GAME: answer " + code + " " + msg + " " + data);
		PaymentJoy.init(activity, print);
		// Only TYDX waits on a dialog. The other three answer at once.
		for (String payType : new String[] { "CM", "CU30", "DJDX", "TYDX" }) {
			System.out.println("GAME: paysms1(1, \"" + payType + "\")");
			PaymentJoy.paysms1(1, payType, "");
		}
		System.out.println("GAME: OK on the SMS dialog");
		// The latest dialog is TYDX's, because it was paid last.
		CmPayTest.click(ShadowDialog.getLatestDialog(), "pj_tydx_pay_dialog_okbtn");
		System.out.println("GAME: the phone sends the SMS");
		// Fires the SMS sent result, which gives TYDX's answer.
		TelecomPayTest.sent(activity, Activity.RESULT_OK);
		System.out.println("GAME: exitGame");
		PaymentJoy.exitGame(print);
	}
}
