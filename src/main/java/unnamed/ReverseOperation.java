/*
 * Reverses the order of the held sequence's monomers in place; the monomers themselves and the
 * sequence type are not changed.
 */
package unnamed;

import java.util.Collections;

public final class ReverseOperation extends unnamed.SequenceOperation {
	public ReverseOperation(unnamed.Sequence sequence) {
		super(sequence);
	}
	
	@Override
	public final void run() {
		Collections.reverse(sequence.getMonomers());
	}
	
	@Override
	public final String getDescription() {
		return "Reverse";
	}
	
	@Override
	public final unnamed.Sequence getSequence() {
		return sequence;
	}
}
