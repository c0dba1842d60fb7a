package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Power operator for the BigDecimal implementation.
 */
final class PowerOperator extends Operator
{
  private ExpressionContext context;

  /**
   * Public constructor.
   */
  PowerOperator(final ExpressionContext context, final String symbol, final int precedence, final boolean lazyEval)
  {
    // Precedence 40 binds tighter than multiply. This operator passes false where the other
    // arithmetic operators pass true.
    super(context, symbol, 40, false);
    this.context = context;
  }

  /**
   * Computes the power expression.
   * 
   * @param the first operand (the base). 
   * @param the second operand (the exponent). 
   * @return the power result.
   */
  @Override
  public final BigDecimal evaluate(final BigDecimal v1, BigDecimal v2)
  {
    // Integer part of the exponent exactly, fractional part via double
    final int signOf2 = v2.signum();
    final double dn1 = v1.doubleValue();
    // Makes the exponent non-negative; a negative one is inverted at the end. A zero exponent
    // stays zero and yields 1.
    v2 = v2.multiply(new BigDecimal(signOf2));
    final BigDecimal remainderOf2 = v2.remainder(BigDecimal.ONE);
    final BigDecimal n2IntPart = v2.subtract(remainderOf2);
    // For example, 2^3.5 is 2^3 = 8 times 2^0.5 ≈ 1.414, about 11.31. intValueExact throws
    // ArithmeticException beyond the int range.
    final BigDecimal intPow = v1.pow(n2IntPart.intValueExact(), this.context.mathContext);
    // A negative base with a fractional exponent gives NaN, which this constructor rejects with
    // NumberFormatException.
    final BigDecimal dblPow = new BigDecimal(Math.pow(dn1, remainderOf2.doubleValue()));
    BigDecimal result = intPow.multiply(dblPow, this.context.mathContext);

    if(signOf2 == -1)
    {
      // For example, 2^-2 computes 4, then 1/4 = 0.25. The context precision is used as the number
      // of decimal places.
      result = BigDecimal.ONE.divide(
        result,
        this.context.mathContext.getPrecision(),
        RoundingMode.HALF_UP
      );
    }

    return result;
  }
}
