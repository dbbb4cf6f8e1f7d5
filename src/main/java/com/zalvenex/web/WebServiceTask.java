package com.zalvenex.web;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.fishnpeche.ForecastActivity;
import com.zalvenex.fishnpeche.Localite;
import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.utils.LogMessage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the week of a place from the forecast service, stores its days in place of the
 * stored ones, then opens ForecastActivity on that place.
 */
public class WebServiceTask extends AsyncTask<Void, Void, Exception> {

	private Activity activity;
	private Localite localite;
	String adresse;		// Adresse du service de prévisions (R.string.forecast_service_url)

	public WebServiceTask(Activity activity, Localite localite) {
		super();
		this.activity = activity;
		this.localite = localite;
		this.adresse = activity.getString(R.string.forecast_service_url);
	}

	/**
	 * Returns null once every day is stored, or the failure. A day that createFromJSON refuses is
	 * not stored.
	 */
	@Override
	protected Exception doInBackground(Void... params) {
		try {
			URL url = new URL(adresse + "?localiteID=" + localite.getID() + "&latitude=" + localite.getLatitude()
					+ "&longitude=" + localite.getLongitude() + "&mareeOffset=" + localite.getMareeOffset());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			JSONObject json;
			try {
				json = new JSONObject(IOUtils.toString(connection.getInputStream(), "UTF-8"));
			} finally {
				connection.disconnect();
			}
			// Les jours déjà stockés sont remplacés, sinon les colonnes horaires seraient doublées
			PrevisionJourDB.deleteAllForLocality(localite.getID());
			Iterator<?> jours = json.keys();
			while (jours.hasNext()) {
				// Un jour: clé "yyyy-MM-dd", valeur avec "solu", "tides" et "meteo"
				String jour = (String) jours.next();
				JSONObject jourJson = json.getJSONObject(jour);
				jourJson.put("date", FnPDateTime.stringDateYYYYMMDDToFloat(jour));
				jourJson.put("localiteID", localite.getID());
				PrevisionJourDB prevision = new PrevisionJourDB();
				if (prevision.createFromJSON(jourJson)) {
					prevision.addToDB();
				}
			}
		} catch (IOException | JSONException e) {
			return e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Exception erreur) {
		if (erreur != null) {
			LogMessage.Error("Prévisions de " + localite.getName() + " : Exception : " + erreur.getMessage());
			Toast.makeText(activity, "Prévisions indisponibles : " + erreur.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(activity, ForecastActivity.class);
			intent.putExtra("localiteName", localite.getName());
			intent.putExtra("localiteID", localite.getID());
			activity.startActivity(intent);
		}
	}
}
