package com.zalvenex.fishnpeche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric from the manifest's launcher entry, as Android would, lets the
 * splash run and prints where it lands. Run it with: mvn -B test -Dtest=AppLauncher
 * (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	/** Launches the launcher activity and follows the activity it starts once its splash is over. */
	public static Activity land() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalvenex.fishnpeche");
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		return Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	@Test
	public void launch() throws Exception {
		Activity landed = land();
		System.out.println("Landed on " + landed.getClass().getName());
		print(landed.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		if (view.getId() > 0 && view.getId() >> 24 == 0x7f) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
					+ " (" + view.getClass().getSimpleName() + ")" + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
