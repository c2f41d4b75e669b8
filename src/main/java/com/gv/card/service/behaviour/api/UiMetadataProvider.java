package com.gv.card.service.behaviour.api;

/**
 * The display texts of the card's parameters.
 */
public interface UiMetadataProvider {

	/**
	 * The display label of a parameter.
	 */
	String getLabel(String name);

	/**
	 * The display text of one value of a parameter.
	 */
	String getValue(String name, String value);
}
