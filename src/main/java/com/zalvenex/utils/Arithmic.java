/*
 * Converts angles from degrees to radians (2π/360 per degree) and speeds between knots and km/h at
 * 1.852 km/h per knot.
 */
package com.zalvenex.utils;

public class Arithmic {

	public static float degresToRadians(float degres) {
		return (float) (2*degres*Math.PI/360.);
	}
	
	public static double degresToRadians(double degres) {
		return 2*degres*Math.PI/360.;
	}
	
	public static float noeudToKmH(float noeud) {
		return noeud*1.852f;
	}

	public static float kmHToNoeud(float kmH) {
		return kmH/1.852f;
	}
	
	
}
