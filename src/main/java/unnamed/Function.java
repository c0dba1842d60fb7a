package unnamed;

import java.util.ArrayList;

/**
 * A surface given by an expression in x, y and z: it is drawn where the expression is zero.
 * It holds no atoms; the surface's grid samples the expression instead.
 */
public final class Function extends SurfaceData {
	private final ExpressionContext expression;

	public Function(ExpressionContext expression) {
		super(new ArrayList());
		this.expression = expression;
	}

	public final float valueAt(float x, float y, float z) {
		return this.expression.setVariable("x", x).setVariable("y", y).setVariable("z", z).eval().floatValue();
	}
}
