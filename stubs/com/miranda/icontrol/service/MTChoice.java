package com.miranda.icontrol.service;

/**
 * Stand-in for the control-system host's choice: a label that can be disabled.
 */
public class MTChoice {

	public final String label;
	public boolean active;

	public MTChoice(String label, boolean active) {
		this.label = label;
		this.active = active;
	}

	@Override
	public String toString() {
		return label + (active ? " (active)" : " (inactive)");
	}
}
