package com.gv.card.service.commons.key;

/**
 * The first part of a key's name: it keeps one feature's parameters apart from the others'.
 */
public interface Filter {

	/**
	 * Features that share a filter name share key names and can overwrite each other's parameters.
	 */
	String filterName();
}
