/*
 * Shows one day's forecast for one locality. onCreate takes the day and locality id from the
 * fragment arguments, or today when there are none. onCreateView loads that day's PrevisionJourDB
 * into the prevision field before either fill method runs; both methods then read the field and
 * only log an error when it is null. fillTableDetails adds one column per MeteoDB to every detail
 * row, and fillViewResume attaches a summary built from the same forecast.
 */
package com.zalvenex.fishnpeche;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.zalvenex.db.DatabaseManager;
import com.zalvenex.db.MeteoDB;
import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.utils.Arithmic;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.utils.LogMessage;
import com.zalvenex.utils.Utils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.achartengine.GraphicalView;

public class ForecastFragment extends Fragment {

	Date			dateCurrent;		// La date courant
	float			lunePeriode = 12;
	float			downX,downY,upX,upY;
	float			minDistance;
	private View	viewParent = null;
	public View getViewParent() { return this.viewParent; }
	PrevisionJourDB	prevision = null;
	/**
	 * Kept at 1 when the arguments carry no locality id.
	 */
	int				localiteID = 1;
	String			keyDate = "DateCourante";
	
	private GraphicalView	graphicalview = null;		// Reference pour l'affichage dans un layout
	private LinearLayout	LLCourbe = null;
	private LinearLayout	LLValeur = null;

