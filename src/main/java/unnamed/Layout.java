/*
 * Base class for layout operations over copied lists of molecules and shapes. doLayout clears the
 * previous result and runs the subclass's layout, which moves the items and appends actions that
 * getResult then returns.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Layout {
	
	protected final ArrayList primaryItems;
	protected final ArrayList secondaryItems;
	protected final ArrayList changes = new ArrayList();
	
	public Layout(ArrayList molecules, ArrayList shapes) {
		// A null list is replaced by the shared ActionKind constant instead of a new copy.
		primaryItems = molecules == null ? ActionKind.NO_MOLECULES : new ArrayList(molecules);
		secondaryItems = shapes == null ? ActionKind.NO_SHAPES : new ArrayList(shapes);
	}
	
	public final void doLayout() {
		// Empty input leaves the result empty and never reaches layout.
		changes.clear();
		if (primaryItems.isEmpty() && secondaryItems.isEmpty()) {
			return;
		} else {
			layout();
			return;
		}
	}
	
	protected abstract void layout();
	
	public final ArrayList getResult() {
		return changes;
	}
	
}
