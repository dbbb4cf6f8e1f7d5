/*
 * Fills a day's forecast summary panel from a PrevisionJourDB. The constructor only stores the
 * parent view and the forecast. upDate does nothing when the forecast is null; otherwise it looks
 * up every child view by ID and then writes the sun and moon times, the moon icon and phase, the
 * tides, the day score and the activity windows. createMembers must run before populateMembers,
 * because the view fields stay null until it runs. The views are looked up again on each upDate.
 */
package com.zalvenex.fishnpeche;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvenex.db.MareeDB;
import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.db.SolunaireDB;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.utils.LogMessage;
import com.zalvenex.utils.Utils;

public class ViewResume {

	// DATAS
	private PrevisionJourDB prevision = null;
	/**
	 * This view must contain every ID that createMembers looks up.
	 */
	View viewParent;
	
	// VIEWS MEMBERS
	private TextView tvSoleilLever;
	private TextView tvSoleilCoucher;
	private ImageView ivLune;
	private TextView tvLuneLever;
	private TextView tvLuneCoucher;
	private TextView tvLunePercent;
	private TextView tvLunePhase;
	private ImageView ivActivite;
	private TextView tvMareeHaute1;
	private TextView tvMareeHaute2;
	private TextView tvMareeBasse1;
	private TextView tvMareeBasse2;
	private TextView tvActiviteHaute1;
	private TextView tvActiviteHaute2;
	private TextView tvActiviteBasse1;
	private TextView tvActiviteBasse2;
	private TextView tvActiviteScore;

	
	public ViewResume(View viewParent, PrevisionJourDB prevision) {
		super();
		this.viewParent = viewParent;
		this.prevision = prevision;
	}

	/**
	 * Call this after construction; it is the only path that sets the view fields and writes their
	 * text.
	 */
	public void upDate() {
		if (this.prevision != null) {
			this.createMembers();
			this.populateMembers();
		}
	}
	
	private void createMembers() {
		this.tvSoleilLever = (TextView) this.viewParent.findViewById(R.id.tvSoleilLever);
		this.tvSoleilCoucher = (TextView) this.viewParent.findViewById(R.id.tvSoleilCoucher);
		this.ivLune = (ImageView) this.viewParent.findViewById(R.id.ivLune);
		this.tvLuneLever = (TextView) this.viewParent.findViewById(R.id.tvLuneLever);
		this.tvLuneCoucher = (TextView) this.viewParent.findViewById(R.id.tvLuneCoucher);
		this.tvLunePercent = (TextView) this.viewParent.findViewById(R.id.tvLunePercent);
		this.tvLunePhase = (TextView) this.viewParent.findViewById(R.id.tvLunePhase);	
		this.tvMareeHaute1 = (TextView) this.viewParent.findViewById(R.id.tvMareeHaute1);
		this.tvMareeHaute2 = (TextView) this.viewParent.findViewById(R.id.tvMareeHaute2);
		this.tvMareeBasse1 = (TextView) this.viewParent.findViewById(R.id.tvMareeBasse1);
		this.tvMareeBasse2 = (TextView) this.viewParent.findViewById(R.id.tvMareeBasse2);
		
		this.ivActivite = (ImageView) this.viewParent.findViewById(R.id.ivActivite);
		this.tvActiviteHaute1 = (TextView) this.viewParent.findViewById(R.id.tvActiviteHaute1);
		this.tvActiviteHaute2 = (TextView) this.viewParent.findViewById(R.id.tvActiviteHaute2);
		this.tvActiviteBasse1 = (TextView) this.viewParent.findViewById(R.id.tvActiviteBasse1);
		this.tvActiviteBasse2 = (TextView) this.viewParent.findViewById(R.id.tvActiviteBasse2);
		
		try {
			this.tvActiviteScore = (TextView) this.viewParent.findViewById(R.id.tvActiviteScore);
		} catch (Exception e) {
			LogMessage.Error("Exceptione");
			
		}
		return;
	}
	
