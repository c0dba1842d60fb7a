package unnamed;

import java.util.ArrayList;

public final class PathLengthDescriptor extends DescriptorBase {
    
	public PathLengthDescriptor() {}
	
	public PathLengthDescriptor(Molecule3 molecule) {
		super(molecule);
	}

	@Override
	protected final void reset() {}
	
	@Override
	protected final void calculate() {
		// Only atoms 0 and 1 are measured; with fewer than two atoms the result is left unchanged.
		if(molecule.getAtoms().size() > 1) {
			longestPathBetween(((Atom3) molecule.getAtoms().get(0)), ((Atom3) molecule.getAtoms().get(1)));
		}
	}
	
	@SuppressWarnings("unchecked")
	public final void longestPathBetween(Atom3 a1, Atom3 a2) {
		result = 0;
		// if same atom, 0 is the maximum.
		if(a1 == a2) return;
		// queue used to iterate over all paths from a1 to a2
		LinkedQueue queue = new LinkedQueue();
		// insert the path containing only a1 first
		ArrayList intermediate = new ArrayList(1);
		intermediate.add(a1);
		queue.offer(intermediate);
		while(!queue.isEmpty()) {
			intermediate = (ArrayList)queue.remove();
			Atom3 back = (Atom3)intermediate.get(intermediate.size()-1);
			for(Bond2 b : (Iterable<Bond2>) back.getBonds()) {
				Atom3 next = b.getOtherAtom(back);
				// if next is the target atom, save the largest path.
				if(next == a2) {
					// Path a1-x-a2 has intermediate size 2 here, giving 2 bonds.
					result = Math.max(result, intermediate.size());
				} else if(!intermediate.contains(next)) {
					// continue with the copy
					ArrayList copy = new ArrayList(intermediate.size()+1);
					copy.addAll(intermediate);
					copy.add(next);
					queue.offer(copy);
				}
			}
		}
	}
}
