package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.vecmath.Point2f;

/**
 * The {@link AddBondEdit} class extends {@link Perspective} and represents
 * the undoable operation of creating a new bond between two atoms.
 */

public final class AddBondEdit extends Perspective
{
	/**
	 * The bond to be added
	 *
	 * @see DrawableBond
	 */
	private final DrawableBond bond;

	/**
	 * Constructs an instance of AddBondEdit that undoably adds the
	 * bond to the currently active document.
	 *
	 * @param mediator The relevant {@link EditorApp} instance
	 * @param bond The bond to be added
	 */
	/**
	 * Whether the end atom came into the document with the bond, so restore takes it out again;
	 * true for an edit recorded after its atoms were inserted directly.
	 */
	private boolean endAdded = true;

	public AddBondEdit(EditorApp mediator, DrawableBond bond)
	{
		super(mediator);
		this.bond = bond;
	}
	/**
	 * Creates the new bond by adding cross ref information from the bond to the
	 * document's master lists and its begin atom.
	 */
	@Override
	public final void apply()
	{
		// A null bond makes apply and restore do nothing.
		if(bond != null)
		{
			app.getDocument().getBonds().add(bond);
			// Only the end atom is added to the document's atom list, unless it is there already;
			// the begin atom is not touched here.
			endAdded = !app.getDocument().getAtoms().contains(bond.getEndAtom());
			if(endAdded)
				app.getDocument().getAtoms().add(bond.getEndAtom());
			// The bond is registered on the begin atom only, not on the end atom.
			bond.getBeginAtom().getBonds().add(bond);

			// When the begin atom has no molecule, only the document and begin atom lists change.
			if(bond.getBeginAtom().getMolecule() != null)
				bond.getBeginAtom().getMolecule().getBonds().add(bond);
			// A new end atom joins that molecule too, as restore takes it out of it.
			if(endAdded && bond.getBeginAtom().getMolecule() != null && !bond.getBeginAtom().getMolecule().getAtoms().contains(bond.getEndAtom()))
				bond.getBeginAtom().getMolecule().getAtoms().add(bond.getEndAtom());

			// Runs after every cross reference is in place, so the bond sees its final lists.
			bond.updateStereoCenter();
		}
	}
	/**
	 * Returns a descriptive name for the edit
	 *
	 * @return A <code>String</code> instance describing the added bond
	 */
	@Override
	public final String describe()
	{
		// The label is lower-cased into the sentence, e.g. a label "Double" gives "Added a double
		// bond".
		return "Added a " + bond.getBondOrder().getLabel().toLowerCase() + " bond";
	}
	/**
	 * Removes the bond again.
	 *
	 * The bond and its end atom are taken out of the document's lists, of the
	 * begin atom and of the begin atom's molecule.
	 */
	@Override
	public final void restore()
	{
		if(bond != null)
		{
			// Besides undoing apply, this also removes the end atom from the begin atom's molecule
			// atom list.
			app.getDocument().getBonds().remove(bond);
			if(endAdded)
				app.getDocument().getAtoms().remove(bond.getEndAtom());
			bond.getBeginAtom().getBonds().remove(bond);

			if(bond.getBeginAtom().getMolecule() != null)
			{
				bond.getBeginAtom().getMolecule().getBonds().remove(bond);
				if(endAdded)
					bond.getBeginAtom().getMolecule().getAtoms().remove(bond.getEndAtom());
			}
		}
	}

