/*
 * A mutable m by n matrix of doubles with arithmetic, copying, sub-blocks, norms, determinant and
 * inverse. Most operations return new matrices; the set, clear and InPlace methods change this
 * one. Only times, determinant and inverse check dimensions; the others index with this matrix's
 * bounds. Many methods are plain aliases of others.
 */
package unnamed;

/**
 * A dense matrix of doubles, stored by rows. The packed-array constructors read the values column
 * by column, so a 4 by 4 transform holds its translation in the last column.
 */
public class Matrix {

	/**
	 * The row arrays; m counts rows and n columns.
	 */
	final double[][] a;
	final int m;
	final int n;

	public Matrix(int m, int n) {
		this.m = m;
		this.n = n;
		a = new double[m][n];
	}

	public Matrix(int m, int n, double s) {
		this(m, n);
		for (double[] row : a) java.util.Arrays.fill(row, s);
	}

	/**
	 * Keeps the caller's array rather than copying it; n comes from the first row, and an empty
	 * array gives a 0 by 0 matrix.
	 */
	public Matrix(double[][] values) {
		m = values.length;
		n = m == 0 ? 0 : values[0].length;
		a = values;
	}

	/** A matrix of m rows from values packed by columns. */
	public Matrix(double[] values, int m) {
		this.m = m;
		// The column count is rounded down: 16 values with m 4 give 4 by 4 with entry (i, j) from
		// values[i + 4j], so values 12 to 15 form the last column; 10 values with m 3 give 3 by 3
		// and the last value is ignored. The m test avoids dividing by zero.
		n = m == 0 ? 0 : values.length / m;
		a = new double[m][n];
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				a[i][j] = values[i + j * m];
	}

	public Matrix(float[] values, int m) {
		this.m = m;
		n = m == 0 ? 0 : values.length / m;
		a = new double[m][n];
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				a[i][j] = values[i + j * m];
	}

	/** A new m by n identity matrix. */
	public static Matrix create(int m, int n) {
		// Unlike the two-argument constructor, which gives zeros, this gives an identity.
		return identity(m, n);
	}

	/** The 4 by 4 transform that turns points by angle radians about an axis through the origin. */
	public static Matrix rotation(javax.vecmath.Vector3f axis, double angle) {
		// Normalizing a copy leaves the caller's axis unchanged.
		javax.vecmath.Vector3d u = new javax.vecmath.Vector3d(axis);
		u.normalize();
		// With t = 1 - cos, about the z axis by pi/2 (c 0, s 1) the upper 3 by 3 block is
		// [[0,-1,0],[1,0,0],[0,0,1]], turning (1,0,0) into (0,1,0); the last row and column keep
		// the identity.
		double c = Math.cos(angle), s = Math.sin(angle), t = 1 - c;
		Matrix r = identity(4, 4);
		r.a[0][0] = t * u.x * u.x + c;       r.a[0][1] = t * u.x * u.y - s * u.z; r.a[0][2] = t * u.x * u.z + s * u.y;
		r.a[1][0] = t * u.x * u.y + s * u.z; r.a[1][1] = t * u.y * u.y + c;       r.a[1][2] = t * u.y * u.z - s * u.x;
		r.a[2][0] = t * u.x * u.z - s * u.y; r.a[2][1] = t * u.y * u.z + s * u.x; r.a[2][2] = t * u.z * u.z + c;
		return r;
	}

	public static Matrix identity(int m, int n) {
		Matrix x = new Matrix(m, n);
		// A non-square result has ones only on the first min(m, n) diagonal entries.
		for (int i = 0; i < Math.min(m, n); i++) x.a[i][i] = 1;
		return x;
	}

