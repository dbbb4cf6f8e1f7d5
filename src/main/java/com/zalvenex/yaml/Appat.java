/*
 * A YamlObject subtype that declares nothing beyond its serial constant.
 */
package com.zalvenex.yaml;

public class Appat extends YamlObject {

	private static final long serialVersionUID = 211877987275474785L;

}
