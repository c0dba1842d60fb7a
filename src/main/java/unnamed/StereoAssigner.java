package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import javax.vecmath.Point2f;

/**
 * This class assigns and inverts the stereochemistry of tetracovalent atoms
 * and double bonds, using a {@link ChiralityChecker}, a
 * {@link DoubleBondStereo} or a {@link CisTransStereo} object, and
 * records the changes that it makes.
 */
public final class StereoAssigner {
	
	
	
	/**
	 * The literature reference that this class is based on.
	 */
	static final public Reference citation = new Reference(ReferenceType.JOURNAL_ARTICLE);
	static {
		citation.addAuthor(new Author("Jonathan", "Brecher"));
		citation.setTitle("Graphical Representation of Stereochemical Configuration");
		citation.setJournal("Pure Appl. Chem.");
		citation.setYear(2006);
		citation.setVolume(78);
		citation.setFirstPage(1897);
		citation.setLastPage(1970);
	}
	
	
	/**
	 * The list of changes to return to a command object.
	 * This object also contains the cleanup changes.
	 */
	private final ArrayList changes;
	
	
	
	/**
	 * A boolean value indicating whether an automatic cleanup should be
	 * applied to this object.
	 */
	private boolean cleanupEnabled = true;
	
	
	
	/**
	 * A constructor for the wrapper. This initializes the fields but
	 * does not perform any molecular analysis.
	 */
	public StereoAssigner() {
		super();
		// This list collects every change made through this object, in execution order.
		changes = new ArrayList();
	}
	
	
	
	/**
	 * Gets the set of reversable changes.
	 * 
	 * @return an array list of reversable objects.
	 */
	final public ArrayList getChanges() {
		// Returns the live list, not a copy.
		return changes;
	}
	
	
	
	/**
	 * Adds a specific descriptor to a chemical object. If the current object
	 * already has a tag, then the tag will be updated. Otherwise, a new tag
	 * not previously present will be created. If the <code>Class</code>
	 * argument is <code>null</code> or the type of the chemical object is
	 * inappropriate for this assignment, then nothing is changed.
	 * 
	 * @param o a chemical object either an atom or a bond.
	 * @param cls a class indicating the type of stereochemistry that will
	 * be determined
	 */
	final public void addDescriptorByType(Drawable o, Class cls) {
		if(o == null || cls == null)
			return;
		StereoDescriptorSource s = null;
		// A descriptor is made only for an atom with ChiralityChecker, or for a bond with either
		// double bond class. Other combinations change nothing.
		if(o instanceof DrawableAtom) {
			DrawableAtom a = (DrawableAtom)o;
			if(cls == ChiralityChecker.class)
				s = new ChiralityChecker(a);
		} else if(o instanceof DrawableBond) {
			DrawableBond b = (DrawableBond)o;
			if(cls == DoubleBondStereo.class) {
				s = new DoubleBondStereo(b);
			} else if(cls == CisTransStereo.class) {
				s = new CisTransStereo(b);
			}
		}
		if(s != null) {
			ChiralityKind type = s.getStereoDescriptor();
			// A null descriptor leaves the object untouched.
			if(type != null) {
				String tag = type.getLabel();
				TextAttribute label = o.getAttribute("*ICL_CIP_STEREOCHEMISTRY");
				if(label != null) {
					// A change is recorded only when the text actually differs. The command is
					// created while the old text is still in place, and captureLabel runs after
					// the new text is set, so keep this order.
					if(!label.getText().equals(tag)) {
						ChangeLabelCommand change = new ChangeLabelCommand(null, label);
						label.setText(tag);
						change.captureLabel();
						changes.add(change);
					}
				} else {
					o.addAttribute("*ICL_CIP_STEREOCHEMISTRY", tag);
					changes.add(new AddLabelChange(null, o.getAttribute("*ICL_CIP_STEREOCHEMISTRY")));
				}
			}
		}
	}
	
	
	
