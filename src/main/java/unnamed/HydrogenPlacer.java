/*
 * Adds hydrogen atoms to a set of atoms and can fold them back into counts. The constructors copy
 * the atoms to work on, and the setters choose bond length, display mode, label combining and
 * layout, which placeHydrogens reads when it runs. placeHydrogens turns each atom's implicit
 * hydrogens into a label change or into new hydrogen atoms and bonds: stacked on the atom, spread
 * in the plane, or placed by hybridization in 3D, followed by a pass that pulls overlapping
 * hydrogens inward. collapseHydrogens removes hydrogens and hydrogen label parts and records their
 * counts, and rebuild chains the two. Created or removed items and applied edits stay in the list
 * fields for the caller.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class HydrogenPlacer {
	/**
	 * Hydrogens created by the last placeHydrogens, or hydrogens removed by the last
	 * collapseHydrogens; each of those calls clears it first.
	 */
	private final ArrayList addedAtoms;
	/**
	 * Bonds matching addedAtoms, filled and cleared by the same calls.
	 */
	private final ArrayList addedBonds;
	/**
	 * Working atoms: collapseHydrogens removes dropped hydrogens from it, while placeHydrogens
	 * does not add its new hydrogens to it.
	 */
	private final ArrayList atoms;
	/**
	 * Edits applied by either pass, in order; this class only appends to it, so it grows across
	 * calls.
	 */
	private final ArrayList alterations;
	/**
	 * True after placeHydrogens completes, false after collapseHydrogens.
	 */
	private boolean done;
	private boolean combineHydrogens;
	/**
	 * Non-positive means unset: the planar layout then uses the preference length, and the 3D
	 * layout uses a radius sum, or 1.09 when the atom type is unknown.
	 */
	private float bondLength;
	/**
	 * Below 2 stacks the hydrogens on their atom, 2 lays them out in the plane, 3 in 3D, and other
	 * values place none; combining labels overrides all of these for drawable atoms.
	 */
	private int layoutMode;
	private int displayMode;
	
	/**
	 * Null or empty input leaves the atom list empty, so placeHydrogens then only sets done.
	 */
	public HydrogenPlacer(final Molecule3 molecule3) {
		addedAtoms = new ArrayList();
		addedBonds = new ArrayList();
		atoms = new ArrayList();
		alterations = new ArrayList();
		bondLength = -1.0f;
		layoutMode = 2;
		displayMode = DisplayMode.DEFAULT;
		if (molecule3 != null && !molecule3.hasNoAtoms()) {
			this.atoms.addAll(molecule3.getAtoms());
		}
	}
	
	public HydrogenPlacer(final Collection c) {
		addedAtoms = new ArrayList();
		addedBonds = new ArrayList();
		atoms = new ArrayList();
		alterations = new ArrayList();
		bondLength = -1.0f;
		layoutMode = 2;
		displayMode = DisplayMode.DEFAULT;
		if (c != null && !c.isEmpty()) {
			this.atoms.addAll(c);
		}
	}
	
	/**
	 * Works atom by atom in list order, then runs one overlap pass over the whole model of the
	 * first atom. Both counts are read before the explicit count is reset, so implicitHydrogens is
	 * the number placed.
	 */
	public final void placeHydrogens() {
		this.addedAtoms.clear();
		this.addedBonds.clear();
		final Iterator<Atom3> iterator = this.atoms.iterator();
		while (iterator.hasNext()) {
			final Atom3 atom3 = iterator.next();
			boolean b;
			// Carbon is skipped entirely under NO_CARBON, and under SINGLE_BONDS when all its
			// bonds are single; every other atom is processed.
			if (atom3.getSymbol().equals(Element3.CARBON.getSymbol()) && (this.displayMode == DisplayMode.NO_CARBON || (atom3.hasOnlySingleBonds() && this.displayMode == DisplayMode.SINGLE_BONDS))) {
				b = false;
			}
			else {
				b = true;
			}
			if (!b) {
				continue;
			}
			// Baseline count, used after the 3D layout to see how many hydrogens are still
			// missing.
			final int countHydrogenNeighbors = atom3.countHydrogenNeighbors();
			final int implicitHydrogens = atom3.getImplicitHydrogens();
			// A set explicit count is reset to -1 through an edit that is applied now and kept in
			// alterations.
			if (atom3.getExplicitHydrogens() != -1) {
				final HydrogenCountEdit hydrogenCountEdit = new HydrogenCountEdit(null, atom3, -1);
				hydrogenCountEdit.apply();
				this.alterations.add(hydrogenCountEdit);
			}
			// Label mode: N with 2 implicit hydrogens becomes NH2 and with 1 becomes NH; no
			// hydrogen atoms are created, and atoms with none are left alone.
			if (this.combineHydrogens && atom3 instanceof DrawableAtom) {
				final DrawableAtom labelAtom = (DrawableAtom)atom3;
				if (implicitHydrogens <= 0) {
					continue;
				}
				final StringBuilder sb = new StringBuilder(atom3.getSymbol());
				sb.append(Element3.HYDROGEN.getSymbol());
				if (implicitHydrogens > 1) {
					sb.append(implicitHydrogens);
				}
				this.alterations.add(new HydrogenLabelEdit(null, labelAtom, sb.toString()));
				atom3.setSymbol(sb.toString());
			}
			else if (this.layoutMode < 2) {
				for (int i = 0; i < implicitHydrogens; ++i) {
					this.offsetHydrogen(atom3, 0.0f, 0.0f, 0.0f);
				}
			}
			else if (this.layoutMode == 2) {
				// 2D layout: spread the hydrogens over the free angular space around the atom
				new ImageFileDialogs();
				// Below, dominantAngles[1] is used as an angular width and dominantAngles[2] as an
				// index into nodeAngles.
				final double[] nodeAngles = ImageFileDialogs.nodeAngles(atom3);
				final double[] dominantAngles = ImageFileDialogs.dominantAngles(nodeAngles);
				double n;
				// With no neighbours the full circle is split evenly from π/2, so 3 hydrogens go
				// to π/2, π/2+2π/3 and π/2+4π/3. Otherwise the gap is cut into h+1 steps so that
				// no hydrogen lands on a bond: 2 hydrogens in a 240° gap sit 80° and 160° past the
				// opening bond.
				if (nodeAngles.length == 0) {
					n = 6.283185307179586 / implicitHydrogens;
				}
				else {
					n = dominantAngles[1] / (implicitHydrogens + 1);
				}
				double n2;
				if (nodeAngles.length == 0) {
					n2 = 1.5707963267948966;
				}
				else {
					n2 = nodeAngles[(int)dominantAngles[2]] + n;
				}
				float n3;
				// An unset bond length falls back to the preference value.
				if (this.bondLength <= 0.0f) {
					n3 = Preferences.bondsLength.value;
				}
				else {
					n3 = this.bondLength;
				}
				// When the chosen gap is within 0.318 rad of an even share 2π/n, the neighbours
				// count as evenly spread and the hydrogens are shared over every gap. With 4
				// hydrogens around 3 neighbours, n4=1 and n5=1, so the first gap gets 2 and the
				// others 1 each. Every gap is divided using the chosen gap's width.
				if (nodeAngles.length > 1 && Math.abs(dominantAngles[1] - 6.283185307179586 / nodeAngles.length) < 0.3183098861837907) {
					final int n4 = implicitHydrogens / nodeAngles.length;
					final int n5 = implicitHydrogens - n4 * nodeAngles.length;
					for (int j = 0; j < nodeAngles.length; ++j) {
						final int n6 = n4 + ((j < n5) ? 1 : 0);
						final double n7 = dominantAngles[1] / (n6 + 1);
						for (int k = 0; k < n6; ++k) {
							final double n8 = nodeAngles[j] + n7 * (k + 1);
							this.offsetHydrogen(atom3, (float)Math.cos(n8) * n3, -(float)Math.sin(n8) * n3, 0.0f);
						}
					}
				}
				else {
					// Otherwise all hydrogens go into the one chosen gap, starting one step past
					// its opening bond.
					for (int l = 0; l < implicitHydrogens; ++l) {
						final double n9 = n2 + n * l;
						this.offsetHydrogen(atom3, (float)Math.cos(n9) * n3, -(float)Math.sin(n9) * n3, 0.0f);
					}
				}
			}
			else if (this.layoutMode == 3) {
				// 3D layout: place the hydrogens according to the atom's hybridization
				float n10 = this.bondLength;
				final AtomType forAtom = AtomType.forAtom(atom3);
				// An unknown atom type skips straight to the fallback placement below.
				if (forAtom != null && implicitHydrogens > 0) {
					final int size = atom3.getBonds().size();
					final Vector3f vector3f = new Vector3f();
					boolean b2 = false;
					// Sums unit vectors pointing from each neighbour to the atom, so the sum
					// points away from the bonds; a neighbour closer than 1e-4 is flagged and its
					// vector is added unnormalized.
					final ArrayList<Vector3f> list = new ArrayList<Vector3f>(atom3.getBonds().size());
					for (final Bond2 bond2 : (HashSet<Bond2>)atom3.getBonds()) {
						final Atom3 otherAtom = bond2.getOtherAtom(atom3);
						final Vector3f vector3f2 = new Vector3f(atom3.getCoordinates());
						vector3f2.sub(otherAtom.getCoordinates());
						if (vector3f2.length() < 1.0E-4) {
							b2 = true;
						}
						else {
							vector3f2.normalize();
						}
						vector3f.add(vector3f2);
						list.add(vector3f2);
					}
					// The sum is zero with no bonds or with balanced bonds, such as two opposite
					// ones. The normal of the first two bonds is then used, or the x axis when
					// there are fewer than two bonds or a coincident neighbour.
					if (vector3f.length() == 0.0f) {
						if (atom3.getBonds().size() > 1 && !b2) {
							vector3f.set(this.perpendicularTo(list.get(0), list.get(1)));
						}
						else {
							final Vector3f vector3f3 = vector3f;
							++vector3f3.x;
						}
					}
					// The direction is scaled to the bond length: the set value, or else the atom
					// type's radius plus the hydrogen radius.
					vector3f.normalize();
					if (n10 <= 0.0f) {
						n10 = (float)(forAtom.getRadius() + AtomType.HYDROGEN.getRadius());
					}
					vector3f.scale(n10);
					// Bond count picks the sub-case within each hybridization value, and each
					// sub-case places only as many hydrogens as its geometry covers, leaving the
					// rest to the fallback.
					final int hybridization = forAtom.getHybridization();
					switch (hybridization) {
						// Linear: the first hydrogen goes along the direction, the second opposite
						// to it.
						case 1: {
							this.offsetHydrogen(atom3, vector3f.x, vector3f.y, vector3f.z);
							if (implicitHydrogens > 1) {
								vector3f.negate();
								this.offsetHydrogen(atom3, vector3f.x, vector3f.y, vector3f.z);
								break;
							}
							break;
						}
						case 3: {
							switch (size) {
								case 0:
								// With one bond the direction is turned to point at the neighbour,
								// and each hydrogen is that vector rotated about 109° away, then
								// stepped 120° around it. With no bonds the first hydrogen goes
								// along the direction and the rest are rotated about z. At most
								// three rotated hydrogens are added.
								case 1: {
									int n11 = 0;
									Vector3f set = new Vector3f(0.0f, 0.0f, 1.0f);
									if (size == 1) {
										vector3f.negate();
										set = anyPerpendicular(vector3f);
									}
									else {
										this.offsetHydrogen(atom3, vector3f.x, vector3f.y, vector3f.z);
										++n11;
										if (1 == implicitHydrogens) {
											// Leaves the bond-count switch once the single
											// hydrogen is placed.
											break;
										}
									}
									// The fourth component 1 makes a homogeneous vector for the
									// matrix product, and get(row, 0) reads the rotated x, y and z
									// back.
									final ColumnVector vector2 = new ColumnVector(new float[] { vector3f.x, vector3f.y, vector3f.z, 1.0f });
									final Matrix multiply = Matrix.rotation(set, 1.91).multiply(vector2);
									this.offsetHydrogen(atom3, (float)multiply.get(0, 0), (float)multiply.get(1, 0), (float)multiply.get(2, 0));
									if (++n11 != implicitHydrogens) {
										// Later hydrogens are the first rotated copy turned by
										// 120° and by 240° around the direction axis.
										final Matrix rotation = Matrix.rotation(vector3f, 2.0943951023931953);
										final Matrix multiply2 = rotation.multiply(multiply);
										this.offsetHydrogen(atom3, (float)multiply2.get(0, 0), (float)multiply2.get(1, 0), (float)multiply2.get(2, 0));
										if (++n11 != implicitHydrogens) {
											final Matrix multiply3 = rotation.multiply(multiply2);
											this.offsetHydrogen(atom3, (float)multiply3.get(0, 0), (float)multiply3.get(1, 0), (float)multiply3.get(2, 0));
										}
									}
									break;
								}
								// Two bonds: the axis is perpendicular to both the bond-plane
								// normal and the direction. Rotating the direction by plus and
								// minus half the type's angle therefore gives two hydrogens
								// symmetric about the bond plane; the second is placed only when
								// exactly two are needed.
								case 2: {
									final Vector3f perpendicularTo = this.perpendicularTo(this.perpendicularTo(list.get(0), list.get(1)), vector3f);
									final ColumnVector vector25 = new ColumnVector(new float[] { vector3f.x, vector3f.y, vector3f.z, 1.0f });
									final Matrix multiply5 = Matrix.rotation(perpendicularTo, forAtom.getAngle() / 2.0).multiply(vector25);
									final Matrix multiply6 = Matrix.rotation(perpendicularTo, -forAtom.getAngle() / 2.0).multiply(vector25);
									this.offsetHydrogen(atom3, (float)multiply5.get(0, 0), (float)multiply5.get(1, 0), (float)multiply5.get(2, 0));
									if (implicitHydrogens == 2) {
										this.offsetHydrogen(atom3, (float)multiply6.get(0, 0), (float)multiply6.get(1, 0), (float)multiply6.get(2, 0));
										break;
									}
									break;
								}
								// Three bonds: one hydrogen goes along the direction. When the
								// direction lies in the plane of the first two bonds (their normal
								// is perpendicular to it), that normal is used instead, rescaled
								// to the radius sum rather than the set bond length.
								case 3: {
									Vector3f vector3f4 = null;
									if (list.size() > 1 && Math.abs((vector3f4 = this.perpendicularTo(list.get(0), list.get(1))).dot(vector3f)) < 1.0E-4) {
										vector3f.set(vector3f4);
										vector3f.scale((float)(forAtom.getRadius() + AtomType.HYDROGEN.getRadius()) / vector3f.length());
									}
									this.offsetHydrogen(atom3, vector3f.x, vector3f.y, vector3f.z);
									break;
								}
							}
							break;
						}
						// Values 4 to 6 place a single hydrogen only when exactly one is needed;
						// otherwise the fallback places all of them.
						case 4:
						case 5:
						case 6: {
							switch (implicitHydrogens) {
								case 1: {
									this.offsetHydrogen(atom3, vector3f.x, vector3f.y, vector3f.z);
									break;
								}
							}
							break;
						}
						// Same scheme as value 3, but with 120° steps about the z axis or a
						// perpendicular, giving at most two rotated hydrogens; with two bonds one
						// hydrogen goes along the direction.
						case 2: {
							switch (size) {
								case 0:
								case 1: {
									int n12 = 0;
									Vector3f set2 = new Vector3f(0.0f, 0.0f, 1.0f);
									if (size == 1) {
										vector3f.negate();
										set2 = anyPerpendicular(vector3f);
									}
									else {
										this.offsetHydrogen(atom3, vector3f.x, vector3f.y, vector3f.z);
										++n12;
										if (1 == implicitHydrogens) {
											break;
										}
									}
									final Matrix rotation2 = Matrix.rotation(set2, 2.0943951023931953);
									final Matrix multiply3 = rotation2.multiply(new ColumnVector(new float[] { vector3f.x, vector3f.y, vector3f.z, 1.0f }));
									this.offsetHydrogen(atom3, (float)multiply3.get(0, 0), (float)multiply3.get(1, 0), (float)multiply3.get(2, 0));
									if (++n12 != implicitHydrogens) {
										final Matrix multiply4 = rotation2.multiply(multiply3);
										this.offsetHydrogen(atom3, (float)multiply4.get(0, 0), (float)multiply4.get(1, 0), (float)multiply4.get(2, 0));
										break;
									}
									break;
								}
								case 2: {
									this.offsetHydrogen(atom3, vector3f.x, vector3f.y, vector3f.z);
									break;
								}
							}
							break;
						}
					}
				}
				// place any hydrogens still missing at a computed position
				final int countHydrogenNeighbors2;
				// The target is the baseline count plus implicitHydrogens. With 1 hydrogen before,
				// 3 implicit and 2 placed above, the count is 3 of 4, so the loop adds one.
				if ((countHydrogenNeighbors2 = atom3.countHydrogenNeighbors()) == countHydrogenNeighbors + implicitHydrogens) {
					continue;
				}
				// Applies only when the atom type is unknown and no bond length was set, since
				// otherwise a radius sum was already taken.
				if (n10 <= 0.0f) {
					n10 = 1.09f;
				}
				for (int n13 = countHydrogenNeighbors2; n13 < countHydrogenNeighbors + implicitHydrogens; ++n13) {
					// The returned point is absolute; subtracting the atom's coordinates turns it
					// into the offset that offsetHydrogen expects.
					final Point3f computeHydrogenPosition = BondAddEdit.computeHydrogenPosition(atom3, n10);
					computeHydrogenPosition.sub(atom3.getCoordinates());
					this.offsetHydrogen(atom3, computeHydrogenPosition.x, computeHydrogenPosition.y, computeHydrogenPosition.z);
				}
			}
		}
		// pull overlapping hydrogens closer to the atoms they are bonded to
		if (this.layoutMode > 0 && !this.atoms.isEmpty()) {
			// Distance below which two atoms count as overlapping: 5.0 in the planar layout, 0.001
			// in every other layout.
			double n14 = 0.001;
			if (this.layoutMode == 2) {
				n14 = 5.0;
			}
			// Scans every pair in the first atom's model, not just the working atoms, so hydrogens
			// placed earlier can move too; the cost grows with the square of the model size.
			final Molecule3 model = ((Atom3)this.atoms.get(0)).getModel();
			for (int n15 = 0; n15 < model.getAtoms().size(); ++n15) {
				final Atom3 atom4 = (Atom3)model.getAtoms().get(n15);
				final boolean equals = atom4.getSymbol().equals(Element3.HYDROGEN.getSymbol());
				for (int n16 = n15 + 1; n16 < model.getAtoms().size(); ++n16) {
					final Atom3 atom5 = (Atom3)model.getAtoms().get(n16);
					if (atom4.getCoordinates().distance(atom5.getCoordinates()) < n14) {
						final boolean equals2 = atom5.getSymbol().equals(Element3.HYDROGEN.getSymbol());
						// Pull factor: a hydrogen keeps 60% of its bond vector when both atoms are
						// hydrogens and 80% otherwise, so a hydrogen 1.0 from its neighbour ends
						// 0.8 away.
						float n17;
						if (equals && equals2) {
							n17 = 0.6f;
						}
						else {
							n17 = 0.8f;
						}
						// Only hydrogens move, each toward its first bonded atom, and a hydrogen
						// shrinks again for each further overlap found later in the scan.
						if (equals && !atom4.getBonds().isEmpty()) {
							final Atom3 otherAtom2 = ((Bond2)atom4.getBonds().iterator().next()).getOtherAtom(atom4);
							final float n18 = atom4.getCoordinates().x - otherAtom2.getCoordinates().x;
							final float n19 = atom4.getCoordinates().y - otherAtom2.getCoordinates().y;
							final float n20 = atom4.getCoordinates().z - otherAtom2.getCoordinates().z;
							atom4.getCoordinates().set(otherAtom2.getCoordinates().x + n18 * n17, otherAtom2.getCoordinates().y + n19 * n17, otherAtom2.getCoordinates().z + n20 * n17);
						}
						if (equals2 && !atom5.getBonds().isEmpty()) {
							final Atom3 otherAtom3 = ((Bond2)atom5.getBonds().iterator().next()).getOtherAtom(atom5);
							final float n21 = atom5.getCoordinates().x - otherAtom3.getCoordinates().x;
							final float n22 = atom5.getCoordinates().y - otherAtom3.getCoordinates().y;
							final float n23 = atom5.getCoordinates().z - otherAtom3.getCoordinates().z;
							atom5.getCoordinates().set(otherAtom3.getCoordinates().x + n21 * n17, otherAtom3.getCoordinates().y + n22 * n17, otherAtom3.getCoordinates().z + n23 * n17);
						}
					}
				}
			}
		}
		this.done = true;
	}
	
	/**
	 * Cross product of the two vectors, left unnormalized; parallel or zero inputs fall back to a
	 * vector perpendicular to the first.
	 */
	private Vector3f perpendicularTo(final Vector3f vector3f, final Vector3f vector3f2) {
		final Vector3f vector3f3 = new Vector3f();
		vector3f3.cross(vector3f, vector3f2);
		if (vector3f3.length() == 0.0f) {
			return anyPerpendicular(vector3f);
		}
		return vector3f3;
	}
	
	/**
	 * Crosses with the z axis, switching to x only when the vector lies along the z axis.
	 */
	private static Vector3f anyPerpendicular(final Vector3f vector3f) {
		Vector3f vector3f2 = new Vector3f(0.0f, 0.0f, 1.0f);
		if (vector3f.x == 0.0f && vector3f.y == 0.0f) {
			vector3f2 = new Vector3f(1.0f, 0.0f, 0.0f);
		}
		// The result is unnormalized and is zero for a zero input.
		final Vector3f vector3f3 = new Vector3f();
		vector3f3.cross(vector3f, vector3f2);
		return vector3f3;
	}
	
	/**
	 * The position is a copy of the atom's coordinates, so the parent atom stays where it is while
	 * the hydrogen is created at position plus offset.
	 */
	private void offsetHydrogen(final Atom3 atom3, final float n, final float n2, final float n3) {
		final Point3f point3f = new Point3f(atom3.getCoordinates());
		final Point3f point3f2 = point3f;
		point3f2.x += n;
		final Point3f point3f3 = point3f;
		point3f3.y += n2;
		final Point3f point3f4 = point3f;
		point3f4.z += n3;
		this.addBond(atom3, atom3.getModel().createLabeledAtom(Element3.HYDROGEN.getSymbol(), point3f));
	}
	
	/**
	 * Bond creation and registration go through the model; a model reporting isExplicit() gets
	 * only the bond, while any other model also gets the bond's second atom added as an atom.
	 */
	private void addBond(final Atom3 atom3, final Atom3 atom4) {
		this.addedAtoms.add(atom4);
		final Bond2 bond = atom3.getModel().createBond(atom3, atom4);
		atom3.getModel().addBond(bond);
		this.addedBonds.add(bond);
		if (!atom3.getModel().isExplicit()) {
			atom3.getModel().addAtom(bond.getAtom2());
		}
	}
	
	/**
	 * Works as a toggle: it always collapses, and places hydrogens only if nothing was removed and
	 * no edit has ever been recorded. Since this class never clears alterations, once any edit
	 * exists rebuild only collapses.
	 */
	public final void rebuild() {
		this.collapseHydrogens();
		if (this.addedAtoms.isEmpty() && this.alterations.isEmpty()) {
			this.placeHydrogens();
		}
	}
	
	/**
	 * Folds hydrogens back into counts. A tally per atom is zeroed, incremented for each hydrogen
	 * removed, then folded into the explicit count.
	 */
	public final void collapseHydrogens() {
		// After this pass addedAtoms and addedBonds hold the removed hydrogens and bonds, not
		// created ones.
		this.addedAtoms.clear();
		this.addedBonds.clear();
		final HashMap<Atom3, Integer> tally = new HashMap<Atom3, Integer>();
		for (final Atom3 atom3 : (ArrayList<Atom3>)this.atoms) {
			tally.put(atom3, 0);
		}
		// Walks backwards so that removing index n does not shift the atoms still to visit.
		for (int n = this.atoms.size() - 1; n >= 0; --n) {
			final Atom3 atom4 = (Atom3)this.atoms.get(n);
			if (atom4.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
				// a hydrogen is kept when it carries more than a plain single bond to its neighbour
				boolean b = false;
				if (atom4.getExplicitValence() != -1) {
					b = true;
				}
				else if (atom4.getFormalCharge() != 0.0f) {
					b = true;
				}
				else if (atom4.getBonds().size() != 1) {
					b = true;
				}
				else {
					final Bond2 bond = (Bond2)atom4.getBonds().iterator().next();
					if (bond.getBondOrder() != BondType.SINGLE) {
						b = true;
					}
					else {
						final Atom3 otherAtom = bond.getOtherAtom(atom4);
						if (otherAtom.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
							b = true;
						}
						else {
							boolean inFiveRing = false;
							// A hydrogen on a wedge-marked nitrogen is kept if any ring in the
							// nitrogen's stereo marks has five atoms and colour index
							// StereoType.DEFAULT; otherwise it is kept only when ChiralityChecker
							// reports the neighbour chiral.
							if (otherAtom.hasWedgeMark() && otherAtom.getSymbol().equals(Element3.NITROGEN.getSymbol())) {
								final Iterator<Ring> iterator2 = otherAtom.getStereoMarks().iterator();
								while (iterator2.hasNext()) {
									final Ring next = iterator2.next();
									if (next.getAtoms().size() == 5 && next.getColorIndex() == StereoType.DEFAULT) {
										inFiveRing = true;
										break;
									}
								}
							}
							b = inFiveRing || new ChiralityChecker(otherAtom).isChiral();
						}
					}
				}
				if (!b) {
					// The hydrogen and its only bond leave the model lists, and the neighbour's
					// tally grows by one. getOrDefault covers neighbours outside the working
					// atoms, but only working atoms are read back below.
					final Molecule3 model = atom4.getModel();
					model.getAtoms().remove(atom4);
					final Bond2 bond2 = (Bond2)atom4.getBonds().iterator().next();
					model.getBonds().remove(bond2);
					this.addedAtoms.add(atom4);
					this.addedBonds.add(bond2);
					final Atom3 otherAtom2 = bond2.getOtherAtom(atom4);
					tally.put(otherAtom2, tally.getOrDefault(otherAtom2, 0) + 1);
					this.atoms.remove(n);
				}
			}
			else {
				// Non-hydrogen labels: a label of 2 or 3 pieces whose second piece is the hydrogen
				// symbol and whose optional third piece is all digits (such as N, H, 2) adds that
				// number to the tally and shrinks the symbol to the first piece.
				if (!(atom4 instanceof DrawableAtom)) {
					continue;
				}
				final DrawableAtom labelAtom = (DrawableAtom)atom4;
				final LabelLayout labelLayout = labelAtom.getTokenList();
				if (labelLayout.getPieces().size() <= 1 || labelLayout.isSingleGlyph() || labelLayout.getPieces().size() >= 4) {
					continue;
				}
				final AtomLabel atomLabel = (AtomLabel)labelLayout.getPieces().get(1);
				AtomLabel atomLabel2 = null;
				if (labelAtom.getTokenList().getPieces().size() == 3) {
					atomLabel2 = (AtomLabel)labelLayout.getPieces().get(2);
				}
				final HydrogenLabelEdit hydrogenLabelEdit = new HydrogenLabelEdit(null, labelAtom);
				if (!atomLabel.getText().equals(Element3.HYDROGEN.getSymbol())) {
					continue;
				}
				if (atomLabel2 != null) {
					final TextMetrics metrics = TextMeasure.metrics;
					if (!atomLabel2.getText().matches("[0-9]+")) {
						continue;
					}
				}
				// a label without a count stands for one hydrogen
				tally.put(labelAtom, tally.get(labelAtom) + (atomLabel2 == null ? 1 : Integer.parseInt(atomLabel2.getText())));
				atom4.setSymbol(((AtomLabel)labelLayout.getPieces().get(0)).getText());
				hydrogenLabelEdit.apply();
				this.alterations.add(hydrogenLabelEdit);
			}
		}
		// A set explicit count grows by the tally; otherwise an explicit count is set only when
		// the tally exceeds the implicit count. With 2 implicit, removing 3 sets the count to 3,
		// while removing 2 makes no edit.
		for (final Atom3 atom5 : (ArrayList<Atom3>)this.atoms) {
			if (tally.get(atom5) != 0) {
				HydrogenCountEdit hydrogenCountEdit = null;
				if (atom5.getExplicitHydrogens() != -1) {
					hydrogenCountEdit = new HydrogenCountEdit(null, atom5, atom5.getExplicitHydrogens() + tally.get(atom5));
				}
				else if (tally.get(atom5) > atom5.getImplicitHydrogens()) {
					hydrogenCountEdit = new HydrogenCountEdit(null, atom5, tally.get(atom5));
				}
				if (hydrogenCountEdit != null) {
					hydrogenCountEdit.apply();
					this.alterations.add(hydrogenCountEdit);
				}
			}
		}
		this.done = false;
	}
	
	/**
	 * These getters return the live fields, so the lists change on the next place or collapse
	 * call.
	 */
	public final ArrayList getAddedAtoms() {
		return this.addedAtoms;
	}
	
	public final ArrayList getAddedBonds() {
		return this.addedBonds;
	}
	
	public final boolean isDone() {
		return this.done;
	}
	
	public final void setBondLength(final float bondLength) {
		this.bondLength = bondLength;
	}
	
	public final void setCombineHydrogens(final boolean combineHydrogens) {
		this.combineHydrogens = combineHydrogens;
	}
	
	public final void setDisplayMode(final int displayMode) {
		this.displayMode = displayMode;
	}
	
	public final void setLayoutMode(final int n) {
		this.layoutMode = n;
	}
	
	public final ArrayList getAlterations() {
		return this.alterations;
	}
}
