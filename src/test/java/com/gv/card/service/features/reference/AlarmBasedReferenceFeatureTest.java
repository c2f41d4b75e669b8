/*
 * Checks that the alarm feature turns one alarm parameter into the dashboard status. Its alarm-on
 * value gives status 3 with "Missing", any other value gives 1 with "Locked", and setAlarmOnValue
 * changes which value counts as the alarm.
 */
package com.gv.card.service.features.reference;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gv.card.service.behaviour.PropertiesUiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import org.junit.jupiter.api.Test;

class AlarmBasedReferenceFeatureTest {

	/**
	 * Reads the first status of the MTStatusInfo published under the dashboard's info name; this
	 * throws if init has not published it.
	 */
	private static MTStatus dashboard(StateHandler card) {
		return ((MTStatusInfo) ((MTParameter) card.get(ReferenceConstants.DASHBOARD.info())).getValue()).status[0];
	}

	@Test
	void alarmOnValueGivesMissingAndAnyOtherLocked() {
		StateTracker tracker = new StateTracker();
		// The observer ignores pushes; the test reads stored values through get, which sees every
		// value any client set.
		StateHandler card = tracker.apply(event -> {
		});
		AlarmBasedReferenceFeature feature = new AlarmBasedReferenceFeature(tracker, new PropertiesUiMetadataProvider(), new Key("referenceAlarm"));
		feature.init();

		card.set(new RuntimeMessage("referenceAlarm", "ALARM_ON"));
		MTStatus status = dashboard(card);
		assertEquals(3, status.status);
		assertEquals("Missing", status.message);

		// From here "1" is the alarm value, so "ALARM_OFF" reads as locked and "1" as missing.
		feature.setAlarmOnValue("1");
		card.set(new RuntimeMessage("referenceAlarm", "ALARM_OFF"));
		status = dashboard(card);
		assertEquals(1, status.status);
		assertEquals("Locked", status.message);

		card.set(new RuntimeMessage("referenceAlarm", "1"));
		assertEquals(3, dashboard(card).status);
	}
}
