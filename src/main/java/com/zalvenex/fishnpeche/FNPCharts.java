package com.zalvenex.fishnpeche;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint.Align;

import com.zalvenex.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.achartengine.GraphicalView;
import org.achartengine.chart.CombinedXYChart;
import org.achartengine.chart.CombinedXYChart.XYCombinedChartDef;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;

/**
 * Builds the day chart for one place: tide, activity, sun and moon series, each on its own Y
 * scale, combined into one achartengine view.
 */
public class FNPCharts {

	// Definition des propriétés
	Context							context = null;
	Date							date;						// Date
	private int[]					heures;						// Heures sur 24
	private double[]				marees;						// Marees pour la journée
	private double[]				activites;					// Activites pour la journée
	double							luneLever;					// Heure lever de la lune
	double							luneCoucher;				// Heure coucher de la lune
	String[]						luneimages;					// Icone de la lune
	double							SoleilLever;				// Heure lever du soleil
	double							SoleilCoucher;				// Heure coucher du soleil
	String[]						Soleilimages;				// Icone du soleil
	private CombinedXYChart			charts = null;				// Reference pour le Chart
	private GraphicalView			graphicalview = null;		// Reference pour l'affichage dans un layout
	private XYMultipleSeriesDataset	dataset = new XYMultipleSeriesDataset();	// Les données des courbes
	/**
	 * Each scale index ties a series to its Y scale. The indices must stay distinct and below
	 * nChartsCount.
	 */
	private int						nMareeScal = 0;				// id Rendered Maree
	private int						nActiviteScal = 1;			// id Rendered Activite
	private int						nSoleilScal = 2;			// id Rendered Soleil
	private int						nLuneScal = 3;				// id Rendered Lune
	private int						nChartsCount = 4;			// Le nombre total de courbe
	/**
	 * The renderer is sized for nChartsCount scales once, at field init. Changing nChartsCount
	 * later does not resize it.
	 */
	private XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer(nChartsCount); // Le renderer
	private GraphicalView			view;

//------------------------------- Initialisation ------------------------------------------------	

	public FNPCharts() {
		super();
	}
	
	public FNPCharts(Context pContext, Date pDate, int[] pHeures, double[] pMarees, double[] pActivites, 
			double pluneLever, double pluneCoucher, String[] pluneimages, 
			double pSoleilLever, double pSoleilCoucher, String[] pSoleilimages) {
		super();
		context = pContext;
		date = pDate;
		heures = pHeures;
		marees = pMarees;
		activites = pActivites;
		luneLever = pluneLever;
		luneCoucher = pluneCoucher;
		luneimages = pluneimages;
		SoleilLever = pSoleilLever;
		SoleilCoucher = pSoleilCoucher;
		Soleilimages = pSoleilimages;
	}

	public void createMultiRenderer(Date d) {
		// Formater la date
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd MMMM yyyy");
		multiRenderer.setChartTitle(dateFormat.format(d));
		// -- Axe X ----------------------------------------------------
		// définition du texte sous l'axe X à chaque heure
		int[] heures = new int[24];
		// The X labels "00" to "23" sit at x = 0 to 23, whatever hours the series contain.
		for (int i=0; i<24; i++)  { heures[i] = i; }
		for ( int i = 0; i < heures.length; i++) {
			String lab = String.format("%02d", heures[i]);
			multiRenderer.addXTextLabel(i, lab);
		}
		// Configure axe X
		multiRenderer.setXLabelsColor(context.getResources().getColor(R.color.axe_X_Label));
		multiRenderer.setShowAxes(true);
		// -- Théme ----------------------------------------------------
		// Initialisation des paramètres
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setBackgroundColor(Color.BLACK);
		multiRenderer.setBarSpacing(0.1);
		multiRenderer.setPanEnabled(false, false);
		multiRenderer.setZoomEnabled(false, false);
		multiRenderer.setShowLegend(false);
	}

