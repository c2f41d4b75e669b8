package com.miranda.icontrol.service;

/**
 * Stand-in for the control-system host's parameter wrapper: it holds one value; the host's
 * flags that the constructor takes are ignored here.
 */
public class MTParameter {

	private final Object value;

	public MTParameter(Object value, int type, boolean flag, int count) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
