package com.miranda.icontrol.service;

import java.util.Arrays;

/**
 * Stand-in for the control-system host's choice list.
 */
public class MTChoiceInfo {

	public final MTChoice[] choices;

	public MTChoiceInfo(MTChoice[] choices) {
		this.choices = choices;
	}

	@Override
	public String toString() {
		return Arrays.toString(choices);
	}
}
