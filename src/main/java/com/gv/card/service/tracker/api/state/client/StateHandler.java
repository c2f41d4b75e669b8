package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Set;

/**
 * One client's handle on the shared state.
 */
public interface StateHandler {

	/**
	 * ON_CHANGE pushes an owned parameter only when its value changes; FORCE_SET pushes it on
	 * every set.
	 */
	enum PushStrategyType {
		/**
		 * FORCE_SET serves values changed in place, since setting the same object again would
		 * otherwise count as unchanged.
		 */
		ON_CHANGE, FORCE_SET
	}

	/**
	 * Owns the unit's parameters with ON_CHANGE.
	 */
	void requestOwnership(UnitOfWork unit);

	void requestOwnership(Set<UnitOfWork> units, PushStrategyType strategy);

	void set(RuntimeMessage message);

	/**
	 * This gives null for a parameter never set.
	 */
	Object get(String name);

	/**
	 * The client is told of each change of a parameter of these units.
	 */
	void addInterests(Set<UnitOfWork> units);
}
