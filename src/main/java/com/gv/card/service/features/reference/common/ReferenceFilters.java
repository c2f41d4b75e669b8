/*
 * Provides the two filter categories for reference keys, and filterName() prepends PREFIX, giving
 * "ReferenceFeature-Reference" and "ReferenceFeature-Alarm".
 */
package com.gv.card.service.features.reference.common;

import com.gv.card.service.commons.key.Filter;

public enum ReferenceFilters implements Filter {
	
	REFERENCE("Reference"),
	ALARM("Alarm");
	
	public static final String PREFIX = "ReferenceFeature-";
	
	private String filter;
	
	private ReferenceFilters(String filter) {
		this.filter = filter;
	}

	/* (non-Javadoc)
	 * @see com.gv.card.service.commons.key.Filter#filterName()
	 */
	@Override
	public String filterName() {
		return PREFIX + filter;
	}

}
