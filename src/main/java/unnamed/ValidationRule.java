/*
 * Base for checks over a list of atoms. run returns early when the rule's BooleanSetting is off;
 * otherwise it hands the list, empty if null, to the subclass check, which calls flag on each
 * offending entity.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ValidationRule {

	// set when a check found something wrong
	private boolean flagged;

	private final String ruleName;
	private final BooleanSetting severity;
	private int priority;

	public ValidationRule(String ruleName, BooleanSetting severity) {
		this.ruleName = ruleName;
		this.severity = severity;
	}

	public final String getName() {
		return ruleName;
	}

	public final void run(ArrayList elements, ArrayList molecules) {
		if (!severity.value) {
			return;
		}

		if (elements == null) {
			elements = new ArrayList(0);
		}

		if (molecules == null) {
			molecules = new ArrayList(0);
		}

		check(elements);
	}

	protected abstract void check(ArrayList elements);

	protected final void flag(ChemEntity chemEntity) {
		// ignored entities do not raise the flag but still record the rule
		if (!chemEntity.isIgnoreWarnings()) {
			flagged = true;
		}
		chemEntity.getChildren().add(this);
	}

	public final boolean isFlagged() {
		return flagged;
	}

	/**
	 * Clears only flagged; entities flagged earlier still hold this rule in their children.
	 */
	public final void reset(boolean on) {
		flagged = false;
	}

	public final BooleanSetting getSeverity() {
		return severity;
	}

	public final int getPriority() {
		return priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}
}
