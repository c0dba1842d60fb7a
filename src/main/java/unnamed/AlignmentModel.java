/*
 * Holds one sequence document's alignment state: its sequence lists, view position and zoom, the
 * three alignment scores, a scoring matrix and one display colour per aligned column. Most members
 * are plain accessors over these fields. runAlignment is the one step with logic. It picks an
 * aligner by matching alignmentName against the algorithm labels and runs it on inputSequences. It
 * then appends the results to alignedSequences, stores the score, identity and similarity, and
 * recolours every column. Callers must therefore set the input list and the label, and clear the
 * aligned list, before each run.
 */
package unnamed;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;

public final class AlignmentModel extends Condition {
	private SequenceType sequenceType;
	/**
	 * Every list starts empty and can be swapped through its setter. The getters hand out the live
	 * lists, not copies, so callers such as the controller clear and refill them directly.
	 */
	private ArrayList sequences, inputSequences, 
			alignedSequences, extraSequences,
			alignmentGaps, columnColors, annotations,
			selectedSequences;
	/**
	 * Unlike the other lists, this one is final and has no setter, so it stays the same list for
	 * the model's whole life.
	 */
	private final ArrayList branches = new ArrayList();
	private int scrollX, scrollY, zoomLevel;
	private String alignmentName;
	private Point origin;
	private Double[] scores;
	private AnnotationFeature scoringMatrix;
	
	public AlignmentModel() {
		this.sequenceType = SequenceType.UNKNOWN;
		this.sequences = new ArrayList();
		this.inputSequences = new ArrayList();
		this.alignedSequences = new ArrayList();
		this.extraSequences = new ArrayList();
		this.alignmentGaps = new ArrayList();
		this.columnColors = new ArrayList();
		this.annotations = new ArrayList();
		this.selectedSequences = new ArrayList();
		this.scrollX = 0;
		this.scrollY = 0;
		this.zoomLevel = 0;
		this.alignmentName = new String();
		this.origin = new Point();
		// runAlignment writes the score to slot 0, identity to slot 1 and similarity to slot 2.
		// Double.MIN_VALUE is the smallest positive double, so a fresh model's score is just above
		// zero, not negative.
		this.scores = new Double[] {Double.MIN_VALUE, -1.0, -1.0};
		this.scoringMatrix = new AnnotationFeature();
	}
	
	public final ArrayList getSequences() {
		return this.sequences;
	}
	
	public final void setSequences(ArrayList sequences) {
		this.sequences = sequences;
	}
	
	public final ArrayList getInputSequences() {
		return this.inputSequences;
	}
	
	public final ArrayList getSelectedSequences() {
		return this.selectedSequences;
	}
	
	public final void setSelectedSequences(ArrayList selectedSequences) {
		this.selectedSequences = selectedSequences;
	}
	
	public final void setInputSequences(ArrayList inputSequences) {
		this.inputSequences = inputSequences;
	}
	
	public final void setAlignedSequences(ArrayList alignedSequences) {
		this.alignedSequences = alignedSequences;
	}
	
	public final ArrayList getAlignedSequences() {
		return this.alignedSequences;
	}
	
	public final Double[] getScores() {
		return this.scores;
	}
	
	public final void setScores(Double[] scores) {
		this.scores = scores;
	}
	
	public final Point getOrigin() {
		return this.origin;
	}
	
	public final void setOrigin(Point origin) {
		this.origin = origin;
	}
	
	public final int getScrollX() {
		return this.scrollX;
	}
	
	public final void setScrollX(int scrollX) {
		this.scrollX = scrollX;
	}
	
	public final int getScrollY() {
		return this.scrollY;
	}
	
	public final void setScrollY(int scrollY) {
		this.scrollY = scrollY;
	}
	
	public final int getZoomLevel() {
		return this.zoomLevel;
	}
	
