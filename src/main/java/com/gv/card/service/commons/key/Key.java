package com.gv.card.service.commons.key;

/**
 * Names one parameter of the card's state and its info parameter.
 */
public class Key {

	/**
	 * Appended to a parameter's name to name its info parameter.
	 */
	static final String INFO_SUFFIX = ".info";

	private final String name;

	public Key(String name) {
		this.name = name;
	}

	/**
	 * The name of the value parameter.
	 */
	public String name() {
		return name;
	}

	/**
	 * The name of the info parameter, which carries the MTParameter describing the value (its
	 * status list or choice list).
	 */
	public String info() {
		// "referenceMode" gives "referenceMode.info". KeyUtils.getKeyFromInfo strips exactly this
		// suffix.
		return name + INFO_SUFFIX;
	}
}
