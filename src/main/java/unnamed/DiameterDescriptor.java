package unnamed;

public final class DiameterDescriptor extends DescriptorBase {

	@Override
	protected final void reset() {
		needsGraph = true;
	}

	@Override
	protected final void calculate() {
		result = 0;
		// One finder is reused; each call overwrites its result.
		ShortestPathFinder spDescriptor = new ShortestPathFinder(molecule);
		// super slow method: first, find path for all combinations and get max
		for(int i = 0; i < molecule.getAtoms().size(); i++) {
			for(int j = i+1; j < molecule.getAtoms().size(); j++) {
				spDescriptor.shortestPathBetween(((Atom3) molecule.getAtoms().get(i)), ((Atom3) molecule.getAtoms().get(j)));
				// Unreachable pairs give -1, so disconnected pieces never raise the maximum; fewer
				// than two atoms leaves 0.
				result = Math.max(result, spDescriptor.getResult());
			}
		}
	}
}
