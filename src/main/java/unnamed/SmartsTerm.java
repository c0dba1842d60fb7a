/*
 * Base of one SMARTS test on an atom or bond, with an index and a flag that normalize reads to
 * fold the next item into the same negation.
 */
package unnamed;

public abstract class SmartsTerm {
	protected int index;
	private boolean flagged;

	public SmartsTerm() {
		this.index = this.defaultIndex();
		this.flagged = false;
	}

	public SmartsTerm(int index) {
		this.index = index;
		this.flagged = false;
	}

	public abstract boolean matches(ChemEntity entity);

	public abstract int defaultIndex();

	public final int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public final boolean isFlagged() {
		return this.flagged;
	}

	public final void setFlagged(boolean b) {
		this.flagged = b;
	}
}
