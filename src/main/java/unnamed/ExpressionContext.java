/*
 * Parses an infix expression over BigDecimal values into reverse Polish notation with the
 * shunting-yard algorithm, then evaluates that token list on a value list. The constructor fills
 * the operator and function tables and the constant variables. eval parses on its first call only
 * and caches the tokens, but reads variables on every run, so setVariable between calls changes
 * results without parsing again. Variable and function lookups ignore case, while operator symbols
 * must match exactly. A "(" token placed before a function's arguments becomes a null marker
 * during evaluation, and that marker is how each call finds its own arguments.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A mathematical expression with its operators, functions and variables. The expression is turned
 * into reverse Polish notation by the shunting-yard algorithm once, and evaluated with the current
 * variable values on each call to {@link #eval()}.
 */
public final class ExpressionContext {

	/** Precision and rounding of every operation. */
	public final MathContext mathContext = MathContext.DECIMAL64;

	/** Operators by symbol. */
	public final Map<String, Operator> operators = new TreeMap<String, Operator>();

	/** Functions by upper-case name. */
	public final Map<String, ExpressionFunction> functions = new TreeMap<String, ExpressionFunction>(String.CASE_INSENSITIVE_ORDER);

	/**
	 * Case-insensitive, so "pi" and "PI" name one entry; values are stored as given and rounded to
	 * the math context only when eval reads them.
	 */
	private final Map<String, BigDecimal> variables = new TreeMap<String, BigDecimal>(String.CASE_INSENSITIVE_ORDER);
	private final String expression;
	/**
	 * Null until the first eval; after that it holds the parsed tokens for every later call.
	 */
	private List<String> rpn;

	public ExpressionContext(String expression) {
		this.expression = expression;
		// Higher precedence binds tighter: ^ (40) before * / % (30), before + - (20), before >
		// (10), && (4) and || (2); of these, only + - * / % are left-associative.
		addOperator(new Operator(this, "+", 20, true) {
			@Override
			public BigDecimal evaluate(BigDecimal v1, BigDecimal v2) {
				return v1.add(v2, mathContext);
			}
		});
		addOperator(new SubtractFunction(this, "-", 20, true));
		addOperator(new MultiplyOperator(this, "*", 30, true));
		addOperator(new DivideOperator(this, "/", 30, true));
		addOperator(new RemainderOperator(this, "%", 30, true));
		addOperator(new PowerOperator(this, "^", 40, false));
		addOperator(new AndOperator(this, "&&", 4, false));
		addOperator(new OrOperator(this, "||", 2, false));
		addOperator(new GreaterThanOperator(this, ">", 10, false));

		addFunction(new MaxFunction(this, "MAX", -1));
		addFunction(new MinFunction(this, "MIN", -1));
		addFunction(new AbsFunction(this, "ABS", 1));
		addFunction(new RoundFunction(this, "ROUND", 2));
		addFunction(new FloorFunction(this, "FLOOR", 1));
		addFunction(new CeilFunction(this, "CEILING", 1));
		addFunction(new SqrtFunction(this, "SQRT", 1));
		addFunction(new LogFunction(this, "LOG", 1));
		addFunction(new Log10Function(this, "LOG10", 1));
		addFunction(new SinFunction(this, "SIN", 1));
		addFunction(new CosFunction(this, "COS", 1));
		addFunction(new TanFunction(this, "TAN", 1));
		addFunction(new AsinFunction(this, "ASIN", 1));
		addFunction(new AcosFunction(this, "ACOS", 1));
		addFunction(new AtanFunction(this, "ATAN", 1));
		addFunction(new SinhFunction(this, "SINH", 1));
		addFunction(new CoshFunction(this, "COSH", 1));
		addFunction(new TanhFunction(this, "TANH", 1));
		addFunction(new ToRadiansFunction(this, "RAD", 1));
		addFunction(new ToDegreesFunction(this, "DEG", 1));

		// Built from the double constants, so each holds their binary value rounded to DECIMAL64's
		// 16 digits.
		variables.put("PI", new BigDecimal(Math.PI, mathContext));
		variables.put("E", new BigDecimal(Math.E, mathContext));
		variables.put("TRUE", BigDecimal.ONE);
		variables.put("FALSE", BigDecimal.ZERO);
	}

	public final String getExpression() {
		return expression;
	}

	public final Operator addOperator(Operator operator) {
		// Map.put replaces any operator with the same symbol and returns the one it replaced, or
		// null.
		return operators.put(operator.getName(), operator);
	}

	public final ExpressionFunction addFunction(ExpressionFunction function) {
		return functions.put(function.getName(), function);
	}

	/** Sets a variable's value; later evaluations use it. */
	public final ExpressionContext setVariable(String name, BigDecimal value) {
		variables.put(name, value);
		return this;
	}

	public final ExpressionContext setVariable(String name, double value) {
		return setVariable(name, new BigDecimal(value, mathContext));
	}

	private static boolean isNumber(String token) {
		// A leading minus counts as part of a number, so "-5" is a number but "-" alone is not; an
		// empty token would throw here.
		int start = token.charAt(0) == '-' ? 1 : 0;
		return token.length() > start && (Character.isDigit(token.charAt(start)) || token.charAt(start) == '.');
	}

