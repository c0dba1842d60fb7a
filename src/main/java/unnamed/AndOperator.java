/*
 * Binary operator with precedence 4 that treats nonzero operands as true and returns 1 or 0.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * Boolean AND operator implementation. 
 */
final class AndOperator extends Operator
{
  private ExpressionContext context;

  /**
   * Public constructor.
   */
  AndOperator(final ExpressionContext context, final String symbol, final int precedence, final boolean lazyEval)
  {
    super(context, symbol, 4, false);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final BigDecimal v1, final BigDecimal v2)
  {
    // signum is used so that a zero at any scale, such as 0.00, counts as false; for example, -3
    // AND 0.5 gives 1, and 2 AND 0.00 gives 0.
    final boolean b1 = v1.signum() != 0;
    final boolean b2 = v2.signum() != 0;

    if(b1 && b2)
    {
      return BigDecimal.ONE;
    }

    return BigDecimal.ZERO;
  }
}
