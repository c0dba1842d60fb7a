package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Every ordering of the indices 0 to n - 1, in increasing lexicographic order, starting with the
 * identity.
 */
public final class Permutations implements Iterator {

	private final int[] current;
	private boolean more = true;

	public Permutations(int n) {
		current = new int[n];
		for (int i = 0; i < n; i++) current[i] = i;
	}

	@Override
	public final boolean hasNext() {
		return more;
	}

	@Override
	public final int[] next() {
		if (!more) throw new NoSuchElementException();
		int[] result = current.clone();
		// next permutation: find the last ascent, swap in its successor, reverse the tail
		int i = current.length - 2;
		while (i >= 0 && current[i] > current[i + 1]) i--;
		if (i < 0) {
			more = false;
		} else {
			int j = current.length - 1;
			while (current[j] < current[i]) j--;
			swap(i, j);
			for (int a = i + 1, b = current.length - 1; a < b; a++, b--) swap(a, b);
		}
		return result;
	}

	private void swap(int a, int b) {
		int t = current[a];
		current[a] = current[b];
		current[b] = t;
	}
}
