/*
 * Immutable record that pairs a DataFlavor with an integer type index and a label; all three
 * values are set in the constructor and only read afterwards.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;

public final class FlavorEntry {
	
	public FlavorEntry(DataFlavor flavor, int typeIndex, String label) {
		this.flavor = flavor;
		this.index = typeIndex;
		this.label = label;
	}
	
	public final String getLabel() {
		return this.label;
	}
	
	public final DataFlavor getFlavor() {
		return this.flavor;
	}
	
	public final int getIndex() {
		return this.index;
	}
	private final int index;
	private final DataFlavor flavor;
	private final String label;
}
