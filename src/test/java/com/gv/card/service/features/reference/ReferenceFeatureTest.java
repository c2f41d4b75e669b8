/*
 * Drives a ReferenceFeature through a fresh StateTracker in each test. A second client sets card
 * parameters as text, and the test reads the feature's outputs back with get, since every set
 * lands in the tracker's shared values. It covers the external presence text, the two URS presence
 * texts derived from the detected format, the URS choice being deactivated with the mode moved to
 * auto, and the dashboard status and message for each selected source.
 */
package com.gv.card.service.features.reference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gv.card.service.behaviour.PropertiesUiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReferenceFeatureTest {

	private final Key detailsAlarm = new Key("referenceDetailsAlarm");
	private final Key referenceMode = new Key("referenceMode");
	private StateHandler card;

	/**
	 * Rebuilt before each test so no values carry over; init runs before any set so the feature
	 * already owns and watches its parameters.
	 */
	@BeforeEach
	void startFeature() {
		StateTracker tracker = new StateTracker();
		card = tracker.apply(event -> {
		});
		new ReferenceFeature(tracker, new PropertiesUiMetadataProvider(), detailsAlarm, new Key("externalPresence"),
				new Key("externalSupported"), new Key("ursMode"), new Key("ursDetectedFormat"), referenceMode,
				new Key("referencePresence"), new Key("referenceSupported"), new Key("referenceMismatch"),
				new Key("referenceLocked"), new Key("selectedReference"), new Key("selectedReferenceFormat")).init();
	}

	/**
	 * Sends all name, value pairs in one message, so a unit covering several of them is pushed
	 * once. An odd count fails on the last name.
	 */
	private void set(String... namesAndValues) {
		RuntimeMessage message = new RuntimeMessage();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			message.addParameter(namesAndValues[i], namesAndValues[i + 1]);
		}
		card.set(message);
	}

	private MTStatus dashboard() {
		return ((MTStatusInfo) ((MTParameter) card.get(ReferenceConstants.DASHBOARD.info())).getValue()).status[0];
	}

	@Test
	void externalPresence() {
		set("externalPresence", "true", "externalSupported", "true");
		// Present and supported gives "Supported"; supported false then gives "Unsupported", and
		// absent gives "None" whatever support says.
		assertEquals("Supported", card.get(ReferenceConstants.EXTERNAL_PRESENCE.name()));
		set("externalSupported", "false");
		assertEquals("Unsupported", card.get(ReferenceConstants.EXTERNAL_PRESENCE.name()));
		set("externalPresence", "false");
		assertEquals("None", card.get(ReferenceConstants.EXTERNAL_PRESENCE.name()));
	}

	@Test
	void ursPresence() {
		// Each row holds the detected format, then the expected 29.97 and 25 presence texts;
		// URS_BOTH detects both and URS_NONE neither.
		String[][] formatAnd2997And25 = { { "URS_2997HZ", "Detected", "None" }, { "URS_2500HZ", "None", "Detected" },
				{ "URS_BOTH", "Detected", "Detected" }, { "URS_NONE", "None", "None" } };
		for (String[] expected : formatAnd2997And25) {
			set("ursDetectedFormat", expected[0]);
			// The third argument names the format in a failure message.
			assertEquals(expected[1], card.get(ReferenceConstants.URS_2997_PRESENCE.name()), expected[0]);
			assertEquals(expected[2], card.get(ReferenceConstants.URS_25_PRESENCE.name()), expected[0]);
		}
	}

	@Test
	void ursModeOffDisablesTheUrsChoiceAndLeavesUrsMode() {
		// The same MTChoice object is checked after rUrsOn, so the feature must change the held
		// list's choices in place.
		MTChoice urs = new MTChoice("refModeUrs", true);
		// Auto sits at index 0 and URS at 1, so choices[1] below is this urs choice.
		card.set(new RuntimeMessage(referenceMode.info(), new MTParameter(new MTChoiceInfo(new MTChoice[] {
				new MTChoice("refModeAuto", true), urs }), 23, true, 1)));
		set("referenceMode", "refModeUrs");

		set("ursMode", "rUrsOff");
		MTChoiceInfo published = (MTChoiceInfo) ((MTParameter) card.get(referenceMode.info())).getValue();
		assertFalse(published.choices[1].active);
		// With URS off, the mode that was refModeUrs is moved to refModeAuto.
		assertEquals("refModeAuto", card.get(referenceMode.name()));

		set("ursMode", "rUrsOn");
		assertTrue(urs.active);
	}

	@Test
	void dashboardStatusOfTheSelectedSource() {
		set("selectedReference", "refVideoNoRef");
		assertEquals(0, dashboard().status);
		// No reference gives status 0, and the message starts with a space.
		assertEquals(" refVideoNoRef", dashboard().message);

		set("selectedReference", "refVideoIn", "referenceLocked", "false");
		assertEquals(3, dashboard().status);
		assertEquals(" refVideoIn, Not Locked", dashboard().message);

		set("selectedReference", "refExternal", "selectedReferenceFormat", "r1080i59", "referencePresence", "true",
				"referenceSupported", "true", "referenceLocked", "true");
		// External, present, supported and locked gives status 1 with the raw format code r1080i59
		// in the message.
		assertEquals(1, dashboard().status);
		assertEquals(" refExternal, Format: r1080i59", dashboard().message);
		// The details alarm carries the provider's display texts, "External" and "1080i 59.94",
		// not the raw values.
		assertEquals("External, Format: 1080i 59.94", card.get(detailsAlarm.name()));

		set("referenceMismatch", "true");
		assertEquals(3, dashboard().status);
		// A mismatch raises status 3 and appends ", Mismatch".
		assertEquals(" refExternal, Format: r1080i59, Mismatch", dashboard().message);

		set("referenceSupported", "false");
		// An unsupported format replaces the format text, and the mismatch, though still set, no
		// longer shows.
		assertEquals(" refExternal, Format: Unsupported", dashboard().message);

		set("referencePresence", "false");
		assertEquals(3, dashboard().status);
		// An absent reference gives "Missing" in both the dashboard and the details alarm.
		assertEquals(" refExternal, Missing", dashboard().message);
		assertEquals("External, Missing", card.get(detailsAlarm.name()));
	}
}
