/*
 * Builds a simulated spectrum plot for the atoms of one element (hydrogen or carbon) in a main
 * molecule and a secondary molecule. predict asks a shift calculator for each matching atom's
 * shift and groups atoms with exactly equal shifts into fragments. It then lets each fragment
 * compute its peaks and scales them, and sums the fragment profiles into one sorted list of points
 * for a SpectrumPlot. The setters configure the run and must be called before predict;
 * setSecondaryMolecule is required, because predict reads that molecule without a null check. The
 * peaks list is shared state that each predict call clears and refills.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import javax.vecmath.Point2f;

public final class SpectrumPredictor {

    /**
     * Citation records built once in the static initialiser below; nothing in this class reads
     * them, so they are exposed only as public constants.
     */
    public static final Citation beauchampArticle;

    public static final Citation friebolinBook;

    public static final Citation jackmanBook;

    public static final Citation brownArticle;

    public static final Citation shouldersArticle;

    private final Molecule3 molecule;

    /**
     * Passed to Fragment.computePeaks together with width when each fragment's peaks are computed.
     */
    private boolean integrate;

    private boolean addBaseline;

    private boolean dashed;

    /**
     * Divides lineWidth to give the generator's relative line width; it is also passed to
     * computePeaks.
     */
    private float width;

    /**
     * Proton fragments on nitrogen, oxygen or fluorine are merged only when this is above 273.
     */
    private float temperature;

    private float lineWidth;

    /**
     * Percentage taken off the secondary molecule's peak heights: the default 10 gives a factor of
     * 90, scaled by 1/100 for hydrogen or 1/75 for carbon.
     */
    private float margin;

    private Molecule3 secondaryMolecule;

    /**
     * Fragments of the main molecule; after predict it also holds the secondary fragments and the
     * optional baseline fragment.
     */
    private final ArrayList<Fragment> peaks;

    private final ArrayList<Fragment> secondaryPeaks;

    static{
        beauchampArticle = new Citation(ReferenceType.JOURNAL_ARTICLE);
        beauchampArticle.addAuthor(new Author("Philip", "S", "Beauchamp"));
        beauchampArticle.addAuthor(new Author("Rodolfo", "Marquez"));
        beauchampArticle.setTitle("A General Approach for Calculating Proton Chemical Shifts for Methyl, Methylene, and Methine Protons When There Are One or More Substituents within Three Carbons.");
        beauchampArticle.setContainerTitle("J. Chem. Educ.");
        beauchampArticle.setYear(1997);
        beauchampArticle.setVolume(74);
        beauchampArticle.setStartPage(1483);
        beauchampArticle.setEndPage(1485);

        friebolinBook = new Citation(ReferenceType.BOOK);
        friebolinBook.addAuthor(new Author("Horst", "Friebolin"));
        friebolinBook.setTitle("Basic One- and Two-Dimensional NMR Spectroscopy");
        friebolinBook.setEdition(4);
        friebolinBook.setContainerTitle("WILEY-VCH Verlag GmbH & Co. KGaA");
        friebolinBook.setPlace("Weinheim");
        friebolinBook.setYear(2005);

        jackmanBook = new Citation(ReferenceType.BOOK);
        jackmanBook.addAuthor(new Author("L", "M", "Jackman"));
        jackmanBook.addAuthor(new Author("S", "Sternhell"));
        jackmanBook.setTitle("Applications of Nuclear Magnetic Resonance Spectroscopy in Organic Chemistry");
        jackmanBook.setEdition(2);
        jackmanBook.setContainerTitle("Pergamon Press Ltd");
        jackmanBook.setPlace("London");
        jackmanBook.setYear(1969);

        brownArticle = new Citation(ReferenceType.JOURNAL_ARTICLE);
        brownArticle.addAuthor(new Author("D", "W", "Brown"));
        brownArticle.setTitle("A Short Set of 13C-NMR Correlation Tables");
        brownArticle.setContainerTitle("J. Chem. Educ.");
        brownArticle.setYear(1985);
        brownArticle.setVolume(62);
        brownArticle.setStartPage(209);
        brownArticle.setEndPage(212);

        shouldersArticle = new Citation(ReferenceType.JOURNAL_ARTICLE);
        shouldersArticle.addAuthor(new Author("Ben", "Shoulders"));
        shouldersArticle.addAuthor(new Author("Steven", "C", "Welch"));
        shouldersArticle.setTitle("A Very Brief, Rapid, Simple, and Unified Method for Estimating Carbon-13 NMR Chemical Shifts");
        shouldersArticle.setContainerTitle("J. Chem. Educ.");
        shouldersArticle.setYear(1987);
        shouldersArticle.setVolume(64);
        shouldersArticle.setStartPage(915);
        shouldersArticle.setEndPage(918);
    }

    /**
     * Each bond's stereo centre is refreshed once here, so repeated predict calls do not redo it;
     * a null molecule skips this and makes predict return null.
     */
    public SpectrumPredictor(final Molecule3 molecule) {
        /* Class initialization */
        this.integrate = true;
        this.addBaseline = true;
        this.dashed = false;
        this.width = 200.0F;
        this.temperature = 298.0F;
        this.lineWidth = 1.0F;
        this.margin = 10.0F;
        this.peaks = new ArrayList<Fragment>();
        this.secondaryPeaks = new ArrayList<Fragment>();
        /* Assignments */
        this.molecule = molecule;
        if (this.molecule != null)
            for (final Bond2 bond : (ArrayList<Bond2>) this.molecule.getBonds())
                bond.updateStereoCenter();
    }

    /**
     * The calculators stay null for any type other than HYDROGEN or CARBON, so only those two
     * types are handled.
     */
    public final SpectrumPlot predict(final Element3 type) {
        if (this.molecule == null)
            return null;
        /* Re-initialization */
        this.peaks.clear();
        this.secondaryPeaks.clear();
        /* Calculators */
        BaseCalculator mainCalc = null;
        BaseCalculator secondaryCalc = null;
        /* Calculator setup */
        if (type == Element3.HYDROGEN) {
            // The proton path uses one standard aromaticity assignment per molecule, and the
            // carbon path below uses two (PRIMARY and SECONDARY) per molecule.
            AromaticityAssigner mainAromaticity = new AromaticityAssigner(this.molecule, ProtonSetup.STANDARD);
            mainAromaticity.assignAromaticity();

            mainCalc = new ShiftCalculator(this, mainAromaticity);

            AromaticityAssigner secondaryAromaticity = new AromaticityAssigner(this.secondaryMolecule, ProtonSetup.STANDARD);
            secondaryAromaticity.assignAromaticity();

            secondaryCalc = new ShiftCalculator(this, secondaryAromaticity);
        }
        else if (type == Element3.CARBON) {
            AromaticityAssigner mainAromaticityA = new AromaticityAssigner(this.molecule, CarbonSetup.PRIMARY);
            mainAromaticityA.assignAromaticity();

            AromaticityAssigner mainAromaticityB = new AromaticityAssigner(this.molecule, CarbonSetup.SECONDARY);
            mainAromaticityB.assignAromaticity();

            mainCalc = new IncrementCalculator(this, mainAromaticityA, mainAromaticityB);

            AromaticityAssigner secondaryAromaticityA = new AromaticityAssigner(this.secondaryMolecule, CarbonSetup.PRIMARY);
            secondaryAromaticityA.assignAromaticity();

            AromaticityAssigner secondaryAromaticityB = new AromaticityAssigner(this.secondaryMolecule, CarbonSetup.SECONDARY);
            secondaryAromaticityB.assignAromaticity();

            secondaryCalc = new IncrementCalculator(this, secondaryAromaticityA, secondaryAromaticityB);
        }
        // Atoms are grouped only on exactly equal float shifts. The contributions are copied from
        // the first atom that creates a fragment, and later atoms with the same shift are only
        // appended.
        for (final Atom3 atom : (ArrayList<Atom3>) this.molecule.getAtoms())
            if (atom.getSymbol().equals(type.getSymbol())) {
                mainCalc.setAtom(atom);
                final float shift = mainCalc.getShift();
                Fragment fragment = null;
                for (final Fragment iterator : this.peaks)
                    if (iterator.getShift() == shift)
                        fragment = iterator;
                if (fragment == null) {
                    fragment = new Fragment(shift);
                    fragment.getContributors().addAll(mainCalc.getContributions());
                    this.peaks.add(fragment);
                }
                fragment.getAtoms().add(atom);
            }
        // Same grouping as the main loop, applied to the secondary molecule and kept in its own
        // list so it can be scaled separately.
        for (final Atom3 atom : (ArrayList<Atom3>) this.secondaryMolecule.getAtoms())
            if (atom.getSymbol().equals(type.getSymbol())) {
                secondaryCalc.setAtom(atom);
                final float shift = secondaryCalc.getShift();
                Fragment fragment = null;
                for (final Fragment iterator : this.secondaryPeaks)
                    if (iterator.getShift() == shift)
                        fragment = iterator;
                if (fragment == null) {
                    fragment = new Fragment(shift);
                    fragment.getContributors().addAll(secondaryCalc.getContributions());
                    this.secondaryPeaks.add(fragment);
                }
                fragment.getAtoms().add(atom);
            }
        /* Sorting */
        Collections.sort(this.peaks);
        /* [PROTONS ONLY] Merge hydrogens bonded to nitrogen, oxygen or fluorine into one averaged fragment */
        if ((type == Element3.HYDROGEN) && (this.temperature > 273.0F)) {
            // Averages shifts weighted by atom count: fragments at 2.0 with one atom and 5.0 with
            // two atoms give (2.0 + 10.0) / 3 = 4.0.
            final ArrayList<Fragment> destinationFragments = new ArrayList<Fragment>();
            int atomCount = 0;
            float averageShift = 0.0F;
            for (final Fragment fragment : this.peaks) {
                // The hydrogen's neighbour is taken from the first bond of the fragment's first
                // atom, so each proton fragment is assumed to hold a bonded atom.
                final Atom3 atom = ((Bond2) fragment.getAtoms().get(0).getBonds().iterator().next()).getOtherAtom(fragment.getAtoms().get(0));
                if (atom.getSymbol().equals(Element3.NITROGEN.getSymbol()) || atom.getSymbol().equals(Element3.OXYGEN.getSymbol()) || atom.getSymbol().equals(Element3.FLUORINE.getSymbol())) {
                    destinationFragments.add(fragment);
                    atomCount += fragment.getAtoms().size();
                    averageShift += (fragment.getShift() * fragment.getAtoms().size());
                }
            }
            if (atomCount > 0) {
                final Fragment destinationFragment = new Fragment(averageShift / atomCount);
                destinationFragment.setMerged(true);
                for (final Fragment fragment : destinationFragments) {
                    destinationFragment.getAtoms().addAll(fragment.getAtoms());
                    // Each source fragment is kept as a labelled contributor that records its atom
                    // count and its original shift.
                    destinationFragment.getContributors().add(new LexiconEntry(null, (new StringBuilder("Contributor (").append(fragment.getAtoms().size()).append(")").toString()), fragment.getShift(), null, null));
                }
                // The merged fragment replaces its sources and is appended after the sort, so it
                // sits at the end of the list.
                this.peaks.removeAll(destinationFragments);
                this.peaks.add(destinationFragment);
            }
        }
        final FragmentSearch searchEngine = new FragmentSearch();

        // Overlap searches use standard proton aromaticity for both element types, built again
        // here because the calculator setup keeps its assignments local.
        AromaticityAssigner mainAromaticity = new AromaticityAssigner(this.molecule, ProtonSetup.STANDARD);
        mainAromaticity.assignAromaticity();

        AromaticityAssigner secondaryAromaticity = new AromaticityAssigner(this.secondaryMolecule, ProtonSetup.STANDARD);
        secondaryAromaticity.assignAromaticity();
        /* Overlaps */
        for (final Fragment fragment : this.peaks) {
            searchEngine.setFragment(fragment);
            // Overlaps are searched only among fragments of the same molecule, since the secondary
            // fragments are appended to peaks later.
            fragment.getOverlaps().addAll(searchEngine.findPaths(mainAromaticity, this.peaks));
            fragment.computePeaks(this.width, this.integrate);
            // Carbon fragments whose first atom carries no hydrogens get their peak heights cut to
            // 66 percent.
            if ((type == Element3.CARBON) && (fragment.getAtoms().get(0).getTotalHydrogens() == 0))
                for (final Peak peak : fragment.getPeaks())
                    peak.setIntensity(peak.getIntensity() * 0.66F);
        }
        for (final Fragment fragment : this.secondaryPeaks) {
            searchEngine.setFragment(fragment);
            fragment.getOverlaps().addAll(searchEngine.findPaths(secondaryAromaticity, this.secondaryPeaks));
            fragment.computePeaks(this.width, this.integrate);
            // With a margin of 10 the factor is 0.9 for hydrogen and 1.2 for carbon.
            float factor = 100.0F - this.margin;
            if (type == Element3.HYDROGEN)
                factor /= 100.0F;
            else if (type == Element3.CARBON)
                factor /= 75.0F;
            for (final Peak peak : fragment.getPeaks())
                peak.setIntensity(peak.getIntensity() * factor);
            // Secondary fragments join the main list here, so the baseline maximum and the profile
            // merge below cover both molecules.
            this.peaks.add(fragment);
        }
        /* [BASELINE] Add a peak at zero shift with a tenth of the highest intensity */
        if (this.addBaseline) {
            final Fragment fragment = new Fragment(0.0F);
            // Starts at zero, so with no peaks the baseline peak has zero height; a maximum of 8
            // gives a baseline peak of 0.8.
            float maxima = 0.0F;
            for (final Fragment iterator : this.peaks)
                for (final Peak peak : iterator.getPeaks())
                    maxima = Math.max(maxima, peak.getIntensity());
            fragment.setPeaks(new Peak[] {
                new Peak(0.0F, maxima / 10.0F)
            });
            this.peaks.add(fragment);
        }
        /* Model generation */
        final ArrayList<Point2f> registry = new ArrayList<Point2f>();
        // A leading zero point left of the data range gives the merge loop below a previous point
        // to compare with from its first step.
        switch (type) {
            case HYDROGEN:
                registry.add(new Point2f(-5.0F, 0.0F));
            break;
            case CARBON:
                registry.add(new Point2f(-50.0F, 0.0F));
            break;
        }
        final SpectrumGenerator generator = new SpectrumGenerator();
        generator.setGaussian(this.dashed);
        generator.setWidth(this.lineWidth / this.width);
        float maxima = Float.NEGATIVE_INFINITY;
        final int[] indices = new int[this.peaks.size()];
        final ArrayList<float[][]> profiles = new ArrayList<float[][]>(this.peaks.size());
        for (final Fragment fragment : this.peaks) {
            // The relative width is lineWidth / width, 1 / 200 = 0.005 with defaults, and five
            // times that (0.025) for a merged fragment, so merged peaks are drawn broader.
            generator.setWidth(this.lineWidth * (fragment.isMerged() ? 5 : 1) / this.width);
            final float[][] profile = generator.computeSpectrum(fragment.getPeaks());
            fragment.setProfile(profile);
            profiles.add(profile);
        }
        // K-way merge: each step takes the unconsumed profile point with the smallest x across all
        // fragments, which gives one ascending list when each profile is ascending.
        for (boolean isThereData = true; isThereData; ) {
            final Point2f collector = new Point2f(Float.POSITIVE_INFINITY, 0.0F);
            int index = -1;
            for (int i = 0; i < indices.length; i++)
                if ((indices[i] < profiles.get(i).length) && (profiles.get(i)[indices[i]][0] < collector.x)) {
                    index = i;
                    collector.x = profiles.get(i)[indices[i]][0];
                }
            // The loop stops once every index has reached the end of its profile.
            if (index == -1) {
                isThereData = false;
                continue;
            }
            collector.set(profiles.get(index)[indices[index]][0], profiles.get(index)[indices[index]][1]);
            indices[index]++;
            // Points closer than 0.9 bin widths to the last stored point add their height to it
            // instead of adding a new point, so overlapping fragments sum.
            if (Math.abs(registry.get(registry.size() - 1).x - collector.x) < generator.getBinWidth() * 0.9)
                registry.get(registry.size() - 1).y += collector.y;
            else
                registry.add(new Point2f(collector));
            // Tracks the tallest summed point, which decides below whether the Y axis is
            // normalised.
            maxima = Math.max(maxima, registry.get(registry.size() - 1).y);
        }
        switch (type) {
            case HYDROGEN:
                // A trailing zero point beyond the axis range closes the curve at the right end.
                registry.add(new Point2f(15.0F, 0.0F));
            break;
            case CARBON:
                registry.add(new Point2f(300.0F, 0.0F));
            break;
        }
        /* Axis scale creation */
        final SpectrumPlot plot = new SpectrumPlot(new Point2f(), new Point2f());
        plot.getDataPoints().addAll(registry);
        // The X axis is flipped so shift values increase from right to left.
        plot.setFlipXAxis(true);
        plot.hideYAxis(false);
        plot.enableBaselineBump(true);
        plot.setXUnit("δ");
        switch (type) {
            case HYDROGEN:
                plot.setXMin(-0.5F);
                plot.setXMax(12.0F);
                plot.setXMajorTickSpacing(1.0F);
                plot.setXMinorTickSpacing(0.5F);
            break;
            case CARBON:
                plot.setXMin(-10.0F);
                plot.setXMax(240.0F);
                plot.setXMajorTickSpacing(20.0F);
                plot.setXMinorTickSpacing(10.0F);
            break;
        }
        plot.setYMin(0.0F);
        // The Y axis is normalised first and then the maximum is set to 1.2, leaving headroom
        // above the tallest point. A spectrum without peaks stays flat at zero.
        if (maxima > 0) plot.normalizeY();
        plot.setYMax(1.2F);
        return plot;
    }

    /**
     * Returns the live list, not a copy; callers see and can change the fragments left by the last
     * predict call.
     */
    public final ArrayList<Fragment> getPeaks() {
        return this.peaks;
    }

    public final void setIntegrate(final boolean integrate) {
        this.integrate = integrate;
    }

    public final void setBaseline(final boolean addBaseline) {
        this.addBaseline = addBaseline;
    }

    public final void setTemperature(final float temperature) {
        this.temperature = temperature;
    }

    /**
     * predict reads this molecule without a null check, so it must be set before predict is
     * called.
     */
    public final void setSecondaryMolecule(final Molecule3 secondaryMolecule) {
        this.secondaryMolecule = secondaryMolecule;
    }

    public final void setWidth(final float width) {
        this.width = width;
    }

    public final void setDashed(final boolean dashed) {
        this.dashed = dashed;
    }

    public final void setLineWidth(final float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public final void setMargin(final float margin) {
        this.margin = margin;
    }

    public final float getTemperature() {
        return this.temperature;
    }

    public final Molecule3 getSecondaryMolecule() {
        return this.secondaryMolecule;
    }

    public final float getMargin() {
        return this.margin;
    }

}
