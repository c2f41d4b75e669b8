package com.miranda.icontrol.beans;

import javax.swing.JComboBox;

/**
 * Stand-in for the control-system host's choice bean: a combo box that sends either its string
 * value or its index.
 */
public class MTBChoice extends JComboBox<String> {

	private static final long serialVersionUID = 1L;

	private boolean sendString;

	public void setSendString(boolean sendString) {
		this.sendString = sendString;
	}

	public boolean isSendString() {
		return sendString;
	}
}
