package unnamed;

/**
 * A column vector: a matrix of one column.
 */
public final class ColumnVector extends Matrix {

	public ColumnVector(int size) {
		super(size, 1);
	}

	public ColumnVector(double[] values) {
		super(values, values.length);
	}

	public ColumnVector(float[] values) {
		super(values, values.length);
	}

	/** A copy of the first column of a matrix. */
	public ColumnVector(Matrix matrix) {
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