	/**
	 * pMareesHauteurs must be at least as long as pMareesHeures. Renderers are appended in call
	 * order, so the curves must be created in scale-index order for each renderer to meet its
	 * series.
	 */
	public void createMareeCurve(int[] pMareesHeures, double[] pMareesHauteurs) {
		XYSeries mareesSerie = new XYSeries("Marées", this.nMareeScal);
		for ( int i = 0; i < pMareesHeures.length; i++) {
			mareesSerie.add(pMareesHeures[i], pMareesHauteurs[i]);
		}

		this.dataset.addSeries(this.nMareeScal, mareesSerie);

		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(context.getResources().getColor(R.color.courbe_maree_Ligne));
		renderer.setPointStyle(PointStyle.NOTHING);
		renderer.setDisplayChartValues(false);
		renderer.setLineWidth(2f);

		FillOutsideLine fill = new FillOutsideLine(
				XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
		fill.setColor(context.getResources().getColor(R.color.courbe_maree_Fill));
		renderer.addFillOutsideLine(fill);
		renderer.setShowLegendItem(false);
		this.multiRenderer.addSeriesRenderer(renderer);

		// Tide labels and axis go on the left, activity on the right, so the two scales do not
		// overlap.
		multiRenderer.setYLabelsColor(this.nMareeScal, context.getResources().getColor(R.color.axe_maree_Label));
		multiRenderer.setYLabelsAlign(Align.RIGHT, this.nMareeScal);
		multiRenderer.setYAxisAlign(Align.LEFT, this.nMareeScal);
	}
	
	public void createActiviteCurve(int[] pMareesHeures, double[] pActiviteHauteurs) {
		XYSeries serie = new XYSeries("Activités", this.nActiviteScal);
		for ( int i = 0; i < pMareesHeures.length; i++) {
			serie.add(pMareesHeures[i], pActiviteHauteurs[i]);
		}

		this.dataset.addSeries(this.nActiviteScal, serie);

		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(context.getResources().getColor(R.color.courbe_activite_Ligne));
		renderer.setPointStyle(PointStyle.NOTHING);
		renderer.setDisplayChartValues(false);
		renderer.setChartValuesFormat(new DecimalFormat("##.#"));
		renderer.setLineWidth(1f);
		renderer.setFillPoints(false);
		renderer.setShowLegendItem(false);

		this.multiRenderer.addSeriesRenderer(renderer);

		multiRenderer.setYLabelsColor(this.nActiviteScal, context.getResources().getColor(R.color.axe_activite_Label));
		multiRenderer.setYLabelsAlign(Align.LEFT, this.nActiviteScal);
		multiRenderer.setYAxisAlign(Align.RIGHT, this.nActiviteScal);

		// The activity scale is fixed at 0 to 100 rather than fitted to the data.
		multiRenderer.setYAxisMin(0d, this.nActiviteScal);
		multiRenderer.setYAxisMax(100d, this.nActiviteScal);
	}

	/**
	 * pPosition and pImages must be at least as long as pHeures. Each point gets an 18x18 icon
	 * marker, looked up by resource name.
	 */
	public void createLuneCurve(int[] pHeures, double[] pPosition, String[] pImages) {
		XYSeries serie = new XYSeries("Lune", this.nLuneScal);
		for ( int i = 0; i < pHeures.length; i++) {
			double x = pHeures[i];
			double y = pPosition[i];
			serie.add(x, y);
			int id = Utils.getIconeIDByName(pImages[i]);
			Bitmap b = BitmapFactory.decodeResource(context.getResources(), id);
			Bitmap b1 = Bitmap.createScaledBitmap(b, 18, 18, false);
			serie.addMarker(b1, x, y);
			}

		this.dataset.addSeries(this.nLuneScal, serie);

		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(context.getResources().getColor(R.color.courbe_lune_Ligne));
		renderer.setPointStyle(PointStyle.NOTHING);
		renderer.setLineWidth(1f);
		renderer.setShowLegendItem(false);
		this.multiRenderer.addSeriesRenderer(renderer);
		// The range is fixed at ±1.5, so the cosine curve (at most ±1) and its markers stay inside
		// the plot. The axis itself is hidden.
		multiRenderer.setYAxisMin(-1.5d, this.nLuneScal);
		multiRenderer.setYAxisMax(1.5d, this.nLuneScal);
		multiRenderer.setYAxisShow(false, this.nLuneScal);
	}

	public void createSoleilCurve(int[] pHeures, double[] pPosition, String[] pImages) {
		XYSeries serie = new XYSeries("Soleil", this.nSoleilScal);
		for ( int i = 0; i < pHeures.length; i++) {
			double x = pHeures[i];
			double y = pPosition[i];
			serie.add(x, y);
			int id = Utils.getIconeIDByName(pImages[i]);
			Bitmap b = BitmapFactory.decodeResource(context.getResources(), id);
			Bitmap b1 = Bitmap.createScaledBitmap(b, 18, 18, false);
			serie.addMarker(b1, x, y);
		}

		this.dataset.addSeries(this.nSoleilScal, serie);

		XYSeriesRenderer renderer = new XYSeriesRenderer();
		renderer.setColor(context.getResources().getColor(R.color.courbe_soleil_Ligne));
		renderer.setPointStyle(PointStyle.NOTHING);
		renderer.setLineWidth(1f);
		renderer.setShowLegendItem(false);
		this.multiRenderer.addSeriesRenderer(renderer);
		multiRenderer.setYAxisMin(-1.5d, this.nSoleilScal);
		multiRenderer.setYAxisMax(1.5d, this.nSoleilScal);
		multiRenderer.setYAxisShow(false, this.nSoleilScal);
	}

	/**
	 * Creates the renderer and the curves in scale order, then the view. The sun and the moon are
	 * each sampled at their own hours, from rise to set, and the heures array is left as given.
	 */
	public GraphicalView createChartsView() {
		// Création du Renderer
		this.createMultiRenderer(this.date);
		// Création de la courbe marées
		this.createMareeCurve(heures, marees);
		// Création de la courbe activité
		this.createActiviteCurve(heures, activites);
		// Création de la courbe soleil
		// --- transformation ---------------------------------------------
		double ux = (SoleilCoucher + SoleilLever) / 2;
		// ux is the middle of the day and uy half its length. For a rise at 6 and a set at 20, ux
		// = 13 and uy = 7, so cos((h - 13)π/7) is -1 at 6, 1 at 13 and -1 at 20. Equal rise and
		// set make uy zero, and every position then comes out NaN.
		double uy = (SoleilCoucher - SoleilLever) / 2;
		// --- Simulation ---------------------------------------------
		int n = heures.length;
		int[] heuresAstre = new int[n];
		double[] positions = new double[n];
		for (int i = 0 ; i < n; i++) {
			// Spreads the n samples from rise (i = 0) to set (i = n-1), truncated to whole hours.
			// For n = 24 and 6 to 20 the step is 14/23 ≈ 0.61, so i = 1 gives 6.6, which becomes
			// 6. Repeated hours are possible.
			heuresAstre[i] = (int) (SoleilLever + 2*i*uy/(n-1D));
			positions[i] = Math.cos((heuresAstre[i] - ux) * Math.PI / uy);
		}
		this.createSoleilCurve(heuresAstre, positions, this.Soleilimages);
		// Création de la courbe lune
		// --- transformation ---------------------------------------------
		// A set hour below the rise hour is the next day's: rise 14 and set 3.75 give 27.75.
		double coucher = luneCoucher < luneLever ? luneCoucher + 24 : luneCoucher;
		ux = (coucher + luneLever) / 2;
		uy = (coucher - luneLever) / 2;
		// --- Simulation ---------------------------------------------
		double ratio = 0.8D;
		heuresAstre = new int[n];
		positions = new double[n];
		for (int i = 0 ; i < n; i++) {
			// Sampled from rise to set like the sun; hours past midnight are put back on the day's
			// 0 to 23 axis. The moon peaks at ±0.8, against the sun's ±1, on the same ±1.5 range.
			heuresAstre[i] = (int) (luneLever + 2*i*uy/(n-1D));
			positions[i] = ratio * Math.cos((heuresAstre[i] - ux) * Math.PI / uy);
			heuresAstre[i] %= 24;
		}
		this.createLuneCurve(heuresAstre, positions, this.luneimages);
		
		// Each definition names the series index it draws: tide as a cubic line, activity as bars,
		// sun and moon as scatter with markers.
		XYCombinedChartDef[] types = new XYCombinedChartDef[] {
				new XYCombinedChartDef("Cubic", this.nMareeScal),
				new XYCombinedChartDef("Bar", this.nActiviteScal),
				new XYCombinedChartDef("Scatter", this.nLuneScal),
				new XYCombinedChartDef("Scatter", this.nSoleilScal), };

		this.charts = new CombinedXYChart(dataset, multiRenderer, types);
		view = new GraphicalView(context, charts);

		return view;
	}

}
