/*
 * Holds the locants that the scoring functions build for a chain and ranks two such lists; combine
 * methods pick their best with compareIndices, and compareTo lets the lists be sorted the same
 * way.
 */
package unnamed;

import java.util.ArrayList;

public final class AtomIndexList extends ArrayList implements Comparable
{
	public final boolean equals(final Object obj)
	{
		if(!(obj instanceof AtomIndexList))
		{
			return false;
		}

		final AtomIndexList atomIndices; 

		if(this.size() == (atomIndices = (AtomIndexList)obj).size())
		{
			for(int i=0; i<this.size(); i++)
			{
				if(!((Locant)this.get(i)).equals(atomIndices.get(i)))
				{
					return false;
				} 
			}
			
			return true;
		} else
		{
			return false;
		}
	}
	
	/**
	 * A negative result means this list ranks lower. Equal-sized lists compare in three passes:
	 * count of sublocants, then values position by position, then Locant.compareWith at the first
	 * unequal pair. For example, values [1,3] against [2,2] give 1-2 = -1.
	 */
	public final int compareIndices(final AtomIndexList indices)
	{
		if(this.size() == indices.size())
		{
			final ArrayList subLocants1;
			final ArrayList subLocants2;
			Locant locant1, locant2;
			int v1, v2;

			subLocants1 = new ArrayList();
			subLocants2 = new ArrayList();
			
			// count sublocants
			for(int i=0; i<this.size(); i++)
			{
				locant1 = (Locant)this.get(i);
				locant2 = (Locant)indices.get(i);
				
				if(locant1.getSubLocant() != null)
				{
					subLocants1.add(locant1);
				}
				
				if(locant2.getSubLocant() != null)
				{
					subLocants2.add(locant2);
				}
			}
			
			if(subLocants1.size() != subLocants2.size())
			{
				// fewer sublocants rank lower
				return subLocants1.size() - subLocants2.size();
			}
			
			// check locant values
			for(int i=0; i<this.size(); i++)
			{
				v1 = ((Locant)this.get(i)).getValue();
				v2 = ((Locant)indices.get(i)).getValue();
				
				if(v1 != v2)
				{
					return v1 - v2;
				}
			}
			
			// check sublocant chars
			for(int i=0; i<this.size(); i++)
			{
				locant1 = (Locant)this.get(i);
				locant2 = (Locant)indices.get(i);
				
				if(!locant1.equals(locant2))
				{
					return locant1.compareWith(locant2);
				}
			}
			
			return 0;
		} else
		{
			// A longer list ranks lower: three entries against two give 2-3 = -1.
			return indices.size() - this.size();
		}
	}

	public final int compareTo(Object obj)
	{
		return this.compareIndices((AtomIndexList)obj);
	}
}