	/**
	 * Assigns a geometric-based stereochemical type to this tetracovalent
	 * stereocenter. If the tag already differs, then this inverts the
	 * geometry and changes the label accordingly.
	 * 
	 * <p>This method also automatically assigns an appropriate display of
	 * wedges and wavy lines that is required to determine whether a center
	 * in question is either R or S.</p>
	 * 
	 * @param o an item to update
	 * @param t the new stereochemical assignment
	 */
	final public void assignStereo(Drawable o, ChiralityKind t) {
		if(o == null || t == null) {
			return;
		}
		
		// This is remembered before any change, so the final step can tell whether a tag existed
		// beforehand.
		boolean wasStereo = (o.getAttribute("*ICL_CIP_STEREOCHEMISTRY") != null);
		if(o instanceof DrawableAtom) {
			
			//clean up bonds
			DrawableAtom a = (DrawableAtom)o;
			ArrayList l = new ArrayList(a.getBonds().size());
			ArrayList tertiaryBonds = new ArrayList(a.getBonds().size());
			ArrayList quaternaryBonds = new ArrayList(a.getBonds().size());
			ArrayList terminalBonds = new ArrayList(a.getBonds().size());
			Bond2 hBond = null;
			for(Bond2 b : (HashSet<Bond2>) a.getBonds()) {
				// Non-single bonds are never chosen for a wedge.
				if(b.getBondOrder().getOrder() != BondType.SINGLE.getOrder()) {
					tertiaryBonds.add(b);
					continue;
				}

				//prefer display type that has already been assigned
				if(!b.getMarks().isEmpty()) {
					quaternaryBonds.add(b);
					continue;
				}
				
				l.add(b);
				Atom3 a2 = b.getOtherAtom(a);
				if(a2.getBonds().size() == 1) {
					terminalBonds.add(b);
					if(a2.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
						hBond = b;
					}
				}
			}
			// Marked bonds are used if no unmarked single bond exists. Otherwise terminal bonds
			// are used when they number more than the bond count minus 3. For example, 4 bonds
			// with 2 terminal gives 2 > 1, so terminal bonds are used.
			l = l.isEmpty() ? quaternaryBonds : (terminalBonds.size() > a.getBonds().size() - 3 ?
					terminalBonds : l);
			// More than two candidates are cut to the closest pair of neighbor positions. When a
			// terminal hydrogen is present, the pair must include its bond.
			if(l.size() > 2) {
				int[] smallestIndices = new int[]{-1, -1};
				float smallestDistance = Float.POSITIVE_INFINITY;
				for(int i = 0; i < l.size(); i++) {
					Bond2 b1 = (Bond2)l.get(i);
					Point2f p1 = b1.getOtherAtom(a).getPosition2D();
					for(int j = i + 1; j < l.size(); j++) {
						Bond2 b2 = (Bond2)l.get(j);
						Point2f p2 = b2.getOtherAtom(a).getPosition2D();
						float d = p1.distance(p2);
						if(d < smallestDistance && (hBond == null || b1 == hBond || b2 == hBond)) {
							smallestDistance = d;
							smallestIndices[0] = i;
							smallestIndices[1] = j;
						}
					}
				}
				// Removes from the end so the indices still to be checked stay valid.
				for(int i = l.size() - 1; i >= 0; i--) {
					if(i != smallestIndices[0] && i != smallestIndices[1]) {
						l.remove(i);
					}
				}
			}
			
			if(!l.isEmpty()) {
				boolean twoBonds = l.size()> 1;
				if(twoBonds) {
					// List.sort is stable, so bonds already drawn as wedge or hash move first
					// while ties keep their order.
					l.sort(new PriorityComparator(this));
				}
				
				Bond2 b = (Bond2)l.get(0);
				BondTypeChange btc = new BondTypeChange(null, b, BondType.PROTRUDING);
				btc.apply();
				changes.add(btc);
				// The bond is flipped when the stereocenter is not its first atom, and the flip is
				// recorded so it can be undone.
				if(b.getAtom1() != a) {
					((DrawableBond)b).toggleFlip();
					changes.add(new BondFlipAction(null, (DrawableBond)b));
				}
				
				if(twoBonds) {
					// A second, recessed bond is drawn only at a four-bonded center. Otherwise
					// just the first wedge is kept.
					if(a.getBonds().size() == 4) {
						b = (Bond2)l.get(1);
						btc = new BondTypeChange(null, b, BondType.RECESSED);
						btc.apply();
						changes.add(btc);
						if(b.getAtom1() != a) {
							((DrawableBond)b).toggleFlip();
							changes.add(new BondFlipAction(null, (DrawableBond)b));
						}
					} else {
						for(int i = l.size() - 1; i > 0; i--) {
							l.remove(i);
						}
					}
				}
				
				for(Bond2 b2 : (HashSet<Bond2>) a.getBonds()) {
					if(l.contains(b2)) {
						continue;
					}
					// Every other bond is reset to the plain type of its numeric order, which
					// clears stale wedge or hash display.
					BondType o2 = BondType.fromOrder((int) b2.getBondOrder().getOrder());
					if(o2 != b2.getBondOrder()) {
						btc = new BondTypeChange(null, b2, o2);
						btc.apply();
						changes.add(btc);
					}
				}
			}
		}
		
		//continue
		StereoConfigResolver d = null;
		if(o instanceof DrawableAtom) {
			d = new StereoConfigResolver(((DrawableAtom)o).getMolecule());
		} else if(o instanceof DrawableBond) {
			d = new StereoConfigResolver(((DrawableBond)o).getBeginAtom().getMolecule());
		}
		
		// The descriptor is computed from the current drawing. If it differs from the requested
		// label, the drawing is inverted and the descriptor is computed again.
		d.resolveStereo();
		addDescriptorByType(o, t.getCheckerClass());
		
		if(o.getAttribute("*ICL_CIP_STEREOCHEMISTRY") != null && 
			(!o.getAttribute("*ICL_CIP_STEREOCHEMISTRY").getText().equalsIgnoreCase(t.getLabel()))) {
			invertStereo(o);
			d.resolveStereo();
			addDescriptorByType(o, t.getCheckerClass());
		}
		
		// With cleanup disabled, a tag that did not exist before is removed again, so only the
		// drawing changes.
		if(!cleanupEnabled && !wasStereo) {
			o.removeAttribute("*ICL_CIP_STEREOCHEMISTRY");
		}
	}
	
	
	
