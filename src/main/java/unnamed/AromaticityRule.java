package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Subclasses supply applyRule. evaluateRing handles the cases that need no rule.
 */
public abstract class AromaticityRule {
    
    public static final Reference huckelPaper1;
    public static final Reference huckelPaper2;
    public static final Reference randicPaper;
    public static final Reference frenkingPaper;
    public static final Reference lloydPaper;

    static {
        // A new Reference is made for each paper, so the five fields never share an object.
        Reference tempCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        tempCitation.addAuthor(new Author("Erich", "H\u00fcckel"));
        tempCitation.setTitle("Quantentheoretische Beitr\u00e4ge zum Benzolproblem. I. Die Elektronenkonfiguration des Benzols und verwandter Verbindungen");
        tempCitation.setJournal("Z. Phys."); tempCitation.setYear(1931);
        tempCitation.setVolume(70); tempCitation.setStartPage(204); tempCitation.setEndPage(286);
        huckelPaper1 = tempCitation;

        tempCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        tempCitation.addAuthor(new Author("Erich", "H\u00fcckel"));
        tempCitation.setTitle("Quantentheoretische Beitr\u00e4ge zum Benzolproblem. II. Quantentheorie der induzierten Polarif\u00e4ten");
        tempCitation.setJournal("Z. Phys."); tempCitation.setYear(1931);
        tempCitation.setVolume(72); tempCitation.setStartPage(310); tempCitation.setEndPage(337);
        huckelPaper2 = tempCitation;

        tempCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        tempCitation.addAuthor(new Author("Milan", "Randi\u0107"));
        tempCitation.setTitle("Aromaticity and Conjugation");
        tempCitation.setJournal("J. Am. Chem. Soc."); tempCitation.setYear(1977);
        tempCitation.setVolume(99); tempCitation.setStartPage(444); tempCitation.setEndPage(450);
        randicPaper = tempCitation;

        tempCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        tempCitation.addAuthor(new Author("Gernot", "Frenking"));
        tempCitation.setTitle("Perspective on \"Quantentheoretische Beitr\u00e4ge zum Benzolproblem. I. Die Elektronenkonfiguration des Benzols und verwandter Beziehungen\"");
        tempCitation.setJournal("Theor. Chem. Acc."); tempCitation.setYear(2000);
        tempCitation.setVolume(103); tempCitation.setStartPage(187); tempCitation.setEndPage(189);
        frenkingPaper = tempCitation;

        tempCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
        tempCitation.addAuthor(new Author("Douglas", "Lloyd"));
        tempCitation.setTitle("What is Aromaticity?");
        tempCitation.setJournal("J. Chem. Inf. Model."); tempCitation.setYear(1996);
        tempCitation.setVolume(36); tempCitation.setStartPage(442); tempCitation.setEndPage(447);
        lloydPaper = tempCitation;
    }

    /**
     * The following states are returned for a ring of the given size:
     *
     *     a) aromatic (+) if n % 4 == 2
     *     b) odd/non-conjugated (~) if n % 2 == 1
     *     c) anti-aromatic (-) if otherwise
     *
     * @param n the number of atoms in a ring, r
     * @return order type based on ring size per the 4n+2 rule
     */
    public static int piElectronState(final int n) {
        // The odd check must come first. Examples: 6 gives 6%4 = 2 (aromatic), 4 is antiaromatic,
        // 5 is odd, and 0 is antiaromatic. Java remainders of negative n are never positive, so
        // every negative n is reported antiaromatic.
        if (n%2 == 1) {
            return StereoType.ODD;
        } else if (n%4 == 2) {
            return StereoType.AROMATIC;
        } else {
            return StereoType.ANTIAROMATIC;
        }
    }

    /**
     * Codes other than 1 and 2 return null, so callers must check before use.
     */
    public static AromaticityRule createRule(final int ruleCode) {
        switch(ruleCode) {
            case 1:
                return new HuckelRule();
            case 2:
                return new ResonanceRule();
            default:
                return null;
        }
    }

    protected abstract void applyRule(final Ring r);

    /**
     * Marks the ring as odd, then leaves it so if any bond is neither
     * resonance, single nor double; marks it aromatic if it has only
     * resonance bonds, otherwise applies this rule.
     * @param r the ring to evaluate
     */
    public final void evaluateRing(
    		final Ring r) {

        // Set first so that the early return below leaves the ring marked ODD.
        r.setColorIndex(StereoType.ODD);

        for (Bond2 b : (Iterable<Bond2>) r.getBonds()) {
        	// RESONANCE is matched by identity, but single and double are matched by order value.
        	// Any bond type with an order equal to theirs therefore passes.
        	if (b.getBondOrder() != BondType.RESONANCE && b.getBondOrder().getOrder() != BondType.SINGLE.getOrder() && b.getBondOrder().getOrder() != BondType.DOUBLE.getOrder()) return;
        }

        // A ring with only resonance bonds is aromatic without consulting the rule.
        if (r.hasOnlyResonanceBonds()) {
            r.setColorIndex(StereoType.AROMATIC);
            return;
        }

        // Only reached when every bond is single, double or resonance and the ring is not all
        // resonance. The subclass may overwrite ODD.
        applyRule(r);
    }

    /**
     * evaluateAll is a batch call to evaluateRing.
     * @param r the rings to evaluate
     */
    public final void evaluateAll(
    		final ArrayList r) {

        // Elements are cast to Ring, so a non-Ring element throws ClassCastException. Rings are
        // evaluated in list order.
        for (Iterator i = r.iterator(); i.hasNext(); ) {
            final Ring ring = (Ring) i.next();
            evaluateRing(ring);
        }
    }
}
