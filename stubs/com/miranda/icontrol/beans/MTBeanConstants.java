package com.miranda.icontrol.beans;

import java.awt.Font;

/**
 * Stand-in for the control-system host's bean constants: the one font used here.
 */
public class MTBeanConstants {

	public static final Font fnt10 = new Font(Font.DIALOG, Font.PLAIN, 10);
}
