package unnamed;

import java.util.ArrayList;

/**
 *  <p/>The Hill notation writes the number of carbon first, followed by the number of hydrogen atoms
 *  and then the remaining elements. If a substance contains no carbon then all element symbols,
 *  including hydrogen, are written in the order of the element distribution.
 *  
 *  @see    AbstractFormulaText
 */
public class HillFormula extends AbstractFormulaText {
	 
	public final static Citation reference;
	static {
		reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("Edwin", "A",  "Hill"));
		reference.setTitle("On a System of Indexing Chemical Literature; Adopted by the Classification " +
			"Division of the U. S. Patent Office.");
		reference.setContainer("J. Am. Chem. Soc.");		
		reference.setYear(1900);
		reference.setVolume(22);
		reference.setStartPage(478);
		reference.setEndPage(494);		
	}
 
  /**
   *  Define whether the contributions should be separated with spaces.
   */
  protected boolean spaced = Preferences.calculationMfUsespaces.value;
   
  /**
   * Empty constructor.
   */
  public HillFormula ( ) { };
  
  /**
   * Constructor, which immediately computes the formula for the molecule handed along.
   * 
   * @param   molecule  The molecule whose molecular formula is to be calculated.
   */
  public HillFormula (Molecule3 molecule) {
    this.setMolecule(molecule);
  };

  /**
   * {@inheritDoc}
   */
  @Override
  protected final void prepare ( ) { };
    
  /**
   * {@inheritDoc}
   */
  @Override
  protected void compute ( ) {
		ElementDistribution ed = new ElementDistribution(molecule);
		Element3 e;
		float charge = 0;
		int hydrogens = 0;
    for (Atom3 a: (Iterable<Atom3>) molecule.getAtoms()) {
      // Formal charges are summed over all atoms and written once at the end.
      if (a.getFormalCharge() != 0) charge += a.getFormalCharge();
      // Each hydrogen reported by an atom adds one bullet symbol after the element list.
      hydrogens += a.getHydrogens();
    }
		final StringBuilder result = new StringBuilder();
		boolean hasCarbon, hasHydrogen;
    if (hasCarbon = ed.getElements().contains(Element3.CARBON)) {
  		// Carbon goes first and hydrogen second only when carbon is present; otherwise the
  		// distribution order is used unchanged.
  		appendElement(ed.getElements().indexOf(Element3.CARBON), ed, result);
  		if (hasHydrogen = ed.getElements().contains(Element3.HYDROGEN))
  			appendElement(ed.getElements().indexOf(Element3.HYDROGEN), ed, result);
  		for (int i = 0; i < ed.getElements().size(); i++)
    		if ((e = ed.getElements().get(i)) != Element3.CARBON && e != Element3.HYDROGEN)
    			appendElement(i, ed, result);
    } else for (int i = 0; i < ed.getElements().size(); i++) appendElement(i, ed, result);
		for (int i = 0; i < hydrogens; i++) result.append(Symbols.BULLET.value());
    if (charge != 0) result.append(Charge.format(charge, true, true, false));
    // Only one trailing space is removed, the one left by spacing after the last entry.
    if (result.length() > 0 && result.charAt(result.length() - 1) == ' ')
      result.deleteCharAt(result.length() - 1);
    this.text = result.toString();
    }
    
	/**
	 *  Auxiliary method to append the Hill formula elements to the stringbuilder handed along as a 
   *  parameter.
	 */
	private void appendElement (int i, ElementDistribution ed, StringBuilder result) {
		Element3 e = ed.getElements().get(i);
		// Atoms that belong to coordination groups are subtracted, so only the remaining plain
		// atoms are written without brackets.
		int count = ed.getCounts()[i];
		ArrayList<Pair<CoordinationEntry, Integer>> coordinationList; 
		for (Pair<CoordinationEntry, Integer> pair: coordinationList = (ArrayList<Pair<CoordinationEntry, Integer>>) ed.getGroups().get(i))
			count -= pair.getSecond();
		// Nothing is written when every atom of this element belongs to a group.
		if (count > 0)
			result.append(e.getSymbol() + (count > 1 ? count : "") + (spaced ? " " : ""));
		// Each group is written in brackets as its coordination number, the symbol and a count
		// above 1.
		for (Pair<CoordinationEntry, Integer> pair: coordinationList)
    	result.append("[" + pair.getFirst().getCoordinationNumber() + e.getSymbol() + 
    			(pair.getSecond() > 1 ? pair.getSecond() : "") + "]" + (spaced ? " " : ""));
	}
	    
  /**
   *  Converts a string (containing e.g. a molecular formula) to an HTML representation.
   *  
   *  @param  formula The string to be formatted to HTML.
   *  @return         The formatted string.
   */
  public static String formulaToHtml (String formula) {
    final StringBuilder result, digits;
	  char c;
    boolean newinfix = false;
		int infix;
		String preFix, postFix = null, sup = "sup", sub = "sub", tag;
	  digits = new StringBuilder(); 
	  result = new StringBuilder(); 
    // The charge suffix starts at the first '+'. Only when there is none does the first '-' or en
    // dash count, so a hyphen elsewhere also splits the string.
    if ((infix = formula.indexOf("+")) == -1) infix = formula.indexOf("-");
    if (infix == -1) infix = formula.indexOf("\u2013");
    preFix = formula.substring(0, infix == -1 ? formula.length() : infix);
    if (infix >= 0) postFix = formula.substring(infix);
	  for (int i = 0; i < preFix.length(); i++)
      if (Character.isDigit(c = preFix.charAt(i))) digits.append(c);
      else {
        if (digits.length() > 0) {
          // Digits written right after '[' are the coordination number and become superscript; all
          // other digits are counts and become subscript.
          tag = newinfix ? sup : sub;
          newinfix = false;
          result.append("<").append(tag).append(">").append(digits).append("</").append(tag).append(">");
          digits.delete(0, digits.length());
        }
        if (c == '[') {
          if (digits.length() > 0) {
            result.append("<" + sub + ">").append(digits).append("</" + sub + ">");
            digits.delete(0, digits.length());
          }
          newinfix = true;
        } else if (c == ']') continue;
        else if (c == Symbols.BULLET.value())
          result.append("<sup>").append(c).append("</sup>");
        else result.append(c);
      }
    // Digits at the end of the formula are written out here, since no further character triggers
    // that.
    if (digits.length() > 0)
      result.append("<" + sub + ">").append(digits).append("</" + sub + ">");
    if (postFix != null) {
      result.append("<" + sup + ">");
      // The sign is moved behind the digits. For SO4-2 this gives SO<sub>4</sub><sup>2-</sup>.
      for (int i = 1; i < postFix.length(); i++) result.append(postFix.charAt(i));
      result.append(postFix.charAt(0)).append("</" + sup + ">");
    }
    return result.toString();
   }

   /**
    *  Property which defines whether the contributions are separated with spaces.
    * 
    *  @param   spaced    If true contributions to the formula are separated by spaces.
    */
  public final void setSpaced (boolean spaced) {
    this.spaced = spaced;
  }

}
