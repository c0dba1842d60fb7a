package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

final class SqrtFunction extends ExpressionFunction
{
  private ExpressionContext context;

  SqrtFunction(final ExpressionContext context, final String name, final int numParams)
  {
    super(context, name, 1);
    this.context = context;
  }

  @Override
  public final BigDecimal evaluate(final List parameters)
  {
    final BigDecimal arg = ((BigDecimal) parameters.get(0));

    // Zero returns early, because the Newton step below would otherwise divide by zero.
    if(arg.compareTo(BigDecimal.ZERO) == 0)
    {
      return new BigDecimal(0);
    }
    else if(arg.signum() < 0)
    {
      throw new ExpressionException("Argument to SQRT() function must not be negative");
    }

    // Scaling by 10^(2p) lets the integer root carry p decimals. With p = 7, 2 becomes 2e14, whose
    // root of about 14142135 reads as 1.4142135.
    BigInteger n = arg.movePointRight(this.context.mathContext.getPrecision() << 1).toBigInteger();

    if(n.signum() == 0)
    {
      return new BigDecimal(n, this.context.mathContext.getPrecision());
    }

    // The initial guess is a power of two with half the bits, which lies at or above the root.
    int bits = (n.bitLength() + 1) >> 1;
    BigInteger ix = BigInteger.ONE.shiftLeft(bits);
    BigInteger ixPrev;

    do
    {
      ixPrev = ix;
      // Integer Newton step. The loop ends once an iteration no longer lowers the estimate.
      ix = ix.add(n.divide(ix)).shiftRight(1);
      // Give other threads a chance to work
      Thread.yield();
    }
    while(ix.compareTo(ixPrev) < 0);

    // Scale p undoes the earlier shift by 2p digits.
    return new BigDecimal(ixPrev, this.context.mathContext.getPrecision());
  }
}
