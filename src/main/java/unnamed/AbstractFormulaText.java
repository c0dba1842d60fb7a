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
  protected final void cleanUp ( ) {
    refresh();
  }

  /** Presets of the molecule preparation, such as hydrogens to place. */
  protected abstract void prepare ( );

  /** Writes the text for the prepared molecule. */
  protected abstract void compute ( );

  @Override
  protected final void configure ( ) {
    prepare();
  }

  @Override
  protected final void calculate ( ) {
  }

  @Override
  protected final void finish ( ) {
    cleanUp();
  }

  /**
   * Prepares the molecule as the presets ask and computes the text on it.
   */
  public final void setMolecule (Molecule3 molecule) {
    process(molecule);
  }

  /** Same as {@link #format(Molecule3)}. */
  public final String compute (Molecule3 molecule) {
    return format(molecule);
  }

  /** The text computed for the molecule set last. */
  public final String build ( ) {
    return text;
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
