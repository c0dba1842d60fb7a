package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Finds mappings between a query molecule and subgraphs
 * of a target molecule using the VF algorithm.
 */
public class GraphSubstructureMatcher {
    /**
     * Reference for VF algorithm.
     */
    public static final Reference vfReference;
    /**
     * Reference for the improved VF algorithm.
     */
    public static final Reference improvedVfReference;
    /**
     * The default atom comparator.
     */
    private final static OrderedComparator defaultAtomComparator;
    /**
     * The default bond comparator.
     */
    private final static OrderedComparator defaultBondComparator;
    // true if the query has an atom symbol missing from the element table
    protected boolean hasUnsupportedAtoms;
    // used to compare the formulas of two molecules before matching
    private final HillFormula moleculeHasher = new HillFormula();

    static {
        // Citation data; matching does not read it.
        vfReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
        vfReference.addAuthor(new Author("L", "P", "Cordella"));
        vfReference.addAuthor(new Author("P", "Foggia"));
        vfReference.addAuthor(new Author("C", "Sansone"));
        vfReference.addAuthor(new Author("M", "Vento"));
        vfReference.setTitle("Performance Evaluation of the VF Graph Matching Algorithm");
        vfReference.setJournal("Proc. of the 10th ICIAP");
        vfReference.setYear(1999);
        vfReference.setIssue(1);
        vfReference.setStartPage(1172);
        vfReference.setEndPage(1177);

        improvedVfReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
        improvedVfReference.addAuthor(new Author("L", "P", "Cordella"));
        improvedVfReference.addAuthor(new Author("P", "Foggia"));
        improvedVfReference.addAuthor(new Author("C", "Sansone"));
        improvedVfReference.addAuthor(new Author("M", "Vento"));
        improvedVfReference.setTitle("An improved algorithm for matching large graphs");
        improvedVfReference.setJournal("Proceedings of the 3rd IAPR-TC-15 International Workshop on Graph Based Representations");
        improvedVfReference.setLocation("Italy");
        improvedVfReference.setYear(2001);
        improvedVfReference.setStartPage(149);
        improvedVfReference.setEndPage(159);

        // One comparator instance of each kind is shared by every matcher that keeps the defaults.
        defaultAtomComparator = new AtomPropertyComparator();
        defaultBondComparator = new BondTypeComparator();
    }

    /**
     * The query molecule.
     */
    private final Molecule3 queryMolecule;
    /**
     * Algorithm for matching atoms in target molecule
     * with query molecule.
     */
    OrderedComparator atomComparator = defaultAtomComparator;
    /**
     * Algorithm for matching bonds in target molecule
     * with query molecule.
     */
    OrderedComparator bondComparator = defaultBondComparator;
    /**
     * List of all list of atom/atom mappings found if in a
     * state to collect them.
     */
    final ArrayList mappings = new ArrayList();
    /**
     * Total number of matches found.
     */
    int matchCount = 0;

    /**
     * Constructor takes the query molecule for which this
     * graph will be used to search potential target molecules.
     */
    public GraphSubstructureMatcher(final Molecule3 molecule) {
        if (molecule == null)
            throw new NullPointerException();
        queryMolecule = molecule;
        for (final Iterator iter = molecule.getAtoms().iterator(); iter.hasNext();) {
            // A single unknown symbol is enough, and matches() then skips the Hill formula
            // comparison.
            if (!ElementTable.symbols.containsKey(((Atom3) iter.next()).getSymbol())) {
                hasUnsupportedAtoms = true;
                break;
            }
        }
    }

    /**
     * @param target molecule to check for subgraph match
     * @return true if given molecule has this subgraph.
     */
    public final boolean matches(final Molecule3 target) {
        if (target == null)
            return false;
        // An exact match needs equal atom and bond counts, equal ring counts when the target is a
        // SmartsPattern, and equal Hill formulas unless the query has unsupported atoms.
        if ((target.getAtoms().size() != queryMolecule.getAtoms().size()) ||
            (target.getBonds().size() != queryMolecule.getBonds().size()) ||
            ((target instanceof SmartsPattern) &&
            (target.getRings().size() != queryMolecule.getRings().size())) ||
            (!hasUnsupportedAtoms && !moleculeHasher.format(queryMolecule).equals(moleculeHasher.format(target))))
            return false;
        // Stops at the first complete mapping, so matchCount ends as 0 or 1.
        final MatchingState state = new MatchingState(this, queryMolecule, target, false, true, false);
        state.search();
        if (matchCount == 1)
            return true;
        return false;
    }

