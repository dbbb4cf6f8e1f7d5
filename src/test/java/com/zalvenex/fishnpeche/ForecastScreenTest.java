/*
 * Robolectric tests of the forecast screen and of the date, time and chart helpers it uses. Each
 * screen test initialises DatabaseManager, stores what it needs, builds ForecastActivity with a
 * place name and id, and idles the main looper so posted work has run before views are read.
 * Pager, tab strip, table rows, icons and summary fields are then read back through two helpers
 * that cast children to TextView. The remaining tests call FnPDateTime and FNPCharts directly.
 * Utils.setContext is set before any step that stores days or builds charts.
 */
package com.zalvenex.fishnpeche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvenex.db.DatabaseManager;
import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.utils.Utils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForecastScreenTest {

	/**
	 * Casts whatever the id finds to TextView, so an id that is missing or names another kind of
	 * view fails the test with an exception, not an assertion.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Reads a child by position. For the tab strip, the asserts use 0, 1 and 2 as the previous,
	 * current and next titles; for a table row they are the three hour columns.
	 */
	private static String cell(ViewGroup row, int column) {
		return ((TextView) row.getChildAt(column)).getText().toString();
	}

	/**
	 * DatabaseManager is initialised before the activity is built, because the activity reads the
	 * stored days while it is being set up. setup() runs create, start and resume.
	 */
	private static Activity open(String localiteName, int localiteID) {
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForecastActivity.class)
				.putExtra("localiteName", localiteName).putExtra("localiteID", localiteID);
		Activity forecast = Robolectric.buildActivity(ForecastActivity.class, intent).setup().get();
		// Runs work posted during setup so the pager and its pages are filled before any
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return forecast;
	}

	@Test
	public void placeWithoutStoredDayHasNoPage() {
		// Id 99 has no stored day, so the adapter reports zero pages rather than failing.
		assertEquals(0, ((ViewPager) open("Vide", 99).findViewById(R.id.pager_forcast)).getAdapter().getCount());
	}

	/** Stores yesterday, today and tomorrow from the stand-in's day template (3 hours, 4 tides). */
	@Test
	public void storedWeekShowsItsPagesTitlesTableAndSummary() throws Exception {
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		Utils.setContext(RuntimeEnvironment.getApplication());
		// Every later step uses port.getID() after addToDB, so the stored days and the opened
		// screen all point to the id the database gave this place.
		Localite port = new Localite("Port", -1, 47.2, -1.55, 10);
		port.addToDB();
		// The path is relative to the working directory the tests run from.
		String template = new String(Files.readAllBytes(Paths.get("stubs/forecast/day.json")), StandardCharsets.UTF_8);
		// The date is cut to the day, so addDays(today, i) gives the start of yesterday, today and
		// tomorrow.
		Date today = FnPDateTime.extractDateFromDateTime(new Date());
		for (int i = -1; i <= 1; i++) {
			// Each day is parsed again from the template so the date and place set on one day
			// never carry over to the next.
			JSONObject day = new JSONObject(template);
			day.put("date", FnPDateTime.dateToFloat(FnPDateTime.addDays(today, i)));
			day.put("localiteID", port.getID());
			PrevisionJourDB prevision = new PrevisionJourDB();
			prevision.createFromJSON(day);
			prevision.addToDB();
		}

		Activity forecast = open("Port", port.getID());
		assertEquals("Port", text(forecast.getWindow().getDecorView(), R.id.TVLocaliteName));
		ViewPager pager = (ViewPager) forecast.findViewById(R.id.pager_forcast);
		// Three days are stored but only two pages exist, so yesterday is left out and the pager
		// holds today and tomorrow.
		assertEquals(2, pager.getAdapter().getCount());
		PagerTabStrip strip = (PagerTabStrip) forecast.findViewById(R.id.pager_title_strip);
		// On page 0 the current title uses the full date format and the next title uses the short
		// format.
		assertEquals(FnPDateTime.FullDateFormat(today), cell(strip, 1));
		assertEquals(FnPDateTime.ShortDateFormat(FnPDateTime.addDays(today, 1)), cell(strip, 2));

		// Moving without animation and then idling lets the strip swap its titles: today becomes
		// the short previous title and tomorrow the full current title.
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FnPDateTime.ShortDateFormat(today), cell(strip, 0));
		assertEquals(FnPDateTime.FullDateFormat(FnPDateTime.addDays(today, 1)), cell(strip, 1));

		// The page is reached through the adapter's getItem(1) and its fragment view, after the
		// pager has moved to page 1.
		View page = ((ForecastPagerAdapter) pager.getAdapter()).getItem(1).getView();
		// rows[r] holds the expected cells for ids[r], one value per hour of the day, three hours
		// here. The first row is the hours themselves.
		String[][] rows = {{"06", "12", "18"}, {"14", "22", "19"}, {"N", "SE", "S"}, {"7", "22", "41"}, {"15", "37", "65"},
				{"0.7", "1.1", "1.9"}, {"17", "18", "18"}};
		int[] ids = {R.id.trTablePrevisionsHead, R.id.trTablePrevisionsTemp, R.id.trTablePrevisionsV_Dir, R.id.trTablePrevisionsV_Force,
				R.id.trTablePrevisionsV_Raf, R.id.trTablePrevisionsM_Haut, R.id.trTablePrevisionsM_Temp};
		for (int r = 0; r < ids.length; r++) {
			ViewGroup row = (ViewGroup) page.findViewById(ids[r]);
			for (int c = 0; c < 3; c++) {
				assertEquals(rows[r][c], cell(row, c));
			}
		}
		// For the image rows only the cell count is checked, three, one for each hour.
		int[] imageRows = {R.id.trTablePrevisionsCiel, R.id.trTablePrevisionsVent, R.id.trTablePrevisionsM_Etat, R.id.trTablePrevisionsM_Dire};
		for (int id : imageRows) {
			assertEquals(3, ((ViewGroup) page.findViewById(id)).getChildCount());
		}
		// The sky and sea state cells show the icons named by the day, not the ic_launcher fallback.
		int[][] icons = {{R.drawable.clear_night, R.drawable.partly_cloudy_day, R.drawable.rain}, {R.drawable.belle, R.drawable.peu_agitee, R.drawable.agitee}};
		// icons[r] holds the expected drawables for iconRows[r], in hour order.
		int[] iconRows = {R.id.trTablePrevisionsCiel, R.id.trTablePrevisionsM_Etat};
		for (int r = 0; r < iconRows.length; r++) {
			ViewGroup row = (ViewGroup) page.findViewById(iconRows[r]);
			for (int c = 0; c < 3; c++) {
				// The ImageView must hold a BitmapDrawable. Its bitmap is compared with the
				// resource decoded and scaled to the same width.
				Bitmap shown = ((BitmapDrawable) ((ImageView) row.getChildAt(c)).getDrawable()).getBitmap();
				assertTrue(shown.sameAs(scaled(icons[r][c], shown.getWidth())));
				assertFalse(shown.sameAs(scaled(R.drawable.ic_launcher, shown.getWidth())));
			}
		}

		String[] summary = {"07:15", "19:45", "14:00", "03:45", "72 %", "Gibbeuse croissante", "02:15 ( 0.62 m )", "14:45 ( 0.58 m )",
				"08:30 ( 0.18 m )", "21:00 ( 0.21 m )", "65 %\nBonne", "06:15 - 08:15", "18:30 - 20:30", "00:15 - 01:15", "12:45 - 13:45"};
		int[] summaryIds = {R.id.tvSoleilLever, R.id.tvSoleilCoucher, R.id.tvLuneLever, R.id.tvLuneCoucher, R.id.tvLunePercent, R.id.tvLunePhase,
				R.id.tvMareeHaute1, R.id.tvMareeHaute2, R.id.tvMareeBasse1, R.id.tvMareeBasse2, R.id.tvActiviteScore,
				R.id.tvActiviteHaute1, R.id.tvActiviteHaute2, R.id.tvActiviteBasse1, R.id.tvActiviteBasse2};
		for (int i = 0; i < summaryIds.length; i++) {
			assertEquals(summary[i], text(page, summaryIds[i]));
		}
	}

	/**
	 * The same size is used for width and height, so the comparison only matches square icons.
	 */
	private static Bitmap scaled(int drawable, int size) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable), size, size, false);
	}

	@Test
	public void everyMinuteOfTheDayShowsAsItWasRead() {
		// Covers all 1440 minutes, checking that the string to float to string round trip is exact
		// for each one.
		for (int minute = 0; minute < 24 * 60; minute++) {
			// For example minute 605 gives 605 / 60 = 10 and 605 % 60 = 5, so "10:05".
			String hhmm = String.format("%02d:%02d", minute / 60, minute % 60);
			assertEquals(hhmm, FnPDateTime.floatTostringHeureHHMM(FnPDateTime.stringTimeHHMMToFloat(hhmm)));
		}
	}

	@Test
	public void dateAndTimeWithColonsIsRead() {
		// Month 4 here matches "05" in the string, so createDate counts months from zero. Dividing
		// both times by 1000 drops milliseconds before comparing.
		assertEquals(FnPDateTime.createDate(2030, 4, 5, 14, 30, 15).getTime() / 1000,
				FnPDateTime.stringToDate("05-05-2030 14:30:15").getTime() / 1000);
	}

	@Test
	public void chartsViewHoldsTideActivitySunAndMoonSeries() {
		Utils.setContext(RuntimeEnvironment.getApplication());
		// Times are hours as decimals: 14 is 14:00, 3.75 is 03:45, 7.25 is 07:15 and 19.75 is
		// 19:45.
		int[] heures = {6, 12, 18};
		String[] icones = {"ic_launcher", "ic_launcher", "ic_launcher"};
		GraphicalView view = new FNPCharts(RuntimeEnvironment.getApplication(), new Date(), heures, new double[] {0.6, 0.2, 0.5},
				new double[] {40, 80, 20}, 14, 3.75, icones, 7.25, 19.75, icones).createChartsView();
		XYMultipleSeriesDataset dataset = view.getChart().getDataset();
		String[] titles = {"Marées", "Activités", "Soleil", "Lune"};
		// The dataset holds exactly four series, checked by title in this order.
		assertEquals(titles.length, dataset.getSeriesCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], dataset.getSeriesAt(i).getTitle());
		}
		// Checks that building the chart left the hours array passed in unchanged.
		assertArrayEquals(new int[] {6, 12, 18}, heures);
		// The moon rises at 14:00 and sets at 03:45 the next day: it is highest at 20h.
		XYSeries lune = dataset.getSeriesAt(3);
		StringBuilder points = new StringBuilder();
		for (int i = 0; i < lune.getItemCount(); i++) {
			// %.0f rounds x to a whole hour and %.2f keeps y to two places, so a point at (14,
			// -0.8) prints as " 14:-0.80".
			points.append(String.format(" %.0f:%.2f", lune.getX(i), lune.getY(i)));
		}
		assertEquals(" 14:-0.80 20:0.74 3:-0.75", points.toString());
	}
}
