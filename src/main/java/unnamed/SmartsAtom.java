/*
 * Query atom holding a normalized SMARTS expression; a null expression becomes an empty one, which
 * matches every entity.
 */
package unnamed;

public final class SmartsAtom extends Atom3 {
	private SmartsExpression expression;

	public SmartsAtom(SmartsExpression expr) {
		if (expr == null) {
			this.expression = new SmartsExpression();
		} else {
			expr.normalize();
			this.expression = expr;
		}

	}

	@Override
	public final String getDescription() {
		return "SMARTS query Atom";
	}

	public final SmartsExpression getExpression() {
		return this.expression;
	}

	public final SmartsAtom copyAtom() {
		SmartsAtom copy;
		(copy = new SmartsAtom(this.expression)).setIndex(this.index);
		copy.getProperties().putAll(this.properties);
		return copy;
	}

	@Override
	public final ChemEntity copy() {
		return this.copyAtom();
	}
}
