/*
 * Exercises the YAML storage by hand. Each method builds items and writes them to a per-class file
 * through YamlDBHelper, or reads, updates and deletes them by name. The creerPremierStock methods
 * seed one file per item type. Later ones load earlier items by name to nest them, so
 * creerPremierStock runs them in an order where each referenced item is already stored. Most
 * seeding methods reuse one object and change some fields between saves. Each save rereads the
 * file and replaces or appends by name, so each distinct name becomes its own record.
 */
package com.zalvenex.yaml;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.yaml.snakeyaml.Yaml;

public class TestYAML 
{
	/**
	 * Built by newYamlReader, so loadFichierInexistant only accepts tags that name classes of this
	 * package.
	 */
	private Yaml yaml = null;
	
	public TestYAML() 
	{
		yaml = YamlDBHelper.newYamlReader();
	}
	
	public void loadFichierInexistant() 
	{
		InputStream input;
		try 
		{
			// The file sits in the same directory YamlDBHelper uses. When it is absent, the
			// FileNotFoundException is printed and the method returns before any parsing.
			String fileName = Environment.getExternalStorageDirectory()
					+ File.separator + "MTaTest" + File.separator + "NoFile.txt";
			input = new FileInputStream(new File(fileName));
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			return;
		}
		List<BasDeLigne> basDeLignes = new ArrayList<BasDeLigne>();
		BasDeLigne basDeLigne = new BasDeLigne();
		int count = 0;
		// Documents are parsed one at a time as the loop pulls them. Each must be a BasDeLigne or
		// the cast throws ClassCastException, and count ends equal to the number of documents
		// read.
		for (Object data : yaml.loadAll(input)) 
		{
			basDeLigne = (BasDeLigne)data;
			basDeLignes.add(basDeLigne);
			count ++;
		}
		// closeQuietly discards any IOException raised while closing.
		IOUtils.closeQuietly(input);
		Log.i("YAML LOAD", String.valueOf(count));
	}

	public void dumpUneCanne()
	{
		// Stored in Canne.txt. If a record named "Canne Sans ID" already exists,
		// saveOrUpdateByName replaces it and keeps that record's id rather than 0.
		YamlObject yObject = new Canne();
		yObject.setId(0);
		yObject.setName("Canne Sans ID");
		((Canne)yObject).setMarque("Vercelli");
		((Canne)yObject).setModele("ENYGMA Gradiante");
		yObject.setCommentaires("Ma canne fétichée");
		
		YamlDBHelper helper = new YamlDBHelper(Canne.class.getSimpleName());
		helper.saveOrUpdateByName(yObject);
	}
	
	public void dump5Canne()
	{
		// One helper serves all five saves, because each call rereads the file anyway.
		YamlDBHelper helper = new YamlDBHelper(Canne.class.getSimpleName());
		
		for (int i = 0; i < 5; i ++)
		{
			YamlObject yObject = new Canne();
			// Ids 0 to 4 are set here, but for a name already stored, saveOrUpdateByName swaps in
			// the stored id.
			yObject.setId(i);
			yObject.setName("Canne " + String.valueOf(i));
			((Canne)yObject).setMarque("Vercelli");
			((Canne)yObject).setModele("ENYGMA Gradiante");
			yObject.setCommentaires("Ma canne fétichée");

			helper.saveOrUpdateByName(yObject);
		}
		// Takes the first document in Canne.txt, which is "Canne 0" only if the file held no
		// earlier records.
		Canne canne = (Canne)helper.loadAll().get(0);
	}
	  
	public void updateCanne()
	{
		YamlObject yObject = new Canne();
		yObject.setId(0);
		// Uses the same name as dump5Canne, so the stored "Canne 0" record is replaced in place
		// with the new marque and keeps its stored id.
		yObject.setName("Canne 0");
		((Canne)yObject).setMarque("Vercelli modifier");
		((Canne)yObject).setModele("ENYGMA Gradiante");
		yObject.setCommentaires("Ma canne fétichée");
		
		YamlDBHelper helper = new YamlDBHelper(Canne.class.getSimpleName());
		helper.saveOrUpdateByName(yObject);
	}  
	