	/**
	 * This method interactively adjusts the stereochemical display of the
	 * item. If the item is a tetracovalent atom, then this automatically
	 * inverts the display type and display label without changing the
	 * geometry. If this item is a bond without marks, then the atoms reached
	 * from its end atom are reflected across the bond. Little or no feedback
	 * is given if the molecule model is too involved to perform an inversion.
	 * Additionally, molecular geometries produced by this method will in
	 * general require some manual cleanup in order to be acceptable for
	 * publication.
	 * 
	 * @param o an atom to invert.
	 */
	final public void invertStereo(Drawable o) {
		if(o == null) {
			return;
		}
		if(o instanceof DrawableAtom) {
			DrawableAtom a = (DrawableAtom)o;
			// Swaps wedge and hash on every bond of the atom. Other bonds are untouched.
			for(Bond2 b : (HashSet<Bond2>) a.getBonds()) {
				if(b.getBondOrder() == BondType.PROTRUDING) {
					BondTypeChange btc = new BondTypeChange(null, b, BondType.RECESSED);
					btc.apply();
					changes.add(btc);
				} else if(b.getBondOrder() == BondType.RECESSED) {
					BondTypeChange btc = new BondTypeChange(null, b, BondType.PROTRUDING);
					btc.apply();
					changes.add(btc);
				}
			}
			a.getMolecule().setDirty(true);
		} else if(o instanceof DrawableBond) {
			DrawableBond b = (DrawableBond)o;
			
			// Bonds carrying marks are never inverted.
			if(!b.getMarks().isEmpty()) {
				return;
			}
			
			ArrayList l = new ArrayList(b.getBeginAtom().getMolecule().getAtoms().size());
			// The selection flag is used as a visited marker. This clears the user's selection,
			// and the traversal leaves it changed.
			for(DrawableAtom a : (ArrayList<DrawableAtom>) b.getBeginAtom().getMolecule().getAtoms()) {
				a.setSelected(false);
			}
			// Marking both ends first keeps the search from crossing back through the begin atom.
			b.getBeginAtom().setSelected(true);
			b.getEndAtom().setSelected(true);
			LinkedQueue q = new LinkedQueue();
			q.offer(b.getEndAtom());
			while(!q.isEmpty()) {
				Atom3 a = (Atom3)q.remove();
				// The end atom lies on the mirror line, so it is not moved.
				if(!b.isConnectedTo(a)) {
					l.add((DrawableAtom)a);
				}
				
				for(Bond2 b2 : (HashSet<Bond2>) a.getBonds()) {
					Atom3 a2 = b2.getOtherAtom(a);
					if(!a2.isSelected()) {
						a2.setSelected(true);
						q.offer(a2);
					}
				}
			}

			Atom3 acyclic = (Atom3)b.getEndAtom();
			double angle = GeometryUtil.getPointAngle(b.getBeginAtom().getPosition2D(), acyclic.getPosition2D(), 0, false);
			for(Atom3 a : (ArrayList<Atom3>) l) {
				ArrayList temp = new ArrayList(1);
				// Reflects each atom's angle about the end atom across the bond direction. For
				// example, a bond angle of 0 maps π/3 to -π/3.
				double oppositeAngle = angle * 2 - GeometryUtil.getPointAngle(acyclic.getPosition2D(), a.getPosition2D(), 0, false);
				double length = acyclic.getPosition2D().distance(a.getPosition2D());
				float deltaX = (float)(acyclic.getCoordinates().x + length * Math.cos(oppositeAngle) - a.getCoordinates().x);
				float deltaY = (float)(acyclic.getCoordinates().y - length * Math.sin(oppositeAngle) - a.getCoordinates().y);
				((DrawableAtom)a).setPosition(a.getCoordinates().x + deltaX, a.getCoordinates().y + deltaY);
				temp.add(a);
				
				// Each moved atom gets its own recorded translation.
				TranslateAction ta = new TranslateAction(null, temp, ActionKind.MOVE);
				ta.addOffset(deltaX, deltaY);
				changes.add(ta);
				// A wedge or hash whose narrow end moved is swapped, so its stereocenter keeps
				// its configuration in the mirrored drawing.
				for(Bond2 b2 : (HashSet<Bond2>) a.getBonds()) {
					if(b2.getAtom1() == a && (b2.getBondOrder() == BondType.PROTRUDING || b2.getBondOrder() == BondType.RECESSED)) {
						BondTypeChange btc = new BondTypeChange(null, b2, b2.getBondOrder() == BondType.PROTRUDING ? BondType.RECESSED : BondType.PROTRUDING);
						btc.apply();
						changes.add(btc);
					}
				}
			}
			b.getBeginAtom().getMolecule().setDirty(true);
		}
	}
	
	
	
	/**
	 * Calling this method will disable the automatic cleanup such that any
	 * added displayed object will have no style changes and no stereo tags.
	 * @param argument ignored.
	 */
	final public void disableCleanup(boolean argument) {
		// The argument is ignored, and nothing here turns cleanup back on.
		this.cleanupEnabled = false;
	}
}