	public final void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}
	
	public final ArrayList getAnnotations() {
		return this.annotations;
	}
	
	public final void setAnnotations(ArrayList annotations) {
		this.annotations = annotations;
	}
	
	public final SequenceType getSequenceType() {
		return this.sequenceType;
	}
	
	public final void setSequenceType(SequenceType sequenceType) {
		this.sequenceType = sequenceType;
	}
	
	public final AnnotationFeature getScoringMatrix() {
		return this.scoringMatrix;
	}
	
	public final void setColumnColors(ArrayList columnColors) {
		this.columnColors = columnColors;
	}
	
	public final ArrayList getColumnColors() {
		return this.columnColors;
	}
	
	public final void setScoringMatrix(AnnotationFeature scoringMatrix) {
		this.scoringMatrix = scoringMatrix;
	}
	
	public final String getAlignmentName() {
		return this.alignmentName;
	}
	
	public final void setAlignmentName(String alignmentName) {
		this.alignmentName = alignmentName;
	}
	
	/** The sequence choosers shown for the selected sequences. */
	public final ArrayList getComboBoxes() {
		return this.extraSequences;
	}

	/** The restriction enzymes chosen for the document. */
	public final ArrayList getBranches() {
		return this.branches;
	}

	public final ArrayList getAlignmentGaps() {
		return this.alignmentGaps;
	}
	
	/**
	 * Only the sequences list counts; input, aligned and selected sequences are ignored here.
	 */
	public final boolean isEmpty() {
		return this.sequences.isEmpty();
	}
	
	/**
	 * alignmentName must equal one of the three algorithm labels, or nothing happens. The pairwise
	 * branches read input entries 0 and 1 only, so they need at least two inputs. Results are
	 * added to alignedSequences, not substituted for it.
	 */
	public final void runAlignment() {
		if(alignmentName.equals(AlignmentAlgorithm.PROGRESSIVEALIGNMENT.getLabel())) {
			ProgressiveAlignment alignmentThread = new ProgressiveAlignment(this.inputSequences);
			// The label is overwritten with the aligner's own name, so a second call dispatches
			// again only if that name equals a label.
			this.alignmentName = ProgressiveAlignment.getName();
			alignedSequences.addAll(alignmentThread.getAlignments());
			this.scores[0] = (double) alignmentThread.getScore();
			this.scores[1] = alignmentThread.getIdentity();
			this.scores[2] = alignmentThread.getSimilarity();
			this.alignmentGaps.clear();
			// Only the progressive branch fills the gap list, taking the aligner's aligned
			// sequences; the pairwise branches leave it empty.
			this.alignmentGaps.addAll(alignmentThread.getAlignedSequences());
		}
		else if(alignmentName.equals(AlignmentAlgorithm.SMITH_WATERMAN.getLabel())) {
			SmithWatermanAligner alignmentThread = new
					SmithWatermanAligner((Sequence) this.inputSequences.get(0), (Sequence) this.inputSequences.get(1));
			alignmentName = SmithWatermanAligner.getName();
			alignedSequences.add(alignmentThread.getAlignedFirst());
			alignedSequences.add(alignmentThread.getAlignedSecond());
			this.scores[0] = (double) alignmentThread.getScore();
			this.scores[1] = alignmentThread.getIdentity();
			this.scores[2] = alignmentThread.getSimilarity();
			this.alignmentGaps.clear();	
		}
		else if(alignmentName.equals(AlignmentAlgorithm.NEEDLEMAN_WUNSCH.getLabel())) {
			PairwiseAlignment alignmentThread = new
					NeedlemanWunschAlignment((Sequence) this.inputSequences.get(0), (Sequence) this.inputSequences.get(1));
			alignmentName = NeedlemanWunschAlignment.getName();
			alignedSequences.add(alignmentThread.getAlignedFirst());
			alignedSequences.add(alignmentThread.getAlignedSecond());
			this.scores[0] = (double) alignmentThread.getScore();
			this.scores[1] = alignmentThread.getIdentity();
			this.scores[2] = alignmentThread.getSimilarity();
			this.alignmentGaps.clear();
		}
		else {
			// An unmatched label returns before any scores, aligned sequences or column colours
			// are touched.
			return;
		}
		// Exactly one colour is added per column of the first aligned sequence. Every other
		// aligned sequence is indexed at the same column, so each must be at least as long as the
		// first.
		this.columnColors.clear();
		for(int i = 0; i < ((Sequence) this.alignedSequences.get(0)).getMonomers().size(); i++) {
			boolean columnDifferent = false;
			// A column turns red as soon as any aligned sequence's monomer name differs from the
			// first sequence's. The inner loop stops at that first mismatch, so only one colour is
			// added.
			for(Sequence sequence : (ArrayList<Sequence>)this.alignedSequences) {
				if(sequence.getMonomers().get(i).getName().equals(
 ((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getName())) {
					continue;
				}
				else {
					this.columnColors.add(Color.RED);
					columnDifferent = true;
					break;
				}
			}
			// For an identical column, colorCount remembers the list size so the check at the end
			// can tell whether a class colour was added.
			if(columnDifferent == false) {
				int colorCount = this.columnColors.size();
				// Class colouring compares only aligned sequences 0 and 1, so a second aligned
				// sequence must exist whenever the first has residues here.
				if(((Sequence) this.alignedSequences.get(0)).getType() == SequenceType.PROTEIN) {
					if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getAminoAcids().isEmpty()) {
						this.columnColors.add(Color.BLACK);
					}
					else {
						// Example: if both residues are BASIC, the column turns green. If the two
						// properties differ, nothing is added here, and the fallback below makes
						// the column black.
						if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getAminoAcids().get(0).getProperty()
								.equals(((Sequence) this.alignedSequences.get(1)).getMonomers().get(i).getAminoAcids().get(0).getProperty()))
							{
							if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getAminoAcids().get(0).getProperty()
									.equals(ResidueProperty.ACIDIC)) {
								this.columnColors.add(Color.GRAY);
							}
							else if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getAminoAcids().get(0).getProperty()
										.equals(ResidueProperty.BASIC)) {
								this.columnColors.add(Color.GREEN);
							}
							else if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getAminoAcids().get(0).getProperty()
										.equals(ResidueProperty.POLAR)) {
								this.columnColors.add(Color.BLUE);
							}
							else if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getAminoAcids().get(0).getProperty()
										.equals(ResidueProperty.HYDROPHOBIC)) {
								this.columnColors.add(Color.YELLOW);
							}
						}
					}
				}
				else if(((Sequence) this.alignedSequences.get(0)).getType() == SequenceType.DNA || ((Sequence) this.alignedSequences.get(0)).getType() == SequenceType.RNA) {
					if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getNucleotides().isEmpty()) {
						this.columnColors.add(Color.BLACK);
					}
					else {
						// Nucleic columns are coloured by base family: both PURINE gives blue,
						// both PYRIMIDINE gives green. Differing families get no colour here.
						if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getNucleotides().get(0).getFamily()
								.equals(((Sequence) this.alignedSequences.get(1)).getMonomers().get(i).getNucleotides().get(0).getFamily()))
							{
							if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getNucleotides().get(0).getFamily()
									.equals(BaseFamily.PURINE)) {
								this.columnColors.add(Color.BLUE);
							}
							else if(((Sequence) this.alignedSequences.get(0)).getMonomers().get(i).getNucleotides().get(0).getFamily()
									.equals(BaseFamily.PYRIMIDINE)) {
								this.columnColors.add(Color.GREEN);
							}
						}
					}
				}
				// Any identical column left without a colour, such as a mismatched class, an
				// unlisted property or another sequence type, falls back to black.
				if(this.columnColors.size() == colorCount) {
					this.columnColors.add(Color.BLACK);
				}
			}
		}
	}

}
