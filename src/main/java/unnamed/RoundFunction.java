/*
 * Expression function taking two arguments: a value and a number of decimal places, using the
 * context's rounding mode.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class RoundFunction extends ExpressionFunction
{
  private ExpressionContext context;

  RoundFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 2);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    final BigDecimal arg1 = ((BigDecimal) parameters.get(0));
    final BigDecimal arg2 = ((BigDecimal) parameters.get(1));

    // intValue drops any fraction of the places argument; under HALF_UP, (2.345, 2) gives 2.35 and
    // (1234, -2) gives 1.2E+3.
    return arg1.setScale(arg2.intValue(), this.context.mathContext.getRoundingMode());
  }
}
