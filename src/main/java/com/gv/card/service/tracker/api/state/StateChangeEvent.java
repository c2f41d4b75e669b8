package com.gv.card.service.tracker.api.state;

import com.gv.card.service.commons.message.RuntimeMessage;

/**
 * Tells a client that a parameter of one of its units of work changed.
 */
public class StateChangeEvent {

	private final String id;
	private final RuntimeMessage state;

	public StateChangeEvent(String id, RuntimeMessage state) {
		this.id = id;
		this.state = state;
	}

	/**
	 * The id of the unit of work concerned.
	 */
	public String getId() {
		return id;
	}

	/**
	 * The current values of all of the unit's parameters.
	 */
	public RuntimeMessage getState() {
		// StateTracker builds a new message for each event, holding the values as of that push.
		return state;
	}
}
