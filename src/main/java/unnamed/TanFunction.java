/*
 * Expression function giving the tangent of its one argument, read in degrees: 45 becomes radians
 * first and gives about 1, rounded to the context.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class TanFunction extends ExpressionFunction
{
  private ExpressionContext context;

  TanFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    final double dblArg = Math.tan(Math.toRadians(((BigDecimal) parameters.get(0)).doubleValue()));
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
