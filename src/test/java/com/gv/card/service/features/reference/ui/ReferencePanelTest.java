/*
 * Lays out ReferencePanel at a fixed size and checks the grid row of each direct child, the
 * children's names, and that every MTBChoice sends strings, both with and without the scan-rate
 * key.
 */
package com.gv.card.service.features.reference.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.miranda.icontrol.beans.MTBChoice;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ReferencePanelTest {

	private final Key externalReferenceFormat = new Key("externalReferenceFormat");
	private final Key referenceMode = new Key("referenceMode");
	private final Key ursMode = new Key("ursMode");

	/**
	 * The grid row of each of the panel's items, on 18 rows of 10 pixels.
	 */
	private static int[] rowsOf(ReferencePanel panel) {
		panel.setSize(600, 180);
		// doLayout is called directly because the panel is never shown; without it every child
		// would keep zero bounds.
		panel.doLayout();
		// Children come in the order they were added, and integer division floors, so a child at y
		// 45 reads as row 4.
		return Arrays.stream(panel.getComponents()).mapToInt(component -> component.getY() / 10).toArray();
	}

	@Test
	void scanRateChoiceThenPresenceGroupThenModeChoices() {
		ReferencePanel panel = new ReferencePanel(new MTGenericPanel(), new Key("systemScanRate"), externalReferenceFormat, referenceMode, ursMode);
		// Rows run scan rate 1, presence group 4, mode 8 and URS mode 12.
		assertArrayEquals(new int[] { 1, 4, 8, 12 }, rowsOf(panel));
		assertArrayEquals(new String[] { "systemScanRate", null, "referenceMode", "ursMode" },
				Arrays.stream(panel.getComponents()).map(Component::getName).toArray());
		for (Component component : panel.getComponents()) {
			if (component instanceof MTBChoice) {
				// The message names the failing choice.
				assertTrue(((MTBChoice) component).isSendString(), component.getName());
			}
		}

		// The group is the unnamed second child; its own null entry is an unnamed child between
		// external presence and the external format.
		Container group = (Container) panel.getComponent(1);
		assertArrayEquals(new String[] { ReferenceConstants.EXTERNAL_PRESENCE.name(), null, "externalReferenceFormat",
				ReferenceConstants.URS_2997_PRESENCE.name(), ReferenceConstants.URS_25_PRESENCE.name() },
				Arrays.stream(group.getComponents()).map(Component::getName).toArray());
	}

	@Test
	void withoutScanRateTheRestMovesUp() {
		ReferencePanel panel = new ReferencePanel(new MTGenericPanel(), externalReferenceFormat, referenceMode, ursMode);
		// Without the scan-rate choice the group, mode and URS mode sit at rows 1, 5 and 9, each
		// three rows higher than before.
		assertArrayEquals(new int[] { 1, 5, 9 }, rowsOf(panel));
		assertEquals("referenceMode", panel.getComponent(1).getName());
	}
}
