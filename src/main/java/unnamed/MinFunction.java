/*
 * Expression function registered with -1 parameters, taking any number of arguments and returning
 * the smallest.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.List;

final class MinFunction extends ExpressionFunction
{
  private ExpressionContext context;

  MinFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, -1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    BigDecimal max = null;

    if(parameters.size() == 0)
    {
      throw new ExpressionException("MIN requires at least one parameter");
    }

    // For (3, 7, 5) the loop keeps 3 throughout and returns it unrounded; compareTo ignores scale,
    // so for (2.0, 2.00) the first is kept.
    for(final BigDecimal val : (List<BigDecimal>) parameters)
    {
      if(max == null)
      {
        max = val;
      }
      else if(val.compareTo(max) < 0)
      {
        max = val;
      }
    }

    return max;
  }
}
