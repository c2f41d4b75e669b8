package com.gv.card.service.commons.key;

public class KeyUtils {

	/**
	 * The inverse of {@link Key#info()}: the name of the value parameter that an info parameter
	 * describes.
	 */
	public static String getKeyFromInfo(String info) {
		// Precondition: info ends with ".info". The suffix length is cut off unchecked, and a
		// shorter string throws.
		return info.substring(0, info.length() - Key.INFO_SUFFIX.length());
	}
}
