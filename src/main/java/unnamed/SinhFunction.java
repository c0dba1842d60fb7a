/*
 * Expression function giving the hyperbolic sine of its one argument, with no degree conversion; 0
 * gives 0.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class SinhFunction extends ExpressionFunction
{
  private ExpressionContext context;

  SinhFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // Large arguments overflow to an infinity, which makes the BigDecimal constructor throw
    // NumberFormatException.
    final double dblArg = Math.sinh(((BigDecimal) parameters.get(0)).doubleValue());
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
