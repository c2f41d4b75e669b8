package com.gv.card.service.features.common;

import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * A feature observes the card's state through its own StateHandler.
 */
public abstract class AbstractFeature implements StateObserver {

	private final StateHandler stateHandler;

	public AbstractFeature(Function<StateObserver, StateHandler> stateHandler) {
		// apply(this) runs before subclass fields are assigned. StateTracker.apply only stores the
		// observer, so no update arrives before init adds interests.
		this.stateHandler = stateHandler.apply(this);
	}

	public StateHandler getStateHandler() {
		return stateHandler;
	}

	/**
	 * Requests ownership, publishes the initial values and adds the feature's interests.
	 */
	public abstract void init();

	public abstract String getInfo();
}
