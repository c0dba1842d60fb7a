package unnamed;

import java.math.BigDecimal;

/**
 * Subtraction operator.
 */
final class SubtractFunction extends Operator
{
  private ExpressionContext context;

  /**
   * Public constructor.
   */
  SubtractFunction(final ExpressionContext context, final String symbol, final int precedence, final boolean lazyEval)
  {
    // The precedence and flag arguments are ignored. Precedence 20 sits below multiply, divide and
    // remainder (30) and above AND (4).
    super(context, symbol, 20, true);
    this.context = context;
  }

  /**
   * Returns the difference of two operands.
   * 
   * @param the first operand (the minuend).
   * @param the second operand (the subtrahend).
   * @return the difference.
   */
  @Override
  public final BigDecimal evaluate(final BigDecimal v1, final BigDecimal v2)
  {
    // Rounded to the context precision: at precision 3, 1000 - 0.5 gives 1.00E+3.
    return v1.subtract(v2, this.context.mathContext);
  }
}
