package unnamed;

import java.math.BigDecimal;

/**
 * Modulus implementation. The defined operation will compute the remainder obtained by dividing
 * two numbers. 
 */
final class RemainderOperator extends Operator
{
  private ExpressionContext context;
  
  /**
   * Public constructor.
   */
  RemainderOperator(final ExpressionContext context, final String symbol, final int precedence, final boolean lazyEval)
  {
    // Shares precedence 30 with multiply and divide. The passed precedence and flag are ignored.
    super(context, symbol, 30, true);
    this.context = context;
  }

  /**
   * Returns the remainder obtained by dividing two operands.
   * 
   * @param the first operand (the dividend). 
   * @param the second operand (the divisor). 
   * @return the modulus result.
   */
  @Override
  public final BigDecimal evaluate(final BigDecimal v1, final BigDecimal v2)
  {
    // The sign follows the dividend: -7 % 3 gives -1 and 7 % -3 gives 1. A zero divisor throws
    // ArithmeticException.
    return v1.remainder(v2, this.context.mathContext);
  }
}
