package unnamed;

import java.math.BigDecimal;

/**
 * Multiplication operator for BigDecimal implementation. 
 */
final class MultiplyOperator extends Operator
{
  private ExpressionContext context;

  /**
   * Public constructor.
   */
  MultiplyOperator(final ExpressionContext context, final String symbol, final int precedence, final boolean lazyEval)
  {
    // The precedence and flag arguments are ignored. Precedence 30 matches divide and remainder
    // and sits above subtraction at 20.
    super(context, symbol, 30, true);
    this.context = context;
  }

  /**
   * Multiplies two Big decimals and returns the result.
   * 
   * @param the first operand (multiplier).
   * @param the second operand (multiplicand).
   * @return the product.
   */
  @Override
  public final BigDecimal evaluate(final BigDecimal v1, final BigDecimal v2)
  {
    // Rounded to the context precision: at precision 4, 1.234 * 5.678 = 7.006652 becomes 7.007.
    return v1.multiply(v2, this.context.mathContext);
  }
}
