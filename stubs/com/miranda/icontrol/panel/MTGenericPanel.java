package com.miranda.icontrol.panel;

import com.miranda.icontrol.beans.MTBChoice;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.MTStatusLabel;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the control-system host's card panel. Its beans are not bound to the card's
 * parameters: a label shows the name of its parameter.
 */
public class MTGenericPanel extends JPanel implements MTGenericPanelInterface {

	private static final long serialVersionUID = 1L;

	public MTGenericPanel() {
		super(new BorderLayout());
	}

	@Override
	public JComponent insertItem(Container parent, String name, String info, int row, int column, int height, int width, int type) {
		JComponent item;
		switch (type) {
		case 0:
			item = new MTOneImageStatus();
			break;
		case 4:
			item = new MTBChoice();
			break;
		case 11:
			item = new MTStatusLabel();
			break;
		default:
			throw new IllegalArgumentException("Don't know of item type " + type);
		}
		item.setName(name);
		if (item instanceof JLabel) {
			((JLabel) item).setText(name);
		}
		parent.add(item, new MTGridLayoutConstraint(row, column, height, width));
		return item;
	}

	/**
	 * A titled group with its own grid of rows x columns, added to parent on the cells given.
	 */
	public static JPanel createGroupPane(Container parent, String title, int rows, int columns, int row, int column, int height, int width) {
		JPanel group = new JPanel(new MTGridLayout(rows, columns));
		group.setBorder(BorderFactory.createTitledBorder(title));
		parent.add(group, new MTGridLayoutConstraint(row, column, height, width));
		return group;
	}
}
