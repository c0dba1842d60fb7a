/*
 * Expression function that converts its one argument from degrees to radians, e.g. 180 gives about
 * 3.14159.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class ToRadiansFunction extends ExpressionFunction
{
  private ExpressionContext context;

  ToRadiansFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // The conversion runs in double, so only about sixteen significant digits survive whatever the
    // context precision.
    final double dblArg = Math.toRadians(((BigDecimal) parameters.get(0)).doubleValue());
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
