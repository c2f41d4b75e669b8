package com.miranda.icontrol.beans;

/**
 * Stand-in for the control-system host's grid constraint: the first cell of a child, and how
 * many rows high and columns wide it is.
 */
public class MTGridLayoutConstraint {

	final int row;
	final int column;
	final int height;
	final int width;

	public MTGridLayoutConstraint(int row, int column, int height, int width) {
		this.row = row;
		this.column = column;
		this.height = height;
		this.width = width;
	}
}
