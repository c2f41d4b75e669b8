/*
 * Checks the reference keys: the alarm key's name starts with "ReferenceFeature-Alarm.", the
 * others with "ReferenceFeature-Reference.", each info name maps back to its name, and no two
 * names are equal.
 */
package com.gv.card.service.features.reference.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReferenceConstantsTest {

	@Test
	void keysAreDistinctAndTheirInfosMapBack() {
		List<Key> keys = Arrays.asList(ReferenceConstants.EXTERNAL_PRESENCE, ReferenceConstants.URS_2997_PRESENCE,
				ReferenceConstants.URS_25_PRESENCE, ReferenceConstants.DASHBOARD, ReferenceConstants.ALARM_REFERENCE_MISSING);
		for (Key key : keys) {
			String filter = key == ReferenceConstants.ALARM_REFERENCE_MISSING ? "ReferenceFeature-Alarm." : "ReferenceFeature-Reference.";
			assertTrue(key.name().startsWith(filter), key.name());
			assertEquals(key.name(), KeyUtils.getKeyFromInfo(key.info()));
		}
		// Five keys must give five distinct names; a duplicate would make two outputs share one
		// stored value in the tracker.
		assertEquals(keys.size(), keys.stream().map(Key::name).distinct().count());
	}
}