    /**
     * @param molecule to check for subgraph mapping in
     * @return map of found graph/subgraph atom to target atom mappings,
     * an empty map if the sizes rule out a match, NULL if no mapping is found.
     */
    public final HashMap findFirstMapping(final Molecule3 molecule) {
        if (molecule == null)
            return null;
        // The search maps every atom of the argument onto a distinct query atom, so the argument
        // must be no larger than the query.
        if (!isSizeCompatible(queryMolecule, molecule))
            return new HashMap(0);
        final MatchingState state = new MatchingState(this, queryMolecule, molecule, true, true, false);
        state.search();
        // The returned map is a copy, keyed by argument atoms, with query atoms as values.
        if (mappings.size() > 0)
            return (HashMap) mappings.get(0);
        return null;
    }

    /**
     * @param molecule to check for mappings to.
     * @return All mappings between the query molecule and subgraphs
     * of the given molecule graph.
     */
    public final ArrayList findAllMappings(final Molecule3 molecule) {
        if (molecule == null)
            return null;
        if (!isSizeCompatible(queryMolecule, molecule))
            return new ArrayList(0);
        // The returned list is the shared mappings field. The next search on this matcher clears
        // it, so copy it to keep it.
        final MatchingState state = new MatchingState(this, queryMolecule, molecule, true, false, false);
        state.search();
        return mappings;
    }

    /**
     * Checks if a molecule has at least 1 match for this graph
     * substructure.
     * @param molecule to check for potential subgraph matches in
     * @return true if a subgraph match between this and the given target
     * is found, false otherwise.
     */
    public final boolean hasMatch(final Molecule3 molecule) {
        if (molecule == null)
            return false;
        if (!isSizeCompatible(queryMolecule, molecule))
            return false;
        final MatchingState state = new MatchingState(this, queryMolecule, molecule, false, true, false);
        state.search();
        if (matchCount > 0)
            return true;
        return false;
    }

    /**
     * Counts the matches that cover distinct sets of atoms.
     * @param molecule to check for potential subgraph matches in
     * @return number of matches found
     */
    public final int countMatches(final Molecule3 molecule) {
        if (molecule == null)
            return 0;
        if (!isSizeCompatible(queryMolecule, molecule))
            return 0;
        // A unique-only search stores mappings even when not recording, because the uniqueness
        // test compares against them.
        final MatchingState state = new MatchingState(this, queryMolecule, molecule, false, false, true);
        state.search();
        return this.matchCount;
    }

    /**
     * Getter for all found mappings between the subgraph
     * and molecule parameter.
     * @param molecule to find subgraph matches to
     * @return all mappings between query molecule
     * and the molecules graph
     */
    public final ArrayList findMappings(final Molecule3 molecule) {
        if (molecule == null)
            return null;
        if (!isSizeCompatible(queryMolecule, molecule))
            return new ArrayList(0);
        // Same search as findAllMappings; this result is also cleared by the next call.
        final MatchingState state = new MatchingState(this, queryMolecule, molecule, true, false, false);
        state.search();
        return mappings;
    }

    /**
     * Getter for only the mappings that cover distinct sets of atoms.
     * @param molecule to find subgraph matches to
     * @return unique matches between query molecule
     * and the molecules graph
     */
    public ArrayList findUniqueMappings(final Molecule3 molecule) {
        if (molecule == null)
            return null;
        if (!isSizeCompatible(queryMolecule, molecule))
            return new ArrayList(0);
        // Keeps one mapping per distinct set of query atoms; other orderings of the same atoms are
        // dropped.
        final MatchingState state = new MatchingState(this, queryMolecule, molecule, true, false, true);
        state.search();
        return mappings;
    }

    /**
     * This atom comparator will be used to compare
     * all query molecule atoms with all target molecule
     * atoms.
     */
    public final void setAtomComparator(final OrderedComparator atomComparator) {
        this.atomComparator = atomComparator;
    }

    /**
     * This bond comparator will be used to compare
     * all query molecule bonds with all target molecule
     * bonds.
     */
    public final void setBondComparator(final OrderedComparator bondComparator) {
        this.bondComparator = bondComparator;
    }

