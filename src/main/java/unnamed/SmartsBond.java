/*
 * Query bond holding a normalized SMARTS expression, built as a single bond between two query
 * atoms; a null expression becomes an empty one that matches anything.
 */
package unnamed;

public final class SmartsBond extends Bond2 {
	private SmartsExpression expression;

	public SmartsBond(SmartsAtom a, SmartsAtom b, SmartsExpression expr) {
		super(a, b, BondType.SINGLE);
		if (expr == null) {
			this.expression = new SmartsExpression();
		} else {
			expr.normalize();
			this.expression = expr;
		}

	}

	@Override
	public final String getDescription() {
		return "SMARTS query Bond";
	}

	public final SmartsExpression getExpression() {
		return this.expression;
	}

	public final SmartsBond copyBond() {
		SmartsBond copy;
		(copy = new SmartsBond((SmartsAtom) null, (SmartsAtom) null, this.expression)).setAtom1(this.atom1);
		copy.setAtom2(this.atom2);
		copy.setIndex(this.index);
		copy.getProperties().putAll(this.properties);
		return copy;
	}

	@Override
	public final ChemEntity copy() {
		return this.copyBond();
	}
}
