/*
 * Checks the push rules with one listening client that records the id of each unit pushed to it.
 */
package com.gv.card.service.tracker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class StateTrackerTest {

	@Test
	void pushesChangesOncePerUnitAndForceSetsOfTheSameObject() {
		StateTracker tracker = new StateTracker();
		List<String> pushed = new ArrayList<>();
		// One unit covers a and b, so setting both in one message pushes once, not once per
		// parameter.
		tracker.apply(event -> pushed.add(event.getId())).addInterests(Collections.singleton(new UnitOfWork("unit", Arrays.asList("a", "b"))));

		StateHandler card = tracker.apply(event -> {
		});
		RuntimeMessage both = new RuntimeMessage("a", "1");
		both.addParameter("b", "2");
		card.set(both);
		assertEquals(1, pushed.size());
		// An equal value is no change, so there is no push.
		card.set(new RuntimeMessage("a", "1"));
		assertEquals(1, pushed.size());

		StateHandler owner = tracker.apply(event -> {
		});
		// b is owned with FORCE_SET, so each set of the same object counts as a change. The
		// listener's unit, which holds b, gets two more pushes, three in all.
		owner.requestOwnership(Collections.singleton(new UnitOfWork("b")), StateHandler.PushStrategyType.FORCE_SET);
		Object sameObject = new Object();
		owner.set(new RuntimeMessage("b", sameObject));
		owner.set(new RuntimeMessage("b", sameObject));
		assertEquals(3, pushed.size());
	}
}
