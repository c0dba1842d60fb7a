/*
 * Drives a 2D re-layout of a molecule and then repairs what the layout disturbed. The concrete
 * subclass supplies applyLayout, and generateCoordinates wraps it with lock handling, overlap
 * separation, stereo reinstatement and re-centring. When CIP handling is on, descriptors resolved
 * before the layout are compared with those resolved after it, and each atom whose descriptor
 * changed is given its old one back. The resulting changes are collected in results.
 * alignToTemplate is a static helper for subclasses that rotates, snaps and mirrors a finished set
 * of positions into a canonical orientation. results is shared per-instance state that each
 * generateCoordinates call clears first.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;

public abstract class CoordinateGenerator {
    
    /**
     * Defaults to the retain-stereo cleaning preference as read when the instance is built;
     * setCipEnabled overrides it per instance.
     */
    private boolean cipEnabled = Preferences.cheminformaticsStructureCleanRetainStereo.value;
 
    /**
     * Stereo changes made by the last generateCoordinates call, handed out live by getResults.
     */
    private final ArrayList results;
    
    public CoordinateGenerator() {
        this.results = new ArrayList();
    }
   
    /**
     * Order matters here. Descriptors are captured before applyLayout moves atoms, and overlaps
     * are separated while the layout locks are still in force. Locks are restored next, and
     * recorded descriptors are compared only after the second resolve has seen the final
     * positions.
     */
    public final void generateCoordinates(final DrawableMolecule mol) {
        
        // Cleared before the early return, so a null or one-atom molecule leaves no stale changes
        // from an earlier call.
        results.clear();
        
        if (mol == null || mol.getAtoms().size() < 2) return;
        
        // Saved so the laid-out molecule can be moved back to its original centre at the end.
        final Point2f oldCenter = mol.getCenter(false);
        
        final ArrayList<Pair<ChemEntity, String>> layoutStereos
                = new ArrayList<>();
        
        if (cipEnabled) {
            final StereoConfigResolver scr 
                    = new StereoConfigResolver(mol);
            scr.resolveStereo();
        
            for (final DrawableAtom a : (ArrayList<DrawableAtom>) mol.getAtoms()) {
                // Only atoms that received a configuration property from the resolver are
                // recorded, each paired with its label for the comparison after layout.
                if (a.getProperties().containsKey("cip_resolver_configuration"))
                    layoutStereos.add(new Pair(a, (String) 
                            a.getProperties().get("cip_resolver_configuration")));
            }
        }
        
        // If any atom is already locked, the caller's choice of locked atoms is used as is.
        // Otherwise every atom is locked for the layout and unlocked again afterwards, which
        // leaves the lock state as it was.
        boolean locked = false;
        for (final DrawableAtom a : (ArrayList<DrawableAtom>) mol.getAtoms()) {
            if (a.isLocked()) {
                locked = true;
                break;
            }
        }
        
        if (!locked)
            for (final DrawableAtom a : (ArrayList<DrawableAtom>) mol.getAtoms()) 
                a.setLocked(true);
        
        applyLayout(mol);
        
        // Atoms closer than this are treated as lying on top of each other.
        final double overlapTolerance = 0.01;
        
        // Each overlapping locked atom is pushed a third of a bond length; with a bond length of
        // 30 that is 10 units.
        final float startAdjust = Preferences.bondsLength.value / 3f;
            
        for (int i = 0; i < mol.getAtoms().size(); ++i) {
            
            final DrawableAtom firstAtom = (DrawableAtom) mol.getAtoms().get(i);
            
            for (int b = i + 1; b < mol.getAtoms().size(); ++b) {
                
                final DrawableAtom secondAtom = (DrawableAtom) mol.getAtoms().get(b);
                
                if (firstAtom.getCoordinates().distance(
                        secondAtom.getCoordinates()) < overlapTolerance) {
                    
                    // Every unordered atom pair is checked once, and only the locked members of an
                    // overlapping pair are moved, so atoms outside the layout keep their
                    // positions.
                    final ArrayList<DrawableAtom> adjustAtoms = new ArrayList(2);
                    
                    if (firstAtom.isLocked()) adjustAtoms.add(firstAtom);
                    if (secondAtom.isLocked()) adjustAtoms.add(secondAtom);
                    
                    for (final DrawableAtom adjustAtom : adjustAtoms) {
                        
                        new ImageFileDialogs();
                        
                        final double[] angles = ImageFileDialogs.dominantAngles(
                                ImageFileDialogs.nodeAngles(adjustAtom)
                        );
                        
                        // Moves the atom opposite its first dominant bond direction. With
                        // angles[0] = 0 the new angle is π, so x drops by startAdjust and y barely
                        // changes because sin π ≈ 0. Note that the sine term is subtracted from y.
                        final double newAngle = angles[0] + StrictMath.PI;
                        
                        adjustAtom.setPosition(adjustAtom.getCoordinates().x + 
                                startAdjust * (float)Math.cos(newAngle), 
                                adjustAtom.getCoordinates().y - startAdjust * 
                                (float)Math.sin(newAngle));
                    }
                }
            }
        }
        
        // Text attachments and radical markers of laid-out atoms are switched on while the locks
        // still mark which atoms took part.
        for (final DrawableAtom a : (ArrayList<DrawableAtom>) mol.getAtoms()) {
            if (a.isLocked()) {
                for (final TextAttribute ta : a.getAttachments()) 
                    ta.setEnabled(true);
                if (a.getRadicalMarker() != null) a.getRadicalMarker().setEnabled(true);
            }
        }
        
        // Undoes the blanket lock set before the layout.
        if (!locked)
            for (final DrawableAtom a : (ArrayList<DrawableAtom>) mol.getAtoms()) 
                a.setLocked(false);
        
        // stereo reinstatement
        
        if (!layoutStereos.isEmpty()) {
            
            // Re-resolves on the new geometry so each atom's current label can be compared with
            // the one recorded before layout.
            final StereoConfigResolver scr 
                    = new StereoConfigResolver(mol);
            scr.resolveStereo();
            
            final StereoAssigner stereoAssigner = new StereoAssigner();
            stereoAssigner.disableCleanup(false);
            
            for (final Pair<ChemEntity, String> moiety : layoutStereos) {

                // An atom is reassigned only if it still has a label and that label differs from
                // the recorded one; atoms whose label disappeared are left alone. The recorded
                // label is mapped back to a ChiralityKind through byLabel.
                if (moiety.getFirst().getProperties().containsKey(
                        "cip_resolver_configuration")
                        && !((String)moiety.getFirst().getProperties().get(
                        "cip_resolver_configuration")).equals(moiety.getSecond()))
                    
                    stereoAssigner.assignStereo (
                    (Drawable) moiety.getFirst(),
                    (ChiralityKind) ChiralityKind.byLabel.get(moiety.getSecond()));
            }
            
            // The assigner's changes become the result of this call.
            this.results.addAll(stereoAssigner.getChanges());
        }
        
        // cleanup
        
        for (final DrawableBond b : (ArrayList<DrawableBond>) mol.getBonds()) 
            b.getProperties().remove("cip_resolver_configuration");
        
        // Both the bond and the atom labels are temporary. FragmentDecomposer turns a bond
        // carrying one into a fixed pair fragment during applyLayout, so leftovers would shape
        // later layouts.
        for (final DrawableAtom a : (ArrayList<DrawableAtom>) mol.getAtoms())
            a.getProperties().remove("cip_resolver_configuration");
        
        // Translates the molecule back so its centre matches the one saved before the layout.
        mol.setCenter(oldCenter, false);
    }
    
    /**
     * Called once per generateCoordinates call, after stereo capture and locking and before
     * overlap separation.
     */
    protected abstract void applyLayout(final DrawableMolecule mol);
            
    /**
     * Expects layout[i] to be the position of mol.getAtoms().get(i), with at least one point.
     * Returns new Point2f objects and leaves the input points unchanged.
     */
    protected static Point2f[] alignToTemplate(final Molecule3 mol,
            final Point2f[] layout) {
        
        // determine most distant points within the layout
        
        float maximumDistance = -1f;
        // Holds the negated angle of the farthest-apart pair. On ties the first pair found keeps
        // it because the comparison is strict, and a single-point layout leaves it at zero.
        double rotation = 0.0;
            
        for (int i = 0; i < layout.length; ++i) {
            
            final Point2f firstPos = layout[i];
            
            for (int j = i + 1; j < layout.length; ++j) {
                
                final Point2f secondPos = layout[j];
                
                final float distance = firstPos.distance(secondPos);
                
                if (distance > maximumDistance) {
                    
                    maximumDistance = distance;
                    
                    // find appropriate rotation so that maximum distance is horizontal
                    
                    rotation = -GeometryUtil.angle(firstPos, secondPos, 0.0, false);
                }
            }
        }
        
        // rotation
        
        final Point2f[] rotatedLayout = new Point2f[layout.length];
        
        // Every point is turned about the first position: it keeps its distance to the pivot and
        // is rebuilt along the angle GeometryUtil returns with the rotation offset.
        final Point2f pivot = new Point2f(layout[0]);

        for (int i = 0; i < rotatedLayout.length; ++i) {
            
            final Point2f atomPosition = layout[i];
            
            final float distance = pivot.distance(atomPosition);
            
            final double angle = GeometryUtil.angle(pivot, atomPosition, 
                    rotation, false);
            
            rotatedLayout[i] = new Point2f(pivot.x + distance * 
                    (float)Math.cos(angle), pivot.y + distance *
                    (float)Math.sin(angle));
        }
        
        // normalise by checking angles
        
        boolean proceed = true;
        
        // Bond directions are folded modulo 90° when the chain angle preference is 180, and modulo
        // 30° otherwise.
        final double tolerance = Preferences.cleanChainAngle.value == 180 ?
                StrictMath.PI / 2.0 : StrictMath.PI / 6.0;
        
        final ArrayList<Pair<Double, Integer>> angleFrequencies
                = new ArrayList();
        
        for (final Bond2 b : (ArrayList<Bond2>) mol.getBonds()) {
            
            final double angle = GeometryUtil.angle(
                    rotatedLayout[mol.getAtoms().indexOf(b.getAtom1())], 
                    rotatedLayout[mol.getAtoms().indexOf(b.getAtom2())],
            0.0, false);
            
            // Example with tolerance π/6 (0.5236) and a bond angle of 1.0: nf = 0.4764, which
            // exceeds half the tolerance and becomes −0.0472, so residues end up centred on zero.
            Double nf = angle % tolerance;
            
            // rem tests alignment to 45° steps. For the same angle, 1.0 % π/4 = 0.2146, which is
            // below π/8, stays 0.2146 and clears proceed. proceed survives only if each bond's
            // folded remainder is within 1e-3 of zero.
            double rem = angle % (StrictMath.PI / 4.0);
            
            if (rem > StrictMath.PI / 8.0) rem -= StrictMath.PI / 4.0;
            
            if (proceed && StrictMath.abs(rem) > 1E-3) proceed = false;
            
            if (nf > tolerance / 2.0) nf -= tolerance;
            
            
            Pair<Double, Integer> regAngle = null;
            
            // Residues within 1e-3 of an existing entry count toward it, which groups nearly
            // parallel bonds.
            for (final Pair<Double, Integer> a : angleFrequencies) {
                
                if (StrictMath.abs(a.getFirst() - nf) < 1E-3) {
                    
                    regAngle = a;
                    break;
                }
            }
            
            if (regAngle == null)
                angleFrequencies.add(new Pair(nf, 1));
            
            else regAngle.setSecond(regAngle.getSecond() + 1);
        }
        
        Pair<Double, Integer> dominantAngle = null;
        
        // Picks the most frequent residue; ties keep the earliest entry.
        for (final Pair<Double, Integer> a : angleFrequencies) {
            
            if (dominantAngle == null 
                    || dominantAngle.getSecond() < a.getSecond())
                
                dominantAngle = a;
        }
        
        // The layout is turned only when bonds are not already on 45° steps and at least two bonds
        // share a residue. It is turned by minus that residue (+0.0472 in the example above) so
        // that group lines up with the folding grid. With no bonds proceed stays true and
        // dominantAngle is never read.
        if (!proceed && dominantAngle.getSecond() > 1) {
            
            for (int i = 0; i < rotatedLayout.length; ++i) {
            
                final Point2f atomPosition = rotatedLayout[i];

                final float distance = pivot.distance(atomPosition);

                final double angle = GeometryUtil.angle(pivot, atomPosition, 
                        -dominantAngle.getFirst(), false);

                rotatedLayout[i].set(pivot.x + distance * 
                        (float)Math.cos(angle), pivot.y + distance *
                        (float)Math.sin(angle));
            }
        }
        
        // CoM
        
        float rminX = Float.POSITIVE_INFINITY;
        float rminY = rminX;
        float rmaxX = Float.NEGATIVE_INFINITY;
        float rmaxY = rmaxX;
        float cumulativeX = 0f;
        float cumulativeY = 0f;
        
        for (final Point2f p : rotatedLayout) {
            
            rminX = StrictMath.min(rminX, p.x);
            rminY = StrictMath.min(rminY, p.y);
            rmaxX = StrictMath.max(rmaxX, p.x);
            rmaxY = StrictMath.max(rmaxY, p.y);
            
            cumulativeX += p.x;
            cumulativeY += p.y;
        }
        
        // The centroid is compared with the bounding-box centre to decide on which side the layout
        // is heavier.
        final float comX = cumulativeX / rotatedLayout.length;
        final float comY = cumulativeY / rotatedLayout.length;
        
        final float cenX = (rmaxX + rminX) / 2f;
        final float cenY = (rmaxY + rminY) / 2f;
        
        // flip axes
        
        int flipMultX = 1;
        int flipMultY = 1;
        
        // are we CoM aligned?
        
        if (StrictMath.abs(comX - cenX) < 1E-2 
                && StrictMath.abs(comY - cenY) < 1E-2) {
        
            // When centroid and box centre agree within 0.01 the layout is balanced, so the point
            // farthest from the centre decides the mirroring instead.
            Point2f outlierPnt = null;

            final Point2f cen = new Point2f(cenX, cenY);
            float maxDst = 0f;

            for (int i = 0; i < rotatedLayout.length; ++i) {

                final float dst = rotatedLayout[i].distance(cen);

                if (dst > maxDst) {

                    maxDst = dst;
                    outlierPnt = rotatedLayout[i];
                }
            }

            // An axis is flipped when the deciding point lies on its positive side, which puts
            // that point on the negative side of the mirrored centre; the centroid branch below
            // uses the same rule.
            if (outlierPnt.x > cenX) flipMultX = -1;
            if (outlierPnt.y > cenY) flipMultY = -1;
            
        } else {
            
            if (comX > cenX) flipMultX = -1;
            if (comY > cenY) flipMultY = -1;
        }
        
        if (flipMultX == -1 || flipMultY == -1) {
            
            for (final Point2f p : rotatedLayout) {

                // Negation is about the origin rather than the centre, which shifts the layout;
                // generateCoordinates moves the molecule back to its saved centre afterwards.
                p.x *= flipMultX;
                p.y *= flipMultY;
            }
        }
        
        return rotatedLayout;
    }
    
    /**
     * Takes effect from the next generateCoordinates call.
     */
    public final void setCipEnabled(final boolean cipEnabled) {
        
        this.cipEnabled = cipEnabled;
   }
    
    /**
     * The returned list is live and is cleared by the next generateCoordinates call.
     */
    public final ArrayList getResults() {
        return this.results;
    }
}
