/*
 * Evaluates a > b on BigDecimals, yielding ONE when the first operand is strictly larger and ZERO
 * otherwise.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * a > b
 */
final class GreaterThanOperator extends Operator
{
	private ExpressionContext context;
	GreaterThanOperator(ExpressionContext context, String name, int precedence, boolean leftAssoc)
	{
		// Precedence is fixed at 10 and associativity at false, whatever the caller passes.
		super(context, name, 10, false);
		this.context = context;
	}

	@Override
	public final BigDecimal evaluate(BigDecimal v1, BigDecimal v2)
	{
		final int l = v1.compareTo(v2);
		if (l == 1)
		{
			return BigDecimal.ONE;
		}
		else
		{
			return BigDecimal.ZERO;
		}
	}
}
