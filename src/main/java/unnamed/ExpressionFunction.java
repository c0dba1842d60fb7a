package unnamed;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * An expression function.
 */
public abstract class ExpressionFunction
{
    /**
     * Function name.
     */
    private final String name;

    /**
     * Number of function arguments; a negative count marks a function that
     * takes a variable number of arguments (see {@link #isVariadic()}).
     */
    private final int argCount;
    private ExpressionContext context;

    /**
     * Creates a new function.
     * @param context The context in which this function will be used
     * @param name the function name.
     * @param argCount the number of function arguments.
     */
    public ExpressionFunction( ExpressionContext context, String name, int argCount)
    {
        this.context = context;
        // Upper-cased with Locale.ROOT so the stored name does not depend on the default locale;
        // "max" and "Max" both become "MAX".
        this.name = name.toUpperCase(Locale.ROOT);
        // A negative count marks a variadic function; zero means no arguments.
        this.argCount = argCount;
    }

    /**
     * Returns the function name.
     * @return the function name.
     */
    public final String getName()
    {
        // Always upper case, whatever case the constructor received.
        return name;
    }

    /**
     * Returns the function argument count, or a negative value if the
     * function takes a variable number of arguments.
     * @return the function argument count, or a negative value if the
     * function takes a variable number of arguments.
     */
    public final int getArgCount()
    {
        return argCount;
    }

    /**
     * Returns if this function has a variable number of arguments.
     * @return {@code true} for a variable arg count, {@code false} otherwise.
     */
    public final boolean isVariadic()
    {
        // Any negative count, not only -1, counts as variadic.
        return argCount < 0;
    }

    /**
     * Evaluates the function. The number of submitted arguments depend on the
     * number of arguments defined by {@link #getArgCount()}.
     * @param args the function arguments.
     * @return the function return value.
     */
	public abstract BigDecimal evaluate( List args);
}
