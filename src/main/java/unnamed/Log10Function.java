/*
 * Expression function giving the base-10 logarithm of its one argument, e.g. 1000 gives 3,
 * computed as a double.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class Log10Function extends ExpressionFunction
{
  private ExpressionContext context;

  Log10Function(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    // Zero gives -Infinity and negatives give NaN; the BigDecimal constructor rejects both with
    // NumberFormatException.
    final double dblArg = Math.log10(((BigDecimal) parameters.get(0)).doubleValue());
    return new BigDecimal(dblArg, this.context.mathContext);
  }
}
