/*
 * Lists the four ways a shape can be restacked, each with the label that is appended after "Send "
 * in the menu text.
 */
package unnamed;

public enum StackOrder {
	BACKWARD("Backward"),
	FORWARD("Forward"),
	TO_BACK("to Back"),
	TO_FRONT("to Front");

	private final String label;

	public static StackOrder[] copyValues() {
		return values().clone();
	}

	private StackOrder(final String label) {
		this.label = label;
	}

	public final String getLabel() {
		return this.label;
	}
}
