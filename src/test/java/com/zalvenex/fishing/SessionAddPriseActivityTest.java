/*
 * Robolectric tests of the catch screen: most store forecast days for Brest through
 * PrevisionJourDB, open SessionAddPriseActivity on a cast with Brest's id, move its date and hour,
 * and check both the conditions shown and the Prise handed back. Others check the catch pager and
 * that the place picked on SessionActivity reaches the catch screen as an id.
 */
package com.zalvenex.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalvenex.db.LocaliteDB;
import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.DialogPhotoSourceSelector;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.yaml.Ensemble;
import com.zalvenex.yaml.Lancer;
import com.zalvenex.yaml.Prise;
import com.zalvenex.yaml.Session;
import com.zalvenex.yaml.YamlDBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import widget.EditTextDate;
import widget.EditTextTime;

@RunWith(RobolectricTestRunner.class)
public class SessionAddPriseActivityTest extends FishingTest {

	/** Stores the forecast of a day of March 2015 for Brest through the code's own JSON reader. */
	private void storeDay(int day, int temp, String tides, String minor, String major) throws Exception {
		// Keys are single-quoted, which org.json's reader accepts. The first minor and major
		// periods each start and end at the given time, the second ones stay at 01:00 and 03:00,
		// and the one weather reading is at 13:00.
		String json = "{'localiteID':" + brestId + ",'date':" + FnPDateTime.dateToFloat(date(2015, 3, day, 0, 0))
				+ ",'solu':{'rating':'3','dayrating':'7.5','moonRise':'08:00','moonSet':'20:00','moonPhase':'Pleine',"
				+ "'moonPercent':'50','sunRise':'07:00','sunSet':'19:00','minortime1Start':'" + minor + "','minortime1End':'" + minor
				+ "','majortime1Start':'" + major + "','majortime1End':'" + major + "','minortime1Rating':'1',"
				+ "'minortime2Start':'01:00','minortime2End':'01:30','minortime2Rating':'1','majortime1Rating':'2',"
				+ "'majortime2Start':'03:00','majortime2End':'04:00','majortime2Rating':'2'},'tides':" + tides
				+ ",'meteo':{'13:00:00':{'nebu':'ciel-clair','temp':" + temp + ",'visib':'bonne','press':1015,'v_dir':90,"
				+ "'v_for':10,'v_raf':5,'m_etat':'Calme','m_haut':0.5,'m_temp':15,'h_haut':1,'h_dir':270}}}";
		PrevisionJourDB prevision = new PrevisionJourDB();
		// Asserting the reader's answer keeps a refused day from going silently unstored.
		assertTrue(prevision.createFromJSON(new JSONObject(json)));
		prevision.addToDB();
	}

	/**
	 * The cast sits at 12:00 on 14 March 2015, and the place travels as Brest's int id, not its
	 * name.
	 */
	private SessionAddPriseActivity openCatch() {
		Lancer lancer = lancer(ensemble("A"), date(2015, 3, 14, 12, 0));
		return start(SessionAddPriseActivity.class, new Intent(app, SessionAddPriseActivity.class)
				.putExtra("Lancer", lancer).putExtra("Localite", brestId));
	}

	/**
	 * setDate takes the day, the month counted from 1 and the year. After the update button, the
	 * activity's private prise field is read by reflection, so callers see the very object the
	 * screen fills.
	 */
	private static Prise conditionsAt(SessionAddPriseActivity a, int day) {
		((EditTextDate) a.findViewById(R.id.etAddFishDate)).setDate(day, 3, 2015);
		((EditTextTime) a.findViewById(R.id.etAddFishHeure)).setTime(13, 0);
		click(a, R.id.btnAddFishUpdate);
		return ReflectionHelpers.getField(a, "prise");
	}

	@Test
	public void catchTakesTheConditionsOfItsDayAndHour() throws Exception {
		// The next day is stored too: its conditions must not be taken.
		storeDay(16, 18, "{'10:00:00':{'level':'5','type':'high'},'16:00:00':{'level':'1','type':'low'}}", "13:00", "05:00");
		storeDay(17, 25, "{}", "05:00", "05:00");
		SessionAddPriseActivity a = openCatch();
		// The cast's own day, the 14th, has no stored forecast, so opening the screen toasts that
		// none is available.
		assertEquals(a.getString(R.string.Texte_AddPrise_PasDePrevisionsDisponibles), ShadowToast.getTextOfLatestToast());
		CheckBox gardee = a.findViewById(R.id.cbAddPriseEstGardee);
		assertTrue(((CheckBox) a.findViewById(R.id.cbAddPriseEstMaillee)).isChecked() && gardee.isChecked());

		conditionsAt(a, 16);
		assertEquals("18 °", text(a, R.id.tvAddPriseCiel));
		assertEquals("15 km/h", text(a, R.id.tvAddPriseVent));
		assertEquals("15 °", text(a, R.id.tvAddPriseMer));
		assertEquals("1.50 m", text(a, R.id.tvAddPriseHoule));
		// The middle figure is the elapsed share of rise-to-set times 180: 13:00 is 6 of the 12
		// hours from sunrise at 07:00 to sunset at 19:00, giving 90, and 5 of the 12 from moonrise
		// at 08:00 to moonset at 20:00, giving 75.
		assertEquals("07:00\n90 °\n19:00", text(a, R.id.tvAddPriseSoleil));
		assertEquals("08:00\n75 °\n20:00", text(a, R.id.tvAddPriseLune));
		// 13:00 lies halfway between high water at 10:00 and low water at 16:00, hence 50 %.
		assertEquals("50 %", text(a, R.id.tvAddPriseMaree));
		assertEquals("75 %", text(a, R.id.tvAddPriseActivite));

		click(a, R.id.btnAddFishPhoto);
		Intent photo = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(DialogPhotoSourceSelector.class.getName(), photo.getComponent().getClassName());
		assertTrue(photo.getStringExtra("photoFileName").endsWith(".jpg"));

		((EditText) a.findViewById(R.id.etAddFishName)).setText("Bar du midi");
		((EditText) a.findViewById(R.id.etAddFishEspece)).setText("Bar");
		((EditText) a.findViewById(R.id.etAddFishPoid)).setText("2.5");
		((EditText) a.findViewById(R.id.etAddFishTaille)).setText("45");
		// Only this box is unchecked while the other stays checked, so the Prise must keep each
		// box's own state.
		gardee.setChecked(false);
		click(a, R.id.btnAddFishAccept);
		Prise prise = (Prise) shadowOf(a).getResultIntent().getSerializableExtra("Prise");
		assertEquals("16/03/15, 13:00", FnPDateTime.MediumDateTimeFormat(prise.getHeure()));
		// The size typed as 45 comes back as 45.0, and the place comes back as Brest's name
		// although the screen was given its id.
		assertEquals("Bar du midi Bar 2.5 45.0 Brest", prise.getName() + " " + prise.getEspece() + " " + prise.getPoids()
				+ " " + prise.getTaille() + " " + prise.getLocalite());
		assertTrue(prise.isEstMaillee());
		assertFalse((Boolean) prise.getEstGardee());
		assertEquals(18, prise.getTemperature());
		assertEquals("Bar", new YamlDBHelper("EspecePoisson").load("Bar").getName());
	}

