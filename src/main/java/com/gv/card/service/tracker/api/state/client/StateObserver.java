/*
 * Receives each unit-of-work change pushed to its client.
 */
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

public interface StateObserver {

	void updated(StateChangeEvent event);
}
