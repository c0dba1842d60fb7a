/*
 * Tests an expression evaluator. Each case builds an ExpressionContext from a string, binds x
 * where needed, and compares the numeric result of eval. Malformed input must throw
 * ExpressionException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class ModelExpressionTest {

	private static double eval(String expression, double x) {
		return new ExpressionContext(expression).setVariable("x", x).eval().doubleValue();
	}

	@Test
	public void evaluatesFunctionOfVariable() {
		assertEquals(0.0, eval("x^2 + x*-2 + 1", 1), 1e-12);
		assertEquals(14.0, eval("2 + 3 * 4", 0), 1e-12);
		assertEquals(20.0, eval("(2 + 3) * 4", 0), 1e-12);
		// sin takes degrees here, since sin(30) is expected to be 0.5.
		assertEquals(0.5, eval("sin(30)", 0), 1e-12);
		// With x = 3, max gives 7 and 10 % 4 gives 2, so 7 + 2 - 2 = 7.
		assertEquals(7.0, eval("max(1, x, 7) + 10 % 4 - 2", 3), 1e-12);
		assertEquals(1e-16, eval("sqrt(x)", 1e-32), 1e-30);
		assertEquals(BigDecimal.ONE, new ExpressionContext("3 > 2 && 1").eval());
	}

	@Test(expected = ExpressionException.class)
	public void rejectsUnknownOperator() {
		new ExpressionContext("2 $ 3").eval();
	}

	@Test(expected = ExpressionException.class)
	public void rejectsWrongArgumentCount() {
		new ExpressionContext("round(2)").eval();
	}
}