	public void loadOneCanne()
	{
		YamlDBHelper helper = new YamlDBHelper(Canne.class.getSimpleName());
		// load returns null when no record has this name or Canne.txt does not exist, and the cast
		// then yields null.
		Canne canne = (Canne)helper.load("Canne 0");
	}

	public void deleteOneCanne()
	{
		YamlDBHelper helper = new YamlDBHelper(Canne.class.getSimpleName());
		// Returns false and writes nothing when no record is named "Canne 0".
		helper.delete("Canne 0");
	}

	public void LoadAllCanne()
	{
		YamlDBHelper helperCanne = new YamlDBHelper(Canne.class.getSimpleName());
		// Gets null rather than an empty list when Canne.txt does not exist.
		List<YamlObject> yObjects = helperCanne.loadAll();
	}

	public void creerPremierStockCannes()
	{
		YamlDBHelper helperCanne = new YamlDBHelper(Canne.class.getSimpleName());
		// One object is reused for all four cannes, and fields not set again keep their previous
		// value. So "Chadi" is saved with Mona's marque, modele, taille and weights, and "Vert2"
		// with those of "Vert1".
		YamlObject yObject = new Canne();

		yObject.setName("Mona");
		((Canne)yObject).setMarque("Alpha Tackles");
		((Canne)yObject).setModele("Oceanus Competition");
		((Canne)yObject).setTaille(420);
		((Canne)yObject).setPoidMax(300);
		((Canne)yObject).setPoidMin(100);
		yObject.setCommentaires("Anneau de tête changé");
		helperCanne.saveOrUpdateByName(yObject);
		
		// setName also recomputes the photo file name, so each saved record gets a photo path that
		// matches its new name.
		yObject.setName("Chadi");
		yObject.setCommentaires("Canne cassée et anneau de tête changé");
		helperCanne.saveOrUpdateByName(yObject);

		yObject.setName("Vert1");
		((Canne)yObject).setMarque("Vercelli");
		((Canne)yObject).setModele("Enigma Gradiante");
		((Canne)yObject).setTaille(420);
		((Canne)yObject).setPoidMax(200);
		((Canne)yObject).setPoidMin(100);
		yObject.setCommentaires("Etat impecable");
		helperCanne.saveOrUpdateByName(yObject);

		yObject.setName("Vert2");
		yObject.setCommentaires("Cassée en réparation depuis Février 2014");
		helperCanne.saveOrUpdateByName(yObject);
	}
	
	public void creerPremierStockMoulinets()
	{
		YamlDBHelper helperMoulinet = new YamlDBHelper(Moulinet.class.getSimpleName());
		// As with the cannes, one Moulinet is renamed and refilled between saves, and each new
		// name adds a record.
		YamlObject yObject = new Moulinet();

		yObject.setName("Tica 1");
		((Moulinet)yObject).setMarque("Tica");
		((Moulinet)yObject).setModele("Dolphine");
		yObject.setCommentaires("Génération bleu");
		helperMoulinet.saveOrUpdateByName(yObject);
		
		yObject.setName("Tica 2");
		((Moulinet)yObject).setMarque("Tica");
		((Moulinet)yObject).setModele("Dolphine");
		yObject.setCommentaires("Génération bleu, bouchon de bobine cassé");
		helperMoulinet.saveOrUpdateByName(yObject);

		yObject.setName("Shimano 1");
		((Moulinet)yObject).setMarque("Shimano");
		((Moulinet)yObject).setModele("Ultegra XSB");
		yObject.setCommentaires("En action");
		helperMoulinet.saveOrUpdateByName(yObject);

		yObject.setName("Shimano 2");
		((Moulinet)yObject).setMarque("Shimano");
		((Moulinet)yObject).setModele("Ultegra XSB");
		yObject.setCommentaires("En action");
		helperMoulinet.saveOrUpdateByName(yObject);

		yObject.setName("Shimano 3");
		((Moulinet)yObject).setMarque("Shimano");
		((Moulinet)yObject).setModele("Ultegra XSB");
		yObject.setCommentaires("En Stock, ");
		helperMoulinet.saveOrUpdateByName(yObject);

		yObject.setName("Surfblaster 1");
		((Moulinet)yObject).setMarque("PENN");
		((Moulinet)yObject).setModele("SurfBlaster 7000");
		yObject.setCommentaires("Axe voilé, ne tourne plus");
		helperMoulinet.saveOrUpdateByName(yObject);
	}

