/*
 * Finds clashes: pairs of atoms with no bond between them that lie closer than the sum of their
 * covalent radii times a scale and a leeway preference. Each clash is returned as a bond created
 * by a molecule object chosen by the atom type, and every call reuses the same list.
 */
package unnamed;

import java.util.ArrayList;

public final class OverlapDetector
{
	private ArrayList atoms;
	private final ArrayList clashes = new ArrayList();
	/**
	 * The default scale comes from ResonanceMarker; setScale replaces it for later calls.
	 */
	private float scale = ResonanceMarker.getScale(false);
	private Molecule3 pairFactory;
	
	public OverlapDetector()
	{
	}
	public OverlapDetector(ArrayList atoms)
	{
		this.atoms = atoms;
		
		computeClashes();
	}
	
	public final ArrayList detect(ArrayList atoms)
	{
		this.atoms = atoms;
		
		return computeClashes();
	}
	
	private ArrayList computeClashes()
	{
		// Because the list is shared, a list returned earlier is emptied and refilled by this
		// call.
		clashes.clear();
		
		if(atoms != null && !atoms.isEmpty())
		{
			// the molecule type creating the clash bonds follows the type of the atoms
			if(atoms.get(0) instanceof DrawableAtom)
				pairFactory = new DrawableMolecule();
			else if(atoms.get(0) instanceof Atom)
				pairFactory = new RenderableMolecule();
			else if (atoms.get(0) instanceof BasicAtom)
				pairFactory = new Chain();

			for(int i=0 ; i<atoms.size() ; i++)
				for(int j=i+1 ; j<atoms.size() ; j++)
				{
					Atom3 a = (Atom3) atoms.get(i);
					Atom3 b = (Atom3) atoms.get(j);

					// unbonded atoms closer than their scaled covalent radii clash
					double distance;
					// Pairs whose element is missing from the table or has no radius are skipped.
					// For example, radii 0.7 and 0.3 with scale 1 and leeway 1.2 give a threshold
					// of 1.2.
					if(ElementTable.elements.containsKey(a.getSymbol()) && ElementTable.elements.get(a.getSymbol()).getPoints().getCovalentRadius().getDescriptor() != null &&
						ElementTable.elements.containsKey(b.getSymbol()) && ElementTable.elements.get(b.getSymbol()).getPoints().getCovalentRadius().getDescriptor() != null &&
						(distance = a.getCoordinates().distance(b.getCoordinates())) < (((Double)ElementTable.elements.get(a.getSymbol()).getPoints().getCovalentRadius().getDescriptor().getValue() + 
						(Double)ElementTable.elements.get(b.getSymbol()).getPoints().getCovalentRadius().getDescriptor().getValue()) * scale * Preferences.bondDeducerLeeway.value))
						{
							boolean bonded = false;
							// Any bond from a that connects to b marks the pair as bonded, so it
							// is not reported.
							for(Bond2 bond : (Iterable<Bond2>) a.getBonds())
							{
								if(bond.isConnectedTo(b))
								{
									bonded = true;
								}
							}
							if(!bonded)
							{
								clashes.add(this.pairFactory.createBond(a, b));
							}
						}
				}
		}

		return clashes;
	}
	
	public final ArrayList getClashes()
	{
		return clashes;
	}
	
	public final void setScale(float scale)
	{
		this.scale = scale;
	}
}
