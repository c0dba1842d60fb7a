package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One of the von Baeyer numbering rules: each candidate numbering gets a key, and only the
 * candidates with the lowest key, compared term by term, stay.
 */
public abstract class NamingRule {

	protected abstract List key(VonBaeyerName name);

	public final void apply(ArrayList names) {
		List best = null;
		ArrayList keys = new ArrayList();
		for (Object n : names) {
			List k = key((VonBaeyerName) n);
			keys.add(k);
			if (best == null || compare(k, best) < 0)
				best = k;
		}
		for (int i = names.size() - 1; i >= 0; i--)
			if (compare((List) keys.get(i), best) != 0)
				names.remove(i);
	}

	private static int compare(List a, List b) {
		for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
			int c = Integer.compare((Integer) a.get(i), (Integer) b.get(i));
			if (c != 0)
				return c;
		}
		return Integer.compare(a.size(), b.size());
	}
}
