/*
 * Robolectric tests of the app's entry path and home screen. The first follows the launcher
 * activity through its splash with AppLauncher.land and checks that it lands on the forecast for
 * the place "Test" and that back starts MainActivity. The second builds MainActivity, checks the
 * version footer, then clicks each button and reads the intent it started. The third encrypts and
 * decrypts a string with BlowFishEncrypter under one key.
 */
package com.zalvenex.fishnpeche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalvenex.cryptage.BlowFishEncrypter;
import com.zalvenex.fishing.SessionsManagementActivity;
import com.zalvenex.materiel.MaterielManagementActivity;
import com.zalvenex.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startLandsOnForecastOfPreferredPlaceAndBackOpensHome() throws Exception {
		// land() polls up to 50 times, 100 ms apart, for the activity the splash starts.
		Activity landed = AppLauncher.land();
		assertEquals(ForecastActivity.class, landed.getClass());
		assertEquals("Test", ((TextView) landed.findViewById(R.id.TVLocaliteName)).getText().toString());
		// Back on the forecast starts MainActivity rather than only finishing, which the started
		// intent shows.
		landed.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(landed).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeButtonsOpenTheirScreensAndFooterShowsVersion() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String footer = ((TextView) main.findViewById(R.id.TVAppCopyright)).getText().toString();
		// The footer is passed as the failure message so a mismatch prints what was actually
		// shown.
		assertTrue(footer, footer.startsWith("Ver: 1.0 code: 1\n" + main.getString(R.string.Ressource_name) + "\n"));

		int[] buttons = {R.id.btnMainSetting, R.id.btnMainPreparation, R.id.btnMainDeroulement};
		Class<?>[] screens = {SettingsActivity.class, MaterielManagementActivity.class, SessionsManagementActivity.class};
		// buttons[i] must open screens[i]. getNextStartedActivity removes the intent it returns,
		// so each turn reads the one its own click started.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		main.findViewById(R.id.btnMail).performClick();
		// The mail intent is wrapped in a chooser and is read back from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {main.getString(R.string.Email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("[FishNPeche]: ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("widthPixels: "));

		main.findViewById(R.id.btnWeb).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		String address = main.getString(R.string.AdresseWeb);
		assertEquals(address.startsWith("http") ? address : "http://" + address, web.getDataString());
	}

	@Test
	public void blowfishDecryptsWhatItEncrypts() throws Exception {
		// Both sides use the platform default charset, so the round trip compares like with like.
		byte[] key = "une clef".getBytes();
		byte[] crypted = BlowFishEncrypter.encrypt("Ceci est un texte".getBytes(), key);
		assertEquals("Ceci est un texte", new String(BlowFishEncrypter.decrypt(crypted, key)));
	}
}
