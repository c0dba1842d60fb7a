/*
 * Replaces each nucleic-acid base with its pairing partner, either in place through run or into a
 * new sequence through complement. Both paths branch on the sequence type: adenine pairs with
 * thymine for DNA and with uracil for RNA, and guanine and cytosine swap in both. Only monomers
 * holding exactly one nucleobase are complemented. run leaves all other monomers untouched, while
 * complement turns empty ones into N and drops the rest.
 */
package unnamed;

public final class ComplementOperation extends unnamed.SequenceOperation {
	public ComplementOperation(unnamed.Sequence sequence) {
		super(sequence);
	}
	
	/**
	 * Works in place on the held sequence, and a sequence of any type other than DNA or RNA is
	 * left as it is.
	 */
	@Override
	public final void run() {
		if (sequence.getType() == unnamed.SequenceType.DNA) {
			for (unnamed.Monomer monomer : sequence.getMonomers()) {
				// Monomers with zero or several nucleobases are skipped, so those positions keep
				// their contents and names.
				if (monomer.getNucleotides().size() == 1) {
					// The base is removed first and its partner appended, so the list again holds
					// one entry. A base not listed in the switch leaves the list empty, and get(0)
					// below then throws IndexOutOfBoundsException.
					unnamed.Nucleobase nucleobase = monomer.getNucleotides().remove(0);
					
					switch(nucleobase) {
						case GUANINE:
							monomer.getNucleotides().add(unnamed.Nucleobase.CYTOSINE);
							break;
						case CYTOSINE:
							monomer.getNucleotides().add(unnamed.Nucleobase.GUANINE);
							break;
						case THYMINE:
							monomer.getNucleotides().add(unnamed.Nucleobase.ADENINE);
							break;
						case ADENINE:
							monomer.getNucleotides().add(unnamed.Nucleobase.THYMINE);
							break;
						default:
							break;
					}
					
					// The name is refreshed from the new base's symbol, so code that reads monomer
					// names, such as the aligner, sees the complemented letter; a G monomer
					// becomes C.
					monomer.setName(monomer.getNucleotides().get(0).getSymbol());
				}
			}
		} else if (sequence.getType() == unnamed.SequenceType.RNA) {
			for (unnamed.Monomer monomer : sequence.getMonomers()) {
				if (monomer.getNucleotides().size() == 1) {
					unnamed.Nucleobase nucleobase = monomer.getNucleotides().remove(0);
					
					switch(nucleobase) {
						case GUANINE:
							monomer.getNucleotides().add(unnamed.Nucleobase.CYTOSINE);
							break;
						case CYTOSINE:
							monomer.getNucleotides().add(unnamed.Nucleobase.GUANINE);
							break;
						case ADENINE:
							monomer.getNucleotides().add(unnamed.Nucleobase.URACIL);
							break;
						case URACIL:
							monomer.getNucleotides().add(unnamed.Nucleobase.ADENINE);
							break;
						default:
							break;
					}
					
					monomer.setName(monomer.getNucleotides().get(0).getSymbol());
				}
			}
		}
	}
	
	/**
	 * Builds a new sequence instead of changing the source. For a type other than DNA or RNA,
	 * result stays null and null is returned.
	 */
	public final unnamed.Sequence complement() {
		unnamed.Sequence result = null;
		
		if (sequence.getType() == unnamed.SequenceType.DNA) {
			result = new unnamed.Sequence(unnamed.SequenceType.DNA);
		} else if (sequence.getType() == unnamed.SequenceType.RNA) {
			result = new unnamed.Sequence(unnamed.SequenceType.RNA);
		}
		
		if (sequence.getType() == unnamed.SequenceType.DNA) {
			for (unnamed.Monomer monomer : sequence.getMonomers()) {
				if (monomer.getNucleotides().size() == 1) {
					unnamed.Nucleobase nucleobase = monomer.getNucleotides().get(0);
					
					switch(nucleobase) {
						case GUANINE:
							result.getMonomers().add(new unnamed.Monomer("C", unnamed.Nucleobase.CYTOSINE));
							break;
						case CYTOSINE:
							result.getMonomers().add(new unnamed.Monomer("G", unnamed.Nucleobase.GUANINE));
							break;
						case THYMINE:
							result.getMonomers().add(new unnamed.Monomer("A", unnamed.Nucleobase.ADENINE));
							break;
						case ADENINE:
							result.getMonomers().add(new unnamed.Monomer("T", unnamed.Nucleobase.THYMINE));
							break;
						default:
							break;
					}
				} else if (monomer.getNucleotides().size() == 0) {
					result.getMonomers().add(new unnamed.Monomer("N"));
				}
			}
		} else if (sequence.getType() == unnamed.SequenceType.RNA) {
			for (unnamed.Monomer monomer : sequence.getMonomers()) {
				if (monomer.getNucleotides().size() == 1) {
					unnamed.Nucleobase nucleobase = monomer.getNucleotides().get(0);
					
					switch(nucleobase) {
						case GUANINE:
							result.getMonomers().add(new unnamed.Monomer("C", unnamed.Nucleobase.CYTOSINE));
							break;
						case CYTOSINE:
							result.getMonomers().add(new unnamed.Monomer("G", unnamed.Nucleobase.GUANINE));
							break;
						case ADENINE:
							// RNA pairs adenine with uracil, so the input A U G gives U A C.
							result.getMonomers().add(new unnamed.Monomer("U", unnamed.Nucleobase.URACIL));
							break;
						case URACIL:
							result.getMonomers().add(new unnamed.Monomer("A", unnamed.Nucleobase.ADENINE));
							break;
						default:
							break;
					}
				} else if (monomer.getNucleotides().size() == 0) {
					result.getMonomers().add(new unnamed.Monomer("N"));
				}
			}
		}
		
		return result;
	}
	
	@Override
	public final String getDescription() {
		return "Complement (Nucleic Acid)";
	}
}
