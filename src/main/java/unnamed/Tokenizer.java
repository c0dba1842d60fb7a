package unnamed;

import java.util.Iterator;

/**
 * Expression tokenizer that allows to iterate over a {@link String}
 * of tokens. Since this is an iterator, don't forget to use {@link #hasNext()}
 * to check for more tokens.
 *
 */
final class Tokenizer implements Iterator
{
    /**
     * Actual position in expression string.
     */
    private int position;

    /**
     * The original input expression.
     */
    private final String input;

    /**
     * The previous token or {@code null} if none.
     */
    private String current;
    private ExpressionContext context;

    /**
     * Creates a new tokenizer for an expression.
     * @param context The context from which this Tokenizer will retrieve its information
     * @param input the expression string.
     */
    public Tokenizer(ExpressionContext context, String input)
    {
        this.context = context;
        this.position = 0;
        // Trimming means the last character is never whitespace, so the skip loop in nextToken
        // cannot read past the end; getPosition counts from the trimmed text.
        this.input = input.trim();
    }

    /**
     * Check if there are more tokens.
     * @return {@code true} if there are more tokens, {@code false} otherwise.
     */
    @Override
    public final boolean hasNext()
    {
        return (position < input.length());
    }

    /**
     * Returns the next token and advances the iteration position by
     * one.
     *
     * @return the next available token.
     *
     * @throws ExpressionException if the next sequence is not a valid
     * expression token.
     */
    public final String nextToken()
    {
        char ch;
        StringBuilder token = new StringBuilder();

        if (position >= input.length())
        {
            // Past the end, null is returned and current is cleared.
            current = null;
            return null;
        }
        ch = input.charAt(position);

        while (Character.isWhitespace(ch) && position < input.length())
        {
            ch = input.charAt(++position);
        }

        if (Character.isDigit(ch))
        {
            // Signs are taken only right after e or E, so "1.5e-3" is one token while "2-3" stops
            // before the '-'. The shape is not checked: "1..2" is one token.
            while (
                    (
                        Character.isDigit(ch)
                            || ch == '.'
                            || ch == 'e' || ch == 'E'
                            || (ch == '-' &&
                                    (token.length() > 0 &&
                                            ('e' == (token.charAt(token.length() - 1))
                                                    || 'E' == (token.charAt(token.length() - 1)))))
                            || (ch == '+' && (token.length() > 0 &&
                            ('e' == (token.charAt(token.length() - 1))
                                    || 'E' == (token.charAt(token.length() - 1)))))
                    )
                        && (position < input.length()))
            {
                token.append(input.charAt(position++));
                ch = position == input.length() ? 0 : input.charAt(position);
            }
        }
        // negative number
        else if (ch == '-' && (Character.isDigit(
                position < input.length() - 1 ? input.charAt(this.position + 1) : 0))
                && (
                        "(".equals(current) || ",".equals(current) || current == null ||
                                context.operators.containsKey(current)
                   )
                )
        {
            // '-' reads as a sign only before a digit and after nothing, '(', ',' or an operator:
            // "-5", "(-5" and "3*-5", but not "2-5". The recursive call reads the digits and sets
            // current, which is then replaced with the signed token.
            token.append('-');
            ++position;
            token.append(nextToken());
            current = token.toString();
            return current;
        }
        // variable or function name
        else if (Character.isLetter(ch) || ch == '_')
        {
            while ((Character.isLetter(ch)
                    || Character.isDigit(ch)
                    || (ch == '_'))
                    && (position < input.length()))
            {
                token.append(input.charAt(position++));
                ch = (position == input.length()) ? 0 : input.charAt(position);
            }

            current = token.toString();
            return current;
        }
        else if (ch == '(' || ch == ')' || ch == ',')
        {
            token.append(ch);
            position++;
        }
        else
        {
            // Symbol runs stop at letters, digits, '_', whitespace, brackets, commas and before
            // any '-', so "*-5" gives "*" then "-5".
            while (!Character.isLetter(ch) && !Character.isDigit(ch) && (ch != '_')
                && !Character.isWhitespace(ch) && ch != '(' && ch != ')' && ch != ','
                && (position < this.input.length()))
            {
                token.append(this.input.charAt(position));
                ++position;
                ch = (position == this.input.length()) ? 0 : this.input.charAt(position);
                // Stop before a minus so that it can start a negative number
                if (ch == '-')
                {
                    break;
                }
            }

            // check validity
            if (!context.operators.containsKey(token.toString()))
            {
                // Reports a 1-based start: in "2 $ 3" the '$' at index 2 is reported at position
                // 3.
                throw new ExpressionException(
                        "Unknown operator '"
                                + token
                                + "' at position "
                                + (position - token.length() + 1));
            }
        }

        current = token.toString();

        return current;
    }

    /**
     * This is not supported in the expression tokenizer.
     */
    @Override
    public final void remove()
    {
        // Tokens cannot be removed from the input, so this Iterator method always throws.
        throw new ExpressionException("remove() not supported");
    }

    /**
     * Returns the current iteration position.
     * @return the current iteration position.
     */
    public final int getPosition()
    {
        return this.position;
    }

    @Override
    public final Object next()
    {
        return nextToken();
    }
}
