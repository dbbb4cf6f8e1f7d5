/*
 * showMessage takes a text but has an empty body, so calls have no effect.
 */
package com.zalvenex.utils;

public class Messages {

	
	public static void showMessage(String mes) {
	}
	
}
