/*
 * Expression function giving the natural logarithm of its one argument, e.g. 1 gives 0, computed
 * as a double.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class LogFunction extends ExpressionFunction
{
  private ExpressionContext context;

  LogFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // Zero gives -Infinity and negatives give NaN; the BigDecimal constructor rejects both with
    // NumberFormatException.
    final double dblArg = Math.log(((BigDecimal) parameters.get(0)).doubleValue());
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
