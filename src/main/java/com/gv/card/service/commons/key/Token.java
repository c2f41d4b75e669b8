package com.gv.card.service.commons.key;

/**
 * The last part of a key's name: one parameter of a feature.
 */
public interface Token {

	/**
	 * KeyWorker.token puts this after the filter, any qualifier and a dot.
	 */
	String tokenName();

	boolean equalsName(String name);
}
