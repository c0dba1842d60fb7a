package unnamed;

import java.util.ArrayList;

// STEREOCHEMICAL
public final class DoubleBondStereoFinder extends ScoringFunction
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
	
	
	
	/**
	 * One locant per bond path of order 2 that carries a bond stereo code, in getBondPaths order.
	 */
	protected final Object evaluate(final HeteroChain chain)
	{
		final ArrayList bonds;
		Triple triple;
		AtomIndexList indices;
		Locant locant;
		int offset;
		
		bonds = chain.getBondPaths();
		indices = new AtomIndexList();
		
		for(final Object obj : bonds)
		{
			triple = (Triple)obj;
			
			if(((Integer)triple.getSecond()).intValue() == 2)
			{
				if(((Bond2)triple.getThird()).getProperties().containsKey("iupac_bondStereo"))
				{
					offset = 0;

					if(((String)((Bond2)triple.getThird()).getProperties().get("iupac_bondStereo")).equals(ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN.getCode()))
					{
						// E bonds are offset so that they rank after Z bonds
						offset = chain.size();
					}

					locant = ((Locant)triple.getFirst()).copy();
					// The value becomes the position plus the offset: 0, or the chain size for E bonds, e.g. 5
					// in a chain of 5.
					locant.setValue(locant.getValue() + offset);
					indices.add(locant);
				}
			}
		}
		
		return indices;
	}
}
