package unnamed;

/**
 * Error evaluating the expression
 */
public final class ExpressionException extends RuntimeException
{
    /**
     * Creates an ExpressionException with the specified detail message.
     * @param msg the detail message.
     */
    public ExpressionException(String msg)
    {
        // Unchecked, so parsing and evaluation errors propagate without throws clauses.
        super(msg);
    }
}
