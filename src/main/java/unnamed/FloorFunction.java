/*
 * Expression function that rounds its one argument down to an integer, e.g. 2.9 gives 2 and -2.1
 * gives -3.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

final class FloorFunction extends ExpressionFunction
{
  private ExpressionContext context;

  FloorFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    final BigDecimal arg1 = ((BigDecimal) parameters.get(0));
    // setScale keeps every integer digit, so the result is not cut to the context precision.
    return arg1.setScale(0, RoundingMode.FLOOR);
  }
}
