/*
 * Records one cast and returns it to the caller. onCreate takes an optional Ensemble from the
 * "Equipement" extra and prefills the fields: date and time with now, the equipment name or the
 * undefined label, a distance of 0, and a cast-type autocomplete tied to TypeDeLancer. Accept
 * builds a Lancer from the fields and returns it under "Lancer" with RESULT_OK. Both buttons call
 * saveYAMLObjects on the type field before finishing.
 */
package com.zalvenex.fishing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.yaml.Ensemble;
import com.zalvenex.yaml.Lancer;
import com.zalvenex.yaml.TypeDeLancer;

import java.util.Date;

import widget.AutoCompleteTextViewYAML;
import widget.EditTextDate;
import widget.EditTextTime;

public class SessionAddLancerActivity extends Activity implements View.OnClickListener
{
    /**
     * Stays null when no extra is passed; the undefined label is then shown and used in the name,
     * and the Lancer gets a null ensemble.
     */
    private Ensemble equipementCourant = null;

    private ImageButton btnLancerAccept = null;
    private ImageButton btnLancerCancel = null;
    private EditText etLancerEquipement = null;
    private EditText etLancerDistance = null;
    private AutoCompleteTextViewYAML<TypeDeLancer> actvLancerType = null;
    private EditTextDate etLancerDate = null;
    private EditTextTime etLancerHeure = null;
    private EditText etLancerCommentaire = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_session_add_lancer);
		Intent intent = getIntent();
		equipementCourant = (Ensemble)intent.getSerializableExtra("Equipement");
		// on initialise l'heure et la date du lancer
		Date now = new Date();
		etLancerDate = (EditTextDate)findViewById(R.id.etLancerDateDebut);
		etLancerDate.setDate(now);
		etLancerHeure = (EditTextTime)findViewById(R.id.etLancerHeureDebut);
		etLancerHeure.setTime(now);		
		// on initialise le nom de l'équipement
		etLancerEquipement = (EditText)findViewById(R.id.etLancerEquipement);
		if (equipementCourant == null)
			etLancerEquipement.setText(getResources().getString(R.string.texte_Indefini));	
		else
			etLancerEquipement.setText(equipementCourant.getName());	
		// distance : par défaut à 0
		etLancerDistance = (EditText)findViewById(R.id.etLancerDistance);
		etLancerDistance.setText("0");	
		// type de lancer
		actvLancerType = (AutoCompleteTextViewYAML<TypeDeLancer>)findViewById(R.id.actvLancerType);
		actvLancerType.setYAMLClass(TypeDeLancer.class);
		// commentaire
		etLancerCommentaire = (EditText)findViewById(R.id.etLancerComment);
		// les boutons
		btnLancerAccept = (ImageButton)findViewById(R.id.btnLancerAccept);
		btnLancerAccept.setOnClickListener(this);
		btnLancerCancel = (ImageButton)findViewById(R.id.btnLancerCancel);
		btnLancerCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btnLancerCancel:
				// on sauve les types de lancers pour l'autocompletion
				actvLancerType.saveYAMLObjects();
				finish();				
			break;
			case R.id.btnLancerAccept:
				onLancerAccept();
			break;
		}
	}
	
	private void onLancerAccept()
	{
		Lancer lancer = new Lancer();
		// on initialise la date et l'heure
		int year = etLancerDate.getYears();
		// createDate receives the month minus one, so a 3 read from the date field is passed as 2.
		// Seconds are fixed at 0.
		int month = etLancerDate.getMonths() - 1;
		int day = etLancerDate.getDays();
		int hour =  etLancerHeure.getHours();
		int minute = etLancerHeure.getMinutes();
		Date date = FnPDateTime.createDate(year, month, day, hour, minute, 0);
		lancer.setHeure(date);	
		
		String sDate = FnPDateTime.FullDateTimeFormat( date );
		// sans équipement, on utilise le libellé "indéfini" comme dans l'affichage
		String nomEquipement = (equipementCourant == null)
				? getResources().getString(R.string.texte_Indefini)
				: equipementCourant.getName();
		// The equipment name and the formatted date are joined with no separator. Because seconds
		// are zero, two casts made in the same minute with the same ensemble get equal names.
		lancer.setName(nomEquipement + sDate);

		// on initiliiser l'ensemble
		lancer.setEnsemble(equipementCourant);
		// la distance : 0 si la saisie n'est pas un entier
		int dist = 0;
		try
		{
			// Empty text, spaces, decimals such as "12.5" or values beyond int range throw
			// NumberFormatException, and each falls back to 0; negative whole numbers are kept.
			dist = Integer.valueOf(etLancerDistance.getText().toString());
		}
		catch (NumberFormatException e)
		{
			dist = 0;
		}
		lancer.setDistanceDeLancer(dist);
		// le type de lancer
		String type = actvLancerType.getText().toString();
		// The type is taken as typed, including an empty string.
		lancer.setType(type);
		// le commentaire
		String comment = etLancerCommentaire.getText().toString();
		lancer.setCommentaires(comment);
		// on sauve les types de lancers pour l'autocompletion
		actvLancerType.saveYAMLObjects();
	
		Intent data = new Intent();
		data.putExtra("Lancer",lancer);
		setResult(RESULT_OK,data);
		finish();
	}
}
