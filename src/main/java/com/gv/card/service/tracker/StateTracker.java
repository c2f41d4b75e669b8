package com.gv.card.service.tracker;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/**
 * The shared state of the card's parameters. Each observer gets its own StateHandler; a set
 * stores the values and tells every client interested in a changed parameter, the setter
 * included, once per unit of work.
 */
public class StateTracker implements Function<StateObserver, StateHandler> {

	/**
	 * The current value of every parameter, by name.
	 */
	private final Map<String, Object> values = new HashMap<>();

	/**
	 * Clients are kept in registration order, and every set walks them in that order. Nothing is
	 * synchronized, so all calls must come from one thread.
	 */
	private final List<Client> clients = new ArrayList<>();

	@Override
	public StateHandler apply(StateObserver observer) {
		Client client = new Client(observer);
		clients.add(client);
		return client;
	}

	private class Client implements StateHandler {

		private final StateObserver observer;
		/**
		 * The push strategy of each parameter this client owns, by name.
		 */
		private final Map<String, PushStrategyType> owned = new HashMap<>();
		/**
		 * UnitOfWork keeps Object's equality, so units with the same id are each kept and each
		 * pushed.
		 */
		private final Set<UnitOfWork> interests = new LinkedHashSet<>();

		private Client(StateObserver observer) {
			this.observer = observer;
		}

		@Override
		public void requestOwnership(UnitOfWork unit) {
			requestOwnership(Collections.singleton(unit), PushStrategyType.ON_CHANGE);
		}

		@Override
		public void requestOwnership(Set<UnitOfWork> units, PushStrategyType strategy) {
			for (UnitOfWork unit : units) {
				for (String name : unit.getParameterNames()) {
					// A later request replaces the strategy. Ownership is only this record: set
					// never checks it, so any client may set any parameter.
					owned.put(name, strategy);
				}
			}
		}

		/**
		 * A parameter counts as changed when its value differs from the one held, or when this
		 * client owns it with FORCE_SET: the features change a held value in place and set it again.
		 */
		@Override
		public void set(RuntimeMessage message) {
			Set<String> changed = new HashSet<>();
			message.getAllParameters().forEach((name, value) -> {
				// put stores the value first and returns the old one. Null to null is no change,
				// while a first non-null value is one. FORCE_SET counts only in the setter's own
				// ownership map.
				if (!Objects.equals(values.put(name, value), value) || owned.get(name) == PushStrategyType.FORCE_SET) {
					changed.add(name);
				}
			});
			// Each interested unit gets one event, however many of its parameters changed, and
			// every client is told, the setter included.
			for (Client client : clients) {
				for (UnitOfWork unit : client.interests) {
					if (!Collections.disjoint(unit.getParameterNames(), changed)) {
						RuntimeMessage state = new RuntimeMessage();
						// The whole unit goes out, with null for parameters never set.
						unit.getParameterNames().forEach(name -> state.addParameter(name, values.get(name)));
						// The observer is called synchronously, so a set made from updated runs
						// nested inside this one.
						client.observer.updated(new StateChangeEvent(unit.getId(), state));
					}
				}
			}
		}

		@Override
		public Object get(String name) {
			return values.get(name);
		}

		@Override
		public void addInterests(Set<UnitOfWork> units) {
			interests.addAll(units);
		}
	}
}
