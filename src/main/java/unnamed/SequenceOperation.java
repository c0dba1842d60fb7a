/*
 * Base for operations that act on one held sequence: subclasses implement run, which may change
 * that sequence or replace the field, and getDescription, which gives a display label.
 */
package unnamed;

public abstract class SequenceOperation {
	protected unnamed.Sequence sequence;
	
	public SequenceOperation(unnamed.Sequence sequence) {
		this.sequence = sequence;
	}
	
	public abstract void run();
	
	public unnamed.Sequence getSequence() {
		return sequence;
	}
	
	public abstract String getDescription();
}
