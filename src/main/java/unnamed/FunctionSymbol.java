package unnamed;

/**
 * Represents a script function (symbol).
 */
public final class FunctionSymbol extends TypedVariable
{
  /** The function parameters. */
  private TypedVariable[] parameters;
  /** Toggle flag for abstract functions. */
  private boolean isAbstract;

  /**
   * Public constructor.
   * 
   * @param a name for this function symbol
   * @param whether this function is abstract
   * @param the function parameters
   */
  public FunctionSymbol(final String name, final boolean isAbstract, final TypedVariable... parameters)
  {
    super(name, "", ValueType.Function);
    this.isAbstract = isAbstract;
    this.parameters = parameters;
  }

  /**
   * For GUI display.
   * 
   * @return the label of this function
   */
  @Override
  public final String toString()
  {
    final StringBuilder label = new StringBuilder("<html>");
    label.append(isAbstract ? "<span style=\"color:#860F5f;\"><b>abstract</b></span> " : "");
    label.append("<span style=\"color:#1D2378;\">function</span> <i>").append(this.
       name).append("</i>(");

    // With no parameters the loop body never runs, and the label ends in "()".
    for(final TypedVariable variable : parameters)
    {
      label.append(variable.getLabel());

      // This is an identity check against the last element. A parameter instance repeated in the
      // array gets no comma after its earlier occurrences.
      if(variable != parameters[parameters.length - 1])
      {
        label.append(", ");
      }
    }

    label.append(")</html>");

    return label.toString();
  }

  /**
   * Marks this function symbol as abstract and sets its active flag.
   * 
   * @return the function symbol itself (for chaining)
   */
  public final FunctionSymbol markAbstract()
  {
    // Sets the inherited active flag and isAbstract, which changes the output of toString and
    // toDeclaration.
    this.active = true;
    this.isAbstract = true;
    return this;
  }

  /**
   * Declares this function based on whether or not it is designated abstract.
   * 
   * @return the variable declaration
   */
  @Override
  public final String toDeclaration()
  {
    // Abstract: "f = function(a, b){\n\n  };" built from parameter names. Otherwise a call "f(1,
    // 2);" built from parameter values.
    final StringBuilder dec = new StringBuilder(this.name);

    if(isAbstract)
    {
      dec.append(" = function(");
    }
    else
    {
      dec.append("(");
    }

    for(final TypedVariable variable : this.parameters)
    {
      dec.append(isAbstract ? variable.name : variable.value);

      // Same identity check, and the same behaviour on repeated instances, as in toString.
      if(variable != this.parameters[this.parameters.length - 1])
      {
        dec.append(", ");
      }
    }

    if(isAbstract)
    {
      dec.append("){\n\n  };");
    }
    else
    {
      dec.append(");");
    }

    return dec.toString();
  }
}
