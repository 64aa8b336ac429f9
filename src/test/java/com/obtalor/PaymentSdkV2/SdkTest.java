package com.obtalor.PaymentSdkV2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.PlatformCM;
import com.obtalor.PaymentSdkV2.model.PlatformCU30;
import com.unicom.dcLoader.Utils;
import com.use.tempsdk.TempSdkFace;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payserver.PayServer;

/** A game's activity with the SDK initialised; every answer of the SDK is kept in answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

	protected Activity activity;
	protected final List<String> answers = new ArrayList<String>();
	protected final PaymentCallback callback = (code, msg, data) -> answers.add(code + " " + msg + " " + data);

	@Before
	public void initSdk() {
		// Platform statics are reset before each test, so results from earlier tests do not carry
		// over.
		PlatformCM.pre = null;
		PlatformCU30.pre = null;
		PlatformCU30.startime = 0;
		// Every stub answers unpaid by default (2, 2 and 101). Tests set success where they need
		// it.
		GameInterface.setPayResult(2, "");
		Utils.getInstances().setPayResult(2);
		TempSdkFace.setBillingResult(101);
		// The server routes TYDX by SMS unless a test changes this.
		PayServer.payType = "SMS";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentJoy.init(activity, callback);
	}

	protected String last() {
		// Throws if no answer has come yet.
		return answers.get(answers.size() - 1);
	}

	/** Runs the main looper until done holds, for at most 5 s. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Stops after 100 × 50 ms, about 5 s, without failing, so the caller's assert reports the
		// problem.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
