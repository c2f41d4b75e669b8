package com.gv.card.service.tracker.api.state;

import java.util.Collections;
import java.util.List;

/**
 * A group of parameters that a client handles together, under one id.
 */
public class UnitOfWork {

	private final String id;
	private final List<String> parameterNames;

	public UnitOfWork(String id, List<String> parameterNames) {
		this.id = id;
		// The list is kept as given, so later changes to it change the unit.
		this.parameterNames = parameterNames;
	}

	/**
	 * The unit of the one parameter named id.
	 */
	public UnitOfWork(String id) {
		// This is an immutable one-element list.
		this(id, Collections.singletonList(id));
	}

	public String getId() {
		return id;
	}

	public List<String> getParameterNames() {
		return parameterNames;
	}
}
