/*
 * Parsed SMARTS expression tree: an ordered list of terms, nested expressions and operator
 * markers, joined by AND when conjunctive and by OR otherwise, with optional negation. normalize
 * turns the flat parsed sequence into a tree: it folds NOT first, drops the high-precedence AND so
 * neighbours join implicitly, then splits by low-precedence AND and, inside each part, by OR.
 * matches evaluates the tree recursively against an atom or bond.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class SmartsExpression extends ArrayList {
	private boolean negated = false;
	private boolean conjunctive = true;

	public final boolean matches(ChemEntity entity) {
		boolean entityValue;
		if (this.conjunctive) {
			Iterator iter = this.iterator();

			while (true) {
				if (!iter.hasNext()) {
					entityValue = true;
					break;
				}

				Object next;
				// AND branch: items that are neither expression nor term count as matching, so an
				// empty list yields true.
				if (!((next = iter.next()) instanceof SmartsExpression
						? ((SmartsExpression) next).matches(entity) :
						!(next instanceof SmartsTerm) || ((SmartsTerm) next).matches(entity))) {
					entityValue = false;
					break;
				}
			}
		} else {
			Iterator iter = this.iterator();

			while (true) {
				if (iter.hasNext()) {
					Object temp;
					if ((temp = iter.next()) instanceof SmartsExpression) {
						if (!((SmartsExpression) temp).matches(entity)) {
							continue;
						}

						entityValue = true;
						break;
					}

					// OR branch: other items are skipped, so an empty list yields false.
					if (!(temp instanceof SmartsTerm) || !((SmartsTerm) temp).matches(entity)) {
						continue;
					}

					entityValue = true;
					break;
				}

				entityValue = false;
				break;
			}
		}

		return this.negated ? (!entityValue ? true : false) : entityValue;
	}

	public final void normalize() {
		int i;
		// fold each NOT and the term following it into a negated sub-expression
		for (i = this.size() - 1; i >= 0; --i) {
			Object temp;
			// Scanning backwards keeps removals at i and i+1 from shifting positions not yet
			// visited; the item after NOT must be a SmartsTerm, and a flagged term also pulls the
			// next item into the same negated group.
			if ((temp = this.get(i)) == SmartsOperator.NOT) {
				SmartsExpression newExpr;
				(newExpr = new SmartsExpression()).add((SmartsTerm) this.remove(i + 1));
				int i1;
				if (((SmartsTerm) newExpr.get(0)).isFlagged()) {
					newExpr.add(this.remove(i + 1));
				}

				this.remove(i);
				i1 = 1;
				SmartsExpression alias = newExpr;
				newExpr.negated = true;
				this.add(i, newExpr);
			} else if (temp == SmartsOperator.AND_HIGH_PRECEDENCE) {
				// Dropping the marker leaves its neighbours adjacent, which the conjunctive
				// default joins by AND.
				this.remove(i);
			}
		}

		Object newExpr1 = null;
		Object temp2;
		// Low-precedence AND splits first and OR is handled inside each part, so OR binds tighter:
		// [A, OR, B, AND_LOW, C] becomes AND of (A|B) and C.
		if (this.contains(SmartsOperator.AND_LOW_PRECEDENCE)) {
			temp2 = SmartsOperator.AND_LOW_PRECEDENCE;
			newExpr1 = this.splitByOperator(this, (SmartsOperator) temp2);
		} else if (this.contains(SmartsOperator.OR)) {
			temp2 = SmartsOperator.OR;
			newExpr1 = this.splitByOperator(this, (SmartsOperator) temp2);
		}

		// Only an expression result replaces the contents and AND/OR mode; an unwrapped single
		// item leaves the list as it was.
		if (newExpr1 != null && newExpr1 instanceof SmartsExpression) {
			this.clear();
			SmartsExpression merged;
			this.addAll(merged = (SmartsExpression) newExpr1);
			i = merged.conjunctive ? 1 : 0;
			this.conjunctive = (i != 0);
		}

	}

	// groups the items between occurrences of the operator; a single remaining item is returned unwrapped
	private Object splitByOperator(SmartsExpression source, SmartsOperator operator) {
		SmartsExpression result = new SmartsExpression();
		SmartsExpression group;
		if (operator == SmartsOperator.OR) {
			result.conjunctive = false;
			group = result;
		}

		group = new SmartsExpression();
		Iterator iter = source.iterator();

		int i;
		while (iter.hasNext()) {
			Object next;
			if ((next = iter.next()) == operator) {
				result.add(group);
				group = new SmartsExpression();
			} else {
				group.add(next);
			}
		}

		if (!group.isEmpty()) {
			result.add(group);
		}

		SmartsExpression part;
		// Rewrites groups backwards: single items are unwrapped, groups still holding OR are split
		// recursively, and conjunctive groups under a conjunctive result are flattened, so [A, B,
		// AND_LOW, C] gives [A, B, C] under AND while [A, B, OR, C] keeps (A&B) nested under OR.
		for (i = result.size() - 1; i >= 0; --i) {
			if ((part = (SmartsExpression) result.get(i)).size() == 1 && !part.negated) {
				result.remove(i);
				result.add(i, part.get(0));
			} else if (part.contains(SmartsOperator.OR)) {
				result.remove(i);
				result.add(i, this.splitByOperator(part, SmartsOperator.OR));
			} else {
				boolean mergeValues;
				if (part.conjunctive && result.conjunctive) {
					mergeValues = true;
				} else {
					mergeValues = false;
				}

				if (mergeValues) {
					result.remove(i);

					for (int j = part.size() - 1; j >= 0; --j) {
						result.add(i, part.get(j));
					}
				}
			}
		}

		if (result.size() == 1) {
			return result.get(0);
		}

		return result;
	}

	public final void makeOr() {
		this.conjunctive = false;
	}

	public final SmartsTerm getLastTerm() {
		// Returns null for an empty list or when the last item is not a term.
		return !this.isEmpty() && this.get(this.size() - 1) instanceof SmartsTerm
				? (SmartsTerm) this.get(this.size() - 1) : null;
	}

	@Override
	public final String toString() {
		// A negated OR of items x and y prints as ![x|y], each item through its own toString.
		StringBuilder sb = new StringBuilder();
		if (this.negated) {
			sb.append('!');
		}

		sb.append('[');

		for (int i = 0; i < this.size(); ++i) {
			if (i != 0) {
				if (this.conjunctive) {
					sb.append('&');
				} else {
					sb.append('|');
				}
			}

			sb.append(this.get(i));
		}

		sb.append(']');
		return sb.toString();
	}
}
