/*
 * Scores a chain by its stereo-marked atoms, adding each one's position plus an offset, and keeps
 * the list compareIndices ranks lowest.
 */
package unnamed;

// STEREOCHEMICAL
public final class StereoAtomIndexFinder extends ScoringFunction
{
	/**
	 * Returns the lowest-ranked score.
	 */	
	protected final Object combine(final Object[] scores)
	{
		AtomIndexList best = null;
		
		for(final Object score : scores)
		{
			if(best == null || ((AtomIndexList)score).compareIndices(best) < 0)
			{
				best = (AtomIndexList)score;
			}
		}
		
		return best;
	}
	
	
	
	protected final Object evaluate(HeteroChain chain)
	{
		AtomMatchNode node;
		AtomIndexList indices;
		int offset;
		
		indices = new AtomIndexList();
		
		for(int i=0; i<chain.size(); i++)
		{
			offset = 0;
			node = (AtomMatchNode)chain.get(i);
		
			// Atoms without the property, or marked U, are skipped.
			if(node.getAtom().getProperties().containsKey("iupac_atomStereo") && !((String)node.getAtom().getProperties().get("iupac_atomStereo")).equals("U"))
			{
				// Atoms whose code equals CHIRAL_CIP_SINESTRA are shifted by the chain size, so
				// position 2 in a chain of 6 becomes 8.
				if(((String)node.getAtom().getProperties().get("iupac_atomStereo")).equals(ChiralityKind.CHIRAL_CIP_SINESTRA.getCode()))
				{
					offset = chain.size();
				}

				indices.add(new Locant(i+offset));
			}
		}
		
		return indices;
	}
}
