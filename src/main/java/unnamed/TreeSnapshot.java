/*
 * Captures an alignment model's view state, as its getters return it: sequences, origin, scroll
 * values, zoom, annotations, type and name, plus the uids of its input sequences and the ids of
 * its branches, each joined into a comma-terminated string. The no-argument constructor leaves
 * type UNKNOWN, empty strings and zeros for the setters to fill.
 */
package unnamed;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

public final class TreeSnapshot {
	private SequenceType kind = SequenceType.UNKNOWN;
	private String name = new String();
	private int rowCount = 0;
	private int columnCount = 0;
	private int offset = 0;
	private String nodeIds = new String();
	private String childIds = new String();
	private ArrayList annotations = new ArrayList();
	private Point origin = new Point();
	private ArrayList sequences = new ArrayList();
	private final ArrayList counts;
	private final Stack primaryStack;
	private final Stack secondaryStack;

	public TreeSnapshot() {
		this.counts = new ArrayList(  Collections.nCopies(100, 0));
		this.primaryStack = new Stack();
		this.secondaryStack = new Stack();
	}

	public TreeSnapshot(AlignmentModel model) {
		this.counts = new ArrayList(  Collections.nCopies(100, 0));
		this.primaryStack = new Stack();
		this.secondaryStack = new Stack();
		this.sequences = model.getSequences();
		this.origin = model.getOrigin();
		// rowCount takes the model's horizontal scroll, columnCount its zoom level and offset its
		// vertical scroll.
		this.rowCount = model.getScrollX();
		this.columnCount = model.getZoomLevel();
		this.offset = model.getScrollY();
		this.annotations = model.getAnnotations();
		this.kind = model.getSequenceType();
		this.name = model.getAlignmentName();
		StringBuilder builder = new StringBuilder();

		Sequence sequence;
		// The append runs in the update step after each body, so uids 3 and 7 give "3,7," and an
		// empty list gives an empty string.
		for(Iterator iterator = model.getInputSequences().iterator(); iterator.hasNext(); builder.append(Integer.toString(sequence.getUid())).append(',')) {
			sequence = (Sequence)iterator.next();
		}

		this.nodeIds = builder.toString();
		// Emptied so the branch ids start from a clean builder.
		builder.setLength(0);
		// Each chosen enzyme's id is joined the same way.
		for(Iterator branches = model.getBranches().iterator(); branches.hasNext(); builder.append(((Branch)branches.next()).getId()).append(',')) {
		}

		this.childIds = builder.toString();
	}

	public final String getNodeIds() {
		return this.nodeIds;
	}

	public final SequenceType getKind() {
		return this.kind;
	}

	public final Point getOrigin() {
		return this.origin;
	}

	public final int getRowCount() {
		return this.rowCount;
	}

	public final int getColumnCount() {
		return this.columnCount;
	}

	public final int getOffset() {
		return this.offset;
	}

	public final void setOffset(int off) {
		this.offset = off;
	}

	public final String getName() {
		return this.name;
	}

	public final String getChildIds() {
		return this.childIds;
	}

	public final void setChildIds(String childIds) {
		this.childIds = childIds;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNodeIds(String nodeIds) {
		this.nodeIds = nodeIds;
	}

	/**
	 * Each negative coordinate is ignored, and the stored Point is changed in place; setOrigin(-1,
	 * 5) only sets y to 5.
	 */
	public final void setOrigin(int x, int y) {
		if (x >= 0) {
			this.origin.x = x;
		}

		if (y >= 0) {
			this.origin.y = y;
		}

	}

	public final void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public final void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public final void setKind(String kindString) {
		this.kind = SequenceType.detect(kindString);
	}
}
