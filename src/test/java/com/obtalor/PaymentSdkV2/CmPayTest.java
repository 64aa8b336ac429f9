package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.model.PlatformCM;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CmPayTest extends SdkTest {

	@Test
	public void initStartsEachPlatform() {
		// init reports once for each platform, so both the CM answer and the general answer must
		// be there.
		assertTrue(answers.toString(), answers.contains("100 CM初始化成功 null"));
		assertTrue(answers.toString(), answers.contains("100 初始化成功 null"));
		assertEquals("4008888888", GameInterface.serviceTel);
	}

	@Test
	public void payUnpaidThenPaid() {
		PaymentJoy.paysms1(1, "CM", "");
		// SdkTest sets the stub to 2, so this pay fails. PaycmCode keeps the last result code as
		// text.
		assertEquals("101 购买道具：[001] 失败！ null", last());
		assertEquals("2", activity.getSharedPreferences("pay_ment_file", 0).getString("PaycmCode", ""));
		assertEquals("001", GameInterface.billingIndex);
		// info1 1+0+0+1111111111+00, info2 10000000000+25001, each in base 64
		assertEquals("mMPLdQ6Y3znWANK6F", GameInterface.cpParam);

		// Result 1 means paid. The data gives charge point 1's price, 200.
		GameInterface.setPayResult(1, "");
		PaymentJoy.paysms1(1, "CM", "");
		assertEquals("100 购买道具：[001] 成功！ {\"chargeIndex\":1,\"goodsPrice\":200}", last());
		assertEquals("1", activity.getSharedPreferences("pay_ment_file", 0).getString("PaycmCode", ""));

		// Result 3 maps to 102, cancelled.
		GameInterface.setPayResult(3, "");
		PaymentJoy.paysms1(1, "CM", "");
		assertEquals("102 购买道具：[001]取消！ null", last());
	}

	@Test
	public void payBeforeInitOrWithoutPlatformFails() {
		// initsuc is static, so it is set back for the tests that follow.
		PlatformCM.initsuc = false;
		PaymentJoy.paysms1(1, "CM", "");
		assertEquals("101 未初始化成功，请稍后 null", last());
		PlatformCM.initsuc = true;

		// CT is not a loaded platform, so PaymentJoy answers 101 itself.
		PaymentJoy.paysms1(1, "CT", "");
		assertEquals("101 支付失败 null", last());
	}

	@Test
	public void retryDialogPaysAgainOrFails() {
		// Object "10" makes PlatformCM offer a retry dialog. The next result is set before OK so
		// the retry pays.
		GameInterface.setPayResult(1, "10");
		PaymentJoy.paysms1(1, "CM", "");
		GameInterface.setPayResult(1, "");
		click(ShadowDialog.getLatestDialog(), "pj_cm_confirm_dialog_okbtn");
		assertEquals("100 购买道具：[001] 成功！ {\"chargeIndex\":1,\"goodsPrice\":200}", last());

		GameInterface.setPayResult(1, "10");
		PaymentJoy.paysms1(1, "CM", "");
		click(ShadowDialog.getLatestDialog(), "pj_cm_confirm_dialog_closebtn");
		assertEquals("101 失败！ null", last());

		// Cleared so the check proves back gives exactly one answer.
		answers.clear();
		PaymentJoy.paysms1(1, "CM", "");
		pressBack(ShadowDialog.getLatestDialog());
		assertEquals("[101 失败！ null]", answers.toString());
	}

	@Test
	public void tipClosesWhenThePayAnswers() {
		PlatformCM cm = new PlatformCM();
		cm.init(activity, new HashMap<String, Object>());
		cm.showtip();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		cm.pay("1", callback);
		assertFalse(tip.isShowing());
	}

	@Test
	public void exitAndMoreGame() {
		PaymentJoy.exitGame(callback);
		assertEquals("100 成功退出 null", last());
		PaymentJoy.moreGame(callback);
		assertEquals("100 成功调用更新游戏接口 null", last());
	}

	/**
	 * Idling first lets the dialog show. Both key down and key up are sent, since back is handled
	 * on key up.
	 */
	static void pressBack(Dialog dialog) {
		shadowOf(Looper.getMainLooper()).idle();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void click(Dialog dialog, String name) {
		// Looks up the view id by name in the SDK's package.
		dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", "com.obtalor.PaymentSdkV2"))
				.performClick();
	}
}
