/*
 * Expression function giving the arc sine of its one argument in degrees, e.g. 0.5 gives about 30,
 * computed as a double and then rounded to the context.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class AsinFunction extends ExpressionFunction
{
  private ExpressionContext context;

  AsinFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // Arguments outside -1..1 give NaN, which the BigDecimal constructor rejects with
    // NumberFormatException.
    final double dblArg = Math.toDegrees(Math.asin(((BigDecimal) parameters.get(0)).doubleValue()));
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
