/*
 * Switches a nucleic-acid sequence between DNA and RNA. run rewrites the monomers in place with
 * the complementary base in the other alphabet and then flips the sequence type. convert makes
 * that same complement-and-switch step into a fresh sequence, then passes it through
 * ComplementOperation.complement. That second pairing undoes the first, leaving a direct letter
 * swap.
 */
package unnamed;

public final class ConvertNucleicOperation extends unnamed.SequenceOperation {
	public ConvertNucleicOperation(unnamed.Sequence sequence) {
		super(sequence);
	}
	
	/**
	 * In place, the DNA letters G C T A become the RNA letters C G A U, which is the complementary
	 * strand written in the other alphabet. Monomers with no base are only renamed N.
	 */
	@Override
	public final void run() {
		if (sequence.getType() == unnamed.SequenceType.DNA) {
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
					case THYMINE:
						monomer.getNucleotides().add(unnamed.Nucleobase.ADENINE);
						break;
					case ADENINE:
						monomer.getNucleotides().add(unnamed.Nucleobase.URACIL);
						break;
					default:
						break;
					}
					
					monomer.setName(monomer.getNucleotides().get(0).getSymbol());
				} else if (monomer.getNucleotides().size() == 0) {
					monomer.setName("N");
				}
			}
			
			// The type is switched only after every monomer has been rewritten. A non-nucleic
			// sequence falls through both branches and keeps its type.
			sequence.setType(unnamed.SequenceType.RNA);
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
						monomer.getNucleotides().add(unnamed.Nucleobase.THYMINE);
						break;
					case URACIL:
						monomer.getNucleotides().add(unnamed.Nucleobase.ADENINE);
						break;
					default:
						break;
					}
					
					monomer.setName(monomer.getNucleotides().get(0).getSymbol());
				} else if (monomer.getNucleotides().size() == 0) {
					monomer.setName("N");
				}
			}
			
			sequence.setType(unnamed.SequenceType.DNA);
		}
	}
	
	/**
	 * Works on a duplicate of the source. For DNA input the RNA intermediate is complemented
	 * again, so A C G T maps through U G C A to A C G U. Gap monomers become gap-character
	 * monomers in the intermediate and N monomers in the returned sequence. For any other type,
	 * the RNA intermediate, to which nothing was added, is complemented and returned.
	 */
	public final unnamed.Sequence convert() {
		unnamed.Sequence result = new unnamed.Sequence(unnamed.SequenceType.RNA);
		unnamed.Sequence copy = sequence.duplicate();
		
		if (copy.getType() == unnamed.SequenceType.DNA) {
			for (unnamed.Monomer monomer : copy.getMonomers()) {
				if (monomer.getNucleotides().size() == 1) {
					unnamed.Nucleobase nucleobase = monomer.getNucleotides().remove(0);
					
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
						result.getMonomers().add(new unnamed.Monomer("U", unnamed.Nucleobase.URACIL));
						break;
					default:
						break;
					}
				} else if (monomer.getNucleotides().size() == 0) {
					result.getMonomers().add(new unnamed.Monomer(SequenceSettings.nucleotideGapCharacter.value));
				}
			}
			
			// DNA input returns here, so the RNA intermediate is complemented with RNA pairing.
			return new ComplementOperation(result).complement();
		} else if (copy.getType() == unnamed.SequenceType.RNA) {
			// the intermediate holds thymine, so it must be complemented as DNA
			result.setType(unnamed.SequenceType.DNA);
			
			for (unnamed.Monomer monomer : copy.getMonomers()) {
				if (monomer.getNucleotides().size() == 1) {
					unnamed.Nucleobase nucleobase = monomer.getNucleotides().remove(0);
					
					switch(nucleobase) {
					case GUANINE:
						result.getMonomers().add(new unnamed.Monomer("C", unnamed.Nucleobase.CYTOSINE));
						break;
					case CYTOSINE:
						result.getMonomers().add(new unnamed.Monomer("G", unnamed.Nucleobase.GUANINE));
						break;
					case ADENINE:
						result.getMonomers().add(new unnamed.Monomer("T", unnamed.Nucleobase.THYMINE));
						break;
					case URACIL:
						result.getMonomers().add(new unnamed.Monomer("A", unnamed.Nucleobase.ADENINE));
						break;
					default:
						break;
					}
				} else if (monomer.getNucleotides().size() == 0) {
					result.getMonomers().add(new unnamed.Monomer(SequenceSettings.nucleotideGapCharacter.value));
				}
			}
		}
		
		// RNA input reaches this line with a DNA intermediate. U A C G becomes A T G C there, and
		// DNA complementing then gives T A C G.
		return new ComplementOperation(result).complement();
	}
	
	@Override
	public final String getDescription() {
		return "Convert DNA and RNA";
	}
}