	public void creerPremierStockFil()
	{
		YamlDBHelper helperFil = new YamlDBHelper(Fil.class.getSimpleName());
		YamlObject yObject = new Fil();

		yObject.setName("Suffix Jaune");
		((Fil)yObject).setDiametre((float)25);
		((Fil)yObject).setMarque("Suffix");
		((Fil)yObject).setModele("Ne sais pas");
		((Fil)yObject).setPoidMaxi(6);
		((Fil)yObject).setType("Nylon");
		helperFil.saveOrUpdateByName(yObject);
		
		yObject.setName("bleu Ciel");
		((Fil)yObject).setDiametre((float)32);
		((Fil)yObject).setMarque("Inconnue");
		((Fil)yObject).setModele("Ne sais pas");
		((Fil)yObject).setPoidMaxi(12);
		((Fil)yObject).setType("Nylon");
		helperFil.saveOrUpdateByName(yObject);

		yObject.setName("Suffix bleu");
		((Fil)yObject).setDiametre((float)25);
		((Fil)yObject).setMarque("Suffix");
		((Fil)yObject).setModele("Ne sais pas");
		((Fil)yObject).setPoidMaxi(6);
		((Fil)yObject).setType("Nylon");
		helperFil.saveOrUpdateByName(yObject);

		yObject.setName("PolyCarbo 25");
		((Fil)yObject).setDiametre((float)25);
		((Fil)yObject).setMarque("Decathlon");
		((Fil)yObject).setModele("Polycarbonate");
		((Fil)yObject).setPoidMaxi(6);
		((Fil)yObject).setType("Nylon");
		helperFil.saveOrUpdateByName(yObject);

		yObject.setName("Arraché 18-55");
		((Fil)yObject).setDiametre((float)55);
		((Fil)yObject).setMarque("Decathlon");
		((Fil)yObject).setModele("Arraché");
		((Fil)yObject).setPoidMaxi(0);
		((Fil)yObject).setType("Nylon");
		helperFil.saveOrUpdateByName(yObject);

		yObject.setName("Transparent 50");
		((Fil)yObject).setDiametre((float)50);
		((Fil)yObject).setMarque("Recup");
		((Fil)yObject).setModele("Gros fils");
		((Fil)yObject).setPoidMaxi(34);
		((Fil)yObject).setType("Nylon");
		helperFil.saveOrUpdateByName(yObject);

		yObject.setName("Florocarbone 33");
		((Fil)yObject).setDiametre((float)33);
		((Fil)yObject).setMarque("Decathlon");
		((Fil)yObject).setModele("model");
		// Only this last fil sets commentaires, so no earlier fil record carries it.
		yObject.setCommentaires("Fil fluorocarbone acheté chez decath");
		((Fil)yObject).setPoidMaxi((float)5.6);
		((Fil)yObject).setType("Flouro");
		helperFil.saveOrUpdateByName(yObject);
	}

