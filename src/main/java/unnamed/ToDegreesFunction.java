/*
 * Expression function that converts its one argument from radians to degrees, e.g. 3.14159265
 * gives about 180.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class ToDegreesFunction extends ExpressionFunction
{
  private ExpressionContext context;

  ToDegreesFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // The conversion runs in double, so only about sixteen significant digits survive whatever the
    // context precision.
    final double dblArg = Math.toDegrees(((BigDecimal) parameters.get(0)).doubleValue());
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
