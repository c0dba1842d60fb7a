/*
 * Finds the eigenvalues and eigenvectors of a symmetric matrix by cyclic Jacobi rotations on a
 * copy of it, applying every rotation to an identity matrix as well, so its columns become the
 * eigenvectors. Sweeps end once the squared above-diagonal sum drops under 1e-22, or after 100
 * sweeps. The constructor does all the work. getValues puts the eigenvalues on a new diagonal
 * matrix on each call.
 */
package unnamed;

/**
 * Eigenvalues and eigenvectors of a symmetric matrix by cyclic Jacobi rotations. The eigenvalues
 * come in ascending order, and column i of the eigenvector matrix belongs to eigenvalue i.
 */
public final class Decomposition {

	private final double[] values;
	private final Matrix vectors;

	public Decomposition(Matrix symmetric) {
		int n = symmetric.getRowDimension();
		double[][] a = symmetric.getArrayCopy();
		Matrix v = Matrix.identity(n, n);
		double[][] x = v.getArray();
		for (int sweep = 0; sweep < 100; sweep++) {
			double off = 0;
			for (int p = 0; p < n; p++)
				for (int q = p + 1; q < n; q++)
					off += a[p][q] * a[p][q];
			if (off < 1e-22) break;
			for (int p = 0; p < n; p++) {
				for (int q = p + 1; q < n; q++) {
					if (a[p][q] == 0) continue;
					double theta = (a[q][q] - a[p][p]) / (2 * a[p][q]);
					// t is the tangent of the angle that zeroes a[p][q], taken from the smaller
					// root, so the angle is at most 45 degrees; theta 0 gives t = 1.
					double t = Math.signum(theta == 0 ? 1 : theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
					double c = 1 / Math.sqrt(t * t + 1), s = t * c;
					// Columns p and q are rotated, then rows p and q, so a stays symmetric and
					// a[p][q] ends at zero.
					for (int k = 0; k < n; k++) {
						double akp = a[k][p], akq = a[k][q];
						a[k][p] = c * akp - s * akq;
						a[k][q] = s * akp + c * akq;
					}
					for (int k = 0; k < n; k++) {
						double apk = a[p][k], aqk = a[q][k];
						a[p][k] = c * apk - s * aqk;
						a[q][k] = s * apk + c * aqk;
					}
					for (int k = 0; k < n; k++) {
						double xkp = x[k][p], xkq = x[k][q];
						x[k][p] = c * xkp - s * xkq;
						x[k][q] = s * xkp + c * xkq;
					}
				}
			}
		}
		// sort ascending, moving the eigenvector columns along
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) order[i] = i;
		final double[][] diagonal = a;
		// Indices are sorted instead of values, so each eigenvalue keeps its own eigenvector
		// column.
		java.util.Arrays.sort(order, (i, j) -> Double.compare(diagonal[i][i], diagonal[j][j]));
		values = new double[n];
		vectors = new Matrix(n, n);
		for (int i = 0; i < n; i++) {
			values[i] = a[order[i]][order[i]];
			for (int k = 0; k < n; k++) vectors.set(k, i, x[k][order[i]]);
		}
	}

	public final Decomposition decompose() {
		return this;
	}

	public final double[] getEigenvalues() {
		return values;
	}

	public final Matrix getEigenvectors() {
		return vectors;
	}

	public final Matrix getValues() {
		Matrix m = new Matrix(values.length, values.length);
		for (int i = 0; i < values.length; i++) m.set(i, i, values[i]);
		return m;
	}

	public final Matrix getVectors() {
		return vectors;
	}
}