	/**
	 * Provides the next atom position by extending the last atom and handling
	 * mouse hovering.
	 *
	 * This static method provides a new point location for a new atom, which is
	 * placed a precise distance from an anchor atom based on the last click.
	 *
	 * @param mediator The relevant EditorApp instance
	 * @param atom1 The anchor atom
	 * @param atom2 The atom being placed
	 * @param ignoreHoverSnaps Indicates whether or not to ignore hovering
	 * @param lockLength Indicates whether or not to lock the current length
	 * @param lockAngle Indicates whether or not to lock the current angle
	 *
	 * @return The atom that was placed or snapped to
	 */
	public static Atom3 nextPosition(EditorApp mediator, Atom3 atom1, Atom3 atom2,
		boolean ignoreHoverSnaps, boolean lockLength, boolean lockAngle)
	{
		// use either the dragged length or the fixed bond length
		float distance = SequenceAligner.xnor(lockLength, Settings.fixedBondLengths.value)?
			atom1.getPoint().distance(atom2.getPoint()):Settings.bondsLength.value;

		// Nearest atom within 5 pixels of the dragged point, not the anchor; stays null when snaps
		// are ignored.
		Atom3 hoverAtom = null;
		// Starting at the maximum lets the first candidate within 5 pixels always win.
		double hoverDistance = Double.MAX_VALUE;

		// unless explicitly ignored we process hover snaps
		if(!ignoreHoverSnaps)
		{
			// cycle through all other atoms...
			for(Atom3 finalHoverAtom: (ArrayList<Atom3>)mediator.getDocument().getAtoms())
			{
				// calculate the distance between this one and the end atom
				double endHoverDistance = atom2.getPoint().distance(finalHoverAtom.getPoint());

				// if the distance is less than 5 pixels AND the atom is not equal to the
				// original atom AND the hover distance is the lowest seen (so far)...
				if(atom2.getPoint().distance(finalHoverAtom.getPoint()) < 5 &&
					atom1 != finalHoverAtom && endHoverDistance < hoverDistance)
				{
					// ...then this atom becomes our atom
					hoverAtom = finalHoverAtom;
					hoverDistance = endHoverDistance;
				}
			}
		}

		// start from the coordinates of the anchor atom
		float atom2X = atom1.getCoordinates().x;
		float atom2Y = atom1.getCoordinates().y;

		// get the distance between the two initial atoms
		float dragDistance = atom1.getPoint().distance(atom2.getPoint());

		// Short drags, up to half the optimize zone, take their angle from the neighbours; longer
		// drags, or ignored snaps, follow the pointer.
		if(dragDistance <= Settings.optimizeZoneSize.value / 2 && !ignoreHoverSnaps)
		{
			// xnor: the drag angle is used when lockAngle equals the fixedBondAngles setting, so
			// holding the lock inverts the setting.
			double angle;

			// in the case we are locking the angles, follow the dragged direction
			if(SequenceAligner.xnor(lockAngle, Settings.fixedBondAngles.value))
				angle = GeometryUtil.angleOf(atom1.getPoint(), atom2.getPoint(), 0.0, false);

			else
			{
				// get the angles of every atom attached to the first atom
				double[] neighborBondAngles = (new AngleHelper()).neighborAngles(atom1);

				// An anchor with no neighbours gets 30 degrees.
				if(neighborBondAngles.length == 0)
					angle = Math.PI / 6;

				// if we only have one neighbor...
				else if(neighborBondAngles.length == 1)
				{
					// get the first (only) bond on the last atom
					Bond2 bond = (Bond2)atom1.getBonds().iterator().next();

					// if either bond is at least triple or both together reach
					// four, then place the bond by the remaining free sites
					if(bond.getBondOrder().getOrder() >= 3 ||
					   mediator.getTools().getBondTool().getBondType().getOrder() >= 3 ||
					   bond.getBondOrder().getOrder() +
					   mediator.getTools().getBondTool().getBondType().getOrder() >= 4)
					{
						// retrieve the normal valence
						int valence = PeriodicTable.getValence(atom1.getSymbol());

						// if the atom argument has a charge, adjust the valence
						if(atom1.getFormalCharge() != 0)
							valence += Math.round(atom1.getFormalCharge());

						// determine the remaining number of free sites
						float freeSites = valence - (int)atom1.getBondOrderSum() -
							mediator.getTools().getBondTool().getBondType().getOrder();

						// examine the nature of the site
						if(freeSites > 1)
							angle = neighborBondAngles[0] + 2 * Math.PI / 3;

						else
							angle = neighborBondAngles[0] + Math.PI;
					}

					else
					{
						// turn by 120 degrees, to the side chosen by the quadrant
						// of the existing bond
						if(GeometryUtil.inRange(neighborBondAngles[0] % (2 *
							Math.PI), 0, Math.PI / 2) || GeometryUtil.inRange(neighborBondAngles[0] %
							(2 * Math.PI), Math.PI, (3 * Math.PI) / 2))
						{
							// Bonds in the first or third quadrant turn +120 degrees, others -120,
							// e.g. an existing bond at 45 degrees gives 165.
							angle = neighborBondAngles[0] + (2 * Math.PI / 3);
						}

						else
							angle = neighborBondAngles[0] - (2 * Math.PI / 3);
					}
				}

                else
                {
                    // collect the bond angles together with the angles to the ring centers
                    ArrayList ringsAngleList = new ArrayList(neighborBondAngles.length +
                        atom1.getRings().size());

                    for(double angle1: neighborBondAngles)
                        ringsAngleList.add(angle1);

                    // Ring centers are measured from the anchor's point, the same origin as the
                    // bond angles.
                    Point2f centerPoint = atom1.getPoint();

                    Iterator rings = atom1.getRings().iterator();

					// cycle through all rings being processed
                    while(rings.hasNext())
					{
						// get the next ring
						Ring ring = (Ring)rings.next();

                        ringsAngleList.add(GeometryUtil.angleOf(centerPoint, new Point2f(ring.getPosition().x, ring.getPosition().y),
                            0.0, false));
					}

                    // sort the list of bond angles and ring centers
                    Collections.sort(ringsAngleList);

                    double[] angleArray = new double[ringsAngleList.size()];

					// cycle through each element of the list
					for(int outerCount = 0; outerCount < angleArray.length; outerCount++)
                        angleArray[outerCount] = (Double)ringsAngleList.get(outerCount);

					// pick the angle from the angles already in use
                    angle = AngleHelper.dominantAngles(angleArray)[0];
				}
			}

			// remember, the y-axis is mirrored in Java
			atom2X += distance * Math.cos(angle);
			atom2Y -= distance * Math.sin(angle);
		}

		else
		{
			// determine the new angle
			double angle = GeometryUtil.angleOf(atom1.getPoint(), atom2.getPoint(), 0.0, false);

			// unless the angle is locked, round it to a multiple of 30 degrees
			if(!SequenceAligner.xnor(lockAngle, Settings.fixedBondAngles.value))
				angle = (int)Math.round(angle / (Math.PI / 6)) * Math.PI / 6;

			// store the new coordinates
			atom2X += distance * Math.cos(angle);
			// e.g. a drag at 34 degrees becomes 30 unless the angle is locked; rounding goes to
			// the nearest multiple of 30.
			atom2Y -= distance * Math.sin(angle);
		}

		// instantiate the new atom
		Atom3 finalAtom = new DrawableAtom(atom2X, atom2Y);

		// Snap only for drags longer than half the hover diameter, and when the pointer is within
		// a third of a bond length of the hover atom or the computed point is within half; e.g.
		// bond length 30 gives 10 and 15.
		if(hoverAtom != null && (atom2.getPoint().distance(hoverAtom.getPoint()) <
			Settings.bondsLength.value / 3 || hoverAtom.getPoint().distance(finalAtom.getPoint()) <
			Settings.bondsLength.value / 2) && atom1.getPoint().distance(atom2.getPoint()) > (float)
			Settings.hoverDiameter.value / 2)
		{
			// if we're snapping to an atom the hover property is assigned when
			// the snap occurs
			((DrawableAtom) hoverAtom).setHovered(true);

			// if a hover atom is found, snap the new atom to that one
			return hoverAtom;
		}

        // An existing atom exactly at the computed point is reused and marked hovered, so no atom
        // is stacked on top of it.
        for(Atom3 nativeAtom: (ArrayList<Atom3>)mediator.getDocument().getAtoms())
		{
			if(nativeAtom.getPoint().distance(finalAtom.getPoint()) == 0)
			{
				((DrawableAtom) nativeAtom).setHovered(true);
				return nativeAtom;
			}
		}

		// return final atom
		return finalAtom;
	}
}
