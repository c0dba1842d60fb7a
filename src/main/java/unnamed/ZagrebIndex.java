package unnamed;

/**
 *  <p/>The Zagreb 1 index is defined as <i>M</i><sub>1</sub>(<i>H</i>)=&#x3a3;deg(<i>v</i>)<sup>2</sup>
 *  and the Zagreb 2 index is defined as <i>M</i><sub>2</sub>(<i>H</i>)=&#x3a3;deg(<i>u</i>)*deg(<i>v</i>).
 *  
 *  @see    DescriptorBase
 */
public final class ZagrebIndex extends DescriptorBase {
  
  /**
   *  Literature reference of the indices.
   */
  public final static Citation reference;
  static {
    reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
    reference.addAuthor(new Author("Kinkar", "Ch",  "Das"));
    reference.addAuthor(new Author("Ivan", "Gutman"));
    reference.addAuthor(new Author("Bo", "Zhou"));
    reference.setTitle("New upper bounds on Zagreb indices");
    reference.setContainer("J. Math. Chem.");		
    reference.setYear(2009);
    reference.setVolume(46);
    reference.setStartPage(514);
    reference.setEndPage(521);		
  }
	
  /**
   *  Variant which determines which of the indices is calculated.
   */
  private final int variant;

  /**
   *  Standard constructor.
   */
  public ZagrebIndex ( ) {
    // Without an argument the first Zagreb index is computed.
    this(1);
  };

  /**
   *  @param  variant   1 for the first, 2 for the second Zagreb index.
   */
  public ZagrebIndex (int variant) {
    // Any value other than 1 or 2 leaves the result untouched.
    this.variant = variant;
  };
  
  /**
   * {@inheritDoc}
   */
  @Override
  protected final void prepare ( ) {
    normalizeSecond = true;
  }
  
  /**
   * {@inheritDoc}
   */
	@Override
  protected final void compute ( ) {
    
    if (variant == 1) {
      // The degree is the number of bonds of the atom. For propane this gives 1 + 4 + 1 = 6.
      for (Atom3 a: (Iterable<Atom3>) molecule.getAtoms())
        result += Math.pow(a.getBonds().size(), 2);
    } else if (variant == 2) {
      // Each bond adds the product of its end degrees. For propane this gives 2 + 2 = 4.
      for (Bond2 b: (Iterable<Bond2>) molecule.getBonds())
        result += b.getAtom1().getBonds().size() * b.getAtom2().getBonds().size();
    }

  }

}