	private void populateMembers() {
		// DATA FLOAT
		float first;    
		float second;  

		// DATA STRING
		String label; // le text a afficher le plus souvent
		
		// SOLUNAIRE WIDGETS
		// Soleil
		label = FnPDateTime.floatTostringHeureHHMM(this.prevision.getSolunaire().getSunRise());
		this.tvSoleilLever.setText(label);
		label = FnPDateTime.floatTostringHeureHHMM(this.prevision.getSolunaire().getSunSet());
		this.tvSoleilCoucher.setText(label);
		
		// Lune
		label = FnPDateTime.floatTostringHeureHHMM(this.prevision.getSolunaire().getMoonRise());
		this.tvLuneLever.setText(label);
		label = FnPDateTime.floatTostringHeureHHMM(this.prevision.getSolunaire().getMoonSet());
		this.tvLuneCoucher.setText(label);
		first = this.prevision.getSolunaire().getMoonPercent();
		// The moon percent is cut to an int and padded to two digits, so 7.9 shows as "07 %".
		label = String.format("%02d %%", (int) first);
		this.tvLunePercent.setText(label);
		
		// on normalise sur 28 et on ajoute un pour partir de 1 & non de 0
		int idmoon = Utils.getIconeIDByName(String.format("moon_%d", (int) (first / 100.0 * 28.0 + 1.0)));
		this.ivLune.setImageResource(idmoon);

		// normalisation des ressources string pour avoir les meme chaines que le service, on les 
		// recompare en cas d'internationalisation
		String[] phases = 
			 this.viewParent.getContext().getResources().getStringArray(R.array.moonPhases);
		// The service's English phase names are matched without regard to case against the
		// moonPhases array, by index 0 to 7, so the label shows in the app's language; any other
		// name shows "NA".
		label = this.prevision.getSolunaire().getMoonPhase();
		if (label.equalsIgnoreCase("New moon")) {
			label = phases[0];
		} else if (label.equalsIgnoreCase("Waxing crescent")) {
			label = phases[1];
		} else if (label.equalsIgnoreCase("First quarter")) {
			label = phases[2];
		} else if (label.equalsIgnoreCase("Waxing gibbous")) {
			label = phases[3];
		} else if (label.equalsIgnoreCase("Full moon")) {
			label = phases[4];
		} else if (label.equalsIgnoreCase("Waning gibbous")) {
			label = phases[5];
		} else if (label.equalsIgnoreCase("Third quarter")) {
			label = phases[6];
		} else if (label.equalsIgnoreCase("Waning crescent")) {
			label = phases[7];
		} else {
			label = "NA";
		}
		this.tvLunePhase.setText(label);
		
		// TABLEAU DES MAREES
		String text;
		// premiere maree basse / haute deja affichee
		Boolean isFirstBasse = false;
		Boolean isFirstHaute = false;
		
		for (MareeDB maree : this.prevision.getMarees()) {
			first = maree.getHeure();
			String sheure;
			// An hour of -1 marks a missing tide and shows "--:--" with no height.
			if (first == -1.0F) {
				sheure = "--:--";
			} else {
				 sheure = FnPDateTime.floatTostringHeureHHMM(first);
				 
				 second = maree.getHauteur();
				 // The height is shown in metres with two decimals, so 3.456 gives "( 3.46 m )".
				 sheure += " ( "+String.format("%4.2f",second)+" m )";
			}
			
			text = maree.getType();
			// Only the type "high", in any case, counts as high tide; every other type is treated
			// as low.
			if (text.equalsIgnoreCase("high")) {
				if (!isFirstHaute) {
					isFirstHaute = true;
					this.tvMareeHaute1.setText(sheure);
				} else {
					this.tvMareeHaute2.setText(sheure);
				}
			} else {
				if (!isFirstBasse) {
					isFirstBasse = true;
					this.tvMareeBasse1.setText(sheure);
				} else {
					this.tvMareeBasse2.setText(sheure);
				}
			}
		}
		
		// TABLEAU DU SCORE  DE LA JOURNEEE
		SolunaireDB solunair = this.prevision.getSolunaire();
		first = solunair.getDayrating();
		// The day rating, read on a scale of 0 to 10, picks one of five icons: for example 5.0
		// falls in (3.25, 6.25] and shows solunar_50. Values of 0 or less, or above 10, fall back
		// to solunar_0.
		if (first > 0.0 && first <= 1.25) {
			this.ivActivite.setImageResource (R.drawable.solunar_0);
		} else if (first > 1.25 && first <= 3.25) {
			this.ivActivite.setImageResource (R.drawable.solunar_25);
		} else if (first > 3.25 && first <= 6.25) {
			this.ivActivite.setImageResource (R.drawable.solunar_50);
		} else if (first > 6.25 && first <= 8.25) {
			this.ivActivite.setImageResource (R.drawable.solunar_75);
		} else if (first > 8.25 && first <= 10.0) {
			this.ivActivite.setImageResource (R.drawable.solunar_100);
		} else {
			this.ivActivite.setImageResource (R.drawable.solunar_0);
		}
		// normalisation des ressources string pour avoir les meme chaines que le service, on les 
		// recompare en cas d'internationalisation
		String[] rate = 
				 this.viewParent.getContext().getResources().getStringArray(R.array.activityRate);

		first = solunair.getDayrating();
		int rateIndex = (int) solunair.getRating();
		// The score shows the day rating as a percent followed by the rate label: a rating of 7.5
		// gives "75 %" and, on the next line, activityRate[(int) getRating()].
		label = String.format("%.0f %%\n%s", first * 100.0 / 10.0, rate[rateIndex]);
		this.tvActiviteScore.setText(label);
		
		// TABLEAU DE L'ACTIVITE: HEURES CREUSES, PLEINES
		// BASSE 1
		int minorRating1 = (int) solunair.getMinortime1Rating();
		// Each minor or major window is shown as "start - end", with both float hours turned into
		// HH:MM text.
		first = solunair.getMinortime1Start();
		second = solunair.getMinortime1End();
		label = String.format("%s - %s",
				FnPDateTime.floatTostringHeureHHMM(first),
				FnPDateTime.floatTostringHeureHHMM(second));
		this.tvActiviteBasse1.setText(label);
		// BASSE 2
		int minorRating2 = (int) solunair.getMinortime2Rating();
		first = solunair.getMinortime2Start();
		second = solunair.getMinortime2End();
		label = String.format("%s - %s",
				FnPDateTime.floatTostringHeureHHMM(first),
				FnPDateTime.floatTostringHeureHHMM(second));
		this.tvActiviteBasse2.setText(label);	
		
		// HAUTE 1
		int majorRating1 = (int) solunair.getMajortime1Rating();
		first = solunair.getMajortime1Start();
		second = solunair.getMajortime1End();
		label = String.format("%s - %s",
				FnPDateTime.floatTostringHeureHHMM(first),
				FnPDateTime.floatTostringHeureHHMM(second));
		this.tvActiviteHaute1.setText(label);
		// HAUTE 2
		int majorRating2 = (int) solunair.getMajortime2Rating();
		first = solunair.getMajortime2Start();
		second = solunair.getMajortime2End();
		label = String.format("%s - %s",
				FnPDateTime.floatTostringHeureHHMM(first),
				FnPDateTime.floatTostringHeureHHMM(second));
		this.tvActiviteHaute2.setText(label);	
	}
	
	
	
	
}
