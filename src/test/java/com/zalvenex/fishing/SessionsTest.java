/*
 * Robolectric tests of the session screens: the sessions list adding, opening and deleting;
 * SessionActivity saving its name, place and dates and showing them again; per-ensemble counts and
 * which cast the retrieve and catch buttons hand on; editing ensembles through
 * SessionAddEquipementActivity, also across a recreation of the parent; and recording casts and
 * retrieves through their child screens. Child screens are opened and answered through
 * FishingTest's open and back, which share the last intent sent.
 */
package com.zalvenex.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalvenex.db.LocaliteDB;
import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.yaml.Canne;
import com.zalvenex.yaml.Ensemble;
import com.zalvenex.yaml.Lancer;
import com.zalvenex.yaml.Prise;
import com.zalvenex.yaml.Ramener;
import com.zalvenex.yaml.Session;
import com.zalvenex.yaml.YamlDBHelper;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionsTest extends FishingTest {

	private SessionActivity openSession(Session s) {
		return start(SessionActivity.class, new Intent(app, SessionActivity.class).putExtra("Session", s));
	}

	/**
	 * Presses OK on the newest alert dialog, then idles the main looper so that whatever the
	 * button posts has run before the asserts.
	 */
	private static void confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Month arguments count from 1 and are turned into the picker's 0-based month. The date dialog
	 * is confirmed before the time field is clicked, because each click opens a new dialog and
	 * ShadowDialog.getLatestDialog returns only the newest one.
	 */
	private static void pick(Activity a, int dateId, int y, int m, int d, int timeId, int h, int min) {
		click(a, dateId);
		DatePickerDialog dd = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dd.updateDate(y, m - 1, d);
		dd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(a, timeId);
		TimePickerDialog td = (TimePickerDialog) ShadowDialog.getLatestDialog();
		td.updateTime(h, min);
		td.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void sessionsListAddsOpensAndDeletes() {
		// Stored straight into the Session store, with a start date and no end date.
		Session s = new Session();
		s.initialize();
		s.setName("Matin");
		s.setLocalite("Brest");
		s.setDateDebut(date(2015, 3, 14, 8, 0));
		new YamlDBHelper("Session").saveOrUpdateByID(s);

		SessionsManagementActivity m = start(SessionsManagementActivity.class, null);
		// Opening the list with that session stored shows the not-finalised toast.
		assertEquals(m.getString(R.string.Texte_GestionDesSessionsNonFinalisee), ShadowToast.getTextOfLatestToast());
		ListView lv = m.findViewById(R.id.lvSessionsManagementList);
		assertEquals("Matin", cell(lv, 0, R.id.tvMaterielName));
		// The second text of a row is the place, then the start date.
		assertEquals("Brest - 14/03/15", cell(lv, 0, R.id.tvMaterielDescription));

		click(m, R.id.btnSessionsManagementInfo);
		// With no row selected, the info button starts nothing.
		assertNull(shadowOf(m).getNextStartedActivityForResult());
		select(lv, 0);
		click(m, R.id.btnSessionsManagementInfo);
		assertEquals("Matin", ((Session) open(m, SessionActivity.class).getIntent().getSerializableExtra("Session")).getName());

		click(m, R.id.btnSessionsManagementAdd);
		SessionActivity added = open(m, SessionActivity.class);
		// With one session stored, the new one is offered the name Session 2.
		assertEquals("Session 2", text(added, R.id.etFishingSessionName));
		click(added, R.id.btnFishingAccept);
		assertEquals(Activity.RESULT_OK, shadowOf(added).getResultCode());
		// Only back delivers the child's result; after it the list holds two rows, with the new
		// one last.
		back(m, added);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Session 2", cell(lv, 1, R.id.tvMaterielName));

		select(lv, 0);
		click(m, R.id.btnSessionsManagementDel);
		// The confirmation ends with the selected session's name.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("Matin"));
		confirm();
		assertEquals(1, lv.getAdapter().getCount());
		assertNull(new YamlDBHelper("Session").load("Matin"));
		// Deleting also clears the selection, so info again starts nothing.
		click(m, R.id.btnSessionsManagementInfo);
		assertNull(shadowOf(m).getNextStartedActivityForResult());
	}

	@Test
	public void sessionSavesNamePlaceAndDatesAndShowsThemAgain() {
		Session s = new Session();
		s.initialize();
		Ensemble e = ensemble("A");
		s.getEnsembles().add(e);
		s.getLancers().add(lancer(e, date(2015, 3, 14, 19, 0)));
		SessionActivity a = openSession(s);
		Spinner place = a.findViewById(R.id.spinFishingLocation);
		// The preferred place, Brest, is preselected.
		assertEquals("Brest", place.getSelectedItem());
		((EditText) a.findViewById(R.id.etFishingSessionName)).setText("Soir");
		// Position 0 is Cale, the first place stored.
		place.setSelection(0);
		pick(a, R.id.etFishingDateDebut, 2015, 3, 14, R.id.etFishingHeureDebut, 18, 30);
		// The end falls after midnight, on the next day.
		pick(a, R.id.etFishingDateFin, 2015, 3, 15, R.id.etFishingHeureFin, 1, 5);
		click(a, R.id.btnFishingAccept);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		Session saved = (Session) new YamlDBHelper("Session").load(s.getId());
		assertEquals("Soir", saved.getName());
		assertEquals("Cale", saved.getLocalite());
		assertEquals("14/03/15, 18:30", FnPDateTime.MediumDateTimeFormat(saved.getDateDebut()));
		assertEquals("15/03/15, 01:05", FnPDateTime.MediumDateTimeFormat(saved.getDateFin()));

		SessionActivity b = openSession(saved);
		assertEquals("Soir", text(b, R.id.etFishingSessionName));
		assertEquals("Cale", ((Spinner) b.findViewById(R.id.spinFishingLocation)).getSelectedItem());
		// The reopened fields show an unpadded day, month and time, so 01:05 reads 1:5.
		assertEquals("14/3/2015 18:30 15/3/2015 1:5", text(b, R.id.etFishingDateDebut) + " " + text(b, R.id.etFishingHeureDebut)
				+ " " + text(b, R.id.etFishingDateFin) + " " + text(b, R.id.etFishingHeureFin));
		ListView lv = b.findViewById(R.id.lvMaterielCanneMontees);
		// The ensemble row shows its name and its one cast.
		assertEquals("A 1", cell(lv, 0, R.id.tvSessionEquipementName) + " " + cell(lv, 0, R.id.tvSessionEquipementLancerCount));
	}

	@Test
	public void ensemblesShowTheirCountsAndACastIsOpenWhileCastsOutnumberTheRest() {
		// 3 casts against 1 retrieve + 1 catch is open; 2 against 1 + 1 is not.
		Session s = new Session();
		Ensemble a = ensemble("A"), b = ensemble("B");
		s.getEnsembles().add(a);
		s.getEnsembles().add(b);
		// Casts count by their ensemble's name; the latest one is handed on.
		Lancer last = lancer(ensemble("A"), date(2015, 3, 14, 11, 0));
		// Casts are added out of time order: A's latest, at 11:00, is the second one added.
		s.getLancers().add(lancer(a, date(2015, 3, 14, 9, 0)));
		s.getLancers().add(last);
		s.getLancers().add(lancer(a, date(2015, 3, 14, 10, 0)));
		s.getLancers().add(lancer(b, date(2015, 3, 14, 8, 0)));
		s.getLancers().add(lancer(b, date(2015, 3, 14, 9, 0)));
		// One retrieve and one catch go to A's 11:00 cast and to B's 8:00 cast, which sits at
		// index 3.
		for (Lancer l : new Lancer[] {last, s.getLancers().get(3)}) {
			Ramener r = new Ramener();
			r.setLancer(l);
			s.getRameners().add(r);
			Prise p = new Prise();
			p.setLancer(l);
			s.getPrises().add(p);
		}
		SessionActivity act = openSession(s);
		ListView lv = act.findViewById(R.id.lvMaterielCanneMontees);
		assertEquals("3 1 1", cell(lv, 0, R.id.tvSessionEquipementLancerCount) + " " + cell(lv, 0, R.id.tvSessionEquipementRamenersCount)
				+ " " + cell(lv, 0, R.id.tvSessionEquipementPrisesCount));
		assertEquals("2 1 1", cell(lv, 1, R.id.tvSessionEquipementLancerCount) + " " + cell(lv, 1, R.id.tvSessionEquipementRamenersCount)
				+ " " + cell(lv, 1, R.id.tvSessionEquipementPrisesCount));

		select(lv, 0);
		click(act, R.id.btnFishingAddRamener);
		// The retrieve button hands on the 11:00 cast, the latest by time rather than the last
		// added, as the very instance kept in the session.
		assertSame(last, shadowOf(act).getNextStartedActivityForResult().intent.getSerializableExtra("Lancer"));
		click(act, R.id.btnFishingAddPrise);
		Intent prise = shadowOf(act).getNextStartedActivityForResult().intent;
		assertSame(last, prise.getSerializableExtra("Lancer"));
		// The catch also gets Brest's id, the preferred place, since the spinner was not moved.
		assertEquals(brestId, prise.getIntExtra("Localite", -1));

		select(lv, 1);
		// Both buttons toast this text, followed by the ensemble's name.
		String none = act.getString(R.string.Texte_AucunLancerPourCetEquippement) + ":\nB";
		click(act, R.id.btnFishingAddRamener);
		assertEquals(none, ShadowToast.getTextOfLatestToast());
		// Cleared so that the second check cannot pass on the first toast.
		ShadowToast.reset();
		click(act, R.id.btnFishingAddPrise);
		assertEquals(none, ShadowToast.getTextOfLatestToast());
		// Neither button started a child screen for B.
		assertNull(shadowOf(act).getNextStartedActivityForResult());
	}

	@Test
	public void ensembleIsAddedEditedAndDeleted() {
		// One Canne and one Ensemble are stored beforehand, to be offered by the ensemble screen.
		Canne canne = new Canne();
		canne.setName("Surf 420");
		new YamlDBHelper("Canne").saveOrUpdateByName(canne);
		new YamlDBHelper("Ensemble").saveOrUpdateByName(ensemble("Ancien"));
		Session s = new Session();
		SessionActivity a = openSession(s);

		click(a, R.id.btnFishingAddCanne);
		SessionAddEquipementActivity e = open(a, SessionAddEquipementActivity.class);
		AutoCompleteTextView name = e.findViewById(R.id.actvAddEquipementName);
		// A new ensemble is offered a name starting with Ensemble.
		assertTrue(name.getText().toString().startsWith("Ensemble "));
		name.setText("An");
		// Idling lets the name filter publish its suggestions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ancien", name.getAdapter().getItem(0));
		Spinner cannes = e.findViewById(R.id.spAddEquipementCannes);
		// The Canne spinner lists the undefined entry first, then the stored ones; with no
		// Moulinet stored, the Moulinet spinner holds only that entry.
		assertEquals(e.getString(R.string.texte_Indefini), cannes.getItemAtPosition(0));
		assertEquals("Surf 420", cannes.getItemAtPosition(1));
		assertEquals(1, ((Spinner) e.findViewById(R.id.spAddEquipementMoulinets)).getCount());
		name.setText("Surf");
		cannes.setSelection(1);
		click(e, R.id.btnAddEquipementAccept);
		// After back, the row shows the name and a description led by the chosen Canne, and the
		// ensemble is also stored by name together with it.
		back(a, e);
		ListView lv = a.findViewById(R.id.lvMaterielCanneMontees);
		assertEquals("Surf", cell(lv, 0, R.id.tvSessionEquipementName));
		assertEquals("Surf 420 - ...", cell(lv, 0, R.id.tvSessionEquipementDescription));
		assertEquals("Surf 420", ((Ensemble) new YamlDBHelper("Ensemble").load("Surf")).getCanne().getName());

		select(lv, 0);
		click(a, R.id.btnFishingInfoCanne);
		e = open(a, SessionAddEquipementActivity.class);
		cannes = e.findViewById(R.id.spAddEquipementCannes);
		// Reopening preselects the ensemble's Canne at position 1.
		assertEquals(1, cannes.getSelectedItemPosition());
		cannes.setSelection(0);
		click(e, R.id.btnAddEquipementAccept);
		back(a, e);
		// Choosing the undefined entry removes the Canne from the session's own ensemble object,
		// not only from the row.
		assertNull(s.getEnsembles().get(0).getCanne());
		assertEquals("...", cell(lv, 0, R.id.tvSessionEquipementDescription));

		select(lv, 0);
		click(a, R.id.btnFishingDelCanne);
		confirm();
		// Confirming removes the ensemble from both the list and the session.
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, s.getEnsembles().size());
	}

	@Test
	public void ensembleEditedWhileTheSessionScreenIsRecreatedKeepsItsTackleAndItsRow() {
		Canne canne = new Canne();
		canne.setName("Surf 420");
		new YamlDBHelper("Canne").saveOrUpdateByName(canne);
		Session s = new Session();
		Ensemble b = ensemble("B");
		b.setCanne(canne);
		s.getEnsembles().add(b);
		// The controller is kept so that the parent can be recreated while its child is open;
		// c.get() then returns the new instance.
		ActivityController<SessionActivity> c = Robolectric.buildActivity(SessionActivity.class,
				new Intent(app, SessionActivity.class).putExtra("Session", s)).setup();
		select((ListView) c.get().findViewById(R.id.lvMaterielCanneMontees), 0);
		click(c.get(), R.id.btnFishingInfoCanne);
		// No ensemble is stored yet: the one of the session is still the one shown.
		SessionAddEquipementActivity e = open(c.get(), SessionAddEquipementActivity.class);
		assertEquals("B", text(e, R.id.actvAddEquipementName));
		assertEquals(1, ((Spinner) e.findViewById(R.id.spAddEquipementCannes)).getSelectedItemPosition());

		// The parent is destroyed and rebuilt between opening the child and accepting it, so the
		// result goes to the new instance.
		c.recreate();
		click(e, R.id.btnAddEquipementAccept);
		back(c.get(), e);
		ListView lv = c.get().findViewById(R.id.lvMaterielCanneMontees);
		// The edited ensemble replaces its row instead of adding one, and keeps its Canne.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("B Surf 420 - ...", cell(lv, 0, R.id.tvSessionEquipementName) + " " + cell(lv, 0, R.id.tvSessionEquipementDescription));
	}

	@Test
	public void sessionOpensAndIsSavedWhileNoPlaceIsStored() {
		for (LocaliteDB l : LocaliteDB.queryAllFromDB()) {
			l.deleteFromDB();
		}
		Session s = new Session();
		s.setLocalite("Brest");
		SessionActivity a = openSession(s);
		click(a, R.id.btnFishingAccept);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// With no place stored, accepting still succeeds and the session keeps the place name it
		// came with.
		assertEquals("Brest", ((Session) new YamlDBHelper("Session").load(s.getId())).getLocalite());
	}

	@Test
	public void castIsRecordedOnTheSelectedEnsemble() {
		Session s = new Session();
		s.getEnsembles().add(ensemble("A"));
		SessionActivity a = openSession(s);
		click(a, R.id.btnFishingAddLancer);
		// With no ensemble selected, the cast button only toasts a request to pick one first.
		assertEquals(a.getString(R.string.Texte_SelectionnerEquipementAvant), ShadowToast.getTextOfLatestToast());

		ListView lv = a.findViewById(R.id.lvMaterielCanneMontees);
		select(lv, 0);
		click(a, R.id.btnFishingAddLancer);
		SessionAddLancerActivity l = open(a, SessionAddLancerActivity.class);
		// The cast screen shows the selected ensemble's name.
		assertEquals("A", text(l, R.id.etLancerEquipement));
		((widget.EditTextDate) l.findViewById(R.id.etLancerDateDebut)).setDate(14, 3, 2015);
		((widget.EditTextTime) l.findViewById(R.id.etLancerHeureDebut)).setTime(9, 15);
		((EditText) l.findViewById(R.id.etLancerDistance)).setText("12.5");
		((EditText) l.findViewById(R.id.actvLancerType)).setText("Surfcasting");
		((EditText) l.findViewById(R.id.etLancerComment)).setText("calme");
		click(l, R.id.btnLancerAccept);

		Lancer lancer = (Lancer) shadowOf(l).getResultIntent().getSerializableExtra("Lancer");
		assertEquals("14/03/15, 09:15", FnPDateTime.MediumDateTimeFormat(lancer.getHeure()));
		assertEquals(0, lancer.getDistanceDeLancer());
		assertEquals("Surfcasting", lancer.getType());
		assertEquals("calme", lancer.getCommentaires());
		assertEquals("A", lancer.getEnsemble().getName());
		// Accepting stores the cast type under its name in the TypeDeLancer store.
		assertEquals("Surfcasting", new YamlDBHelper("TypeDeLancer").load("Surfcasting").getName());
		// A fresh cast screen started on the same intent offers that stored type first.
		Adapter types = ((AutoCompleteTextView) start(SessionAddLancerActivity.class, l.getIntent()).findViewById(R.id.actvLancerType)).getAdapter();
		assertEquals("Surfcasting", types.getItem(0));
		// Only once the result is handed back does the row count the cast.
		back(a, l);
		assertEquals("1", cell(lv, 0, R.id.tvSessionEquipementLancerCount));
	}

	@Test
	public void retrieveIsRecordedForTheOpenCast() {
		Session s = new Session();
		Ensemble e = ensemble("A");
		s.getEnsembles().add(e);
		// The open cast began 85 minutes before the test runs.
		s.getLancers().add(lancer(e, new Date(System.currentTimeMillis() - 85 * 60000L)));
		SessionActivity a = openSession(s);
		ListView lv = a.findViewById(R.id.lvMaterielCanneMontees);
		select(lv, 0);
		click(a, R.id.btnFishingAddRamener);
		SessionAddRamenerActivity r = open(a, SessionAddRamenerActivity.class);
		assertEquals("A", text(r, R.id.etRamenerEquipement));
		// The screen shows the time since that cast, and 85 minutes reads 01:25.
		assertEquals("01:25", text(r, R.id.etRamenerLancer));
		((widget.EditTextDate) r.findViewById(R.id.etRamenerDate)).setDate(14, 3, 2015);
		((widget.EditTextTime) r.findViewById(R.id.etRamenerHeure)).setTime(10, 0);
		((EditText) r.findViewById(R.id.actvRamenerEtatDuFil)).setText("Emmêlé");
		((EditText) r.findViewById(R.id.actvRamenerEtatDeAppat)).setText("Intact");
		((EditText) r.findViewById(R.id.etRamenerCommentaire)).setText("vent");
		click(r, R.id.btnRamenerAccept);

		Ramener ramener = (Ramener) shadowOf(r).getResultIntent().getSerializableExtra("Ramener");
		assertEquals("14/03/15, 10:00", FnPDateTime.MediumDateTimeFormat(ramener.getHeure()));
		assertEquals("Emmêlé Intact vent", ramener.getEtatDuFil() + " " + ramener.getEtatDeAppat() + " " + ramener.getCommentaires());
		// The retrieve points to the session's own cast instance.
		assertSame(s.getLancers().get(0), ramener.getLancer());
		// The EtatDuFil and EtatDeAppat values are each stored by name, in the EtatDeFil and
		// EtatDeAppat stores.
		assertEquals("Emmêlé", new YamlDBHelper("EtatDeFil").load("Emmêlé").getName());
		assertEquals("Intact", new YamlDBHelper("EtatDeAppat").load("Intact").getName());
		// Handing the result back is what counts the retrieve on A's row.
		back(a, r);
		assertEquals("1", cell(lv, 0, R.id.tvSessionEquipementRamenersCount));
	}

	@Test
	public void aCastWithoutTimeIsNotTheLatestOfItsEnsemble() {
		Session s = new Session();
		// Three separate Ensemble objects named A are used, so getLastLancetForEquipement must
		// match by name; the later-added cast has no time and still loses to the 9:00 one.
		Lancer timed = lancer(ensemble("A"), date(2015, 3, 14, 9, 0));
		s.getLancers().add(timed);
		s.getLancers().add(lancer(ensemble("A"), null));
		assertSame(timed, s.getLastLancetForEquipement(ensemble("A")));
	}
}
