package com.miranda.icontrol.beans;

import javax.swing.JLabel;

/**
 * Stand-in for the control-system host's status text bean.
 */
public class MTStatusLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	/**
	 * A SwingConstants alignment; 0 centers the text.
	 */
	public void setHPosition(int hPosition) {
		setHorizontalAlignment(hPosition);
	}
}