	public final int getRowDimension() { return m; }
	public final int getRowCount() { return m; }
	public final int getRows() { return m; }
	public final int rows() { return m; }
	public final int getColumnDimension() { return n; }
	public final int getColumnCount() { return n; }
	public final int getCols() { return n; }
	public final int columns() { return n; }
	public final double getElement(int i, int j) { return a[i][j]; }
	public final double getValue(int i, int j) { return a[i][j]; }
	public final void setValue(int i, int j, double s) { a[i][j] = s; }
	/**
	 * Returns the backing array, so writes through it change this matrix.
	 */
	public final double[][] getArray() { return a; }
	public final Matrix getMatrix() { return this; }
	public final double get(int i, int j) { return a[i][j]; }
	public final void set(int i, int j, double s) { a[i][j] = s; }

	public final double[][] getArrayCopy() {
		double[][] c = new double[m][];
		// Each row is cloned, so the copy shares no row with this matrix.
		for (int i = 0; i < m; i++) c[i] = a[i].clone();
		return c;
	}

	public final Matrix copy() {
		return new Matrix(getArrayCopy());
	}

	/** The values packed by columns, as the packed constructors read them. */
	public final double[] getColumnPackedCopy() {
		// new Matrix(getColumnPackedCopy(), m) rebuilds an equal matrix.
		double[] v = new double[m * n];
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				v[i + j * m] = a[i][j];
		return v;
	}

	/** Sets every entry to zero. */
	public final void clear() {
		for (double[] row : a) java.util.Arrays.fill(row, 0);
	}

	/** The rows r0 to r1 and columns c0 to c1, both inclusive. */
	public final Matrix subMatrix(int r0, int r1, int c0, int c1) {
		// subMatrix(0, 2, 0, 2) of a 4 by 4 transform gives its upper-left 3 by 3 block.
		Matrix x = new Matrix(r1 - r0 + 1, c1 - c0 + 1);
		for (int i = r0; i <= r1; i++)
			for (int j = c0; j <= c1; j++)
				x.a[i - r0][j - c0] = a[i][j];
		return x;
	}

	public final Matrix submatrix(int r0, int r1, int c0, int c1) { return subMatrix(r0, r1, c0, c1); }

	/** Copies x into rows r0 to r1 and columns c0 to c1, both inclusive. */
	public final void setSubMatrix(int r0, int r1, int c0, int c1, Matrix x) {
		// x must have at least r1 - r0 + 1 rows and c1 - c0 + 1 columns.
		for (int i = r0; i <= r1; i++)
			for (int j = c0; j <= c1; j++)
				a[i][j] = x.a[i - r0][j - c0];
	}

	public final void setBlock(int r0, int r1, int c0, int c1, Matrix x) { setSubMatrix(r0, r1, c0, c1, x); }

	/** The determinant, by elimination with partial pivoting. */
	public final double determinant() {
		if (m != n) throw new IllegalArgumentException("Matrix must be square.");
		// Works on a copy; each row swap flips the sign. For [[0,1],[1,0]] the first column swaps
		// rows (det -1), and the pivots 1 and 1 leave -1.
		double[][] w = getArrayCopy();
		double det = 1;
		for (int c = 0; c < n; c++) {
			int p = c;
			for (int i = c + 1; i < n; i++) if (Math.abs(w[i][c]) > Math.abs(w[p][c])) p = i;
			// Only an exactly zero pivot column gives 0; tiny pivots are divided by.
			if (w[p][c] == 0) return 0;
			if (p != c) {
				double[] t = w[p]; w[p] = w[c]; w[c] = t;
				det = -det;
			}
			det *= w[c][c];
			for (int i = c + 1; i < n; i++) {
				double f = w[i][c] / w[c][c];
				for (int j = c; j < n; j++) w[i][j] -= f * w[c][j];
			}
		}
		return det;
	}

	/** The Frobenius norm: for a vector, its Euclidean length. */
	public final double norm() {
		double sum = 0;
		// A column vector (3, 4) gives 5.
		for (double[] row : a) for (double v : row) sum += v * v;
		return Math.sqrt(sum);
	}

