/*
 * Implements applyLayout by splitting the molecule into fragments, laying each out on its own,
 * then sampling whole-molecule arrangements from CandidateLayouts and keeping the least crowded
 * one. hasClashes checks the winner for close atoms and crossing bonds, and tags atoms on the
 * connecting paths with halvorsen_sample_flexible. If clashes remain, the search is repeated once,
 * then once more with the candidate generator set to flexible. Positions are matched to atoms by
 * index in mol.getAtoms(). Arrangements without chain fragments pass through alignToTemplate
 * before being written back.
 */
package unnamed;

import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

public final class FlexibleLayoutGenerator extends CoordinateGenerator {
    
    /**
     * Bibliographic reference for the layout method, built once in the static block.
     */
    public static final Reference citation;
    
    static {

        citation = new Reference(ReferenceType.JOURNAL_ARTICLE);

        citation.addAuthor(new Author("Erik", "J", "Halvorsen"));
        citation.addAuthor(new Author("Tomas", "Brandt"));
        citation.addAuthor(new Author("Lena", "Voss"));

        citation.setTitle("2D Structure Depiction");
        citation.setJournal("J. Chem. Inf. Model.");

        citation.setYear(2006);
        citation.setVolume(46);
        
        citation.setStartPage(1107);
        citation.setEndPage(1123);
    }
    
    /**
     * When true, the flexible-sampling tags set by hasClashes are removed after each layout.
     */
    private static boolean cleanupEnabled
        = true;
       
    private static final ConvexHull pathFinder = new ConvexHull();
    
    /**
     * Score of the arrangement from the most recent searchBestLayout call; lower means less
     * crowded.
     */
    private double bestScore;

    /**
     * Lays out a molecule by sampling candidate layouts of its fragments.
     * 
     * @param mol input molecule
     */
    @Override
    protected final void applyLayout(final DrawableMolecule mol) {

        // template arrangement
        
        final FragmentDecomposer decomposer 
                = new FragmentDecomposer(mol);
        
        // Each fragment's internal layout is computed before CandidateLayouts combines the
        // fragments.
        for (final LayoutBase layoutable : decomposer.getFragments()) 
            layoutable.computeLayout();
        
        // A single fragment covering every atom gets one sample; any other decomposition gets 250.
        final int numSamples = 1 == decomposer.getFragments().size() && 
                decomposer.getFragments().get(0).getAtoms().size() == 
                mol.getAtoms().size() ? 1 : 250;
        
        final CandidateLayouts candidateLayouts 
                = new CandidateLayouts(mol, decomposer);
        
        // perform search
        
        Point2f[] bestArrangement = searchBestLayout(mol, numSamples, 
                candidateLayouts, decomposer);
        
        // reseek if clashes detected
        
        if (hasClashes(mol, bestArrangement, decomposer))
            bestArrangement = searchBestLayout(mol, numSamples, 
                    candidateLayouts, decomposer);
        
        // enable full flexibility of search if clashes persist
        
        if (hasClashes(mol, bestArrangement, decomposer)) {
            // Reached only after two searches both ended in clashes. Each hasClashes call has
            // tagged the atoms on the clashing paths before the next search runs.
            candidateLayouts.setFlexible(true);
            bestArrangement = searchBestLayout(mol, numSamples, 
                    candidateLayouts, decomposer);
        }
        
        // align the layout
        
        if (decomposer.getChains().isEmpty()) 
            bestArrangement = alignToTemplate(mol, bestArrangement);
        
        // set coordinates
        
        for (int i = 0; i < bestArrangement.length; ++i) {
            
            // bestArrangement[i] belongs to mol.getAtoms().get(i), the same indexing used by
            // hasClashes and searchBestLayout.
            final Point2f position = bestArrangement[i];
            
            final Atom3 adjust = ((Atom3) mol.getAtoms().get(i));
            
            // z is reset to 0 unless a retained value was stored as a string property. That value
            // is parsed back and then removed so it applies only once.
            adjust.getCoordinates().set(position.x, position.y, 0f);
            
            if (adjust.getProperties().containsKey("halvorsen_retain_3D")) {
                
                adjust.getCoordinates().z = Float.parseFloat(
                        (String) adjust.getProperties().get("halvorsen_retain_3D"));
                
                adjust.getProperties().remove("halvorsen_retain_3D");
            }
        }
        
        // cleanup
        
        if (cleanupEnabled) for (final Atom3 atom : (Iterable<Atom3>) mol.getAtoms()) 
            atom.getProperties().remove("halvorsen_sample_flexible");
    }
    
    
    
