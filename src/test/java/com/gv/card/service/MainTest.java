/*
 * Runs Main end to end with standard input and output replaced by byte streams. Both are restored
 * in finally because they are JVM-wide.
 */
package com.gv.card.service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainTest {

	@Test
	void typedUrsModeOffDisablesTheUrsChoiceAndSwitchesTheMode() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// The middle line has no '=' and must print the usage text. Turning URS off while the
			// mode is refModeUrs must move the mode to refModeAuto and print the list with URS
			// inactive.
			System.setIn(new ByteArrayInputStream("referenceMode=refModeUrs\nursMode rUrsOff\nursMode=rUrsOff\n".getBytes()));
			System.setOut(new PrintStream(printed, true));
			Main.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String output = printed.toString();
		assertTrue(output.contains("usage: "), output);
		assertTrue(output.contains("referenceMode = refModeAuto\n"
				+ "referenceMode.info = [refModeNoRef (active), refModeExternal (active), refModeUrs (inactive), refModeAuto (active)]"), output);
	}
}
