/*
 * Lets the user record one catch made with a line that is already in the water, then returns the
 * catch to the caller. onCreate reads the locality id and the cast from the launching Intent,
 * builds a fresh Prise, and fills the form from it. updatePrevisions, run at start, on the update
 * button and on accept, looks up the stored forecast for the entered day and copies weather, sun,
 * moon, solunar and tide values into prise while drawing them on screen. Accept then copies the
 * form fields into the same prise and returns it as the "Prise" extra with RESULT_OK; cancel
 * finishes without setting a result.
 */
package com.zalvenex.fishing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.db.LocaliteDB;
import com.zalvenex.db.MareeDB;
import com.zalvenex.db.MeteoDB;
import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.db.SolunaireDB;
import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.DialogPhotoSourceSelector;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.utils.Utils;
import com.zalvenex.yaml.Ensemble;
import com.zalvenex.yaml.EspecePoisson;
import com.zalvenex.yaml.Lancer;
import com.zalvenex.yaml.Prise;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import widget.AutoCompleteTextViewYAML;
import widget.EditTextDate;
import widget.EditTextTime;

public class SessionAddPriseActivity extends Activity implements View.OnClickListener,View.OnFocusChangeListener
{
	/**
	 * The catch being edited; updatePrevisions and onAddPriseAccept both write into this single
	 * object, so the returned catch carries both form values and forecast values.
	 */
	private Prise 				prise 							= null;
	private Ensemble 			equipementCourant 				= null;
	/**
	 * Cast taken from the mandatory "Lancer" extra; onCreate dereferences it straight away to get
	 * the equipment and the cast time.
	 */
	private Lancer 				lancerCourant 					= null;
	/**
	 * Locality used for the name stored on the catch and for the forecast query; -1 when the
	 * Intent has no "Localite" extra.
	 */
	private int 				localiteID						= -1;
	/**
	 * Initial catch time taken from the new Prise; only used to prefill the date and time fields
	 * and to compute the elapsed time.
	 */
	private Date				currentDate						= null;
	
	private AutoCompleteTextViewYAML<EspecePoisson>
                                etAddFishEspece;

    private EditText            etAddFishName,
								etAddFishPoid,
								etAddFishTaille;

	private EditTextDate		etAddFishDate;
	private EditTextTime		etAddFishHeure;

	private ImageButton         btnAddFishPhoto,
								btnAddFishAccept,
								btnAddFishCancel,
								btnAddFishUpdate;
	
	private CheckBox 			cbAddPriseEstMaillee,
								cbAddPriseEstGardee;
	
	private ImageView 			ivAddPriseCiel,
								ivAddPriseVent,
								ivAddPriseMer,
								ivAddPriseHoule,
								ivAddPriseSoleil,
								ivAddPriseLune,
								ivAddPriseMaree,
								ivAddPriseActivite;
	
	private TextView 			tvAddPriseCiel,
								tvAddPriseVent,
								tvAddPriseMer,
								tvAddPriseHoule,
								tvAddPriseSoleil,
								tvAddPriseLune,
								tvAddPriseMaree,
								tvAddPriseActivite;
	
	/**
	 * Photo path handed to the photo source dialog and read back when it returns; built once from
	 * the initial catch name, so renaming the catch later does not change it.
	 */
	private String				tempPhotoFileName				= null;
	
