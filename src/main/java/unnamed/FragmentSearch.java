package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Breadth-first search outward from the first atom of a fragment, up to six
 * bonds deep. Each atom reached is handed to a SearchNode, which records the
 * couplings its path implies.
 */
public final class FragmentSearch {
	
	Fragment fragment;
	private float score;
	
	final ArrayList results=new ArrayList();
	ShiftFunctionalGroup group;
	
	public final void setFragment(Fragment f){
		fragment=f;
	}

	/**
	 * An excluded fragment gets a new empty list. Otherwise the shared results list is cleared and
	 * returned, so a caller must copy it before the next call.
	 */
	public final ArrayList findPaths(AromaticityAssigner aa, ArrayList omit){
		if(fragment.isExcluded())
			return new ArrayList(0);
		score=0;
		results.clear();
		Atom3 a3=fragment.getAtoms().get(0);
			group=aa.getFunctionalGroups()[a3.getModel().getAtoms().indexOf(a3)];
		for(Iterator ia=a3.getModel().getAtoms().iterator();ia.hasNext();((Atom3)ia.next()).setSelected(false));
		LinkedQueue q=new LinkedQueue();
		LinkedQueue f=q;
		LinkedQueue n;
		SearchNode pa=new SearchNode(this,a3,a3.getSymbol(),0);
		n=f;
		q.offer(pa);
			while(!f.isEmpty()){
				n=f;
				pa=(SearchNode)f.remove();
				pa.applyRules(aa,omit);
				if(pa.depth<6)
				for(Iterator ib=pa.atom.getBonds().iterator();ib.hasNext();){
					Bond2 b;
					Atom3 a;
					// Atoms are marked selected only when their node is processed, so one atom can
					// be queued through several paths; only the first processed node records
					// couplings.
					if((a=(b=(Bond2)ib.next()).getOtherAtom(pa.atom)).isSelected())
						continue;
					StringBuilder sb=new StringBuilder(pa.path);
					// Paths read like "H1C1H": bond order, or ":" for a wedge-marked bond, then
					// the symbol, or "A" for a wedge-marked atom. Nodes reach depth 6 at most.
					sb.append(b.hasWedgeMark()? ":":Integer.valueOf((int)b.getBondOrder().getOrder())).append(a.hasWedgeMark()?"A":a.getSymbol());
					SearchNode next=new SearchNode(this,a,sb.toString(),pa.depth+1);
					LinkedQueue qr=f;
					f.offer(next);
				}
		}
		return results;
	}
}