	public void creerPremierStockPlombs()
	{
		YamlDBHelper helperPlomb = new YamlDBHelper(Plomb.class.getSimpleName());
		// Every plomb field except commentaires is set before each save, so no plomb takes a value
		// from the previous one, and none sets commentaires.
		YamlObject yObject = new Plomb();

		yObject.setName("Rouge");
		((Plomb)yObject).setMarque("Alsacien");
		((Plomb)yObject).setModel("Rouge");
		((Plomb)yObject).setPoid((float)100);
		((Plomb)yObject).setForme("Poire");
		helperPlomb.saveOrUpdateByName(yObject);

		yObject.setName("Bleu");
		((Plomb)yObject).setMarque("Alsacien");
		((Plomb)yObject).setModel("Rouge");
		((Plomb)yObject).setPoid((float)80);
		((Plomb)yObject).setForme("Poire");
		helperPlomb.saveOrUpdateByName(yObject);

		yObject.setName("Jaune");
		((Plomb)yObject).setMarque("Alsacien");
		((Plomb)yObject).setModel("Rouge");
		((Plomb)yObject).setPoid((float)120);
		((Plomb)yObject).setForme("Poire");
		helperPlomb.saveOrUpdateByName(yObject);

		yObject.setName("Plastifié");
		((Plomb)yObject).setMarque("Espagnol");
		((Plomb)yObject).setModel("Plastifié");
		((Plomb)yObject).setPoid((float)130);
		((Plomb)yObject).setForme("Torpille");
		helperPlomb.saveOrUpdateByName(yObject);

		yObject.setName("Phospho");
		((Plomb)yObject).setMarque("Decathlon");
		((Plomb)yObject).setModel("Vert grappin");
		((Plomb)yObject).setPoid((float)100);
		((Plomb)yObject).setForme("Grappin");
		helperPlomb.saveOrUpdateByName(yObject);
	}

	public void creerPremierStockHamecons()
	{
		YamlDBHelper helperHamecon = new YamlDBHelper(Hamecon.class.getSimpleName());
		// Declared as Hamecon so its setters need no casts. The same instance is reused for all
		// six records.
		Hamecon hamecon = new Hamecon();

		hamecon.setName("Ebay marron N°2");
		hamecon.setMarque("Chine");
		hamecon.setModele("Circle Hook léger");
		hamecon.setTaille("2");
		helperHamecon.saveOrUpdateByName(hamecon);

		hamecon.setName("Ebay blanc");
		hamecon.setMarque("Chine");
		hamecon.setModele("Tige longue léger");
		hamecon.setTaille("2");
		helperHamecon.saveOrUpdateByName(hamecon);

		hamecon.setName("CH decat N°2");
		hamecon.setMarque("Decathlon");
		hamecon.setModele("Circle Hook");
		hamecon.setTaille("2");
		helperHamecon.saveOrUpdateByName(hamecon);

		hamecon.setName("CH decat N°4");
		hamecon.setMarque("Decathlon");
		hamecon.setModele("Circle Hook");
		hamecon.setTaille("4");
		helperHamecon.saveOrUpdateByName(hamecon);

		hamecon.setName("Rouge verre N°4");
		hamecon.setMarque("Pesca truc");
		hamecon.setModele("Tige longue courbée");
		hamecon.setTaille("4");
		helperHamecon.saveOrUpdateByName(hamecon);

		hamecon.setName("Rouge verre N°2");
		hamecon.setMarque("Pesca truc");
		hamecon.setModele("Tige longue courbée");
		hamecon.setTaille("2");
		helperHamecon.saveOrUpdateByName(hamecon);
	}

	public void creerPremierStockEmpiles()
	{
		YamlDBHelper helperEmpile = new YamlDBHelper(Empile.class.getSimpleName());
		YamlObject yObject = new Empile();

		// Requires creerPremierStockHamecons and creerPremierStockFil to have run first. load
		// returns null for a name it cannot find, and that null is what gets passed on.
		yObject.setName("Empile dorade");
		YamlDBHelper helperHamecon = new YamlDBHelper(Hamecon.class.getSimpleName());
		Hamecon hamecon = (Hamecon)helperHamecon.load("Ebay marron N°2");
		((Empile)yObject).setHamecon(hamecon);
		YamlDBHelper helperFil = new YamlDBHelper(Fil.class.getSimpleName());
		Fil fil = (Fil)helperFil.load("PolyCarbo 25");
		((Empile)yObject).setFil(fil);
		((Empile)yObject).setLongueur(2);
		((Empile)yObject).setPosition(0);
		((Empile)yObject).setType("Empile Basse");
		helperEmpile.saveOrUpdateByName(yObject);

		// The fil is not set again, so "Flottante" keeps the "PolyCarbo 25" fil loaded for the
		// first empile.
		yObject.setName("Flottante");
		hamecon = (Hamecon)helperHamecon.load("Rouge verre N°2");
		((Empile)yObject).setHamecon(hamecon);
		((Empile)yObject).setLongueur(2);
		((Empile)yObject).setPosition(0);
		((Empile)yObject).setType("Empile Basse");
		yObject.setCommentaires("Avec perle flottante");
		
		helperEmpile.saveOrUpdateByName(yObject);
	}

