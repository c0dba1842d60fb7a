/*
 * Computes a local pairwise alignment by the Smith-Waterman method during construction. The
 * constructor picks scoring settings by whether the first sequence is nucleic or protein, turns
 * both sequences into strings of monomer names, and sizes the score and traceback grids. align
 * then fills the grids, follows the traceback from the best-scoring cell, and stores the aligned
 * pair and the score in the inherited fields. Those fields are ready once the constructor returns.
 */
package unnamed;

public final class SmithWatermanAligner extends unnamed.PairwiseAlignment {
	/**
	 * Citation record, built once when the class loads.
	 */
	public static final unnamed.Reference reference;
	
	static {
		reference = new unnamed.Reference(unnamed.ReferenceType.JOURNAL_ARTICLE);
		
		reference.setTitle("Identification of Common Molecular Subsequences");
		reference.addAuthor(new unnamed.Author("T.F.", "Smith"));
		reference.addAuthor(new unnamed.Author("M.S.", "Waterman"));
		reference.setJournal("J. Mol. Biol.");
		reference.setStartPage(195);
		reference.setEndPage(197);
		reference.setVolume(147);
		reference.setYear(1981);
	}
	
	private String sequenceA = new String();
	private String sequenceB = new String();
	
	/**
	 * Best local score ending at each pair of positions; the row indexes sequenceA and the column
	 * indexes sequenceB.
	 */
	private final int[][] scores;
	// 1 = diagonal, 2 = left (gap in first), 3 = up (gap in second), 0 = stop
	private final int[][] traceback;
	
	/**
	 * Settings are copied in the constructor. When a named matrix is used, align overwrites
	 * matchScore and mismatchScore for every cell.
	 */
	private boolean affine;
	private String matrixName;
	private int matchScore;
	private int mismatchScore;
	private int gapOpen;
	private int gapExtend;
	private int bestScore;
	
	public SmithWatermanAligner(unnamed.Sequence first, unnamed.Sequence second) {
		super(first.duplicate(), second.duplicate());
		
		if (first.getType() == unnamed.SequenceType.RNA || first.getType() == unnamed.SequenceType.DNA) {
			affine = SequenceSettings.nucleicSmithWatermanAffine.value;
			matrixName = SequenceSettings.nucleicSmithWatermanMatrix.value;
			matchScore = SequenceSettings.nucleicSmithWatermanMatch.value;
			mismatchScore = SequenceSettings.nucleicSmithWatermanMismatch.value;
			gapOpen = SequenceSettings.nucleicSmithWatermanOpen.value;
			gapExtend = SequenceSettings.nucleicSmithWatermanExtend.value;
		} else if (first.getType() == unnamed.SequenceType.PROTEIN) {
			affine = SequenceSettings.proteinSmithWatermanAffine.value;
			matrixName = SequenceSettings.proteinSmithWatermanMatrix.value;
			matchScore = SequenceSettings.proteinSmithWatermanMatch.value;
			mismatchScore = SequenceSettings.proteinSmithWatermanMismatch.value;
			gapOpen = SequenceSettings.proteinSmithWatermanOpen.value;
			gapExtend = SequenceSettings.proteinSmithWatermanExtend.value;
		}
		
		// The leading underscore puts the i-th monomer name at index i, and index 0 is the empty
		// prefix used as the grid boundary.
		sequenceA += "_";
		
		for (unnamed.Monomer monomer : first.getMonomers())
			sequenceA += monomer.getName();
		
		sequenceB += "_";
		
		for (unnamed.Monomer monomer : second.getMonomers())
			sequenceB += monomer.getName();
		
		scores = new int[sequenceA.length() + 1][sequenceB.length() + 1];
		traceback = new int[sequenceA.length() + 1][sequenceB.length() + 1];
		
		// align never writes row 0 or column 0, so they stay zero and give every local alignment a
		// free start.
		for (int row = 0; row < sequenceA.length(); row++) {
			for (int col = 0; col < sequenceB.length(); col++) {
				scores[row][col] = 0;
				traceback[row][col] = 0;
			}
		}
		
		align();
	}
	
