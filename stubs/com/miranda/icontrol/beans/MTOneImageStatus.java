package com.miranda.icontrol.beans;

import javax.swing.JLabel;

/**
 * Stand-in for the control-system host's status bean: a label with a status image and text.
 */
public class MTOneImageStatus extends JLabel {

	private static final long serialVersionUID = 1L;

	public void setShowImageFirst(boolean showImageFirst) {
		setHorizontalTextPosition(showImageFirst ? TRAILING : LEADING);
	}
}
