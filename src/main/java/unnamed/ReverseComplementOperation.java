/*
 * Reverse-complements a DNA or RNA sequence: it complements each base through
 * ComplementOperation.run and then reverses the monomer order, either on the held sequence (run)
 * or on a duplicate (reverseComplement).
 */
package unnamed;

import java.util.Collections;

public final class ReverseComplementOperation extends unnamed.SequenceOperation {
	public ReverseComplementOperation(unnamed.Sequence sequence) {
		super(sequence);
	}
	
	@Override
	public final void run() {
		if (sequence.getType() == unnamed.SequenceType.DNA || sequence.getType() == unnamed.SequenceType.RNA) {
			new ComplementOperation(sequence).run();
			Collections.reverse(sequence.getMonomers());
		}
	}
	
	/**
	 * Any other type returns the duplicate unchanged. For DNA, A A G complements to T T C and
	 * reverses to C T T.
	 */
	public final unnamed.Sequence reverseComplement() {
		unnamed.Sequence copy = sequence.duplicate();
		
		if (copy.getType() == unnamed.SequenceType.DNA || copy.getType() == unnamed.SequenceType.RNA) {
			new ComplementOperation(copy).run();
			Collections.reverse(copy.getMonomers());
		}
		
		return copy;
	}
	
	@Override
	public final String getDescription() {
		return "Reverse-Complement (Nucleic Acid)";
	}
}