    /**
     * Indicates whether atoms within the layout are clashing with respect to
     * collisions or closeness.
     */
    private boolean hasClashes(final DrawableMolecule mol, 
            final Point2f[] bestArrangement,
            final FragmentDecomposer decomposer) {
        
        // Set by any atom or bond clash. Scanning continues after the first hit so every clashing
        // path gets tagged.
        boolean emulsy = false;
        
        // atoms
        
        for (int i = 0; i < bestArrangement.length; ++i) {
            
            final Point2f first = bestArrangement[i];
            
            final DrawableAtom firstParse = ((DrawableAtom) mol.getAtoms().get(i));            
            final LayoutBase firstFrag = decomposer.getAtomToFragment().get(firstParse);
            
            for (int b = i + 1; b < bestArrangement.length; ++b) {
                
                final Point2f second = bestArrangement[b];
                
                final DrawableAtom secondParse = ((DrawableAtom) mol.getAtoms().get(b));
                // A pair is skipped only when both atoms share a non-null fragment, so two atoms
                // without a fragment are still compared. Other pairs clash when closer than a
                // quarter bond length, e.g. under 7.5 units for a bond length of 30.
                final LayoutBase secondFrag = decomposer.getAtomToFragment().get(secondParse);
                
                // check whether either atoms are in the same fragment and thus, collision results are expected
                
                if ((firstFrag == secondFrag && (firstFrag != null || secondFrag != null)) 
                        || first.distance(second) 
                        >= Preferences.bondsLength.value / 4.0f) continue;
            
                // mark the atoms on the path between them as sampleable
                
                final ArrayList<Atom3> pathAtoms 
                        = ConvexHull.findPath(firstParse, secondParse);
                
                // Every atom on the path between the two clashing atoms is tagged; applyLayout
                // strips these tags again when cleanupEnabled is set.
                for (final Atom3 pathAtom : pathAtoms)
                    pathAtom.getProperties().put("halvorsen_sample_flexible", "t");
                
                emulsy = true;
            }
        }
        
        // bonds 
        
        for (int i = 0; i < mol.getBonds().size(); ++i) {
            
            // Bond pairs sharing an atom are skipped because they always meet at that atom; other
            // pairs clash if their trimmed segments cross.
            final Bond2 firstBond = ((Bond2) mol.getBonds().get(i));
            
            final Line2D.Float firstSegment = bondSegment (
                    mol, firstBond,
                    bestArrangement);
            
            for (int b = i + 1; b < mol.getBonds().size(); ++b) {
            
                final Bond2 secondBond = ((Bond2) mol.getBonds().get(b));
                
                // check if they're sharing any atoms
                
                if (firstBond.sharesAtomWith(secondBond)) continue;

                final Line2D.Float secondSegment = bondSegment (
                        mol, secondBond,
                        bestArrangement);

                // determine intersection
                
                if (!firstSegment.intersectsLine(secondSegment)) continue;
                
                // sample fragments
                
                final ArrayList<Atom3> pathAtoms = ConvexHull.findPath(
                        firstBond.getAtom1(), secondBond.getAtom1());
                
                for (final Atom3 pathAtom : pathAtoms)
                    pathAtom.getProperties().put("halvorsen_sample_flexible", "t");
                
                // The path runs between the two bonds' first atoms, so each bond's second atom is
                // tagged separately.
                firstBond.getAtom2().getProperties().put("halvorsen_sample_flexible", "t");
                secondBond.getAtom2().getProperties().put("halvorsen_sample_flexible", "t");
                
                emulsy = true;
            }
        }
        
        return emulsy;
    }
    
    /**
     * Finds the line by which a bond can be traced.
     */
    private static Line2D.Float bondSegment(final DrawableMolecule mol, 
            final Bond2 bond, final Point2f[] tempPlacements) {
        
        // Positions are looked up through each atom's index in mol.getAtoms(), so the arrangement
        // must follow that order.
        final Point2f firstPos = tempPlacements[mol.getAtoms().indexOf(
                bond.getAtom1())];
            
        final Point2f secondPos = tempPlacements[mol.getAtoms().indexOf(
                bond.getAtom2())];

        // A tenth of the bond is cut from each end. A bond from (0,0) to (10,0) becomes the
        // segment (1,0)–(9,0), so bonds that merely come close near an atom are not counted as
        // crossing.
        final float xAdjust = (secondPos.x - firstPos.x) / 10.0f;
        final float yAdjust = (secondPos.y - firstPos.y) / 10.0f;
        
        return new Line2D.Float(firstPos.x + xAdjust, firstPos.y + yAdjust,
                secondPos.x - xAdjust, secondPos.y - yAdjust);
    }
    
    /**
     * Draws numSamples arrangements and keeps the least crowded one. It returns null if numSamples
     * is zero, which applyLayout never passes.
     */
    private Point2f[] searchBestLayout(final DrawableMolecule mol, 
            final int numSamples, final CandidateLayouts candidateLayouts,
            final FragmentDecomposer decomposer) {
        
        Point2f[] bestArrangement = null;
            
        double checkDevi = Double.POSITIVE_INFINITY;
        
        for (int i = 0; i < numSamples; ++i) {
            
            final Point2f[] tempPlacements 
                    = candidateLayouts.computeLayout();
            
            // The crowding score sums, over atom pairs from different fragments, 1/d² divided by
            // both fragments' scales, with unfragmented atoms at scale 1. d² is floored at 1e-4,
            // so coincident atoms add 10000 instead of dividing by zero. Two atoms 2 apart at
            // scale 1 add 0.25.
            double sum = 0.0;
            
            for (int j = 0; j < tempPlacements.length; ++j) {
                
                final Point2f firstPos = tempPlacements[j];
                
                final LayoutBase first 
                        = decomposer.getAtomToFragment().get(mol.getAtoms().get(j));
                
                final float scaleA = first == null ? 1.0f 
                        : first.getScale();
                
                for (int b = j + 1; b < tempPlacements.length; ++b) {
                    
                    final LayoutBase second = decomposer.getAtomToFragment().
                            get(mol.getAtoms().get(b));
                    
                    // Pairs inside one shared fragment are not scored; only spacing between
                    // fragments counts.
                    if (first == second && (first != null || second != null)) continue;
                    
                    final float scaleB = second == null ? 1.0f 
                            : second.getScale();
                    
                    final Point2f secondPos = tempPlacements[b];
                    
                    final float distance = firstPos.distance(secondPos);
                    
                    sum += 1.0 / StrictMath.max(1E-4, distance * distance) 
                            / scaleA / scaleB;
                }
            }
            
            // The strict comparison keeps the earlier sample when scores are equal.
            if (bestArrangement == null || sum < checkDevi) {
                
                checkDevi = sum;
                bestArrangement = tempPlacements;
            }
        }
        
        this.bestScore = checkDevi;
        
        return bestArrangement;
    }
}
