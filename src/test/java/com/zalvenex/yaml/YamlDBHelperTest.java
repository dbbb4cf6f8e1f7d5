/*
 * Checks YamlDBHelper, a store of YAML items kept per type name in one directory: saving by name
 * or by id, id numbering, loading, counting, deleting, a failed write, and the first stock built
 * by TestYAML. Every test empties the directory first, because items stay on disk between tests.
 */
package com.zalvenex.yaml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YamlDBHelperTest {

	/** The store sits in the external storage of the first test, fixed when YamlDBHelper loads. */
	@Before
	public void storeStartsEmpty() {
		emptyStore();
	}

	/** Empties the YAML store; every test that uses it starts with this. */
	public static void emptyStore() {
		File dir = new File(YamlDBHelper.yamlPathName);
		// Deleting and recreating the directory empties the store, even when an earlier test left
		// files in it.
		FileUtils.deleteQuietly(dir);
		dir.mkdirs();
	}

	private static Canne canne(String name, int id, String marque) {
		Canne canne = new Canne();
		canne.setName(name);
		canne.setId(id);
		canne.setMarque(marque);
		return canne;
	}

	@Test
	public void savesByNameOrIdGivesNextIdAndDeletesByName() {
		YamlDBHelper helper = new YamlDBHelper("Canne");
		// An empty store gives null, not an empty list, and ids start at 1.
		assertNull(helper.loadAll());
		assertNull(helper.load("Mona"));
		assertEquals(1, helper.getNexID());

		// Id -1 takes the next free id: Mona gets 1 and Chadi gets 2.
		helper.saveOrUpdateByName(canne("Mona", -1, "Alpha"));
		helper.saveOrUpdateByName(canne("Chadi", -1, "Alpha"));
		// Same name: replaces that item and keeps its id.
		helper.saveOrUpdateByName(canne("Mona", 9, "Vercelli"));
		Canne mona = (Canne) helper.load("Mona");
		assertEquals(1, mona.getId());
		assertEquals("Vercelli", mona.getMarque());
		assertEquals(2, helper.getCount());

		// Same id: replaces that item, whatever its name.
		helper.saveOrUpdateByID(canne("Vert1", 2, "Vercelli"));
		assertNull(helper.load("Chadi"));
		assertEquals("Vert1", helper.load(2).getName());
		// With ids 1 and 2 stored, the next id is 3.
		assertEquals(3, helper.getNexID());

		assertTrue(helper.delete("Mona"));
		// Deleting a name that is not stored returns false.
		assertFalse(helper.delete("Mona"));
		assertEquals(1, helper.getCount());
	}

	@Test
	public void saveReportsADataFileThatCannotBeWritten() {
		// A directory in place of the data file makes the write fail, and both save methods report
		// this as false.
		new File(YamlDBHelper.yamlPathName + "Canne.txt").mkdir();
		YamlDBHelper helper = new YamlDBHelper("Canne");
		assertFalse(helper.saveOrUpdateByName(canne("Mona", -1, "Alpha")));
		assertFalse(helper.saveOrUpdateByID(canne("Mona", -1, "Alpha")));
	}

	@Test
	public void premierStockStoresTheTackleAndReloadsIt() {
		new TestYAML().creerPremierStock();
		Ensemble ensemble = (Ensemble) new YamlDBHelper("Ensemble").load("Mona XSB 1");
		assertEquals(420, ensemble.getCanne().getTaille());
		assertEquals("Shimano 1", ensemble.getMoulinet().getName());
		BasDeLigne basDeLigne = ensemble.getBasDeLigne();
		assertEquals(100f, basDeLigne.getPlomb().getPoid(), 0f);
		Empile empile = basDeLigne.getEmpiles().get(0);
		assertEquals("Ebay marron N°2", empile.getHamecon().getName());
		assertEquals(25f, empile.getFil().getDiametre(), 0f);
		assertEquals(5.6f, ((Fil) new YamlDBHelper("Fil").load("Florocarbone 33")).getPoidMaxi(), 0f);
		// The first stock holds two Empile items.
		assertEquals(2, new YamlDBHelper("Empile").getCount());
	}
}
