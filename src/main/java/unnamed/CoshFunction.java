/*
 * Expression function giving the hyperbolic cosine of its one argument, with no degree conversion;
 * 0 gives 1.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class CoshFunction extends ExpressionFunction
{
  private ExpressionContext context;

  CoshFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // Large arguments overflow to Infinity, which makes the BigDecimal constructor throw
    // NumberFormatException.
    final double dblArg = Math.cosh(((BigDecimal) parameters.get(0)).doubleValue());
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
