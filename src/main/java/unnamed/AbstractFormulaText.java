package unnamed;

/**
 *  Abstract class from which all classes must be derived, which create textual representations of
 *  the molecular formula of a molecule.
 *  <br><br>A minimal implementation requires the overriding of the {@link #compute()} and {@link #prepare()}
 *  methods.
 */
public abstract class AbstractFormulaText extends MoleculeProcessor {
  
  /**
   *  Variable used to hold the overall result, which is stored inside a String object.
   */
  protected String text;

  /**
   * Constructor, which calls {@link #prepare()}.
   */
  public AbstractFormulaText ( ) {
    // Subclass field initialisers have not run yet when this call is made.
    prepare();
  }

  /**
   * Recomputes the text.
   */
  @Override
  protected final void cleanUp ( ) {
    refresh();
  }
  
  /**
   * Sets the given molecule and returns the text computed for it.
   * 
   * @param   container   The molecule to be formatted.
   */
  public final String format (Molecule3 container) {
    // Returns whatever text holds afterwards, or null when no molecule has been set.
    setMolecule(container);
    return text;
  }  
  
  /**
   * Clears the text and recomputes it, if a molecule is set.
   */
  public final String refresh ( ) {
    // The text is cleared first so an old result never survives a refresh without a molecule.
    text = null;
    if (molecule != null) compute();
    return text;
  }

}