	// affiche le nom de l'équipement et le temps écoulé depuis son lancer
	private TextView            tvAddFishEquipementComment      = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_session_add_prise);

		// Initialisation
		localiteID = getIntent().getIntExtra("Localite", -1);
		lancerCourant = (Lancer) getIntent().getSerializableExtra("Lancer");
		// The caller must put a Lancer with an Ensemble in the Intent, otherwise this line throws
		// and the screen never opens.
		equipementCourant = lancerCourant.getEnsemble();
		// s'il n'y a pas de prise prédéfini, c'est une nouvelle qui se créer
		if (prise == null)
		{
			prise = new Prise();
			prise.initialize();

			LocaliteDB localite = new LocaliteDB();
			localite.createFromDB(localiteID);
			prise.setLocalite(localite.getName());

			prise.setLancer(lancerCourant);
		}

		// Initialization des composants
		tvAddFishEquipementComment = (TextView)findViewById(R.id.tvAddFishEquipementComment);
		
				
		currentDate = prise.getHeure();
		
		etAddFishDate = (EditTextDate)findViewById(R.id.etAddFishDate);
		etAddFishDate.setDate(currentDate);
		
		etAddFishHeure = (EditTextTime)findViewById(R.id.etAddFishHeure);
		etAddFishHeure.setTime(currentDate);
		etAddFishDate.setOnFocusChangeListener(this);
		
		// calcul le temps écoulé entre le moment où la ligne a été mise à l'eau et le moment de la capture
		long delai = currentDate.getTime() - lancerCourant.getHeure().getTime();
		// Elapsed milliseconds are turned into hours and leftover minutes, e.g. 5,400,000 ms gives
		// 5400 s, so minutes = 90 % 60 = 30 and hours = 1, shown as "01:30".
		int minutes = (int) (delai / 1000) / 60 % 60;
		int hours = (int) (delai / 1000) / 3600;

		String strCom = String.format("%s %s %02d:%02d",equipementCourant.getName(),getResources().getString(R.string.texte_EstLanceDepuis),hours,minutes);
		tvAddFishEquipementComment.setText(strCom);

		btnAddFishPhoto = (ImageButton)findViewById(R.id.btnAddFishPhoto);
		btnAddFishPhoto.setOnClickListener(this);
		
		etAddFishName = (EditText)findViewById(R.id.etAddFishName);
        String strName = prise.getName();
		etAddFishName.setText(strName);
        tempPhotoFileName = prise.getDirPhotos() + strName + ".jpg";

		etAddFishPoid = (EditText)findViewById(R.id.etAddFishPoid);
		etAddFishPoid.setText(String.valueOf(prise.getPoids()));
		
		etAddFishTaille = (EditText)findViewById(R.id.etAddFishTaille);
		etAddFishTaille.setText(String.valueOf(prise.getTaille()));
		
		etAddFishEspece = (AutoCompleteTextViewYAML<EspecePoisson>)findViewById(R.id.etAddFishEspece);
        etAddFishEspece.setYAMLClass(EspecePoisson.class);
		etAddFishEspece.setText(prise.getEspece());
		
		cbAddPriseEstMaillee = (CheckBox)findViewById(R.id.cbAddPriseEstMaillee);
		// Both flags start checked; the user has to untick them explicitly.
		cbAddPriseEstMaillee.setChecked(true);
		
		cbAddPriseEstGardee = (CheckBox)findViewById(R.id.cbAddPriseEstGardee);
		cbAddPriseEstGardee.setChecked(true);
		
		ivAddPriseCiel = (ImageView)findViewById(R.id.ivAddPriseCiel);
		ivAddPriseVent = (ImageView)findViewById(R.id.ivAddPriseVent);
		ivAddPriseMer = (ImageView)findViewById(R.id.ivAddPriseMer);
		ivAddPriseHoule = (ImageView)findViewById(R.id.ivAddPriseHoule);
		ivAddPriseSoleil = (ImageView)findViewById(R.id.ivAddPriseSoleil);
		ivAddPriseLune = (ImageView)findViewById(R.id.ivAddPriseLune);
		ivAddPriseMaree = (ImageView)findViewById(R.id.ivAddPriseMaree);
		ivAddPriseActivite = (ImageView)findViewById(R.id.ivAddPriseActivite);
		
		tvAddPriseCiel = (TextView)findViewById(R.id.tvAddPriseCiel);
		tvAddPriseVent = (TextView)findViewById(R.id.tvAddPriseVent);
		tvAddPriseMer = (TextView)findViewById(R.id.tvAddPriseMer);
		tvAddPriseHoule = (TextView)findViewById(R.id.tvAddPriseHoule);
		tvAddPriseSoleil = (TextView)findViewById(R.id.tvAddPriseSoleil);
		tvAddPriseLune = (TextView)findViewById(R.id.tvAddPriseLune);
		tvAddPriseMaree = (TextView)findViewById(R.id.tvAddPriseMaree);
		tvAddPriseActivite = (TextView)findViewById(R.id.tvAddPriseActivite);
		
		btnAddFishAccept = (ImageButton)findViewById(R.id.btnAddFishAccept);
		btnAddFishAccept.setOnClickListener(this);

		btnAddFishCancel = (ImageButton)findViewById(R.id.btnAddFishCancel);
		btnAddFishCancel.setOnClickListener(this);

		btnAddFishUpdate = (ImageButton)findViewById(R.id.btnAddFishUpdate);
		btnAddFishUpdate.setOnClickListener(this);
		
		// Fills the forecast panel for the initial date and time; it relies on every view above
		// having been looked up first.
		updatePrevisions();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.btnAddFishPhoto:
			onAddPrisePhoto();
			break;
		case R.id.btnAddFishAccept:
			onAddPriseAccept();
			break;
		case R.id.btnAddFishCancel:
			onAddPriseCancel();
			break;
		case R.id.btnAddFishUpdate:
			onAddPriseUpdate();
			break;
		default:
			break;
		}
	}
	
	private void onAddPrisePhoto()
	{
		Intent intentTakePhoto = new Intent(this, DialogPhotoSourceSelector.class);
	    intentTakePhoto.putExtra("photoFileName",tempPhotoFileName);

	    // The request code is not checked on return: onActivityResult reloads the photo for every
	    // result.
	    startActivityForResult(intentTakePhoto,0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// la source a été sélectioné on remplace l'image bouton par celle de la galerie ou de la prise en photo
		Utils.fillImageViewWithPhoto(tempPhotoFileName,btnAddFishPhoto);
	}
	
	private void onAddPriseCancel()
	{
		// Species typed so far are persisted even on cancel; no result is set, so the caller
		// receives the default cancelled result.
		etAddFishEspece.saveYAMLObjects();

		// alors on abandonne l'édition de la nouvelle prise
		finish();
	}
	
	private void onAddPriseUpdate()
	{
		updatePrevisions();
	}
	
	private void onAddPriseAccept()
	{
		etAddFishEspece.saveYAMLObjects();

		// Refreshing first makes the returned catch carry forecast values matching the date and
		// time currently in the form, not those of the last manual update.
		updatePrevisions();

		// Recréer une date à patir de tous ces composants
		int year = etAddFishDate.getYears();
		// Same date conversion as in updatePrevisions, so the stored catch time equals the time
		// the forecast was looked up for.
		int month = etAddFishDate.getMonths() - 1;
		int day = etAddFishDate.getDays();
		int hour = etAddFishHeure.getHours();
		int minute = etAddFishHeure.getMinutes();
		
		Date heure = FnPDateTime.createDate(year, month, day, hour, minute, 0);
		
		prise.setHeure(heure);
		prise.setName(etAddFishName.getText().toString());
		// le poids et la taille : 0 si la saisie est vide ou n'est pas un nombre
		try
		{
			prise.setPoids(Float.valueOf(etAddFishPoid.getText().toString()));
		}
		catch (NumberFormatException e)
		{
			prise.setPoids(0);
		}
		try
		{
			prise.setTaille(Float.valueOf(etAddFishTaille.getText().toString()));
		}
		catch (NumberFormatException e)
		{
			prise.setTaille(0);
		}
		prise.setEspece(etAddFishEspece.getText().toString());
		
		prise.setEstMaillee(cbAddPriseEstMaillee.isChecked());
		prise.setEstGardee(cbAddPriseEstGardee.isChecked());
		
		Intent data = new Intent();
		// prise is sent whole as a Serializable extra; the caller reads it back under the key
		// "Prise".
		data.putExtra("Prise", prise);
		setResult(RESULT_OK, data);
		
		finish();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		switch (v.getId()) 
    	{
    	
		case R.id.etAddFishDate:
			if(hasFocus)
			{
				Log.i("date","FocusLoose");
			}
			break;

		case R.id.etAddFishHeure:
			if(hasFocus)
			{
				Log.i("Heure","FocusLoose");
			}
			break;
			
		default:
			break;
		}		
	}

	/**
	 * Finds the forecast day matching the form's date, picks the weather record nearest the
	 * entered hour, and writes every derived value both into prise and onto the panel. Only the
	 * integer hour is used for matching and angles; the minutes only affect the day bounds.
	 */
	private void updatePrevisions()
	{
		int year = etAddFishDate.getYears();
		int month = etAddFishDate.getMonths() - 1;
		int day = etAddFishDate.getDays();
		int hour = etAddFishHeure.getHours();
		int minute = etAddFishHeure.getMinutes();
		
		Date date1,date2;
		date1 = FnPDateTime.createDate(year, month, day, hour, minute, 0);
		// A second date one day later bounds the query, so only forecasts dated within the catch
		// day qualify.
		date2 = FnPDateTime.createDate(year, month, day+1, hour, minute, 0);
		float fdate1,fdate2;
		
		fdate1 = FnPDateTime.dateToFloat(date1);
		fdate2 = FnPDateTime.dateToFloat(date2);

		List<PrevisionJourDB> listPrevisions = PrevisionJourDB.queryForLocaliteAndDate(localiteID, fdate1, fdate2);
		PrevisionJourDB prevision = null;
		
		// If several forecasts fall in the day, the last one in list order is kept.
		for (PrevisionJourDB prev : listPrevisions)
		{
			// Keeps the forecast of the catch's day: the next day, at fdate2, is left out.
			if(prev.getDate() >= fdate1 && prev.getDate() < fdate2)
			{
				prevision = prev;
			}
		}
		
		// Pour la prévision déterminer précédémemt on va chercher la météo la plus pertinente par rapport à l'heure de la journée
		if(prevision != null)
		{
			MeteoDB meteo = null;
			
			for (MeteoDB met : prevision.getMeteos())
			{
				// Accepts records within 1.5 h of the hour, e.g. hour 14 accepts 12.5 to 15.5; the
				// last matching record in list order wins, not the closest one.
				if(met.getHeure() >= hour - 1.5 && met.getHeure() <= hour + 1.5)
				{
					meteo = met;
				}
			}
			
			if(meteo == null)
			{
				// l'on n'a trouvé l'enregistrement en base de données c'est peut-être que la prévison n'a pas été mise
				// à jour chez le fournisseur ou alors que l'on a oublié de la mettre à jour...
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.Texte_AddPrise_PasDeMeteoDisponibles), Toast.LENGTH_LONG).show();

				// Returning here leaves prise and the panel with whatever values an earlier call
				// set.
				return;
			}
			
			// ciel
			prise.setCouverture(meteo.getNebu().replace("-", "_"));

			// Recherche de l'id de l'icone pour la couverture sélectionné
			int iconeCouverture = Utils.getIconeIDByName(prise.getCouverture());

			prise.setTemperature((int)meteo.getTemp());

			ivAddPriseCiel.setBackgroundResource(iconeCouverture);
			tvAddPriseCiel.setText(String.format("%d °", prise.getTemperature()));
			
			// vent
			prise.setvDir(meteo.getV_dir());
			prise.setvForce(meteo.getV_for());
			prise.setvRaf(meteo.getV_raf());
			
			Bitmap btmpVent = Utils.getWindIcone(prise.getvDir(),prise.getvForce(),prise.getvRaf());
			ivAddPriseVent.setBackgroundColor(Color.parseColor("#00000000"));
			ivAddPriseVent.setImageBitmap(btmpVent);
			// The displayed speed is force plus gust added together, not either value alone.
			tvAddPriseVent.setText(String.format("%d km/h", prise.getvForce() + prise.getvRaf()));
			
			prise.setStrVDire(Utils.getWindDirectionSymbole(prise.getvDir()));
			
			// mer
			prise.setMerEtat(meteo.getM_etat().toLowerCase());

			int iconeMer = Utils.getIconeIDByName(prise.getMerEtat());
			
			prise.setMerTemp(meteo.getM_temp());
			
			ivAddPriseMer.setBackgroundResource(iconeMer);
			tvAddPriseMer.setText(String.format("%d °", (int)prise.getMerTemp()));
			
			// houle
			
			prise.setMerHaut(meteo.getM_haut());
			prise.setHouleDire(meteo.getH_dir());
			prise.setHouleHaut(meteo.getH_haut());
			
			Bitmap btmpHoule = Utils.getSwellIcone(prise.getHouleDire(),prise.getHouleHaut(),prise.getMerHaut());
			ivAddPriseHoule.setBackgroundColor(Color.parseColor("#00000000"));
			ivAddPriseHoule.setImageBitmap(btmpHoule);
			// The displayed height is sea height plus swell height.
			tvAddPriseHoule.setText(String.format("%1.2f m", prise.getMerHaut() + prise.getHouleHaut()));
			
			// Solunaire
			SolunaireDB solunar = prevision.getSolunaire();
			
			// Soleil
			prise.setSunRise(solunar.getSunRise());
			prise.setSunSet(solunar.getSunSet());
			// acquisition en degrées de rotation dans le cycle journalier entre un lever et un coucher de soleil
			prise.setSunDegre((int)((180*(hour - prise.getSunSet()))/(prise.getSunRise() - prise.getSunSet())));
			
			String strSun = FnPDateTime.floatTostringHeureHHMM(prise.getSunRise())
					+ String.format("\n%d °\n", prise.getSunDegre())
					+ FnPDateTime.floatTostringHeureHHMM(prise.getSunSet());
			
			tvAddPriseSoleil.setText(strSun);
			
			// Lune
			prise.setMoonRise(solunar.getMoonRise());
			prise.setMoonSet(solunar.getMoonSet());

			float mr;
			// Lever de lune
			if(prise.getMoonRise() < 0)
            {
                // le lever est inexistant, on le remplace par le coucher moins 12 heures
                mr = prise.getMoonSet() - 12;
            }
            else
            {
                mr = prise.getMoonRise();
            }

			float ms;


			// Coucher de lune
			if(prise.getMoonSet() < 0)
            {
                // le coucher est inexistant, on le remplace par le lever plus 12 heures
                ms = prise.getMoonRise() + 12;
            }
            else
            {
                ms = prise.getMoonSet();
            }

			// Same mapping as the sun, from 0 at moonrise: rise 10, set 22, hour 16 gives 180*6/12
			// = 90. Values past 180 wrap to negative: rise 2, set 14, hour 23 gives 315, stored as
			// -45.
			prise.setMoonDegree((int)((180*(hour - mr))/Math.abs(ms - mr)));
            if(prise.getMoonDegree() > 180)
            {
                prise.setMoonDegree(prise.getMoonDegree() - 360);
            }
			
			String strLune = FnPDateTime.floatTostringHeureHHMM(prise.getMoonRise())
					+ String.format("\n%d °\n", prise.getMoonDegree())
					+ FnPDateTime.floatTostringHeureHHMM(prise.getMoonSet());

			tvAddPriseLune.setText(strLune);
			
			// Phase de Lune
			prise.setMonnPercent(solunar.getMoonPercent());
			prise.setMoonPhase(solunar.getMoonPhase());
							
			// 28 icône différentes pour une complète rotation 
			int iconeLune = Utils.getIconeIDByName(String.format("moon_%d",(int)(prise.getMonnPercent()/100.0 * 28.0 +1)));
			
			ivAddPriseLune.setBackgroundResource(iconeLune);
			tvAddPriseLune.setText(strLune);
			
			// Acivité Solunaire
			float activite = solunar.getDayrating();
			int iconeActivité;
			
			// Day rating is bucketed on a 0 to 10 scale; zero, negative or above-10 ratings fall
			// through to the lowest icon.
			if(activite > 0 && activite <= 1.25)
			{
				iconeActivité = R.drawable.solunar_0;
			}
			else if(activite > 1.25 && activite <= 3.25)
			{
				iconeActivité = R.drawable.solunar_25;
			}
			else if(activite > 3.25 && activite <= 6.25)
			{
				iconeActivité = R.drawable.solunar_50;
			}
			else if(activite > 6.25 && activite <= 8.25)
			{
				iconeActivité = R.drawable.solunar_75;
			}
			else if(activite > 8.25 && activite <= 10)
			{
				iconeActivité = R.drawable.solunar_100;
			}
			else
			{
				iconeActivité = R.drawable.solunar_0;
			}

			ivAddPriseActivite.setBackgroundResource(iconeActivité);
			
			getResources().getStringArray(R.array.activityRate);

			// Converts the 0 to 10 rating to a percentage, e.g. 7.3 becomes 73.
			prise.setActivite((int) Math.round(activite * 100.0 / 10.0));
			tvAddPriseActivite.setText(String.format("%d %%", prise.getActivite()));

			// et maintenant la corespondance en mots clefs
			String[] activiteRatePhase = getResources().getStringArray(R.array.activityRatePhase);
			String activitePhase = activiteRatePhase[0];
			
			// Windows are tried in order minor 1, minor 2, major 1, major 2 and the first
			// containing the hour wins; index 1 labels minor periods, index 2 major ones, and
			// index 0 stays when no window contains the hour.
			float debut = solunar.getMinortime1Start();
			float fin = solunar.getMinortime1End();
			if(debut <= hour && fin >= hour)
			{
				activitePhase = activiteRatePhase[1];
			}
			else
			{
				debut = solunar.getMinortime2Start();
				fin = solunar.getMinortime2End();
				if(debut <= hour && fin >= hour)
				{
					activitePhase = activiteRatePhase[1];
				}
				else
				{
					debut = solunar.getMajortime1Start();
					fin = solunar.getMajortime1End();
					if(debut <= hour && fin >= hour)
					{
						activitePhase = activiteRatePhase[2];
					}
					else
					{
						debut = solunar.getMajortime2Start();
						fin = solunar.getMajortime2End();
						if(debut <= hour && fin >= hour)
						{
							activitePhase = activiteRatePhase[2];
						}
					}						
				}					
			}
			
			prise.setActivitePhase(activitePhase);
			
			// La marée : on cherche la marée précédente et la suivante dans un intervalle de 6 heures
			List<MareeDB> listMarees = new ArrayList<MareeDB>(prevision.getMarees());
			
			MareeDB maree1 = null;
			MareeDB maree2 = null;
			
			// maree1 is the last listed tide in the six hours up to the hour, maree2 the last in
			// the six hours after; a tide exactly at the hour matches both.
			for(MareeDB maree : listMarees)
			{
				if(maree.getHeure() >= hour - 6 && maree.getHeure() <= hour)
				{
					maree1 = maree;
				}
				
				if(maree.getHeure() >= hour && maree.getHeure() <= hour + 6)
				{
					maree2 = maree;
				}
			}
			
			// When no previous tide is found this icon stays and the displayed percentage is
			// whatever prise already held.
			int iconeMaree = R.drawable.maree_test;
			
			if(maree1 != null)
			{
				if(maree1.getType().equalsIgnoreCase("high"))
				{
					// A high tide within half an hour of the hour counts as high water at 100
					// percent; otherwise the tide is falling.
					if(maree1.getHeure() > hour - 0.5 && maree1.getHeure() < hour + 0.5)
					{
						prise.setTypeMaree(getResources().getString(R.string.mareeHaute));
						iconeMaree = R.drawable.mareehaute;
						prise.setPourcentMaree(100);
					}
					else
					{
						prise.setTypeMaree(getResources().getString(R.string.mareeDescendante));
						iconeMaree = R.drawable.mareedescendante;
						
						if(maree2 != null)
						{
							// Fraction of the way from the previous tide to the next: high at 9,
							// next tide at 15, hour 12 gives 100*3/6 = 50 percent.
							prise.setPourcentMaree((int)(100*(hour-maree1.getHeure())/(maree2.getHeure()-maree1.getHeure())));
						}
						else
						{
							// sans marée suivante, on considère 6 heures entre deux marées
							prise.setPourcentMaree((int)(100*(hour-maree1.getHeure())/6));
						}
					}
				}
				else
				{
					// Any type other than "high" is handled as low water, with rising tide when it
					// is more than half an hour away.
					if(maree1.getHeure() > hour - 0.5 && maree1.getHeure() < hour + 0.5)
					{
						prise.setTypeMaree(getResources().getString(R.string.mareeBasse));
						iconeMaree = R.drawable.mareebasse;
						prise.setPourcentMaree(100);
					}
					else
					{
						prise.setTypeMaree(getResources().getString(R.string.mareeMontante));
						iconeMaree = R.drawable.mareemontante;
						
						if(maree2 != null)
						{
							prise.setPourcentMaree((int)(100*(hour-maree1.getHeure())/(maree2.getHeure()-maree1.getHeure())));
						}
						else
						{
							// sans marée suivante, on considère 6 heures entre deux marées
							prise.setPourcentMaree((int)(100*(hour-maree1.getHeure())/6));
						}
					}
				}
			}
			
			ivAddPriseMaree.setBackgroundResource(iconeMaree);
			tvAddPriseMaree.setText(String.format("%d %%", prise.getPourcentMaree()));
		}
		else
		{
			// aucune prévision trouvée pour ce jour
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.Texte_AddPrise_PasDePrevisionsDisponibles), Toast.LENGTH_LONG).show();
		}
	}
}
