/*
 * Turns one alarm parameter into the reference dashboard status. init requests ownership of the
 * dashboard value and its info entry, seeds the info with a one-entry status list and the value 0,
 * then watches the alarm key under one unit of work. Each change to that key sets status 3
 * (missing) or 1 (locked) and pushes the dashboard info only when the shown status differs.
 */
package com.gv.card.service.features.reference;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

public class AlarmBasedReferenceFeature extends AbstractFeature {

	private Key referenceAlarmKey;
	private final UiMetadataProvider uiMetadataProvider;
	/**
	 * A single entry: updates read and replace index 0 of the status array held by the dashboard
	 * info.
	 */
	private MTStatus[] selectedRefStatuses = {new MTStatus("", 0, "")};

	private static final String REFERENCE_ALARM_UNIT = "REFERENCE_ALARM_UNIT";
	/**
	 * The alarm string that counts as reference missing; any other value counts as locked.
	 */
	private String alarmOnValue = "ALARM_ON";
	
	public AlarmBasedReferenceFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider, Key referenceAlarmKey) {
		super(stateHandler);
		this.referenceAlarmKey = referenceAlarmKey;
		this.uiMetadataProvider = uiMetadataProvider;
	}

	/**
	 * Must not be null, because each update calls equals on this value.
	 */
	public void setAlarmOnValue(String alarmOnValue) {
		this.alarmOnValue = alarmOnValue;
	}
	
	@Override
	public void init() {
		getStateHandler().requestOwnership(new UnitOfWork(ReferenceConstants.DASHBOARD.name()));
		// The info entry is owned with the FORCE_SET push strategy.
		getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork(ReferenceConstants.DASHBOARD.info())), StateHandler.PushStrategyType.FORCE_SET);
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(ReferenceConstants.DASHBOARD.info(), new MTParameter(new MTStatusInfo(uiMetadataProvider.getLabel(ReferenceConstants.DASHBOARD.name()), selectedRefStatuses), 23, true, 1));
		message.addParameter(ReferenceConstants.DASHBOARD.name(), 0);
		getStateHandler().set(message);

		Set<UnitOfWork> interests = new HashSet<>();
		// The unit id is what updated switches on, so it must match REFERENCE_ALARM_UNIT.
		interests.add(new UnitOfWork(REFERENCE_ALARM_UNIT,
				Arrays.asList(referenceAlarmKey.name())));
		getStateHandler().addInterests(interests);
	}

	@Override
	public void updated(StateChangeEvent workEvent) {

		final String id = workEvent.getId();
		final RuntimeMessage state = workEvent.getState();

		// Only the alarm unit is registered, so any other id throws IllegalArgumentException.
		switch (id) {
			case REFERENCE_ALARM_UNIT: {
				updateSelectedReferenceStatus(state);
				break;
			}
			default: {
				throw new IllegalArgumentException("Don't know of unit of work with id " + id);
			}
		}
	}

	private void updateSelectedReferenceStatus(RuntimeMessage runtimeState) {

		final String alarmStatusStr = runtimeState.getStringParameter(referenceAlarmKey.name());
		final int status;
		String text = "";
		String friendlyText = "";
		// A null or unknown alarm string is treated as locked, because equals is called on
		// alarmOnValue.
		if (alarmOnValue.equals(alarmStatusStr)) {
			status = 3;
			text = ReferenceConstants.REFERENCE_MISSING;
			// The text doubles as both arguments, so a display string can be looked up for it.
			friendlyText = uiMetadataProvider.getValue(text, text);
		} else {
			// reference locked
			status = 1;
			text = ReferenceConstants.REFERENCE_LOCKED;
			friendlyText = uiMetadataProvider.getValue(text, text);
		}

		// update the UI status field if needed
		Object infoParamObject = getStateHandler().get(ReferenceConstants.DASHBOARD.info());
		if (infoParamObject instanceof MTParameter) {
			MTParameter parameter = (MTParameter) infoParamObject;
			if (parameter.getValue() instanceof MTStatusInfo) {
				MTStatusInfo info = (MTStatusInfo) parameter.getValue();
				// Only status and message are compared. For example, stored status 1 with alarm
				// equal to alarmOnValue gives 3, so the entry is replaced and pushed; a change in
				// friendly text alone is not pushed.
				if ((info.status[0].status != status) || !(info.status[0].message.equals(text))) {
					info.status[0] = new MTStatus(text, status, friendlyText);
					// The same parameter, with its entry replaced in place, is sent back as the
					// update.
					RuntimeMessage update = new RuntimeMessage(ReferenceConstants.DASHBOARD.info(), parameter);
					getStateHandler().set(update);
				}
			}
		}
	}

	@Override
	public String getInfo() {
		return "AlarmBasedReferenceFeature with alarm key: " + referenceAlarmKey.name();
	}

}
