package unnamed;

import java.math.BigDecimal;

/**
 * Division operator implementation.
 */
final class DivideOperator extends Operator
{
  private ExpressionContext context;

  /**
   * Public constructor.
   */
  DivideOperator(final ExpressionContext context, final String symbol, final int precedence, final boolean lazyEval)
  {
    super(context, symbol, 30, true);
    this.context = context;
  }

  /**
   * Divides two numbers and returns the quotient.
   * 
   * @param the first operand (the dividend). 
   * @param the second operand (the divisor). 
   * @return the quotient.
   */
  @Override
  public final BigDecimal evaluate(final BigDecimal v1, final BigDecimal v2)
  {
    // The quotient is rounded to the context precision, so 1/3 at precision 5 gives 0.33333. A
    // zero divisor throws ArithmeticException.
    return v1.divide(v2, this.context.mathContext);
  }
}