	/** The expression in reverse Polish notation; function calls are preceded by a "(" marker. */
	private List<String> shuntingYard() {
		List<String> output = new ArrayList<String>();
		Deque<String> stack = new ArrayDeque<String>();
		Tokenizer tokenizer = new Tokenizer(this, expression);
		String last = null;
		while (tokenizer.hasNext()) {
			String token = tokenizer.nextToken();
			if (isNumber(token)) {
				output.add(token);
			} else if (variables.containsKey(token)) {
				output.add(token);
			} else if (functions.containsKey(token)) {
				// The function name waits on the stack until its closing parenthesis pops it into
				// the output after its arguments.
				stack.push(token.toUpperCase());
			} else if (Character.isLetter(token.charAt(0)) || token.charAt(0) == '_') {
				// a variable that gets its value before evaluation
				output.add(token);
			} else if (",".equals(token)) {
				// A comma flushes the current argument's operators but leaves the "(" in place, so
				// later arguments stop at it too; a comma outside any parentheses is an error.
				while (!stack.isEmpty() && !"(".equals(stack.peek())) {
					output.add(stack.pop());
				}
				if (stack.isEmpty()) {
					throw new ExpressionException("Parse error for function '" + last + "'");
				}
			} else if (operators.containsKey(token)) {
				Operator o1 = operators.get(token);
				String top = stack.peek();
				while (top != null && operators.containsKey(top)) {
					Operator o2 = operators.get(top);
					// Left-associative operators yield to stacked ones of equal or higher
					// precedence, right-associative ones only to higher: "a-b-c" gives a b - c -,
					// while "2^3^2" gives 2 3 2 ^ ^, which is 2^9.
					if ((o1.isLeftAssociative() && o1.getPrecedence() <= o2.getPrecedence()) || o1.getPrecedence() < o2.getPrecedence()) {
						output.add(stack.pop());
						top = stack.peek();
					} else {
						break;
					}
				}
				stack.push(token);
			} else if ("(".equals(token)) {
				// Only a parenthesis that directly follows a function name is copied into the
				// output, as the marker that eval uses to bound that call's arguments.
				if (last != null && functions.containsKey(last)) {
					output.add(token);
				}
				stack.push(token);
			} else if (")".equals(token)) {
				while (!stack.isEmpty() && !"(".equals(stack.peek())) {
					output.add(stack.pop());
				}
				if (stack.isEmpty()) {
					throw new ExpressionException("Mismatched parentheses");
				}
				stack.pop();
				// Once the matching "(" is popped, a function name beneath it completes its call
				// and follows its arguments.
				if (!stack.isEmpty() && functions.containsKey(stack.peek())) {
					output.add(stack.pop());
				}
			}
			last = token;
		}
		while (!stack.isEmpty()) {
			String element = stack.pop();
			if ("(".equals(element) || ")".equals(element)) {
				throw new ExpressionException("Mismatched parentheses");
			}
			output.add(element);
		}
		return output;
	}

	/** Evaluates the expression with the current variable values. */
	public final BigDecimal eval() {
		if (rpn == null) {
			rpn = shuntingYard();
		}
		// a null entry marks where a function's arguments begin
		List<BigDecimal> values = new ArrayList<BigDecimal>();
		for (String token : rpn) {
			if (operators.containsKey(token)) {
				// A null marker in either slot means the operator would reach across a function's
				// argument boundary, so it counts as a missing operand.
				if (values.size() < 2 || values.get(values.size() - 1) == null || values.get(values.size() - 2) == null) {
					throw new ExpressionException("Missing operand for operator '" + token + "'");
				}
				BigDecimal v2 = values.remove(values.size() - 1);
				BigDecimal v1 = values.remove(values.size() - 1);
				values.add(operators.get(token).evaluate(v1, v2));
			} else if (variables.containsKey(token)) {
				values.add(variables.get(token).round(mathContext));
			} else if (functions.containsKey(token)) {
				ExpressionFunction f = functions.get(token);
				List<BigDecimal> args = new ArrayList<BigDecimal>();
				// Example: MAX(1,2,3) parses to ( 1 2 3 MAX, so values reach [null, 1, 2, 3]; the
				// loop collects [1, 2, 3] in order, and the marker is removed next.
				while (!values.isEmpty() && values.get(values.size() - 1) != null) {
					args.add(0, values.remove(values.size() - 1));
				}
				if (!values.isEmpty()) {
					values.remove(values.size() - 1);
				}
				if (!f.isVariadic() && args.size() != f.getArgCount()) {
					throw new ExpressionException("Function " + token + " expected " + f.getArgCount() + " parameters, got " + args.size());
				}
				values.add(f.evaluate(args));
			} else if ("(".equals(token)) {
				values.add(null);
			} else if (isNumber(token)) {
				values.add(new BigDecimal(token, mathContext));
			} else {
				// A name that parsing accepted as a variable to be set later, but that was never
				// set, ends here.
				throw new ExpressionException("Unknown variable or function '" + token + "'");
			}
		}
		if (values.size() != 1 || values.get(0) == null) {
			throw new ExpressionException("Wrong number of values in expression");
		}
		// stripTrailingZeros turns a result such as 2.50 into 2.5, and 100 into 1E+2.
		return values.get(0).stripTrailingZeros();
	}
}
