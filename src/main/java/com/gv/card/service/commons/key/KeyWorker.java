package com.gv.card.service.commons.key;

/**
 * Builds keys whose names join a filter, an optional qualifier and a token.
 */
public class KeyWorker {

	private static final String SEPARATOR = ".";

	private final String prefix;

	private KeyWorker(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * The qualifier stands between the filter and the token when it is not null.
	 */
	public static KeyWorker filter(Filter filter, String qualifier) {
		// Filter "F" with qualifier "q" and token "t" gives "F.q.t". Without a qualifier it gives
		// "F.t".
		return new KeyWorker(qualifier == null ? filter.filterName() : filter.filterName() + SEPARATOR + qualifier);
	}

	public Key token(Token token) {
		return new Key(prefix + SEPARATOR + token.tokenName());
	}
}
