/*
 * Turns a protein sequence into DNA by replacing each residue with the codon that the selected
 * genetic code lists for its amino acid. The code is chosen by looking up the configured code name
 * in GeneticCode's name index and taking that entry from copyValues. run stores the new DNA
 * sequence in the operation's field, so it is read afterwards through getSequence.
 * reverseTranslateCopy returns the same result and leaves the field alone. For non-protein input,
 * run keeps the held sequence and reverseTranslateCopy returns null.
 */
package unnamed;

public final class ReverseTranslateOperation extends unnamed.SequenceOperation {
	/**
	 * The operation keeps a duplicate of the given sequence. run later replaces this field with a
	 * new object, so results must be fetched with getSequence.
	 */
	public ReverseTranslateOperation(unnamed.Sequence sequence) {
		super(sequence.duplicate());
	}
	
	@Override
	public final void run() {
		// Anything other than a protein returns with the field unchanged, so getSequence still
		// yields the duplicate.
		if (sequence.getType() != unnamed.SequenceType.PROTEIN)
			return;
		
		// Codon strings are appended one residue at a time, in monomer order.
		String dna = new String();
		
		// The configured value is a genetic code name. Its position in the name index selects the
		// table, so the index and the copyValues order must agree.
		GeneticCode code = unnamed.GeneticCode.copyValues()[GeneticCode.getNameIndex().get(SequenceSettings.geneticCode.value)];
		
		for (unnamed.Monomer monomer : sequence.getMonomers()) {
			// A monomer with no amino acid (null or empty list) counts as a gap. It contributes
			// three gap characters in place of a codon, which keeps later codons in steps of
			// three.
			if (monomer.getAminoAcids() == null || monomer.getAminoAcids().isEmpty()) {
				dna += SequenceSettings.nucleotideGapCharacter.value + SequenceSettings.nucleotideGapCharacter.value + SequenceSettings.nucleotideGapCharacter.value;
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.PHENYLALANINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.PHENYLALANINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.LEUCINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.LEUCINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ISOLEUCINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ISOLEUCINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.METHIONINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.METHIONINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.VALINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.VALINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.SERINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.SERINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.PROLINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.PROLINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.THREONINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.THREONINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ALANINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ALANINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.TYROSINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.TYROSINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.HISTIDINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.HISTIDINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.GLUTAMINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.GLUTAMINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ASPARAGINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ASPARAGINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.LYSINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.LYSINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ASPARTIC_ACID)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ASPARTIC_ACID);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.GLUTAMIC_ACID)) {
				dna += code.getCodons().get(unnamed.AminoAcid.GLUTAMIC_ACID);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.CYSTEINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.CYSTEINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.TRYPTOPHAN)) {
				dna += code.getCodons().get(unnamed.AminoAcid.TRYPTOPHAN);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ARGININE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ARGININE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.GLYCINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.GLYCINE);
			} else {
				// Any amino acid value outside the twenty tested above also becomes three gap
				// characters.
				dna += SequenceSettings.nucleotideGapCharacter.value + SequenceSettings.nucleotideGapCharacter.value + SequenceSettings.nucleotideGapCharacter.value;
			}
		}
		
		// The accumulated letters become a new DNA sequence, three letters per protein residue.
		unnamed.Sequence translated = new unnamed.Sequence(unnamed.SequenceType.DNA, dna);
		
		// substring(0, length) is the whole title, so a title of p53 becomes
		// p53-reversetranslated.
		translated.setTitle(sequence.getTitle().substring(0, sequence.getTitle().length()) + "-reversetranslated");
		
		// Replacing the field, not the monomers, is what makes getSequence return the DNA result
		// after run.
		this.sequence = translated;
	}
	
	/**
	 * Gives the same translation as run, but returns the result and keeps the held protein in the
	 * field, so it can be called repeatedly. It returns null for non-protein input.
	 */
	public final unnamed.Sequence reverseTranslateCopy() {
		if (sequence.getType() != unnamed.SequenceType.PROTEIN)
			return null;
		
		String dna = new String();
		
		GeneticCode code = unnamed.GeneticCode.copyValues()[GeneticCode.getNameIndex().get(SequenceSettings.geneticCode.value)];
		
		for (unnamed.Monomer monomer : sequence.getMonomers()) {
			if (monomer.getAminoAcids() == null || monomer.getAminoAcids().isEmpty()) {
				dna += SequenceSettings.nucleotideGapCharacter.value + SequenceSettings.nucleotideGapCharacter.value + SequenceSettings.nucleotideGapCharacter.value;
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.PHENYLALANINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.PHENYLALANINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.LEUCINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.LEUCINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ISOLEUCINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ISOLEUCINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.METHIONINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.METHIONINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.VALINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.VALINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.SERINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.SERINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.PROLINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.PROLINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.THREONINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.THREONINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ALANINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ALANINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.TYROSINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.TYROSINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.HISTIDINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.HISTIDINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.GLUTAMINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.GLUTAMINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ASPARAGINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ASPARAGINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.LYSINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.LYSINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ASPARTIC_ACID)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ASPARTIC_ACID);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.GLUTAMIC_ACID)) {
				dna += code.getCodons().get(unnamed.AminoAcid.GLUTAMIC_ACID);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.CYSTEINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.CYSTEINE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.TRYPTOPHAN)) {
				dna += code.getCodons().get(unnamed.AminoAcid.TRYPTOPHAN);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.ARGININE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.ARGININE);
			} else if (monomer.getAminoAcids().get(0).equals(unnamed.AminoAcid.GLYCINE)) {
				dna += code.getCodons().get(unnamed.AminoAcid.GLYCINE);
			} else {
				dna += SequenceSettings.nucleotideGapCharacter.value + SequenceSettings.nucleotideGapCharacter.value + SequenceSettings.nucleotideGapCharacter.value;
			}
		}
		
		unnamed.Sequence translated = new unnamed.Sequence(unnamed.SequenceType.DNA, dna);
		
		translated.setTitle(sequence.getTitle().substring(0, sequence.getTitle().length()) + "-reversetranslated");
		
		return translated;
	}
	
	@Override
	public final String getDescription() {
		return "Convert Protein to DNA";
	}
}
