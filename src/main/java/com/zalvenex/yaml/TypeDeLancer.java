/*
 * Declares a YamlObject subtype that adds no fields or behaviour.
 */
package com.zalvenex.yaml;

public class TypeDeLancer extends YamlObject
{
	private static final long serialVersionUID = 7795159773186518988L;
}
