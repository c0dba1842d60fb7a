package unnamed;

import java.math.BigDecimal;

/**
 * Definition of an operator.
 */
public abstract class Operator
{
    /**
     * The operator symbol.
     */
    private final String name;

    /**
     * Operator precedence.
     */
    private final int precedence;

    /**
     * The operator left associativity.
     */
    private final boolean leftAssociative;

    private ExpressionContext context;

	/**
     * Creates a new operator.
     * @param context The context in which this operator will be used
     * @param name the operator symbol.
     * @param precedence the operator precedence.
     * @param leftAssociative the left associative flag.
     */
    public Operator(ExpressionContext context, String name, int precedence, boolean leftAssociative)
    {
        this.context = context;
        // Tokenizer reads symbols as runs of characters other than letters, digits, '_',
        // whitespace, '(', ')' and ','; it splits before each later '-', so '-' may only lead a
        // symbol.
        this.name = name;
        this.precedence = precedence;
        this.leftAssociative = leftAssociative;
    }

    /**
     * Returns the operator symbol.
     * @return the operator symbol.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Returns the operator precedence.
     * @return the operator precedence.
     */
    public final int getPrecedence()
    {
        return precedence;
    }

    /**
     * Returns if the operator is left associative.
     * @return {@code true} if this operator is left associative, {@code false}
     * otherwise.
     */
    public final boolean isLeftAssociative()
    {
        return leftAssociative;
    }

    /**
     * Operation to perform with the two operands.
     * @param op1 the first operand.
     * @param op2 the second operand.
     * @return the result.
     */
	public abstract BigDecimal evaluate( BigDecimal op1, BigDecimal op2);
}
