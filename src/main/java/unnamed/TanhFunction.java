/*
 * Expression function giving the hyperbolic tangent of its one argument, with no degree
 * conversion; 0 gives 0.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class TanhFunction extends ExpressionFunction
{
  private ExpressionContext context;

  TanhFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // tanh stays within -1..1, so large arguments give about plus or minus 1 rather than
    // overflowing.
    final double dblArg = Math.tanh(((BigDecimal) parameters.get(0)).doubleValue());
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
