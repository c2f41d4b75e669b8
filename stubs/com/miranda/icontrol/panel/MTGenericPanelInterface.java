package com.miranda.icontrol.panel;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Stand-in for the control-system host's panel interface.
 */
public interface MTGenericPanelInterface {

	/**
	 * Creates the bean of the type (0 MTOneImageStatus, 4 MTBChoice, 11 MTStatusLabel) for the
	 * parameter name and adds it to parent on the cells given.
	 */
	JComponent insertItem(Container parent, String name, String info, int row, int column, int height, int width, int type);
}
