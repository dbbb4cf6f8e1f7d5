package com.zalvenex.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvenex.db.DatabaseManager;
import com.zalvenex.db.LocaliteDB;
import com.zalvenex.fishnpeche.Preferences;
import com.zalvenex.utils.Utils;
import com.zalvenex.yaml.Ensemble;
import com.zalvenex.yaml.Lancer;
import com.zalvenex.yaml.YamlDBHelperTest;

import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the fishing tests: a clean YAML store and two places, "Brest" preferred. */
abstract class FishingTest {
	Application app;
	int brestId;
	private Intent sent;

	@Before
	public void clean() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DatabaseManager.init(app);
		Utils.setContext(app);
		// YamlDBHelper keeps one <Class>.txt per kind in <external storage>/MTaTest/, a path fixed
		// once per class loader, so it is emptied before each test.
		YamlDBHelperTest.emptyStore();
		new LocaliteDB("Cale", -1, 48.0, -4.0, 0).addToDB();
		brestId = (int) new LocaliteDB("Brest", -1, 48.4, -4.5, 0).addToDB();
		new Preferences(app).setLocaliteID(brestId);
	}

	static Date date(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c.getTime();
	}

	static Ensemble ensemble(String name) {
		Ensemble e = new Ensemble();
		e.setName(name);
		return e;
	}

	static Lancer lancer(Ensemble e, Date heure) {
		Lancer l = new Lancer();
		l.setEnsemble(e);
		l.setHeure(heure);
		return l;
	}

	<T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void select(ListView lv, int position) {
		shadowOf(lv).populateItems();
		shadowOf(lv).performItemClick(position);
	}

	static String cell(ListView lv, int position, int id) {
		shadowOf(lv).populateItems();
		View row = lv.getChildAt(position);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the activity that from has just started for a result. */
	<T extends Activity> T open(Activity from, Class<T> cls) {
		sent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), sent.getComponent().getClassName());
		return start(cls, sent);
	}

	/** Hands the result of the finished child back to the activity that opened it. */
	void back(Activity from, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(from).receiveResult(sent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
