/*
 * Expression function that returns the absolute value of its one argument; abs with the shared
 * MathContext also rounds to that context's precision and rounding mode.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class AbsFunction extends ExpressionFunction
{
  private ExpressionContext context;

  AbsFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    final BigDecimal dblArg = ((BigDecimal) parameters.get(0)).abs(this.context.mathContext);
    return dblArg;
  }
}