	/** The largest sum of absolute values in a row: for a vector, its largest absolute entry. */
	public final double infinityNorm() {
		// A column vector with entries 1, -2 and 3 gives 3.
		double max = 0;
		for (double[] row : a) {
			double sum = 0;
			for (double v : row) sum += Math.abs(v);
			max = Math.max(max, sum);
		}
		return max;
	}

	public final Matrix subtractInPlace(Matrix b) {
		// Changes this matrix and returns it for chaining; b needs at least m rows and n columns.
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				a[i][j] -= b.a[i][j];
		return this;
	}

	public final Matrix scaleInPlace(double s) {
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				a[i][j] *= s;
		return this;
	}

	/**
	 * These aliases return new matrices, unlike the InPlace methods.
	 */
	public final Matrix add(Matrix b) { return plus(b); }
	public final Matrix subtract(Matrix b) { return minus(b); }
	public final Matrix scale(double s) { return times(s); }
	public final Matrix multiply(Matrix b) { return times(b); }
	public final Matrix invert() { return inverse(); }

	public final Matrix transpose() {
		Matrix x = new Matrix(n, m);
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				x.a[j][i] = a[i][j];
		return x;
	}

	public final Matrix plus(Matrix b) {
		Matrix x = new Matrix(m, n);
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				x.a[i][j] = a[i][j] + b.a[i][j];
		return x;
	}

	public final Matrix minus(Matrix b) {
		Matrix x = new Matrix(m, n);
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				x.a[i][j] = a[i][j] - b.a[i][j];
		return x;
	}

	public final Matrix times(double s) {
		Matrix x = new Matrix(m, n);
		for (int i = 0; i < m; i++)
			for (int j = 0; j < n; j++)
				x.a[i][j] = s * a[i][j];
		return x;
	}

	public final Matrix times(Matrix b) {
		if (b.m != n) throw new IllegalArgumentException("Matrix inner dimensions must agree.");
		Matrix x = new Matrix(m, b.n);
		for (int i = 0; i < m; i++)
			for (int k = 0; k < n; k++) {
				double v = a[i][k];
				// Skipping zero entries of this matrix saves the inner loop; the loop order reads
				// each row of b in sequence.
				if (v == 0) continue;
				for (int j = 0; j < b.n; j++) x.a[i][j] += v * b.a[k][j];
			}
		return x;
	}

	/** Solves for the inverse by Gauss-Jordan elimination with partial pivoting. */
	public final Matrix inverse() {
		if (m != n) throw new IllegalArgumentException("Matrix must be square.");
		// Gauss-Jordan: every swap and scaling applied to the working copy is applied to the
		// identity, which becomes the inverse; [[2,0],[0,4]] gives [[0.5,0],[0,0.25]].
		double[][] w = getArrayCopy();
		Matrix inv = identity(n, n);
		double[][] r = inv.a;
		for (int c = 0; c < n; c++) {
			int p = c;
			for (int i = c + 1; i < n; i++) if (Math.abs(w[i][c]) > Math.abs(w[p][c])) p = i;
			// Only an exactly zero pivot counts as singular.
			if (w[p][c] == 0) throw new RuntimeException("Matrix is singular.");
			// Rows are swapped even when the pivot is already in place, which changes nothing.
			double[] t = w[p]; w[p] = w[c]; w[c] = t;
			t = r[p]; r[p] = r[c]; r[c] = t;
			double d = w[c][c];
			for (int j = 0; j < n; j++) { w[c][j] /= d; r[c][j] /= d; }
			for (int i = 0; i < n; i++) {
				if (i == c || w[i][c] == 0) continue;
				double f = w[i][c];
				for (int j = 0; j < n; j++) { w[i][j] -= f * w[c][j]; r[i][j] -= f * r[c][j]; }
			}
		}
		return inv;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// One row per line, as in "[1.0, 0.0]".
		for (double[] row : a) sb.append(java.util.Arrays.toString(row)).append('\n');
		return sb.toString();
	}
}
