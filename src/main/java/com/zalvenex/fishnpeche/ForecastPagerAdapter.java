package com.zalvenex.fishnpeche;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.utils.LogMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForecastPagerAdapter extends FragmentPagerAdapter {

	/**
	 * This field is static, so each new adapter resets it to its own record count. getPageCount()
	 * then reports the most recently built adapter.
	 */
	private static int				PAGE_COUNT = 7; // Une prévision hebdomadaire
	public static String			keyDate = "DateCourante";
	public static String			keyLocaliteID = "LocaliteID";
	private Date					dateCourante = FnPDateTime.extractDateFromDateTime(new Date());
	private int						localitID = 0;
	private int						current_position = 0;
	List<PrevisionJourDB>			listPrevisions;
	List<ForecastFragment>			listFragments; // Liste des fragments pour les pages

	public ForecastPagerAdapter(FragmentManager fm, int localiteID) {
		super(fm);
		// Liste des prévisions
		localitID = localiteID;
		Date dateCurrent = new Date();
		// Relecture de la base avec les critères de la requête
		Date date = FnPDateTime.stringToDate(FnPDateTime.MediumDateFormat(dateCurrent), "dd/MM/yy");
		float dateDebut = FnPDateTime.dateToFloat(date);
		Date dateLimit = FnPDateTime.addDays(date, 7);
		float dateFin = FnPDateTime.dateToFloat(FnPDateTime.stringToDate(FnPDateTime.MediumDateFormat(dateLimit), "dd/MM/yy"));
		listPrevisions = PrevisionJourDB.queryForLocaliteAndDate(localiteID, dateDebut, dateFin);
		PAGE_COUNT = listPrevisions.size();
		if ( PAGE_COUNT > 0 ) {
			// Creer les fragments en fonction des données
			listFragments = new ArrayList<ForecastFragment>();
			for ( int ifr = 0; ifr < PAGE_COUNT; ifr++) {
				ForecastFragment fragment = new ForecastFragment();
				float fDate = this.listPrevisions.get(ifr).getDate();
				// The record's float date goes through a "yyyy-MM-dd" string to a Date. Its
				// milliseconds are what the fragment reads back under keyDate.
				Date datePrevision = FnPDateTime.stringToDate(FnPDateTime.floatTostringDateYYYYMMDD(fDate), "yyyy-MM-dd");
				// Mettre la date dans le fragment
				Bundle data = new Bundle();
				data.putLong(keyDate, datePrevision.getTime());
				// The id is stored as a long, and ForecastFragment narrows it back to int.
				data.putLong(keyLocaliteID, localitID);
				fragment.setArguments(data);
				listFragments.add(fragment);
			}
		}
	}

	public static int getPageCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int position) {
		// A position out of range, or an empty result, yields a fresh NoPrevisionFragment instead
		// of a stored page.
		if ((PAGE_COUNT > 0) && (position >=0) && (position < PAGE_COUNT)) {
			return listFragments.get(position);
		} else  {
			// Pas de fragment disponible = fragment no prévision
			return new NoPrevisionFragment();
		}
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	/**
	 * Switch le titre de la "Tab" en fonction de la page ( date longue pour la page courante, date courte pour les autres)
	 */
	public CharSequence getPageTitle(int position) {
		// The cast holds only for positions below PAGE_COUNT. Any other position gets a
		// NoPrevisionFragment.
		ForecastFragment fragment = (ForecastFragment) getItem(position);
		Bundle data = fragment.getArguments(); 
		long ts = data.getLong(ForecastPagerAdapter.keyDate);
		Date date = new Date(ts);
		String strDT = new String();
		// Only the page matching current_position gets the full date; the others get the short
		// one.
		if (position == current_position) {
			// Date itérative pour la page courante
			strDT = FnPDateTime.FullDateFormat(date);
		} else {
			// Date résumé pour les autres pages
			strDT = FnPDateTime.ShortDateFormat(date);
		}
		LogMessage.Info("Récup du titre du fragment: " + strDT + "Position: " + Integer.toString(position) );
		return strDT;
	}

	public void set_current_position(int position) {
		this.current_position = position;
	}
}
