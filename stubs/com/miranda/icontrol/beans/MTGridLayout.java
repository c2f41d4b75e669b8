package com.miranda.icontrol.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the control-system host's grid layout: rows x columns equal cells, each child
 * placed on the cells of its MTGridLayoutConstraint.
 */
public class MTGridLayout implements LayoutManager2 {

	private final int rows;
	private final int columns;
	private final Map<Component, MTGridLayoutConstraint> constraints = new HashMap<>();

	public MTGridLayout(int rows, int columns) {
		this.rows = rows;
		this.columns = columns;
	}

	@Override
	public void addLayoutComponent(Component component, Object constraint) {
		constraints.put(component, (MTGridLayoutConstraint) constraint);
	}

	@Override
	public void addLayoutComponent(String name, Component component) {
	}

	@Override
	public void removeLayoutComponent(Component component) {
		constraints.remove(component);
	}

	/**
	 * Cells large enough for each child's preferred size.
	 */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		int cellWidth = 0;
		int cellHeight = 0;
		for (Map.Entry<Component, MTGridLayoutConstraint> entry : constraints.entrySet()) {
			Dimension size = entry.getKey().getPreferredSize();
			cellWidth = Math.max(cellWidth, (size.width + entry.getValue().width - 1) / entry.getValue().width);
			cellHeight = Math.max(cellHeight, (size.height + entry.getValue().height - 1) / entry.getValue().height);
		}
		Insets insets = parent.getInsets();
		return new Dimension(cellWidth * columns + insets.left + insets.right, cellHeight * rows + insets.top + insets.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		double cellWidth = (double) (parent.getWidth() - insets.left - insets.right) / columns;
		double cellHeight = (double) (parent.getHeight() - insets.top - insets.bottom) / rows;
		for (Map.Entry<Component, MTGridLayoutConstraint> entry : constraints.entrySet()) {
			MTGridLayoutConstraint cell = entry.getValue();
			int x = insets.left + (int) Math.round(cell.column * cellWidth);
			int y = insets.top + (int) Math.round(cell.row * cellHeight);
			entry.getKey().setBounds(x, y, (int) Math.round(cell.width * cellWidth), (int) Math.round(cell.height * cellHeight));
		}
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
