/*
 * A YamlObject subtype that adds no fields or methods.
 */
package com.zalvenex.yaml;

public class EspecePoisson extends YamlObject {

}
