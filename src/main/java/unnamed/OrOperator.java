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
		// Any nonzero operand counts as true; the result is always ONE or ZERO.
		boolean b1 = v1.signum() != 0;
		boolean b2 = v2.signum() != 0;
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
