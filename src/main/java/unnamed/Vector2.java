package unnamed;

/**
 * A column vector: a matrix of one column.
 */
public final class Vector2 extends Matrix {

	public Vector2(int size) {
		super(size, 1);
	}

	public Vector2(double[] values) {
		super(values, values.length);
	}

	public Vector2(float[] values) {
		super(values, values.length);
	}

	/** A copy of the first column of a matrix. */
	public Vector2(Matrix matrix) {
		super(matrix.getRowDimension(), 1);
		for (int i = 0; i < m; i++) a[i][0] = matrix.get(i, 0);
	}

	public final int size() {
		return m;
	}

	public final double get(int i) {
		return a[i][0];
	}

	public final void set(int i, double value) {
		a[i][0] = value;
	}
}
