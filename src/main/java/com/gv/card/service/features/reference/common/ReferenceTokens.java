/*
 * Names the token half of each reference key, with no prefix added. tokenName() returns the stored
 * string as is, and equalsName() compares it case-sensitively, so "selRefMissing" matches
 * REFERENCE_MISSING but "selrefmissing" does not.
 */
package com.gv.card.service.features.reference.common;

import com.gv.card.service.commons.key.Token;

public enum ReferenceTokens implements Token {
	
	EXTERNAL_PRESENCE("ExternalPresence"),
	URS_2997_PRESENCE("Urs2997Presence"),
	URS_25_PRESENCE("Urs25Presence"),
	
	REFERENCE_MISSING("selRefMissing"),
	
	DASHBOARD("Dashboard");
	
	private String token;

	private ReferenceTokens(String token) {
		this.token = token;
	}
	
	/* (non-Javadoc)
	 * @see com.gv.card.service.commons.key.Token#tokenName()
	 */
	@Override
	public String tokenName() {
		return token;
	}

	/* (non-Javadoc)
	 * @see com.gv.card.service.commons.key.Token#equalsName(java.lang.String)
	 */
	@Override
	public boolean equalsName(String name) {
		return token.equals(name);
	}
}
