/*
 * Drives the settings screen, the place-properties dialog and the map picker through Robolectric
 * against the app's database, and checks both what the screens show and what gets stored. Each
 * test starts with two stored places, Home and Port, and Home is the favourite in the preferences.
 * The settings screen reads the preferences during setup, so a test must write any preference it
 * needs before it builds the activity. Choices made on the screen reach the preferences only
 * through Accept. Results between screens are passed back with receiveResult, and work posted by a
 * dialog button runs when the main looper is idled, before the rows are checked.
 */
package com.zalvenex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalvenex.db.DatabaseManager;
import com.zalvenex.db.LocaliteDB;
import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.db.SolunaireDB;
import com.zalvenex.fishnpeche.Preferences;
import com.zalvenex.fishnpeche.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Expected description under each row: the stored latitude and longitude to two decimals in
	 * parentheses, then the tide offset; Home's 43.4, 3.68 and 0 give " (43.40 , 3.68) 0".
	 */
	private static final String HOME_ROW = " (43.40 , 3.68) 0", PORT_ROW = " (-12.50 , 100.25) -130";
	private LocaliteDB home, port;
	private Preferences prefs;

	@Before
	public void storeTwoPlacesWithHomeFavourite() {
		// The database has to be set up before the first addToDB.
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		home = new LocaliteDB("Home", -1, 43.4, 3.68, 0);
		home.addToDB();
		port = new LocaliteDB("Port", -1, -12.5, 100.25, -130);
		port.addToDB();
		prefs = new Preferences(RuntimeEnvironment.getApplication());
		// The favourite is stored by id, which is read from Home after it has been saved.
		prefs.setLocaliteID(home.getID());
	}

	@Test
	public void listsPlacesWithFavouriteAndShowsStoredUnitsAndLanguage() {
		// Written before the activity is built, because the screen reads units and language during
		// setup.
		prefs.setMetricSystem(Preferences.METRIC_IMP);
		prefs.setLangue(2);
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = s.findViewById(R.id.lvSettingLocalites);
		assertEquals(2, list.getAdapter().getCount());
		assertRow(list, 0, "Home", HOME_ROW, true);
		assertRow(list, 1, "Port", PORT_ROW, false);
		assertTrue(((RadioButton) s.findViewById(R.id.radioSettingUniteImperial)).isChecked());
		assertEquals(2, ((Spinner) s.findViewById(R.id.spSettingLangue)).getSelectedItemPosition());
	}

	@Test
	public void cancelStoresNothingAcceptStoresFavouriteUnitsAndLanguage() {
		// The screen choices alone must leave the preferences untouched until a button is pressed.
		SettingsActivity s = choosePortImperialEnglish();
		// Cancel finishes without writing anything: Home stays favourite, and units and language
		// keep their unset values, SI and 0.
		s.findViewById(R.id.btnSettingCancel).performClick();
		assertTrue(s.isFinishing());
		assertEquals(home.getID(), prefs.getLocaliteID());
		assertEquals(Preferences.METRIC_SI, prefs.getMetricSystem());
		assertEquals(0, prefs.getLangueID());

		// A new activity makes the same choices again, because the first one is finishing.
		s = choosePortImperialEnglish();
		// Accept writes all three choices: Port's id, imperial units, and spinner position 1 as
		// language ID 1.
		s.findViewById(R.id.btnSettingAccept).performClick();
		assertTrue(s.isFinishing());
		assertEquals(port.getID(), prefs.getLocaliteID());
		assertEquals(Preferences.METRIC_IMP, prefs.getMetricSystem());
		assertEquals(1, prefs.getLangueID());
	}

	/**
	 * Selects Port, marks it favourite, and picks imperial units and spinner position 1 on a new
	 * settings screen; the star moves on screen while the stored favourite is still Home.
	 */
	private SettingsActivity choosePortImperialEnglish() {
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = s.findViewById(R.id.lvSettingLocalites);
		// Clicking row 1 selects Port, and the Favourite button then acts on that selection.
		shadowOf(list).performItemClick(1);
		s.findViewById(R.id.btnSettingFavoriteLocation).performClick();
		assertRow(list, 0, "Home", HOME_ROW, false);
		assertRow(list, 1, "Port", PORT_ROW, true);
		s.findViewById(R.id.radioSettingUniteImperial).performClick();
		((Spinner) s.findViewById(R.id.spSettingLangue)).setSelection(1);
		assertEquals(home.getID(), prefs.getLocaliteID());
		return s;
	}

	@Test
	public void deleteRefusesFavouriteElseAsksThenDropsPlaceAndItsForecastDays() throws Exception {
		// Each place gets one forecast day, so the test can check that a delete removes only the
		// deleted place's days.
		storeDay(home, 1);
		storeDay(port, 2);
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = s.findViewById(R.id.lvSettingLocalites);
		// With no row clicked, Delete shows the cannot-delete-favourite toast and opens no
		// confirmation dialog.
		s.findViewById(R.id.btnSettingDeleteLocation).performClick();
		assertEquals(s.getString(R.string.message_NePeuxPasSupprimerFavorite), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		shadowOf(list).performItemClick(1);
		s.findViewById(R.id.btnSettingDeleteLocation).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the dialog button posted to the main thread, before the list and the
		// database are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertRow(list, 0, "Home", HOME_ROW, true);
		// Port's forecast day went with it; Home's day is the only one left.
		assertEquals(1, LocaliteDB.countOf());
		List<PrevisionJourDB> days = PrevisionJourDB.getDAO().queryForAll();
		assertEquals(1, days.size());
		assertEquals(home.getID(), days.get(0).getLocalite().getID());
	}

	@Test
	public void withNoFavouriteTheDeletedLastPlaceCannotBecomeFavourite() {
		// -1 means no favourite, so deleting Port is not refused.
		prefs.setLocaliteID(-1);
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = s.findViewById(R.id.lvSettingLocalites);
		shadowOf(list).performItemClick(1);
		s.findViewById(R.id.btnSettingDeleteLocation).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Pressing Favourite after the delete must mark nothing: Home, the only row left, stays
		// plain.
		s.findViewById(R.id.btnSettingFavoriteLocation).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertRow(list, 0, "Home", HOME_ROW, false);
	}

	/**
	 * Stores one forecast day for a place; its solunaire row is saved first so the day refers to a
	 * stored row. The dates only need to differ between the two places.
	 */
	private static void storeDay(LocaliteDB place, float date) {
		SolunaireDB solunaire = new SolunaireDB();
		solunaire.addToDB();
		PrevisionJourDB day = new PrevisionJourDB();
		day.setLocalite(place);
		day.setSolunaire(solunaire);
		day.setDate(date);
		day.addToDB();
	}

	@Test
	public void infoOpensPropertiesOfSelectedPlaceAndSavesTheResult() {
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListView list = s.findViewById(R.id.lvSettingLocalites);
		shadowOf(list).performItemClick(1);
		// Info starts the properties dialog with the selected place serialized under "Localite".
		s.findViewById(R.id.btnSettingInfoLocation).performClick();
		Intent open = shadowOf(s).getNextStartedActivity();
		assertEquals(LocationPropertiesDialog.class.getName(), open.getComponent().getClassName());
		assertEquals("Port", ((LocaliteDB) open.getSerializableExtra("Localite")).getName());

		LocaliteDB edited = new LocaliteDB("Quai", -1, -12.5, 100.25, 45);
		edited.setID(port.getID());
		// The returned place keeps Port's id, so the screen updates row 1 and the stored name to
		// Quai with offset 45.
		shadowOf(s).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("Localite", edited));
		assertRow(list, 1, "Quai", " (-12.50 , 100.25) 45", false);
		assertTrue(LocaliteDB.existsWithSameName("Quai"));
	}

	@Test
	public void propertiesShowCoordinatesAndReturnTheEditedPlace() {
		LocationPropertiesDialog d = openProperties(port);
		// The dialog puts spaces inside the parentheses, unlike the list row.
		assertEquals(d.getString(R.string.libelle_Coordonnees) + " ( -12.50 , 100.25 )",
				((TextView) d.findViewById(R.id.tvLocationCoordinates)).getText().toString());
		assertEquals("Port", ((EditText) d.findViewById(R.id.etLocationName)).getText().toString());
		assertEquals("-130", ((EditText) d.findViewById(R.id.etLocationTidesOffset)).getText().toString());
		// Spaces around the name are trimmed, and 2400 is accepted as the offset.
		fillAndAccept(d, " Quai ", "2400");
		assertTrue(d.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		LocaliteDB result = (LocaliteDB) shadowOf(d).getResultIntent().getSerializableExtra("Localite");
		// The result keeps Port's id and carries the new name and offset.
		assertEquals(port.getID(), result.getID());
		assertEquals("Quai", result.getName());
		assertEquals(2400, result.getMareeOffset());
	}

	@Test
	public void propertiesRefuseEmptyNameTakenNameAndBadOffset() {
		LocationPropertiesDialog d = openProperties(port);
		// A refusal leaves the dialog open, so one dialog takes all four attempts: a blank name, a
		// name already stored, an offset that is not a number, and -2401, one past the 2400
		// accepted in the test above.
		assertRefused(d, " ", "0", R.string.message_NomdeLocaliteVide);
		assertRefused(d, "Home", "0", R.string.message_LocaliteExistante);
		assertRefused(d, "Quai", "1h", R.string.message_MauvaisFormatHeure);
		assertRefused(d, "Quai", "-2401", R.string.message_MauvaisFormatHeure);
	}

	private static LocationPropertiesDialog openProperties(LocaliteDB place) {
		// The dialog reads its place from the "Localite" extra, the key the settings screen and
		// the map also use.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationPropertiesDialog.class).putExtra("Localite", place);
		return Robolectric.buildActivity(LocationPropertiesDialog.class, intent).setup().get();
	}

	private static void fillAndAccept(LocationPropertiesDialog d, String name, String offset) {
		((EditText) d.findViewById(R.id.etLocationName)).setText(name);
		((EditText) d.findViewById(R.id.etLocationTidesOffset)).setText(offset);
		d.findViewById(R.id.btnLocationAccept).performClick();
	}

	/**
	 * Checks that the latest toast is the expected message and that the dialog did not finish.
	 */
	private static void assertRefused(LocationPropertiesDialog d, String name, String offset, int message) {
		fillAndAccept(d, name, offset);
		assertEquals(d.getString(message), ShadowToast.getTextOfLatestToast());
		assertFalse(d.isFinishing());
	}

	@Test
	public void settingsAddOpensMapWhereAddWithoutMarkAsksForOneAndCancelCloses() {
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Add only starts the map screen, so the test builds that activity itself to drive it.
		s.findViewById(R.id.btnSettingAddLocation).performClick();
		assertEquals(GoogleMapLocationActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

		GoogleMapLocationActivity m = Robolectric.buildActivity(GoogleMapLocationActivity.class).setup().get();
		// Add before any tap shows a toast and starts nothing.
		m.findViewById(R.id.btnGoogleMapAddLocation).performClick();
		assertEquals(m.getString(R.string.message_MarquezPositionAvant), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(m).getNextStartedActivity());
		m.findViewById(R.id.btnGoogleMapCance).performClick();
		assertTrue(m.isFinishing());
	}

	@Test
	public void mapTapLeavesOneBlueMarkAndAddSavesThePlaceTheDialogReturns() {
		GoogleMapLocationActivity m = Robolectric.buildActivity(GoogleMapLocationActivity.class).setup().get();
		View map = m.findViewById(R.id.map);
		// The map view needs a size, because a tap's latitude and longitude come from its position
		// divided by the view's height and width.
		assertTrue(map.getWidth() > 0 && map.getHeight() > 0);
		// Device positions mark the map one at a time until a point is tapped, then change nothing.
		fix(m, 10, 20);
		fix(m, 11, 21);
		assertEquals(1, m.googleMap.markers.size());
		// The first tap, in the top-left corner, is replaced by the second, so one mark stays.
		tap(map, 0, 0);
		// A quarter of the way across and down: latitude 90 - 180 × 1/4 = 45 and longitude -180 +
		// 360 × 1/4 = -90.
		tap(map, map.getWidth() / 4f, map.getHeight() / 4f);
		fix(m, 12, 22);
		assertEquals(1, m.googleMap.markers.size());
		MarkerOptions mark = m.googleMap.markers.get(0);
		assertEquals(45, mark.position.latitude, 1e-4);
		assertEquals(-90, mark.position.longitude, 1e-4);
		assertEquals(BitmapDescriptorFactory.HUE_BLUE, mark.icon.hue, 0);

		// Add opens the properties dialog with a new place that holds the tapped point and an
		// empty name.
		m.findViewById(R.id.btnGoogleMapAddLocation).performClick();
		Intent open = shadowOf(m).getNextStartedActivity();
		assertEquals(LocationPropertiesDialog.class.getName(), open.getComponent().getClassName());
		LocaliteDB place = (LocaliteDB) open.getSerializableExtra("Localite");
		assertEquals("", place.getName());
		assertEquals(45, place.getLatitude(), 1e-4);
		assertEquals(-90, place.getLongitude(), 1e-4);

		place.setName("Large");
		// An OK result saves the place and closes the map; the place is stored after Home and
		// Port, so it is the third one.
		shadowOf(m).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("Localite", place));
		assertTrue(m.isFinishing());
		List<LocaliteDB> places = LocaliteDB.queryAllFromDB();
		assertEquals(3, places.size());
		assertEquals("Large", places.get(2).getName());
		assertEquals(45, places.get(2).getLatitude(), 1e-4);
	}

	/** Hands a device position to the map's location listener, if one is set. */
	private static void fix(GoogleMapLocationActivity m, double latitude, double longitude) {
		// The listener field of GoogleMap is private, so it is read by reflection.
		GoogleMap.OnMyLocationChangeListener listener = ReflectionHelpers.getField(m.googleMap, "onMyLocationChangeListener");
		Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		if (listener != null) {
			listener.onMyLocationChange(location);
		}
	}

	/**
	 * Sends a press and then a release at the same point, and the map view acts on the release.
	 */
	private static void tap(View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void assertRow(ListView list, int i, String name, String description, boolean favourite) {
		// A null convertView makes the adapter build a new row from its current data.
		View row = list.getAdapter().getView(i, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.tvLocalitePropertiesName)).getText().toString());
		assertEquals(description, ((TextView) row.findViewById(R.id.tvLocalitePropertiesDescription)).getText().toString());
		assertEquals(favourite ? R.drawable.ic_localite_favorite : R.drawable.ic_localite_non_favorite,
				shadowOf(((ImageView) row.findViewById(R.id.ivLocalitePropertiesFavorite)).getDrawable()).getCreatedFromResId());
		// The favourite row also gets a light grey background, and the other rows are transparent.
		assertEquals(favourite ? Color.LTGRAY : Color.TRANSPARENT, ((ColorDrawable) row.getBackground()).getColor());
	}
}
