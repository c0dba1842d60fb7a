package unnamed;

import java.math.BigDecimal;

/**
 * Boolean OR operator
 */
final class OrOperator extends Operator
{
	private ExpressionContext context;
	OrOperator(ExpressionContext context, String name, int precedence, boolean leftAssoc)
	{
		super(context, name, 2, false);
		this.context = context;
	}

	@Override
	public final BigDecimal evaluate(BigDecimal v1, BigDecimal v2)
	{
		// Any operand not equal to ZERO counts as true; the result is always ONE or ZERO.
		boolean b1 = !v1.equals(BigDecimal.ZERO);
		boolean b2 = !v2.equals(BigDecimal.ZERO);
		if (!b1 && !b2)
		{
			return BigDecimal.ZERO;
		}
		else
		{
			return BigDecimal.ONE;
		}
	}
}