	@Test
	public void emptyWeightAndTextSizeCountAsZero() {
		SessionAddPriseActivity a = openCatch();
		((EditText) a.findViewById(R.id.etAddFishPoid)).setText("");
		((EditText) a.findViewById(R.id.etAddFishTaille)).setText("grand");
		click(a, R.id.btnAddFishAccept);
		Prise prise = (Prise) shadowOf(a).getResultIntent().getSerializableExtra("Prise");
		// An empty weight and a size that is not a number both come back as 0.0 instead of
		// blocking acceptance.
		assertEquals("0.0 0.0", prise.getPoids() + " " + prise.getTaille());
	}

	@Test
	public void catchPagerBuildsEachPageAndHandsTheCatchToItsDescription() {
		// A null fragment manager is enough, since the test only calls setFish, getCount and
		// getItem.
		AddPrisePagerAdapter pager = new AddPrisePagerAdapter(null);
		Prise prise = new Prise();
		pager.setFish(prise);
		for (int i = 0; i < pager.getCount(); i++) {
			assertNotNull(pager.getItem(i));
		}
		// Page 0 is the description page, holding the very Prise passed to setFish.
		assertSame(prise, ((PriseDescriptionFragment) pager.getItem(0)).getFish());
	}

	@Test
	public void tideTypeAndPercentAndActivityPhaseFollowTheHour() throws Exception {
		// At 13h: high tide at 10h then low at 16h is half falling, during a minor period.
		storeDay(14, 18, "{'10:00:00':{'level':'5','type':'high'},'16:00:00':{'level':'1','type':'low'}}", "13:00", "05:00");
		storeDay(15, 18, "{'13:00:00':{'level':'5','type':'high'}}", "05:00", "13:00");
		storeDay(16, 18, "{'10:00:00':{'level':'1','type':'low'}}", "05:00", "05:00");
		storeDay(17, 18, "{'13:00:00':{'level':'1','type':'low'}}", "05:00", "05:00");
		SessionAddPriseActivity a = openCatch();
		String[] phases = a.getResources().getStringArray(R.array.activityRatePhase);
		String[][] expected = {
				{a.getString(R.string.mareeDescendante), "50", phases[1]},
				{a.getString(R.string.mareeHaute), "100", phases[2]},
				{a.getString(R.string.mareeMontante), "50", phases[0]},
				{a.getString(R.string.mareeBasse), "100", phases[0]}};
		// The same screen is moved through four days at 13:00. On the 14th the hour falls in the
		// minor period; on the 15th, high water and the major period both fall at 13:00; on the
		// 17th, low water does. On the 16th and 17th, with both periods at 05:00, phase 0 is
		// shown.
		for (int day = 14; day <= 17; day++) {
			Prise p = conditionsAt(a, day);
			assertEquals(String.join(" ", expected[day - 14]), p.getTypeMaree() + " " + p.getPourcentMaree() + " " + p.getActivitePhase());
		}
	}

	@Test
	public void catchCarriesThePlaceChosenOnTheSessionScreen() {
		// Erquy is stored third, after Cale and Brest, and spinner positions follow that storage
		// order, so position 2 is Erquy.
		int erquyId = (int) new LocaliteDB("Erquy", -1, 48.6, -2.5, 0).addToDB();
		Session s = new Session();
		Ensemble e = ensemble("A");
		s.getEnsembles().add(e);
		s.getLancers().add(lancer(e, date(2015, 3, 14, 12, 0)));
		SessionActivity a = start(SessionActivity.class, new Intent(app, SessionActivity.class).putExtra("Session", s));
		Spinner place = a.findViewById(R.id.spinFishingLocation);
		assertEquals("Brest", place.getSelectedItem());
		place.setSelection(2);
		// The spinner reports its selection through the main looper, so it is idled before the
		// catch button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		select((ListView) a.findViewById(R.id.lvMaterielCanneMontees), 0);
		click(a, R.id.btnFishingAddPrise);
		assertEquals(erquyId, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("Localite", -1));
	}
}