	// Creation d'un fragment
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Lecture des données transmise pour créer le fragement 
		Bundle data = this.getArguments();
		// With no arguments the fragment shows today. With arguments but no date key, dateCurrent
		// stays null and is passed on as it is.
		if ( data == null ) {
			// Récupererla date courante
			dateCurrent = new Date();
		} else {
			// Lecture de la date passée en paramètre
			if ( data.containsKey(ForecastPagerAdapter.keyDate)) {
				dateCurrent = new Date(data.getLong(ForecastPagerAdapter.keyDate));
			}
			// Lecture de la localitéiD passée en paramètre
			if ( data.containsKey(ForecastPagerAdapter.keyLocaliteID)) {
				// The adapter stores the id with putLong, so it is read as a long and narrowed; a
				// Bundle typed getter returns its default when the stored type differs.
				localiteID = (int)data.getLong(ForecastPagerAdapter.keyLocaliteID);
			}
		}
		LogMessage.Info("Création du Fragment: " + FnPDateTime.ShortDateFormat(dateCurrent) );
	}

	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		this.viewParent = inflater.inflate(R.layout.fragment_forecast, container, false);
		// Récupérer la prévision pour le data
		DatabaseManager.init(this.viewParent.getContext());
		// Must be set before the two fill calls below, which both read the field.
		prevision = this.getPrevisionFromDB();
		// Remplissage de la table using TableRowPrevision
		fillTableDetails(this.viewParent);
		// Remplissage de la vue agrégé
		fillViewResume(this.viewParent);
		return this.viewParent;
	}

	/**
	 * Formats the current date and parses it back with the dd/MM/yy pattern to get a day, then
	 * queries the window from that day to the next as floats. Returns only the record whose date
	 * equals the start exactly, or null.
	 */
	public PrevisionJourDB getPrevisionFromDB() {
		Date date = FnPDateTime.stringToDate(FnPDateTime.MediumDateFormat(dateCurrent), "dd/MM/yy");
		float fDateDebut = FnPDateTime.dateToFloat(date);
		Date dateFin = FnPDateTime.addDays(date, 1);
		float fDateFin = FnPDateTime.dateToFloat(FnPDateTime.stringToDate(FnPDateTime.MediumDateFormat(dateFin), "dd/MM/yy"));
		List<PrevisionJourDB> listPrevisions = PrevisionJourDB.queryForLocaliteAndDate(localiteID, fDateDebut, fDateFin);
		PrevisionJourDB prev = null;
		for (Iterator<PrevisionJourDB> iterator = listPrevisions.iterator(); iterator.hasNext();) {
			prev = iterator.next();
			// Exact float match: if the window only yields the next day's record, the loop ends
			// and null is returned.
			if ( prev.getDate() == fDateDebut ) {
				return prev;
			}
		}
		return null;
	}

	/**
	 * Each MeteoDB adds one cell to every row in the same pass, which keeps all rows aligned
	 * column by column, in getMeteos order.
	 */
	public void fillTableDetails(View pView) {
		// récupérer la table récepteur des détails
		TableLayout tl = (TableLayout) pView.findViewById(R.id.TableDetails);
		// récupération des donnees
		if ( prevision == null ) {
			LogMessage.Error("Il n'y a pas de prévision pour ce jour :" + FnPDateTime.MediumDateFormat(dateCurrent));
		} else {
			TableRowPrevision rowHead = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsHead);
			TableRowPrevision rowCiel = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsCiel);
			TableRowPrevision rowTemp = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsTemp);
			TableRowPrevision rowVent = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsVent);
			TableRowPrevision rowV_Dir = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsV_Dir);
			TableRowPrevision rowV_For = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsV_Force);
			TableRowPrevision rowV_Raf = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsV_Raf);
			TableRowPrevision rowM_Etat = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsM_Etat);
			TableRowPrevision rowM_Dir = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsM_Dire);
			TableRowPrevision rowM_Haut = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsM_Haut);
			TableRowPrevision rowM_Temp = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsM_Temp);

			// Parcourrir les élements de la prévision
			for ( MeteoDB meteo : prevision.getMeteos()) {
				// Affichage dans la colonne de présentation
				String text = FnPDateTime.floatTostringHeureHH(meteo.getHeure());
				rowHead.addColumnHead(text);
				text = meteo.getNebu();
				// Dashes become underscores because Android resource names cannot contain '-'.
				rowCiel.addColumnImage(Utils.getIconeIDByName(text.replace("-", "_")));
				float flt = meteo.getTemp();
				rowTemp.addColumnFloat(flt, "%.0f");
				Bitmap bitmap = Utils.getWindIcone(meteo.getV_dir(),meteo.getV_for(),meteo.getV_raf());
				rowVent.addColumnBitmap(bitmap);
				// The bitmap is recycled as soon as addColumnBitmap returns, so the row must be
				// done with it by then.
				if ( bitmap != null ) {
					bitmap.recycle();
				}
				text = Utils.getWindDirectionSymbole (meteo.getV_dir());
				rowV_Dir.addColumnText(text);
				// Force and gust go through Arithmic.noeudToKmH and are shown with no decimals.
				rowV_For.addColumnFloat(Arithmic.noeudToKmH(meteo.getV_for()), "%.0f");
				rowV_Raf.addColumnFloat(Arithmic.noeudToKmH(meteo.getV_raf()), "%.0f");
				rowM_Etat.addColumnImage(Utils.getIconeIDByName(meteo.getM_etat().toLowerCase()));
				flt = meteo.getM_temp();
				rowM_Temp.addColumnFloat(flt, "%.0f");
				// The height cell is the sum of the two heights, with one decimal: 0.8 and 1.2
				// show as 2.0.
				flt = meteo.getM_haut() + meteo.getH_haut();
				rowM_Haut.addColumnFloat(flt, "%.1f");
				meteo.getH_dir();
				bitmap = Utils.getSwellIcone(meteo.getH_dir(), meteo.getH_haut(), meteo.getM_haut());
				rowM_Dir.addColumnBitmap(bitmap);
				if ( bitmap != null ) {
					bitmap.recycle();
				}
			} // Fin du parcours des colonnes
		}
	}

	/**
	 * Inflates view_resume into the resume row, then ViewResume fills it from the whole fragment
	 * view and the loaded forecast.
	 */
	public void fillViewResume(View pView) {
		// récupération des données
		if ( prevision == null ) {
			LogMessage.Error("Il n'y a pas de prévision pour ce jour :" + FnPDateTime.MediumDateFormat(dateCurrent));
		} else {
			// Récupérer la Table
			TableLayout tl = (TableLayout) pView.findViewById(R.id.TableDetails);
			TableRowPrevision rowResume = (TableRowPrevision) pView.findViewById(R.id.trTablePrevisionsResume);
			LayoutInflater inflater = (LayoutInflater) pView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a non-null root, inflate attaches the inflated layout to that row.
			View vResume = inflater.inflate(R.layout.view_resume, rowResume);
			ViewResume viewResume = new ViewResume(pView, prevision);
			viewResume.upDate();
		}
	}

	}
