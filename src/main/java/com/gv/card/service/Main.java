/*
 * Runs the reference features from the console or shows the reference panel in a window. With
 * "--panel" it only builds the panel on the Swing thread. Otherwise a single StateTracker is
 * shared by a console client and either the alarm-based or the full reference feature. The console
 * registers interest in the names the feature publishes, the feature is initialised, and then each
 * typed line is set on the tracker. Every set pushes the changed units to each interested client,
 * so the feature's answers come back through the console's observer and are printed.
 */
package com.gv.card.service;

import com.gv.card.service.behaviour.PropertiesUiMetadataProvider;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.reference.AlarmBasedReferenceFeature;
import com.gv.card.service.features.reference.ReferenceFeature;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.features.reference.ui.ReferencePanel;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The start. It runs a reference feature on a StateTracker, or opens the reference panel. The
 * host's part is played by typed lines "name=value" standing in for the card's parameters,
 * printed lines "name = value" for what the feature publishes to the UI, and a window for the panel.
 */
public class Main {

	public static void main(String[] args) throws IOException {
		if (args.length > 0 && "--panel".equals(args[0])) {
			// The scan-rate choice is on unless the second argument is exactly "no-scan-rate", so
			// "--panel" alone or "--panel x" both keep it.
			boolean scanRate = !(args.length > 1 && "no-scan-rate".equals(args[1]));
			// The panel is built on the event dispatch thread and main returns at once; the open
			// frame keeps the program alive until it is closed.
			SwingUtilities.invokeLater(() -> showPanel(scanRate));
			return;
		}
		StateTracker tracker = new StateTracker();
		UiMetadataProvider uiMetadataProvider = new PropertiesUiMetadataProvider();
		// The console's own client: each pushed unit's values are printed one "name = value" line
		// per parameter, including values this client set itself.
		StateHandler card = tracker.apply(event -> event.getState().getAllParameters()
				.forEach((name, value) -> System.out.println(name + " = " + value)));
		// These two keys are named here once because the same names feed both the feature and the
		// console's published list.
		Key referenceMode = new Key("referenceMode");
		Key referenceDetailsAlarm = new Key("referenceDetailsAlarm");
		AbstractFeature feature;
		List<String> published;
		if (args.length > 0 && "--alarm".equals(args[0])) {
			// The alarm feature reads this one parameter; AlarmBasedReferenceFeatureTest shows
			// "ALARM_ON" counting as the alarm before setAlarmOnValue is called.
			AlarmBasedReferenceFeature alarmFeature = new AlarmBasedReferenceFeature(tracker, uiMetadataProvider, new Key("referenceAlarm"));
			if (args.length > 1) {
				alarmFeature.setAlarmOnValue(args[1]);
			}
			feature = alarmFeature;
			// In alarm mode only the dashboard value and its status info are printed.
			published = Arrays.asList(ReferenceConstants.DASHBOARD.name(), ReferenceConstants.DASHBOARD.info());
		} else {
			// The keys are taken by position, so this order must match the constructor's
			// parameters; ReferenceFeatureTest passes them in the same order.
			feature = new ReferenceFeature(tracker, uiMetadataProvider, referenceDetailsAlarm, new Key("externalPresence"),
					new Key("externalSupported"), new Key("ursMode"), new Key("ursDetectedFormat"), referenceMode,
					new Key("referencePresence"), new Key("referenceSupported"), new Key("referenceMismatch"),
					new Key("referenceLocked"), new Key("selectedReference"), new Key("selectedReferenceFormat"));
			published = Arrays.asList(ReferenceConstants.EXTERNAL_PRESENCE.name(), ReferenceConstants.URS_2997_PRESENCE.name(),
					ReferenceConstants.URS_25_PRESENCE.name(), ReferenceConstants.DASHBOARD.name(), ReferenceConstants.DASHBOARD.info(),
					referenceMode.name(), referenceMode.info(), referenceDetailsAlarm.name());
		}
		// Each name becomes a one-parameter unit, so a change prints only that parameter. This
		// must come before init: the tracker pushes only to interests already held, so init's
		// initial values would otherwise not be printed.
		card.addInterests(published.stream().map(UnitOfWork::new).collect(Collectors.toCollection(LinkedHashSet::new)));
		feature.init();
		if (feature instanceof ReferenceFeature) {
			// A four-mode choice list, all active. MainTest shows the feature marking refModeUrs
			// inactive in it once ursMode is rUrsOff.
			MTChoice[] choices = { new MTChoice(ReferenceConstants.REFERENCE_MODE_NO_REF, true), new MTChoice(ReferenceConstants.REFERENCE_MODE_EXTERNAL, true),
					new MTChoice(ReferenceConstants.REFERENCE_MODE_URS, true), new MTChoice(ReferenceConstants.REFERENCE_MODE_AUTO, true) };
			// This is set after init, as ReferenceFeatureTest also does, so the feature already
			// holds this list when the first typed line arrives.
			card.set(new RuntimeMessage(referenceMode.info(), new MTParameter(new MTChoiceInfo(choices), 23, true, 1)));
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// Reading stops at end of input, and main then returns.
		while ((line = in.readLine()) != null) {
			// The split is at the first '=', so "a=b=c" sets a to "b=c". Both sides are trimmed
			// and kept as text, which is why RuntimeMessage treats the text "true" as true.
			int separator = line.indexOf('=');
			if (separator < 0) {
				System.out.println("usage: one card parameter a line, name=value (e.g. selectedReference=refVideoIn)");
			} else {
				card.set(new RuntimeMessage(line.substring(0, separator).trim(), line.substring(separator + 1).trim()));
			}
		}
	}

	private static void showPanel(boolean scanRate) {
		MTGenericPanel owner = new MTGenericPanel();
		Key externalReferenceFormat = new Key("externalReferenceFormat");
		Key referenceMode = new Key("referenceMode");
		Key ursMode = new Key("ursMode");
		// The constructor with the systemScanRate key adds the scan-rate choice above the rest;
		// ReferencePanelTest shows the other items then sit three grid rows lower.
		owner.add(scanRate ? new ReferencePanel(owner, new Key("systemScanRate"), externalReferenceFormat, referenceMode, ursMode)
				: new ReferencePanel(owner, externalReferenceFormat, referenceMode, ursMode));
		JFrame frame = new JFrame("Reference");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setContentPane(owner);
		// The frame is sized to the panel's preferred size.
		frame.pack();
		frame.setVisible(true);
	}
}
