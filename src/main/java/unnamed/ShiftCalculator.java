/*
 * Computes a proton's predicted shift into the value and contributions fields inherited from
 * BaseCalculator, so it runs through getShift, which first resets them and clears atom selections.
 * compute walks the molecule to build text labels, then takes the base shift and rule list from
 * the first ProtonSetup for the atom's group. Rules consume matching labels, and five corrections
 * are then added in a fixed order. computeNodalEffects reads the contributions recorded before it
 * and the running value, so it has to stay last.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

// Predicts the chemical shift of a proton. The base shift comes from the
// functional group the proton belongs to. A breadth-first search outward from
// the proton labels every atom it reaches with its depth, the path leading to
// it (with gem/cis/trans tags), its functional group and its symbol; the rules
// of the functional group are matched against these labels. Electronegativity,
// anisotropy, diastereotopic, exchange, ring strain and nodal corrections are
// then added.

 public final class ShiftCalculator extends BaseCalculator{
	private final AromaticityAssigner aromaticityAssigner;
	public ShiftCalculator(SpectrumPredictor root, AromaticityAssigner environment){
		super(root);
		this.aromaticityAssigner=environment;
	}
	@Override
	public final void compute(){
		// Label multiset: a label can occur several times, and each rule application removes one
		// copy of each of its keywords.
		ArrayList cst=new ArrayList();
		LinkedQueue q=new LinkedQueue();
		LinkedQueue f=q;
		Pair p=new Pair(atom,"");
		LinkedQueue n=q;
		q.offer(p);
		// The atom index is reused as breadth-first depth, 0 for the focus atom; selection marks
		// atoms already queued.
		atom.setIndex(0);
		atom.setSelected(true);
		float electronegativitysummation=0;
		StringBuilder sb;
		while(!f.isEmpty()){
			n=f;
			p=(Pair)f.remove();
			Atom3 atm=(Atom3)p.getFirst();
			while(true){
				if(atm!=atom){
					sb=new StringBuilder();
					// A label is the depth, the path tags, the group name and the symbol in
					// parentheses. For example, a hydrogen at depth 2 with tag cis in a group
					// named G reads 2cisG(H).
					sb.append(atm.getIndex());
					sb.append((String)p.getSecond());
					sb.append(aromaticityAssigner.getFunctionalGroups()[atm.getModel().getAtoms().indexOf(atm)].getName());
					sb.append('(').append(atm.getSymbol()).append(')');
					cst.add(sb.toString());
					Descriptor d;
					if(ElementTable.ELEMENTS.containsKey(atm.getSymbol())&&!atm.getSymbol().equals(Element3.HYDROGEN.getSymbol())){
						d=ElementTable.ELEMENTS.get(atm.getSymbol()).getElectronegativity();
						// Non-hydrogen atoms with a tabulated electronegativity add it times
						// 0.5^(8+depth): the factor is 1/512 at depth 1 and 1/1024 at depth 2.
						if(d.getEntry()!=null){
							// each level further away counts half as much
							electronegativitysummation+=((Double)d.getEntry().getValue()).doubleValue()*Math.pow(0.5,(8+atm.getIndex()));
						}
					}
					break;
				}
				break;
			}
			// Only atoms below depth 8 are expanded, so labels reach at most 8 bonds out.
			if(atm.getIndex()<8)
				for(Iterator ib=atm.getBonds().iterator();ib.hasNext();){
					Bond2 b;
					Atom3 aa=(b=(Bond2)ib.next()).getOtherAtom(atm);
					// A selected atom is queued again only when it sits exactly one level deeper
					// than atm and has stereo marks. Such atoms can get one label per path
					// reaching them; all other selected atoms are skipped.
					if(aa.isSelected()&&(aa.getIndex()!=atm.getIndex()+1 ||aa.getStereoMarks().isEmpty()))
						continue;
					aa.setSelected(true);
					sb=new StringBuilder();
					// For a proton focus, bonds leaving depth 1 or 2 get a gem, cis or trans tag.
					// It comes from atm's first double bond when that bond is not wedge-marked and
					// has a stereo center, and relates the focus to aa.
					if(atom.getSymbol().equals(Element3.HYDROGEN.getSymbol())&&(atm.getIndex()==1 || atm.getIndex()==2)){
						Bond2 alpha=null;
						Bond2 alphard=null;
						for(Iterator iter=atm.getBonds().iterator();iter.hasNext();){
							alphard=(Bond2)iter.next();
							if(alphard.getBondOrder().getOrder()==BondType.DOUBLE.getOrder()){
								alpha=alphard;
								break;
							}
						}
						if(alpha!=null&&!alpha.hasWedgeMark()&&alpha.getStereoCenter()!=null)
						{
							DoubleBondRelation a=alpha.getStereoCenter().getDoubleBondRelation(atom,aa);
							if(a!=null)
								switch(a){
								case GEMINAL:
									sb.append("gem");
									break;
								case CIS:
									sb.append("cis");
									break;
								case TRANS:
									sb.append("trans");
								}
						}
					}

					aa.setIndex(atm.getIndex()+1);
					// Tags go in front of the parent's path, so the newest tag is leftmost; a
					// wedge-marked bond appends '|'.
					sb.append((String)p.getSecond());
					if(b.hasWedgeMark())
						sb.append('|');
					Pair np=new Pair(aa,sb.toString());
					LinkedQueue qr=f;
					f.offer(np);
				}
		}
		ShiftFunctionalGroup fg2=aromaticityAssigner.getFunctionalGroups()[atom.getModel().getAtoms().indexOf(atom)];
		ArrayList pss=null;
		// Only the first ProtonSetup for the atom's group is used. If none matches, pss stays null
		// and neither a base shift nor rules apply.
		for(ProtonSetup H1: ProtonSetup.getAll()){
			if(H1.getGroup()!=fg2)
				continue;
			{
				float baseshift=H1.getBaseShift();
				String s=H1.getStructure();
				pss=H1.getRules();
				String sx=H1.getGroup().getName();
				// An oxime whose proton's neighbour is carbon gets a base shift 1.5 lower, e.g.
				// 8.0 becomes 6.5, with its own structure text and name.
				if(fg2==ShiftFunctionalGroup.OXIME&&((Bond2)atom.getBonds().iterator().next()).getOtherAtom(atom).getSymbol().equals(Element3.CARBON.getSymbol())){
					baseshift-=1.5f;
					s="H-C=N-OH";
					sx="an aldehyde oxime hydrogen";
				}
				value+=baseshift;
				contributions.add(new LexiconEntry("BASE",s,baseshift,new String[]{sx},null));
			}
			{
				break;
			}
		}
		{
			// Rules are tried in list order, and keywords consumed by an earlier rule are gone for
			// later ones. Example: with keyword K present twice and no synonym present, the rule
			// applies twice, adding its weight twice, and the third check fails.
			Iterator iter=pss==null?null:pss.iterator();
				while(iter!=null&&iter.hasNext()){
					LexiconEntry l2;
					boolean test=true;
					l2=(LexiconEntry)iter.next();
					// a rule applies as often as all its keywords are still present and none of its synonyms is
					while(test){
						{
							test=true;
							for(String s: l2.getKeywords()){
								if(!cst.contains(s)) {
									test=false;
									break;
								}
							}
							if(test){
								test=false;
								String[] synonyms=l2.getSynonyms();
								int len=synonyms.length;
								for(int i=0;i<len;i++){
									String s=synonyms[i];
									if(cst.contains(s)){
										test=true;
										break;
									}
								}
								if(!test){
									for(String s: l2.getKeywords())
										cst.remove(s);
									contributions.add(l2);
									value+=l2.getWeight();
									test=true;
								}
								else{
									test=false;
								}
							}
						}
					}
				}
		}
		value+=electronegativitysummation;
		contributions.add(new LexiconEntry(null,"Electronegativity Differentiation",electronegativitysummation,null,null));
		{
			value+=computeAnisotropy();
		}{
			value+=computeDiastereotopic();
		}{
			value+=computeRapidExchange();
		}{
			value+=computeRingStrain();
		}{
			value+=computeNodalEffects();
		}
	}
	/**
	 * Rings are counted over the whole model, not only near the atom. With mr = 1 + margin, d =
	 * own/mr + secondary·(mr−1)/mr, capped at 0.5 and scaled by −3 unless the first neighbour is
	 * wedge-marked. Example: margin 0 and one aromatic ring give d = 1, capped to 0.5, then −1.5.
	 */
	private final float computeAnisotropy(){
		float n=0.0f;
		// net count of aromatic minus antiaromatic rings, in the secondary molecule and in this one
		int secondary=0;
		int own=0;
		if(context.getSecondaryMolecule()!=null)
			for(Iterator ir=context.getSecondaryMolecule().getRings().iterator();ir.hasNext();)
			{
				Ring r;
				switch((r=(Ring)ir.next()).getColorIndex()){
				case StereoType.AROMATIC:
					secondary++;
					break;
				case StereoType.ANTIAROMATIC:
					secondary--;
					break;
				}
			}
		for(Iterator ir=atom.getModel().getRings().iterator();ir.hasNext();)
		{
			Ring r;
			switch((r=(Ring)ir.next()).getColorIndex()){
			case StereoType.AROMATIC:
				own++;
				break;
			case StereoType.ANTIAROMATIC:
				own--;
				break;
			}
		}
		if(own!=0||secondary!=0){
			float mr=1+context.getMargin();
			float d=(own/mr)+(secondary*(mr-1)/mr);
			d=Math.min(0.5f,d);
			if(!((Bond2)atom.getBonds().iterator().next()).getOtherAtom(atom).hasWedgeMark())
				d*=-3f;
			n=d;
			contributions.add(new LexiconEntry(null,"Anisotropic Effects",n,null,null));
		}

		return n;
	}
	/**
	 * The proton's first neighbour decides. On N, O or F the shift rises by 3·temperature/500,
	 * e.g. 1.8 at temperature 300. It rises 3 more when any atom bonded to that neighbour, the
	 * proton included, is wedge-marked.
	 */
	private final float computeRapidExchange(){
		float n=0.0f;
		boolean t=false;
		Atom3 exch=((Bond2)atom.getBonds().iterator().next()).getOtherAtom(atom);
		for(Iterator ib=exch.getBonds().iterator();ib.hasNext();)			
			if(((Bond2)ib.next()).getOtherAtom(exch).hasWedgeMark()){
				t=true;
				break;
			}
		if(exch.getSymbol().equals(Element3.NITROGEN.getSymbol())||exch.getSymbol().equals(Element3.OXYGEN.getSymbol())||exch.getSymbol().equals(Element3.FLUORINE.getSymbol()))
		{
			n=3.0f*context.getTemperature()/500.0f;
			contributions.add(new LexiconEntry(null,"Rapid Exchange",n,null,null));
			if(t){
				n+=3.0f;
				contributions.add(new LexiconEntry(null,"Next to Aromatic",3.0f,null,null));
			}
		}
		return n;
	}
	/**
	 * Applies only to a proton on a carbon with exactly four bonds and two total hydrogens;
	 * otherwise the result is 0 with no entry.
	 */
	private final float computeDiastereotopic(){
		float dt=0;
		Atom3 first=((Bond2)atom.getBonds().iterator().next()).getOtherAtom(atom);
		if(first.getBonds().size()==4&&first.getTotalHydrogens()==2&&first.getSymbol().equals(Element3.CARBON.getSymbol())){
			
			Atom3 second=null;
			
			for(Iterator ia=first.getBonds().iterator();ia.hasNext();){
				Atom3 a;
				// the other hydrogen on the same carbon
				if((a=((Bond2)ia.next()).getOtherAtom(first))!=atom&&a.getSymbol().equals(Element3.HYDROGEN.getSymbol())){
					second=a;
					break;
				}
			}

			// only when the carbon has a chiral neighbour
			boolean chiral=false;
			for(Iterator ia=first.getBonds().iterator();ia.hasNext();)
				if(new ChiralityChecker(((Bond2)ia.next()).getOtherAtom(first)).isChiral()){
					chiral=true;
					break;
				}
			if(!chiral)
				return dt;
			
			//If this hydrogen appears before the other one in the model, its frequency is greater
			if(atom.getModel().getAtoms().indexOf(atom)<atom.getModel().getAtoms().indexOf(second))
				dt=0.15f;
			else
				dt=-0.15f;
			contributions.add(new LexiconEntry(null,"Diastereotopic",dt,null,null));
		}
		return dt;
	}
	/**
	 * Sums over the non-aromatic rings among the first neighbour's stereo marks: size 3 gives −1,
	 * 4 gives +0.7, 6 gives +0.2, and 5 or 7 to 9 give +0.3. Example: a carbon in a three- and a
	 * six-membered ring gives −0.8.
	 */
	private final float computeRingStrain(){
		float n=0;
			Atom3 exch=((Bond2)atom.getBonds().iterator().next()).getOtherAtom(atom);
			for(Iterator ir=exch.getStereoMarks().iterator();ir.hasNext();)
			{
				Ring r;
				if((r=(Ring)ir.next()).getColorIndex()!=StereoType.NON_AROMATIC)
					continue;
				switch(r.getAtoms().size()){
				case 3:
					n-=1;
					break;
				case 4:
					n+=0.7;
					break;
				case 6:
					n+=0.2;
					break;
				default:
					if(r.getAtoms().size()<10)
						n+=0.3;
					break;
				}
			}
			if(n!=0)
				contributions.add(new LexiconEntry(null,"Ring Strain",n,null,null));
		return n;
	}
	/**
	 * Sums the weights of contributions whose label ends in (Ar) and counts those whose character
	 * at index 3 is not C. Exactly two such gives n = −additive/4, e.g. additive 1.2 gives −0.3.
	 * Otherwise, an additive of 0 ends the method with 0.
	 */
	private final float computeNodalEffects(){
		float n=0.0f;
		float additive=0;
		int hetero=0;
		for(Iterator il=contributions.iterator();il.hasNext();){
			LexiconEntry l;
			if((l=(LexiconEntry)il.next()).getLabel().endsWith("(Ar)")){		
				additive+=l.getWeight();
				if(l.getLabel().charAt(3)!=Element3.CARBON.getSymbol().charAt(0))
					hetero++;
			}
		}
		if(hetero==2)
		{
			n=-additive/4;
			contributions.add(new LexiconEntry(null,"Heteroatom Nodal Effect",n,null,null));
		}
		else if (additive==0)
			return 0.00f;
		Atom3 focal=((Bond2)atom.getBonds().iterator().next()).getOtherAtom(atom);
		boolean has5ring=false;
		for(Iterator ir=focal.getStereoMarks().iterator();ir.hasNext();)
		{
			Ring r;
			if((r=(Ring)ir.next()).getColorIndex()!=StereoType.AROMATIC)
				continue;
			if(r.getAtoms().size()==5)
				has5ring=true;
		}
		if(has5ring)
		{
			// Uses value with all earlier corrections included: with value 7.2 and n 0, the 5-ring
			// term is −1.2.
			float f=-(value+n)/6f;
			n+=f;
			contributions.add(new LexiconEntry(null,"5 Membered Aromatic Ring",f,null,null));
		}
		// Only when the first neighbour has exactly one stereo mark. Each atom a bonded to it with
		// no hydrogen, but with a non-carbon partner other than focal in that same ring, is
		// examined. Every ringless atom on a other than focal adds +0.4 if it has a bond above
		// single order to an atom other than a, else −0.4.
		if(focal.getStereoMarks().size()==1)
			for(Iterator ib=focal.getBonds().iterator();ib.hasNext();){
				Atom3 a=((Bond2)ib.next()).getOtherAtom(focal);
				boolean ac=false;
				boolean hb=false;
				for(Iterator ib2=a.getBonds().iterator();ib2.hasNext();){
					Atom3 z2;
					if((z2=((Bond2)ib2.next()).getOtherAtom(a)).getSymbol().equals(Element3.HYDROGEN.getSymbol()))
						hb=true;
					else if(z2!=focal&&z2.getStereoMarks().size()==1&&z2.getStereoMarks().iterator().next()==focal.getStereoMarks().iterator().next()&&!z2.getSymbol().equals(Element3.CARBON.getSymbol()))
						ac=true;
				}
				if(ac&&!hb)
					for(Iterator ib2=a.getBonds().iterator();ib2.hasNext();){
						Atom3 cukk;
						if((cukk=((Bond2)ib2.next()).getOtherAtom(a))!=focal&&cukk.getStereoMarks().size()==0){
							boolean cwm=false;
							for(Iterator iames=cukk.getBonds().iterator();iames.hasNext();){
								Bond2 b3;
								if((b3=(Bond2)iames.next()).getOtherAtom(cukk)!=a&&b3.getBondOrder().getOrder()>BondType.SINGLE.getOrder()){
									cwm=true;
									break;
								}
							}
							float bmb=0.4f*(cwm?1:-1);
							n+=bmb;
							contributions.add(new LexiconEntry(null,"Substituent Induction Effect",bmb,null,null));
							
						}
					}

			}
		return n;
	}
	
 }
