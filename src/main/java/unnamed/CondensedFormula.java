package unnamed;

/**
 *  The CondensedFormula formats a given molecule formula as follows.
 *  For C-containing compounds, it demands the sequence C, then H (if available) and then the 
 *  remaining atoms. For C-free compounds, it puts all atoms, including H, in the order of the
 *  element distribution. All counts are divided by their greatest common divisor.
 *  <br><br>It does not take into account any charges of the compound.
 */
public final class CondensedFormula extends HillFormula {
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected final void compute ( ) {
    ElementDistribution distribution = new ElementDistribution(molecule);
    final StringBuilder result = new StringBuilder();
    // Every count is divided by the common divisor. For C2H4O2 the counts 2, 4 and 2 have a
    // divisor of 2, giving CH2O.
    final int gcd = SequenceAligner.gcdOf(distribution.getCounts());
    boolean hasCarbon, hasHydrogen;
    if (hasCarbon = distribution.getElements().contains(Element3.CARBON)) {
      int count = distribution.getCounts()[distribution.getElements().indexOf(Element3.CARBON)]/gcd;
      // A count of 1 is left out, as in the usual formula notation.
      result.append(Element3.CARBON.getSymbol() + (count > 1 ? count : "") + (spaced ? " " : ""));
      if (hasHydrogen = distribution.getElements().contains(Element3.HYDROGEN)) {
        int hydrogens = distribution.getCounts()[distribution.getElements().indexOf(Element3.HYDROGEN)]/gcd;
        result.append(Element3.HYDROGEN.getSymbol() + (hydrogens > 1 ? hydrogens : "") + 
            (spaced ? " " : ""));
      }
      Element3 element;
      for (int i = 0; i < distribution.getElements().size(); i++) 
        if ((element = distribution.getElements().get(i)) != Element3.CARBON && element != Element3.HYDROGEN) {
          count = distribution.getCounts()[i]/gcd;
          result.append(element.getSymbol() + (count > 1 ? count : "") + (spaced ? " " : ""));
        }
    } else {
      Element3 element;
      for (int i = 0; i < distribution.getElements().size(); i++) {
        element = distribution.getElements().get(i);
        int count = distribution.getCounts()[i]/gcd;
        result.append(element.getSymbol() + (count > 1 ? count : "") + (spaced ? " " : ""));
      }
    }
    // With spacing on, every entry ends in a space, so only the last trailing one is removed.
    if (result.length() > 0 && result.charAt(result.length() - 1) == ' ')
      result.deleteCharAt(result.length() - 1);
    text = result.toString();
  }

}
