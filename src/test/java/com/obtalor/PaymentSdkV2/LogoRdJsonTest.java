package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.obtalor.PaymentSdkV2.Logo.LogoCfgData;
import com.obtalor.PaymentSdkV2.Logo.LogoRdJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoRdJsonTest {

	@Test
	public void readsLogoTypesAndLogos() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LogoCfgData data = new LogoRdJson().readCfgFile("logo/logo_cfg.txt", activity);
		// type_num is read as written and is not checked against the map size.
		assertEquals("1.2 2", data.getVersion() + " " + data.getType_num());
		LogoCfgData.Logo_type game = data.getLogoTypes().get("game");
		assertEquals("1 jpg 1 r1 r2", game.getLogo_orientation() + " " + game.getLogo_type() + " "
				+ game.getLogo_num() + " " + game.getBl_reserve1() + " " + game.getBl_reserve2());
		// Autoboxing turns 1 into the Integer key the map uses.
		LogoCfgData.Logo_type.Logo logo = game.getLogos().get(1);
		assertEquals("game.jpg 3000 10 20 30 a b", logo.getLogo_src() + " " + logo.getLogo_time() + " "
				+ logo.getLogo_bgcolor_r() + " " + logo.getLogo_bgcolor_g() + " " + logo.getLogo_bgcolor_b() + " "
				+ logo.getLg_reserve1() + " " + logo.getLg_reserve2());
		// Shows that each type keeps its own numbered logos.
		assertEquals("cm2.png", data.getLogoTypes().get("cm").getLogos().get(2).getLogo_src());

		// A config without the expected key and a missing file both give null, not an empty
		// LogoCfgData.
		assertNull(new LogoRdJson().readCfgFile("logo/logo_nokey.txt", activity));
		assertNull(new LogoRdJson().readCfgFile("logo/none.txt", activity));
	}
}
