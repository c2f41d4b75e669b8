/*
 * Builds a Swing panel on an 18-by-6 MTGridLayout whose widgets are created and bound to keys by
 * the owner's insertItem. The panel has an optional scan-rate choice, then a "Reference Presence"
 * group holding the external, URS 2997 and URS 25 presence indicators and the external format
 * label. The reference mode and URS mode choices follow. A running row counter stacks each block
 * below the previous one.
 */
package com.gv.card.service.features.reference.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.miranda.icontrol.beans.MTBChoice;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.beans.MTStatusLabel;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReferencePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private MTGenericPanelInterface owner = null;
	
	/**
	 * May be null, and the four-argument constructor passes null so that initComponents skips the
	 * scan-rate choice, while the other three keys are used without a null check.
	 */
	private final Key systemScanRate;
	private final Key externalReferenceFormat;
	private final Key referenceMode;
	private final Key ursMode;
	
	public ReferencePanel(MTGenericPanelInterface owner, Key systemScanRate, Key externalReferenceFormat, Key referenceMode, Key ursMode) {
		
		this.owner = owner;
		this.systemScanRate = systemScanRate;	
		this.externalReferenceFormat = externalReferenceFormat;
		this.referenceMode = referenceMode;
		this.ursMode = ursMode;
	
		// Must run after every field is set, because initComponents reads owner and all four keys.
		initComponents();
		
	}
	
	public ReferencePanel(MTGenericPanelInterface owner, Key externalReferenceFormat, Key referenceMode, Key ursMode) {
		
		this (owner, null, externalReferenceFormat, referenceMode, ursMode);
		
	}

	private void initComponents() {
	
		// Rows advance by 3 after the scan choice, 4 after the group and 4 after the mode choice.
		// With a scan rate the blocks start at rows 1, 4, 8 and 12, and without one at rows 1, 5
		// and 9.
		int row = 1;
		final int rows = 18;
		final int columns = 6;
		
		setLayout(new MTGridLayout(rows, columns));
		
		if (systemScanRate != null) {
			
			// system scan rate 
			MTBChoice scanChoice = (MTBChoice) owner.insertItem(this, systemScanRate.name(), systemScanRate.info(), row, 1, 3, 4, 4);
			scanChoice.setSendString(true);
			
			row += 3;
		}
		
		// external status
		JPanel status = MTGenericPanel.createGroupPane(this, "Reference Presence", 4, 3, row, 1, 4, 4);

		row += 4;
				
		// external presence
		MTOneImageStatus externalPresence = (MTOneImageStatus) owner.insertItem(status, ReferenceConstants.EXTERNAL_PRESENCE.name(), ReferenceConstants.EXTERNAL_PRESENCE.info(), 1, 0, 1, 2, 0);
		externalPresence.setShowImageFirst(true);

		JLabel externalFormatLabel = new JLabel("External Format", JLabel.CENTER);
		externalFormatLabel.setFont(MTBeanConstants.fnt10);
		// The label sits at group row 0, column 2, above the format value inserted at row 1,
		// column 2, beside the external presence indicator.
		status.add(externalFormatLabel, new MTGridLayoutConstraint(0, 2, 1, 1));
		MTStatusLabel externalFormat = (MTStatusLabel) owner.insertItem(status, externalReferenceFormat.name(), externalReferenceFormat.info(), 1, 2, 1, 1, 11);
		externalFormat.setHPosition(0);
		
		// URS 2997 presence
		MTOneImageStatus urs2997Presence = (MTOneImageStatus) owner.insertItem(status, ReferenceConstants.URS_2997_PRESENCE.name(), ReferenceConstants.URS_2997_PRESENCE.info(), 2, 0, 1, 2, 0);
		urs2997Presence.setShowImageFirst(true);

		// URS 25 presence
		MTOneImageStatus urs25Presence = (MTOneImageStatus) owner.insertItem(status, ReferenceConstants.URS_25_PRESENCE.name(), ReferenceConstants.URS_25_PRESENCE.info(), 3, 0, 1, 2, 0);
		urs25Presence.setShowImageFirst(true);	
		
		// Added to this panel rather than the group, at the row just below the four rows reserved
		// for the group.
		MTBChoice modeChoice = (MTBChoice) owner.insertItem(this, referenceMode.name(), referenceMode.info(), row, 1, 4, 4, 4);
		modeChoice.setSendString(true);

		row += 4;
		
		MTBChoice ursModeChoice = (MTBChoice) owner.insertItem(this, ursMode.name(), ursMode.info(), row, 1, 3, 4, 4);
		ursModeChoice.setSendString(true);

		row += 3;
	} 

	
}