	private void align() {
		int bestRow = 0;
		int bestCol = 0;
		
		// Cells are filled row by row from the top-left, because each cell needs its left, upper
		// and upper-left neighbours already computed.
		for (int row = 1; row < sequenceA.length(); row++) {
			for (int col = 1; col < sequenceB.length(); col++) {
				// With a named matrix, match and mismatch both take the matrix score of the pair,
				// so the diagonal move scores the same whether or not the letters agree. When the
				// lookup throws NullPointerException, the gap-open value is used instead.
				if (matrixName.equals("BLOSUM62")) {
					try {
						matchScore = BlosumMatrix.score(62, sequenceA.charAt(row), sequenceB.charAt(col));
						mismatchScore = BlosumMatrix.score(62, sequenceA.charAt(row), sequenceB.charAt(col));
					} catch (NullPointerException e) {
						matchScore = gapOpen;
						mismatchScore = gapOpen;
					}
				} else if (matrixName.equals("DNAFull")) {
					try {
						matchScore = DnaMatrix.score(sequenceA.charAt(row), sequenceB.charAt(col));
						mismatchScore = DnaMatrix.score(sequenceA.charAt(row), sequenceB.charAt(col));
					} catch (NullPointerException e) {
						matchScore = gapOpen;
						mismatchScore = gapOpen;
					}
				} else if (matrixName.equals("PAM100")) {
					try {
						matchScore = Pam100Matrix.score(62, sequenceA.charAt(row), sequenceB.charAt(col));
						mismatchScore = Pam100Matrix.score(62, sequenceA.charAt(row), sequenceB.charAt(col));
					} catch (NullPointerException e) {
						matchScore = gapOpen;
						mismatchScore = gapOpen;
					}
				}
				
				int left;
				int up;
				
				// Affine mode charges gapExtend instead of gapOpen when the neighbour cell already
				// ended in a gap in the same direction (2 for left, 3 for up). A long gap then
				// costs one opening plus extensions.
				if (affine) {
					if (traceback[row][col - 1] == 2) {
						left = this.scores[row][col - 1] + gapExtend;
					} else {
						left = this.scores[row][col - 1] + gapOpen;
					}
					
					if (traceback[row - 1][col] == 3) {
						up = this.scores[row - 1][col] + gapExtend;
					} else {
						up = this.scores[row - 1][col] + gapOpen;
					}
				} else {
					left = this.scores[row][col - 1] + gapOpen;
					up = this.scores[row - 1][col] + gapOpen;
				}
				
				int diagonal;
				
				if (sequenceA.charAt(row) == sequenceB.charAt(col)) {
					diagonal = this.scores[row - 1][col - 1] + this.matchScore;
				} else {
					diagonal = this.scores[row - 1][col - 1] + this.mismatchScore;
				}
				
				// Ties prefer diagonal, then left, then up. With match 2, mismatch -1, gap -2 and
				// no matrix, aligning AC with AC, cell (1,1) takes diagonal 0+2=2 over -2 and -2.
				// Cell (2,2) then takes 2+2=4 and becomes the best cell.
				scores[row][col] = Math.max(left, Math.max(up, diagonal));
				
				if (Math.max(left, Math.max(up, diagonal)) == diagonal) {
					traceback[row][col] = 1;
				} else if (Math.max(left, Math.max(up, diagonal)) == left) {
					traceback[row][col] = 2;
				} else if (Math.max(left, Math.max(up, diagonal)) == up) {
					traceback[row][col] = 3;
				} else {
					traceback[row][col] = 0;
				}
				
				// The clamp to zero comes after the direction is chosen, so a clamped cell can
				// still hold a non-zero direction; the trace loop therefore checks the score too.
				if (this.scores[row][col] < 0) {
					this.scores[row][col] = 0;
				}
				
				// Strictly greater keeps the first cell that reaches the top score. If no cell
				// rises above zero, the best cell stays at (0,0) and the alignment is empty.
				if (this.scores[row][col] > bestScore) {
					bestScore = scores[row][col];
					bestRow = row;
					bestCol = col;
				}
			}
		}
		
		int traceRow = bestRow;
		int traceCol = bestCol;
		
		String reversedA = new String();
		String reversedB = new String();
		
		// Walks back from the best cell until it meets a stop direction or a zero score. In the AC
		// example it adds C/C at (2,2), then A/A at (1,1), then stops at (0,0).
		while (traceback[traceRow][traceCol] != 0) {
			if (scores[traceRow][traceCol] == 0)
				break;
			
			if (traceback[traceRow][traceCol] == 1) {
				reversedA += sequenceA.charAt(traceRow);
				reversedB += sequenceB.charAt(traceCol);
				
				traceRow--;
				traceCol--;
			} else if (traceback[traceRow][traceCol] == 2) {
				// A left move uses a letter of sequenceB only, so sequenceA gets an underscore
				// gap.
				reversedA += "_";
				reversedB += sequenceB.charAt(traceCol);
				
				traceCol--;
			} else if (traceback[traceRow][traceCol] == 3) {
				reversedA += sequenceA.charAt(traceRow);
				reversedB += "_";
				
				traceRow--;
			}
			
			// This check runs again after the move, so the zero-score cell where the local
			// alignment starts is not included.
			if (traceback[traceRow][traceCol] == 0 || scores[traceRow][traceCol] == 0)
				break;
		}
		
		// Letters were collected from the end backwards, so both strings are reversed into reading
		// order; the AC example gives AC over AC.
		String alignedA = new StringBuilder(reversedA).reverse().toString();
		String alignedB = new StringBuilder(reversedB).reverse().toString();
		
		this.alignedFirst = new unnamed.Sequence(firstSequence.getType(), alignedA);
		this.alignedSecond = new unnamed.Sequence(firstSequence.getType(), alignedB);
		this.score = bestScore;
		
		this.computeScores(matrixName);
	}
	
	/**
	 * Display name of this aligner.
	 */
	public static String getName() {
		return "Smith-Waterman";
	}
}
