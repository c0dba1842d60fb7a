/*
 * Operator markers that SmartsExpression.normalize folds or splits on.
 */
package unnamed;

public enum SmartsOperator {
	NOT,
	AND_HIGH_PRECEDENCE,
	OR,
	AND_LOW_PRECEDENCE;

	static {
		SmartsOperator[] values = new SmartsOperator[]{NOT, AND_HIGH_PRECEDENCE, OR, AND_LOW_PRECEDENCE};
	}
}
