/*
 * Expression function giving the arc tangent of its one argument in degrees, e.g. 1 gives about
 * 45, computed as a double and then rounded to the context.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class AtanFunction extends ExpressionFunction
{
  private ExpressionContext context;

  AtanFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // Any finite input stays within -90..90 degrees, so the BigDecimal constructor gets a finite
    // value.
    final double dblArg = Math.toDegrees(Math.atan(((BigDecimal) parameters.get(0)).doubleValue()));
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
