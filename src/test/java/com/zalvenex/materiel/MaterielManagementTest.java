/*
 * Robolectric tests of the equipment screen, a five-tab pager with one list per tab, kept in a
 * YAML store that is emptied before each test. The per-tab arrays are indexed by tab, and the
 * tests follow one flow: select a tab or row, click add, modify or delete, catch the activity
 * started for a result, build the properties dialog from that intent, edit and accept it, then
 * hand its result code back to the screen with receiveResult and read the list again. Deletion
 * goes through an AlertDialog whose buttons are clicked, then the main looper is idled. Lists are
 * read through the adapter, not the laid-out rows.
 */
package com.zalvenex.materiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.yaml.Canne;
import com.zalvenex.yaml.Fil;
import com.zalvenex.yaml.Plomb;
import com.zalvenex.yaml.TestYAML;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlDBHelperTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MaterielManagementTest {

	// Tabs in order: Cannes, Moulinets, Fils, Hamecons, Plombs.
	static final int[] LISTS = {R.id.lvMaterielCanne, R.id.lvMaterielMoulinet, R.id.lvMaterielFil, R.id.lvMaterielHamecon, R.id.lvMaterielPlomb};
	/**
	 * Entry i of every array here belongs to the same tab as LISTS[i], so a new tab needs one
	 * entry added at the same place in each.
	 */
	static final int[] AJOUTER = {R.id.ibMaterielCanneAjouter, R.id.ibMaterielMoulinetAjouter, R.id.ibMaterielFilAjouter, R.id.ibMaterielHameconAjouter, R.id.ibMaterielPlombAjouter};
	static final int[] MODIFIER = {R.id.ibMaterielCanneModifier, R.id.ibMaterielMoulinetModifier, R.id.ibMaterielFilModifier, R.id.ibMaterielHameconModifier, R.id.ibMaterielPlombModifier};
	static final int[] SUPPRIMER = {R.id.ibMaterielCanneSupprimer, R.id.ibMaterielMoulinetSupprimer, R.id.ibMaterielFilSupprimer, R.id.ibMaterielHameconSupprimer, R.id.ibMaterielPlombSupprimer};
	static final Class<?>[] DIALOGS = {DialogMaterielCanneProprietes.class, DialogMaterielMoulinetProprietes.class, DialogMaterielFilProprietes.class, DialogMaterielHameconProprietes.class, DialogMaterielPlombProprietes.class};
	/**
	 * Per tab: the name, brand and model field ids of that tab's dialog, in that order.
	 */
	static final int[][] NOM_MARQUE_MODEL = {{R.id.etCanneNom, R.id.etCanneMarque, R.id.etCanneModel},
		{R.id.etMaterielMoulinetNom, R.id.etMaterielMoulinetMarque, R.id.etMaterielMoulinetModel},
		{R.id.etFilNom, R.id.etFilMarque, R.id.etFilModel},
		{R.id.etHameconNom, R.id.etHameconMarque, R.id.etHameconModel},
		{R.id.etPlombNom, R.id.etPlombMarque, R.id.etPlombModel}};

	/** The store sits in the external storage of the first test, fixed when YamlDBHelper loads. */
	@Before
	public void storeStartsEmpty() {
		// Runs before every test, so counts such as the four rods of the first stock never include
		// items left by an earlier test.
		YamlDBHelperTest.emptyStore();
	}

	private Activity start() {
		return Robolectric.buildActivity(MaterielManagementActivity.class).setup().get();
	}

	/**
	 * Moves the pager to the tab first, then asks the adapter for each row with no view to reuse
	 * and joins name and description as "name / description".
	 */
	private static List<String> rows(Activity a, int tab) {
		((ViewPager) a.findViewById(R.id.pager_materiel)).setCurrentItem(tab, false);
		ListView lv = a.findViewById(LISTS[tab]);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			rows.add(((TextView) row.findViewById(R.id.tvMaterielName)).getText() + " / "
					+ ((TextView) row.findViewById(R.id.tvMaterielDescription)).getText());
		}
		return rows;
	}

	/**
	 * Clicks the row with both position and id set to the index, which selects the item that the
	 * modify and delete buttons then act on.
	 */
	private static void tap(Activity a, int tab, int position) {
		ListView lv = a.findViewById(LISTS[tab]);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	@Test
	public void fiveTabsAreTitled() {
		ViewPager pager = start().findViewById(R.id.pager_materiel);
		int[] titles = {R.string.Libelle_ListeCannes, R.string.Libelle_ListeMoulinets, R.string.Libelle_ListeFils, R.string.Libelle_ListeHamecons, R.string.Libelle_ListePlombs};
		// Exactly five pages, titled in tab order.
		assertEquals(5, pager.getAdapter().getCount());
		for (int i = 0; i < 5; i++)
			assertEquals(pager.getContext().getString(titles[i]), pager.getAdapter().getPageTitle(i));
	}

	@Test
	public void premierStockIsListedAsNameOverMarqueAndModele() {
		// Fills the store with the first stock. Each tab's count and first row are then checked,
		// and the description reads "brand - model".
		new TestYAML().creerPremierStock();
		Activity a = start();
		String[] first = {"Mona / Alpha Tackles - Oceanus Competition", "Tica 1 / Tica - Dolphine", "Suffix Jaune / Suffix - Ne sais pas",
				"Ebay marron N°2 / Chine - Circle Hook léger", "Rouge / Alsacien - Rouge"};
		int[] counts = {4, 6, 7, 6, 5};
		for (int tab = 0; tab < 5; tab++) {
			List<String> rows = rows(a, tab);
			assertEquals(counts[tab], rows.size());
			assertEquals(first[tab], rows.get(0));
		}
	}

	@Test
	public void ajouterOpensTheDialogWithTheNameEditableAndTheNewItemIsListed() {
		Activity a = start();
		for (int tab = 0; tab < 5; tab++) {
			((ViewPager) a.findViewById(R.id.pager_materiel)).setCurrentItem(tab, false);
			// With the tab showing, add starts the tab's dialog for a result.
			// getNextStartedActivityForResult removes it, so each turn sees its own.
			a.findViewById(AJOUTER[tab]).performClick();
			IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(DIALOGS[tab].getName(), sent.intent.getComponent().getClassName());
			// Built from the intent the screen sent, so the dialog gets the extras the screen
			// chose for a new item.
			Activity d = Robolectric.buildActivity(DIALOGS[tab].asSubclass(Activity.class), sent.intent).setup().get();
			EditText nom = d.findViewById(NOM_MARQUE_MODEL[tab][0]);
			assertTrue(nom.isEnabled());
			nom.setText("Neuf");
			((EditText) d.findViewById(NOM_MARQUE_MODEL[tab][1])).setText("M");
			((EditText) d.findViewById(NOM_MARQUE_MODEL[tab][2])).setText("X");
			// The other fields keep what the dialog shows for a new item ("0", "0.0"...).
			d.findViewById(R.id.btnMaterielPropriteAccept).performClick();
			// Accept finishes the dialog.
			assertTrue(d.isFinishing());
			// Hands the dialog's result code back to the screen with no data, so the screen's
			// result handling runs as it would after the dialog closed.
			shadowOf(a).receiveResult(sent.intent, shadowOf(d).getResultCode(), null);
			// The store started empty, so the new item must be the only row of its tab.
			assertEquals("[Neuf / M - X]", rows(a, tab).toString());
		}
	}

	@Test
	public void modifierOpensTheTappedRowWithTheNameLockedAndSavesTheChanges() {
		// Two weights saved by name with the same brand, model and weight, so only the edited
		// field tells them apart.
		YamlDBHelper helper = new YamlDBHelper("Plomb");
		for (String name : new String[] {"Bleu", "Rouge"}) {
			Plomb plomb = new Plomb();
			plomb.setName(name);
			plomb.setMarque("Alsacien");
			plomb.setModel("Poire");
			plomb.setPoid(100);
			helper.saveOrUpdateByName(plomb);
		}
		Activity a = start();
		// Shows the weights tab before tapping. The list reads Bleu then Rouge, so position 1 is
		// Rouge.
		rows(a, 4);
		tap(a, 4, 1);
		a.findViewById(R.id.ibMaterielPlombModifier).performClick();
		IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
		Activity d = Robolectric.buildActivity(DialogMaterielPlombProprietes.class, sent.intent).setup().get();
		// When modifying, the name field is disabled, so the save keeps the name the item is
		// stored under.
		assertFalse(d.findViewById(R.id.etPlombNom).isEnabled());
		assertEquals("Rouge", ((EditText) d.findViewById(R.id.etPlombNom)).getText().toString());
		// The weight shows as "100.0" and is saved back unchanged.
		assertEquals("100.0", ((EditText) d.findViewById(R.id.etPlombPoid)).getText().toString());
		((EditText) d.findViewById(R.id.etPlombMarque)).setText("Breton");
		d.findViewById(R.id.btnMaterielPropriteAccept).performClick();
		shadowOf(a).receiveResult(sent.intent, shadowOf(d).getResultCode(), null);
		assertEquals("[Bleu / Alsacien - Poire, Rouge / Breton - Poire]", rows(a, 4).toString());
		// The weight went through the text "100.0" and back and must still be 100.
		assertEquals(100f, ((Plomb) helper.load("Rouge")).getPoid(), 0f);
	}

	@Test
	public void supprimerAsksThenDeletesTheItemAndItsPhoto() throws Exception {
		Canne canne = new Canne();
		canne.setName("Mona");
		new YamlDBHelper("Canne").saveOrUpdateByName(canne);
		// The photo path comes from the rod itself, and the write creates its missing parent
		// folders.
		File photo = new File(canne.getPhotoFileName());
		FileUtils.writeStringToFile(photo, "jpg", "UTF-8");
		Activity a = start();
		tap(a, 0, 0);
		// The first pass cancels and the second confirms, each on a fresh confirmation dialog. The
		// photo must still exist after the cancel and be gone after the confirm.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			a.findViewById(R.id.ibMaterielCanneSupprimer).performClick();
			AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// The message is the prompt resource followed directly by the item name.
			assertEquals(a.getString(R.string.Texte_VoulezVousSupprimer) + "Mona", shadowOf(alert).getMessage().toString());
			alert.getButton(button).performClick();
			// Idles the looper so any work posted by the button runs before the photo and list are
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(button == DialogInterface.BUTTON_NEGATIVE, photo.exists());
		}
		// After the confirm the rod is gone from the store and from the list.
		assertNull(new YamlDBHelper("Canne").load("Mona"));
		assertEquals(0, rows(a, 0).size());
	}

	@Test
	public void modifierLocksTheNameInEveryTabAndOpensNothingOnceTheItemIsDeleted() {
		// Per tab: select the first row, check that modify locks its name, confirm its deletion,
		// then check that modify starts nothing, as no selected item is left.
		new TestYAML().creerPremierStock();
		Activity a = start();
		for (int tab = 0; tab < 5; tab++) {
			rows(a, tab);
			tap(a, tab, 0);
			a.findViewById(MODIFIER[tab]).performClick();
			IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
			Activity d = Robolectric.buildActivity(DIALOGS[tab].asSubclass(Activity.class), sent.intent).setup().get();
			assertFalse(d.findViewById(NOM_MARQUE_MODEL[tab][0]).isEnabled());
			a.findViewById(SUPPRIMER[tab]).performClick();
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			a.findViewById(MODIFIER[tab]).performClick();
			// A null result means no activity at all was started for a result by this click.
			assertNull(shadowOf(a).getNextStartedActivityForResult());
		}
	}

	@Test
	public void emptyNumberFieldsAreSavedAsZero() {
		Activity a = start();
		// Tabs 0, 2 and 4 are rods, lines and weights. numbers[i] lists the number fields of
		// tabs[i] that are cleared.
		int[] tabs = {0, 2, 4};
		int[][] numbers = {{R.id.etCanneTaille, R.id.etCannePoidMin, R.id.etCannePoidMax}, {R.id.etFilDiametre, R.id.etFilPoidMax}, {R.id.etPlombPoid}};
		for (int i = 0; i < 3; i++) {
			((ViewPager) a.findViewById(R.id.pager_materiel)).setCurrentItem(tabs[i], false);
			a.findViewById(AJOUTER[tabs[i]]).performClick();
			IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
			Activity d = Robolectric.buildActivity(DIALOGS[tabs[i]].asSubclass(Activity.class), sent.intent).setup().get();
			((EditText) d.findViewById(NOM_MARQUE_MODEL[tabs[i]][0])).setText("Vide");
			for (int id : numbers[i])
				((EditText) d.findViewById(id)).setText("");
			d.findViewById(R.id.btnMaterielPropriteAccept).performClick();
			// Accept still finishes the dialog when the number fields are blank.
			assertTrue(d.isFinishing());
		}
		// Each item is loaded back by the name "Vide" from its own kind's store. The blank fields
		// were saved as zero.
		assertEquals(0, ((Canne) new YamlDBHelper("Canne").load("Vide")).getPoidMax());
		assertEquals(0f, ((Fil) new YamlDBHelper("Fil").load("Vide")).getDiametre(), 0f);
		assertEquals(0f, ((Plomb) new YamlDBHelper("Plomb").load("Vide")).getPoid(), 0f);
	}

	@Test
	public void templatedListOpensOnTheStoredCannes() {
		new TestYAML().creerPremierStock();
		// The templated list opens on the rods, so the first stock gives four rows.
		ListView lv = Robolectric.buildActivity(ViewListeTemplated.class).setup().get().findViewById(R.id.lvMateriel);
		assertEquals(4, lv.getAdapter().getCount());
	}
}
