package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Every choice of k distinct indices out of 0 to n - 1, in increasing lexicographic order; each
 * is an ascending array of indices.
 */
public final class Combinations implements Iterator {

	private final int n;
	private final int[] current;
	private boolean more;

	public Combinations(int n, int k) {
		this.n = n;
		current = new int[k];
		for (int i = 0; i < k; i++) current[i] = i;
		more = k <= n && k >= 0;
	}

	@Override
	public final boolean hasNext() {
		return more;
	}

	@Override
	public final int[] next() {
		if (!more) throw new NoSuchElementException();
		int[] result = current.clone();
		int k = current.length;
		int i = k - 1;
		while (i >= 0 && current[i] == n - k + i) i--;
		if (i < 0) {
			more = false;
		} else {
			current[i]++;
			for (int j = i + 1; j < k; j++) current[j] = current[j - 1] + 1;
		}
		return result;
	}
}