	public void creerPremierStockBasDeLignes()
	{
		YamlDBHelper helperBasDeLigne = new YamlDBHelper(BasDeLigne.class.getSimpleName());
		BasDeLigne basDeLigne = new BasDeLigne();

		// The fil, plomb and empile are looked up by name in their own files, so the Fil, Plomb
		// and Empile records must already exist.
		basDeLigne.setName("Sur Fil Moulinet 1");
		basDeLigne.setType("Trainard Plombs Fixe");
		YamlDBHelper helperFil = new YamlDBHelper(Fil.class.getSimpleName());
		Fil fil = (Fil)helperFil.load("Arraché 18-55");
		basDeLigne.setFil(fil);
		YamlDBHelper helperPlombs = new YamlDBHelper(Plomb.class.getSimpleName());
		Plomb plomb = (Plomb)helperPlombs.load("Rouge");
		basDeLigne.setPlomb(plomb);
		YamlDBHelper helperEmpiles = new YamlDBHelper(Empile.class.getSimpleName());
		List<Empile> empiles = new ArrayList<Empile>();
		Empile empile = (Empile)helperEmpiles.load("Empile dorade");
		empiles.add(empile);
		basDeLigne.setEmpiles(empiles);
		// Holds the single entry "Basse" next to the single empile added above.
		List<String> emplacementEmpiles = new ArrayList<String>();
		emplacementEmpiles.add("Basse");
		basDeLigne.setEmplacementEmpiles( emplacementEmpiles);
		
		helperBasDeLigne.saveOrUpdateByName(basDeLigne);
	}

	public void creerPremierStockEnsembles()
	{
		YamlDBHelper helperEnsemble = new YamlDBHelper(Ensemble.class.getSimpleName());
		Ensemble ensemble = new Ensemble();

		// Each ensemble nests objects read by name from the Canne, Moulinet and BasDeLigne files.
		ensemble.setName("Mona XSB 1");
		YamlDBHelper helperCanne = new YamlDBHelper(Canne.class.getSimpleName());
		Canne canne = (Canne)helperCanne.load("Mona");
		ensemble.setCanne(canne);
		YamlDBHelper helperMoulinet = new YamlDBHelper(Moulinet.class.getSimpleName());
		Moulinet moulinet = (Moulinet)helperMoulinet.load("Shimano 1");
		ensemble.setMoulinet(moulinet);
		YamlDBHelper helperBasDeLigne = new YamlDBHelper(BasDeLigne.class.getSimpleName());
		BasDeLigne basDeLigne = (BasDeLigne)helperBasDeLigne.load("Sur Fil Moulinet 1");
		ensemble.setBasDeLigne(basDeLigne);
		helperEnsemble.saveOrUpdateByName(ensemble);

		// Only canne and moulinet change here, so "Chadi XSB 2" keeps the "Sur Fil Moulinet 1" bas
		// de ligne set for the first ensemble.
		ensemble.setName("Chadi XSB 2");
		canne = (Canne)helperCanne.load("Chadi");
		ensemble.setCanne(canne);
		moulinet = (Moulinet)helperMoulinet.load("Shimano 2");
		ensemble.setMoulinet(moulinet);
		helperEnsemble.saveOrUpdateByName(ensemble);
	}

	/**
	 * Order matters. Hamecons, fil and plombs come before empiles and bas de lignes, which load
	 * them by name. Cannes, moulinets and bas de lignes come before ensembles.
	 */
	public void creerPremierStock()
	{
		creerPremierStockCannes();
		creerPremierStockMoulinets();
		creerPremierStockFil();
		creerPremierStockHamecons();
		creerPremierStockPlombs();
		creerPremierStockEmpiles();
		creerPremierStockBasDeLignes();
		creerPremierStockEnsembles();
	}
}