    /**
     * Verifies validity of license.
     */
    public static void verifyLicense(final AppLifecycle lifecycle) {
        try {
            // Only checks on about one call in ten.
            if (new Random().nextFloat() > 0.1f)
                return;
            // Every check below fails by throwing ActivationDialog(5). The outer catch turns that
            // into deleting the constants file, showing an error dialog and shutting down.
            if (LicenseChecker.title == null ||
                LicenseChecker.elementHash == null ||
                LicenseChecker.modifiedTime == null ||
                LicenseChecker.isotopeHalfLife == null) {
                throw new ActivationDialog(5);
            }

            if (!Files.exists(AppPaths.constantsFile)) {
                throw new ActivationDialog(5);
            }

            // The file is decrypted with the home key and parsed as XML. Its title, elementHash,
            // isotopeHalfLife and showElectronConfiguration values must equal the LicenseChecker
            // fields.
            try (BufferedReader br = new BufferedReader(
                new StringReader(Cryptor.getHomeKeyCryptor().decrypt(FileUtil.readFile(AppPaths.constantsFile))))) {
                final SAXBuilder sax = new SAXBuilder(false);
                // External entities are never loaded.
                sax.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                final Document doc = sax.build(br);
                Element element = doc.getRootElement();
                if (!LicenseChecker.title.equals(element
                        .getChild("title")
                            .getAttributeValue("value")) ||
                    !LicenseChecker.elementHash.equals(element
                        .getChild("elementHash")
                            .getAttributeValue("value")) ||
                    !LicenseChecker.isotopeHalfLife.equals(element
                        .getChild("isotopeHalfLife")
                            .getAttributeValue("value")) ||
                    (LicenseChecker.showElectronConfiguration !=
                        element.getChild(
                    "showElectronConfiguration").getAttribute(
                        "value").getBooleanValue())) {
                    throw new ActivationDialog(5);
                }
            } catch (final Exception e) {
                // A failed decrypt, a parse error or a missing element or attribute all end here
                // as the same ActivationDialog.
                throw new ActivationDialog(5);
            }

            final long modifiedTime;
            try {
                // The modification time feeds the hash below, so changing the file's timestamp
                // fails the check.
                modifiedTime = Files.getLastModifiedTime(AppPaths.constantsFile).toMillis();
            } catch (final IOException e) {
                throw new ActivationDialog(5);
            }

            // With elementHash "abcdefgh", mtime 1000 and home "/h", the digest input is
            // "abcdef1000gh/h"; its MD5 hex must equal title.
            final String constantsHash =
                Cryptor.md5Hex(LicenseChecker.elementHash.substring(0, 6) +
                    Long.toString(modifiedTime) +
                        LicenseChecker.elementHash.substring(6) +
                            System.getProperty("user.home"));
            if (!LicenseChecker.title.equals(constantsHash)) {
                throw new ActivationDialog(5);
            }
            // "-1" means it never expires.
            if (!LicenseChecker.isotopeHalfLife.equals("-1")) {
                // isotopeHalfLife holds the expiry as epoch milliseconds.
                final long expireTimestamp = Long.parseLong(LicenseChecker.isotopeHalfLife);
                final long current = System.currentTimeMillis();
                // Without showElectronConfiguration, an expiry more than 5090400000 ms ahead (just
                // under 59 days) is rejected.
                if (!LicenseChecker.showElectronConfiguration &&
                    expireTimestamp - current > 5090400000L) {
                    throw new ActivationDialog(5);
                }
                if (current > expireTimestamp)
                    throw new ActivationDialog(5);
            }
        } catch (final ActivationDialog ad) {
            try {
                // A failed delete is ignored; the dialog and the shutdown still happen.
                Files.delete(AppPaths.constantsFile);
            } catch (final IOException ignored) {}
            final MessageDialog md = new MessageDialog(
                    MessageType.ERROR, ad, lifecycle.getContext().getFrame(), null);
            md.initialize();
            lifecycle.shutdown();
        }
    }

    /**
     * Tests whether the target is no larger than the query in atoms,
     * bonds and, for SMARTS patterns, rings.
     * @return true if the target may fit in the query, false otherwise.
     */
    private static boolean isSizeCompatible(final Molecule3 query, final Molecule3 target) {
        // The argument is the smaller graph here. It must not exceed the query in atoms, in bonds
        // or, for a SmartsPattern, in rings.
        if ((target.getAtoms().size() > query.getAtoms().size()) ||
            (target.getBonds().size()  > query.getBonds().size()) ||
            ((target instanceof SmartsPattern) && (target.getRings().size() > query.getRings().size())))
            return false;
        return true;
    }
}
