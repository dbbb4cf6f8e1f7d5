package com.zalvenex.fishnpeche;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.db.DatabaseManager;
import com.zalvenex.fishing.SessionsManagementActivity;
import com.zalvenex.materiel.MaterielManagementActivity;
import com.zalvenex.settings.SettingsActivity;
import com.zalvenex.utils.LogMessage;
import com.zalvenex.utils.MobilTools;
import com.zalvenex.utils.Utils;
import com.zalvenex.web.WebServiceTask;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends Activity implements View.OnClickListener {

	// UI ELEMENTS MEMBERS
	ImageButton btnMainSetting = null;
	ImageButton btnMainPreparation = null;
	ImageButton btnMainPrevision = null;
	ImageButton btnMainDeroulement = null;
	ImageButton btnMail = null;
	ImageButton btnWeb = null;

	// DATA MEMBERS
	Date dateCurrent;
	Preferences preferences = null;
	/**
	 * Starts at -1 and is overwritten with the locality's ID in onCreate and in each onRestart.
	 */
	int localiteID = -1;
	Localite localite = null;
	String keyDate = "DateCourante";

	/**
	 * Initialisations classe principale
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// recupere la date du jour et la converti en chaine
		Format df = new SimpleDateFormat("yyyyMMdd_HHmmss");
	    Calendar cal = Calendar.getInstance();
	    Date today = cal.getTime();	
	    df.format(today);
	    
		// Initialise les classes statiques
		DatabaseManager.init(this);
		// The static helpers are given this activity as their context before anything else here
		// uses them.
		Utils.setContext(this);
		MobilTools.setContext(this);		
		
		preferences = new Preferences(this);
		localite = new Localite();
		// The locality is set from the Preferences just read, and the web service task later
		// receives this same object.
		localite.createPrefered(preferences);
		localiteID = localite.getID();

		// affecte tous les boutons actifs
	    this.btnMainSetting = (ImageButton) this.findViewById(R.id.btnMainSetting);
	    this.btnMainSetting.setOnClickListener(this);
	    this.btnMainPreparation = (ImageButton) this.findViewById(R.id.btnMainPreparation);
	    this.btnMainPreparation.setOnClickListener(this);
	    this.btnMainPrevision = (ImageButton) this.findViewById(R.id.btnMainPrevision);
	    this.btnMainPrevision.setOnClickListener(this);
	    this.btnMainDeroulement = (ImageButton) this.findViewById(R.id.btnMainDeroulement);
	    this.btnMainDeroulement.setOnClickListener(this);
	    this.btnMail = (ImageButton) this.findViewById(R.id.btnMail);
	    this.btnMail.setOnClickListener(this);
	    this.btnWeb  = (ImageButton) this.findViewById(R.id.btnWeb);
	    this.btnWeb.setOnClickListener(this);
	    
		PackageInfo pInfo = null;
		try {
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogMessage.Error("La version de l'appli n'est pas définie");
			e.printStackTrace();
		}
		if (pInfo != null) {
			String version = pInfo.versionName;
			int code = pInfo.versionCode;
			TextView TVAppCopyright = (TextView) this.findViewById(R.id.TVAppCopyright);
			String text = "Ver: " + version + " code: " + Integer.toString(code) + "\n";
			String strDen = this.getResources().getString(R.string.Ressource_name);
			text += strDen + "\n";
			text += (String) TVAppCopyright.getText();
			TVAppCopyright.setText(text);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMainSetting:
			//  appelle l'activite des preferences
			Intent intentSettings = new Intent(this, SettingsActivity.class);
			this.startActivity(intentSettings);
			break;
		case R.id.btnMainPrevision:
			// appel le service web
			WebServiceTask webSerciceTask = new WebServiceTask (MainActivity.this, this.localite);
			webSerciceTask.execute();
			break;
		case R.id.btnMainPreparation:
			//  appelle l'activite de la gestion du materiel
			Intent intentPreparation = new Intent(this, MaterielManagementActivity.class);
			this.startActivity(intentPreparation);
			break;
		case R.id.btnMainDeroulement:
			//  appelle l'activite de la gestion des sessions
			Intent intentSessionsManagement = new Intent(this, SessionsManagementActivity.class);
			this.startActivity(intentSessionsManagement);
			break;
		case R.id.btnMail: 
			this.sendEmail();
			break;			
		case R.id.btnWeb: 
			this.OpenWeb();
			break;					
		}
	}

	@Override
	protected void onRestart() {
		// onRestart runs when the user comes back to this stopped activity, for example from
		// SettingsActivity. Rebuilding Preferences and Localite here picks up a locality chosen
		// there.
		this.preferences = new Preferences(this);
		this.localite = null;
		this.localite = new Localite();
		this.localite.createPrefered(this.preferences);
		this.localiteID = this.localite.getID();
		super.onRestart();
	}

	private void displayInfo () 
	{
	}

	/**********************************************************************
	 * Envoi un email avec le numero de version du programme
	 */
	protected void sendEmail() {
		// The recipient comes from the Email string resource, and EXTRA_EMAIL requires it as an
		// array.
		String[] recipients = new String[]{getString(R.string.Email)};
		
		Intent email = new Intent(Intent.ACTION_SEND,  Uri.parse("mailto:"));
		// The message/rfc822 type is the usual way to make the chooser list only apps that can
		// send email.
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_EMAIL, recipients);

		email.putExtra(Intent.EXTRA_SUBJECT, "[FishNPeche]: ");
		PackageInfo pInfo = null;
		try {
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogMessage.Error("La version de l'appli n'est pas définie");
			e.printStackTrace();
		}
		// This text stays the body when package info could not be read; otherwise it is replaced
		// by the version line plus the screen metrics.
		String text = "PackageManager innaccessible";
		if (pInfo != null) {
			String version = pInfo.versionName;
			int code = pInfo.versionCode;
			text = "Ver: " + version + " code: " + Integer.toString(code) + "\n";
			// inspecte les metrics de l'écran
			DisplayMetrics metrics = this.getResources().getDisplayMetrics();
			int heightPixels = metrics.heightPixels;    
			int widthPixels = metrics.widthPixels;  
			float density = metrics.density;    
			int densityDpi = metrics.densityDpi;   
			float scaledDensity = metrics.scaledDensity;  
			float xdpi = metrics.xdpi;    
			float ydpi = metrics.ydpi;   
			String strMetrics = "";
			strMetrics += "heightPixels: "+String.valueOf(heightPixels)+"\n";
			strMetrics += "widthPixels: "+String.valueOf(widthPixels)+"\n";
			strMetrics += "density: "+String.valueOf(density)+"\n";
			strMetrics += "densityDpi: "+String.valueOf(densityDpi)+"\n";
			strMetrics += "scaledDensity: "+String.valueOf(scaledDensity)+"\n";
			String strDen = this.getResources().getString(R.string.Ressource_name);
			strMetrics += "Density Code" + strDen;
			strMetrics += "xdpi: "+String.valueOf(xdpi)+"\n";
			strMetrics += "ydpi: "+String.valueOf(ydpi)+"\n";
			String textSize = String.valueOf(getResources().getDimension(R.dimen.textTableHead_size)); 
			strMetrics += "Text Size: "+textSize+"\n";
			text += strMetrics+"\n";
		}			
		
		email.putExtra(Intent.EXTRA_TEXT, text);
		try {
			// The chooser lets the user pick a mail app. If none can take the intent,
			// ActivityNotFoundException is caught and a toast is shown instead of a crash.
			startActivity(Intent.createChooser(email, "Choose an email client from..."));
		} catch (ActivityNotFoundException ex) {
		    Toast.makeText(this, "No email client installed.",  Toast.LENGTH_LONG).show();
		}
	}

	/**********************************************************************
	 * Lance le browser sur la page web
	 */
	protected void OpenWeb() {
		String url = getString(R.string.AdresseWeb);
		if (!url.startsWith("http://") && !url.startsWith("https://"))
		   url = "http://" + url;
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		this.startActivity(browserIntent);
				
	}
}
