/*
 * Decides whether a bond is a stereogenic double bond and derives its Z or E descriptor. It ranks
 * neighbour atoms with a CipResolver built over the bond's atoms. isResolvable applies a series of
 * structural rejections plus resolver checks, and getStereoDescriptor sorts the padded neighbours
 * with the same resolver to find each end's lower-ranked atom.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class DoubleBondStereo extends StereoCenterBuilder implements StereoDescriptorSource
{
	private final CipResolver resolver;
	
	public DoubleBondStereo(Bond2 bond)
	{
		super(bond);
		if (bond != null)
		{
			resolver = new CipResolver(center.getAtoms(), ComparatorConstants.DEFAULT_LEVEL);
		}
		else
		{
			resolver = null;
		}
	}
	
	public final boolean isResolvable()
	{
		if (!valid)
		{
			return false;
		}
		
		if (center.hasWedgeMark())
		{
			return false;
		}
		
		// A single ring mark on a ring of fewer than eight atoms rejects the bond.
		if (center.getMarks().size() == 1 && ((Ring) center.getMarks().get(0)).getAtoms().size() < 8)
		{
			return false;
		}
		
		Atom3 atom1 = center.getAtom1();
		Atom3 atom2 = center.getAtom2();
		if (atom1.getBonds().size() < 2 || atom2.getBonds().size() < 2)
		{
			return false;
		}
		
		// An explicit hydrogen count of -1 skips this check; otherwise bonds plus explicit
		// hydrogens must total 3 at each end.
		if ((atom1.getExplicitHydrogens() != -1 && atom1.getBonds().size() + atom1.getExplicitHydrogens() != 3) 
				|| (atom2.getExplicitHydrogens() != -1 && atom2.getBonds().size() + atom2.getExplicitHydrogens() != 3))
		{
			return false;
		}
		
		if (!ElementTable.symbols.containsKey(atom1.getSymbol()) 
				|| !ElementTable.symbols.containsKey(atom2.getSymbol()))
		{
			return false;
		}
		
		if ((atom1.getBonds().size() == 2 && atom1.getImplicitHydrogens() == 0 
				&& (atom1.getBondOrderSum() == 4F)) 
				|| (atom2.getBonds().size() == 2 && atom2.getImplicitHydrogens() == 0 
				&& (atom2.getBondOrderSum() == 4F)))
		{
			return false;
		}
		
		if (!hasOverlappingNeighbors(atom1) || !hasOverlappingNeighbors(atom2))
		{
			return false;
		}
		
		// missingRules is set by the comparisons made in hasOverlappingNeighbors, so this check
		// has to follow them.
		if (resolver.isMissingRules())
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns false only when an atom with three bonds has its two neighbours off this bond tied
	 * under the resolver. Atoms with any other bond count return true.
	 */
	private boolean hasOverlappingNeighbors(final Atom3 atom)
	{
		if (atom.getBonds().size() == 3)
		{
			List<Atom3> neighbors = new ArrayList<Atom3>(2);
			for (Bond2 bond : (HashSet<Bond2>) atom.getBonds())
			{
				if (bond != center)
				{
					neighbors.add(bond.getOtherAtom(atom));
				}
			}
			
			if (resolver.compare(neighbors.get(0), neighbors.get(1)) == 0)
			{
				return false;
			}
		}
		
		return true;
	}
	
	public final boolean isDoubleBond()
	{
		if (center.getBondOrder() == BondType.DOUBLE 
				|| center.getBondOrder() == BondType.BOLD_AND_THIN_DOUBLE)
		{
			return true;
		}
		return false;
	}

	public final boolean isStereogenic()
	{
		if (isResolvable() && isDoubleBond())
		{
			return true;
		}
		return false;
	}

	@Override
	public final ChiralityKind getStereoDescriptor()
	{	
		// A descriptor already stored on the bond takes precedence over computing one.
		if (center != null && center.getProperties().containsKey("cip_resolver_configuration"))
		{
			return (ChiralityKind)ChiralityKind.byLabel.get(center.getProperties().get("cip_resolver_configuration"));
		}
		
		if (!isStereogenic())
		{
			return null;
		}
		
		// The neighbours padded with hydrogen placeholders, so each end has two.
		List<Atom3> neighbors = new ArrayList<Atom3>(Arrays.asList(dummyNeighbors));
		
		// Ascending order puts the lowest-ranked neighbours first. If the first two are geminal,
		// the lowest one is paired with index 2, the lower-ranked atom on the other end; otherwise
		// indexes 0 and 1 are already the lower-ranked atom of each end.
		Collections.sort(neighbors, resolver);
		
		DoubleBondRelation bondType = getDoubleBondRelation(neighbors.get(0), neighbors.get(1));
		if (bondType == DoubleBondRelation.GEMINAL)
		{
			bondType = getDoubleBondRelation(neighbors.get(0), neighbors.get(2));
		}
		
		// The two lower-ranked neighbours lying cis means the higher-ranked ones are cis too,
		// hence Z. Any relation other than cis or trans yields null.
		if (bondType == DoubleBondRelation.CIS)
		{
			return ChiralityKind.DOUBLE_BOND_CIP_ZUSAMMEN;
		}
		else if (bondType == DoubleBondRelation.TRANS)
		{
			return ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN;
		}
		return null;
	}

	public final CipResolver getResolver()
	{
		return resolver;
	}
}
