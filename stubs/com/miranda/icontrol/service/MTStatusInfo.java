package com.miranda.icontrol.service;

import java.util.Arrays;

/**
 * Stand-in for the control-system host's status list: a label and its status entries.
 */
public class MTStatusInfo {

	private final String label;
	public final MTStatus[] status;

	public MTStatusInfo(String label, MTStatus[] status) {
		this.label = label;
		this.status = status;
	}

	@Override
	public String toString() {
		return label + " " + Arrays.toString(status);
	}
}
