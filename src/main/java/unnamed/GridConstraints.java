/*
 * Fluent GridBagConstraints that walks a grid cell by cell. nextCell moves right past the current
 * span, nextRow returns to column zero on the next row, and both reset the per-cell settings to
 * defaults. Padding chosen through setPadding or the pad constructor survives those resets, and
 * lockWeight stops them from overwriting weights the caller set.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public final class GridConstraints extends GridBagConstraints {
  
  //~ Instance fields ----------------------------------------------------------------------------
	
	private boolean weightLocked;
	
	private int maxColumn = 0;
	private int padX = 10, padY = 2;
	
	//~ Constructors -------------------------------------------------------------------------------
	
	public GridConstraints() {
		super();
		
		this.ipadx = padX;
		this.ipady = padY;
		this.gridx = 0;
		this.gridy = 0;
		this.weightx = 0.1f;
	}
	
	/**
	 * Replaces internal padding with outer insets on all four sides; for example, pad 4 gives
	 * 4-pixel margins with ipadx and ipady at zero.
	 */
	public GridConstraints(int pad) {
		this();
		
		this.padX = this.ipadx = 0;
		this.padY = this.ipady = 0;
		this.insets = new Insets(pad, pad, pad, pad);
	}
	
	//~ Methods ------------------------------------------------------------------------------------
	public final GridConstraints spanColumn() {
		this.gridwidth++;
		
		return this;
	}
	public final GridConstraints nextCell() {
		// Advances by the current span, so a cell widened by spanColumn from 1 to 2 at gridx 0
		// puts the next cell at gridx 2.
		this.gridx += gridwidth;
		this.maxColumn = Math.max(this.gridx, this.maxColumn);
		applyDefaults();
		
		return this;
	}
	public final GridConstraints nextRow() {
		this.gridy += gridheight;
		this.gridx = 0;
		applyDefaults();
		
		return this;
	}
	public final GridConstraints noVerticalWeight() {
		this.weighty = 0f;
		
		return this;
	}
	public final GridConstraints resetPosition() {
		// applyDefaults leaves gridx and gridy alone, so the position is reset separately
		// afterwards.
		applyDefaults();
		this.gridx = 0;
		this.gridy = 0;
		
		return this;
	}
	private GridConstraints applyDefaults() {
		this.fill = GridBagConstraints.NONE;
		this.anchor = GridBagConstraints.CENTER;
		this.gridwidth = 1;
		this.gridheight = 1;
		// While weight is locked, weights set earlier stay in force for every following cell.
		if (!weightLocked) {
			this.weightx = 0.1f;
			this.weighty = 0.1f;
		}
		this.ipadx = padX;
		this.ipady = padY;
		
		return this;
	}
	public final void setPadding(int padX, int padY) {
		this.padX = padX;
		this.padY = padY;
		this.ipadx = padX;
		this.ipady = padY;
	}
	public final GridConstraints fillBoth() {
		this.fill = GridBagConstraints.BOTH;
		
		return this;
	}
	public final void lockWeight(boolean lock) {
		this.weightLocked = lock;
	}
}
