/*
 * Expression function giving the sine of its one argument, read in degrees: 30 becomes radians
 * first and gives about 0.5, rounded to the context.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class SinFunction extends ExpressionFunction
{
  private ExpressionContext context;

  SinFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    final double dblArg = Math.sin(Math.toRadians(((BigDecimal) parameters.get(0)).doubleValue()));
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
