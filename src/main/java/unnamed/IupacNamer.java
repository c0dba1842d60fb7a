/*
 * Derives a systematic name for a molecule in three stages that share this object's fields and the
 * string properties written onto atoms and bonds. The constructor copies the input and prepares
 * the copy: it expands groups, normalizes resonance, lays out, records stereo descriptors and odd
 * bonding numbers, collapses hydrogens and may set a halogen marker in the options. nameMolecule()
 * then fills the template chains, ring blocks, functional-group map, group chains and chain-end
 * carbons. buildName() picks the parent through chooseParentChain, attaches substituent trees with
 * nameSubstituents and labels them with assignLocants. The calls must run in that order, and
 * getResult() stays null until buildName() finishes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class IupacNamer {
  /**
   * Citation objects whose details are filled in by the static block; no method of this class
   * reads them.
   */
  public static final Citation ORGANIC_NOMENCLATURE_1971 = new Citation(ReferenceType.BOOK);
  public static final Citation ORGANIC_NOMENCLATURE_1979 = new Citation(ReferenceType.BOOK);
  public static final Citation ORGANIC_NOMENCLATURE_1993 = new Citation(ReferenceType.BOOK);
  public static final Citation PREFERRED_NAMES_2004 = new Citation(ReferenceType.BOOK);
  public static final Citation INORGANIC_NOMENCLATURE_2005 = new Citation(ReferenceType.BOOK);
  public static final Citation OPSIN_2011 = new Citation(ReferenceType.JOURNAL_ARTICLE);
  public static final Citation CORRECTIONS_1999 = new Citation(ReferenceType.JOURNAL_ARTICLE);
  public static final Citation ORGANIC_NOMENCLATURE_2013 = new Citation(ReferenceType.BOOK);
  public static final Citation VON_BAEYER_1999 = new Citation(ReferenceType.JOURNAL_ARTICLE);
  public static final Citation SPIRO_1999 = new Citation(ReferenceType.JOURNAL_ARTICLE);
  public static final Citation FUSED_RINGS_1998 = new Citation(ReferenceType.JOURNAL_ARTICLE);
  public static final Citation HANTZSCH_WIDMAN_1983 = new Citation(ReferenceType.JOURNAL_ARTICLE);
  public static final Citation LAMBDA_CONVENTION_1984 = new Citation(ReferenceType.JOURNAL_ARTICLE);
  /**
   * Working copy of the input. The constructor may replace it with an expanded molecule, and all
   * later stages read and change this copy.
   */
  private Molecule3 molecule;
  /**
   * Maps each atom of the working copy to the atom of the caller's molecule that has the same
   * "COPY_ID". It is filled only when options.isFlagged(), and assignLocants uses it to write
   * "IUPAC_LOCANT" back onto the caller's atoms.
   */
  private final HashMap atomCopies;
  /**
   * One RingSystem per ring block found by RingFinder. The ring-assembly step may replace two
   * linked blocks with one combined RingSystem.
   */
  private final ArrayList ringBlocks;
  /**
   * Maps every atom of an accepted functional-group match to its FunctionalGroup. Being a key
   * keeps an atom out of chain walks and ring-free chain-end selection.
   */
  private final HashMap functionalGroups;
  /**
   * Acyclic carbons with at most one neighbour that could continue a chain. Chain walks start from
   * them, and a walk that reaches one records its path and stops there.
   */
  private final ArrayList chainCarbons;
  /**
   * Chains matched from IupacNamingOptions.fusedRingSystems and kept after overlap pruning. Their
   * atoms carry the "iupac_template" mark.
   */
  private final ArrayList chains;
  /**
   * One HeteroChain per accepted functional-group match, with the group's prefix as its stem.
   * chooseParentChain uses these when a substituent starts on a group atom.
   */
  private final ArrayList suffixChains;
  private final IupacNamingOptions options;
  /**
   * When true, buildName names the molecule as seen from its first atom across that atom's first
   * bond, instead of searching all starting points.
   */
  private final boolean singleAtom;
  /**
   * Number of apostrophes added to flagged locants for the next chain that has more than one node.
   * assignLocants increments it, and buildName resets it to 0 before the final pass.
   */
  private int primeCount;
  /**
   * The chosen parent chain, with substituents and labels attached. It is null until buildName()
   * completes.
   */
  private HeteroChain result;

  static {
    // Only setter calls on the citation constants follow; no naming logic runs here.
    ORGANIC_NOMENCLATURE_1971.setTitle("Nomenclature of Organic Chemistry");
    ORGANIC_NOMENCLATURE_1971.setSubtitle("Sections A, B, C");
    ORGANIC_NOMENCLATURE_1971.setPublisher("Butterworths");
    ORGANIC_NOMENCLATURE_1971.setLocation("London");
    ORGANIC_NOMENCLATURE_1971.setYear(1971);
    ORGANIC_NOMENCLATURE_1971.setEdition(3);
    ORGANIC_NOMENCLATURE_1979.addAuthor(new Author("A", "Adler"));
    ORGANIC_NOMENCLATURE_1979.addAuthor(new Author("B", "C", "Baxter"));
    ORGANIC_NOMENCLATURE_1979.setTitle("Nomenclature of Organic Chemistry");
    ORGANIC_NOMENCLATURE_1979.setSubtitle("Sections A, B, C, D, E, F and H");
    ORGANIC_NOMENCLATURE_1979.setPublisher("Pergamon Press");
    ORGANIC_NOMENCLATURE_1979.setLocation("Oxford");
    ORGANIC_NOMENCLATURE_1979.setYear(1979);
    ORGANIC_NOMENCLATURE_1979.setEdition(4);
    ORGANIC_NOMENCLATURE_1993.addAuthor(new Author("C", "Carver"));
    ORGANIC_NOMENCLATURE_1993.addAuthor(new Author("D", "E", "Dalton"));
    ORGANIC_NOMENCLATURE_1993.addAuthor(new Author("Frank", "Ellison"));
    ORGANIC_NOMENCLATURE_1993.setTitle("Nomenclature of Organic Chemistry");
    ORGANIC_NOMENCLATURE_1993.setSubtitle("Recommendations 1993");
    ORGANIC_NOMENCLATURE_1993.setPublisher("Blackwell Scientific Publications");
    ORGANIC_NOMENCLATURE_1993.setLocation("Oxford");
    ORGANIC_NOMENCLATURE_1993.setYear(1993);
    PREFERRED_NAMES_2004.setTitle("Preferred names in the nomenclature of organic compounds");
    PREFERRED_NAMES_2004.setSubtitle("Draft 7 October 2004");
    PREFERRED_NAMES_2004.setPublisher("IUPAC");
    PREFERRED_NAMES_2004.setYear(2004);
    INORGANIC_NOMENCLATURE_2005.addAuthor(new Author("Gary", "H", "Fenwick"));
    INORGANIC_NOMENCLATURE_2005.addAuthor(new Author("Ivan", "Garland"));
    INORGANIC_NOMENCLATURE_2005.addAuthor(new Author("Jack", "K", "Holloway"));
    INORGANIC_NOMENCLATURE_2005.addAuthor(new Author("Leo", "M", "Ingram"));
    INORGANIC_NOMENCLATURE_2005.setTitle("Nomenclature of Inorganic Chemistry");
    INORGANIC_NOMENCLATURE_2005.setSubtitle("IUPAC Recommendations 2005");
    INORGANIC_NOMENCLATURE_2005.setPublisher("RSC Publishing");
    INORGANIC_NOMENCLATURE_2005.setLocation("Norfolk, UK");
    INORGANIC_NOMENCLATURE_2005.setYear(2005);
    OPSIN_2011.addAuthor(new Author("Noah", "P", "Jensen"));
    OPSIN_2011.addAuthor(new Author("Oscar", "R", "Kendall"));
    OPSIN_2011.addAuthor(new Author("Paul", "Langley-Stone"));
    OPSIN_2011.addAuthor(new Author("Quinn", "S", "Marsh"));
    OPSIN_2011.setTitle("Chemical Name to Structure: OPSIN, an Open Source Solution");
    OPSIN_2011.setPublisher("J. Chem. Inf. Model.");
    OPSIN_2011.setYear(2011);
    OPSIN_2011.setVolume(51);
    OPSIN_2011.setFirstPage(739);
    OPSIN_2011.setLastPage(753);
    CORRECTIONS_1999.addAuthor(new Author("Ralph", "T", "Norris"));
    CORRECTIONS_1999.addAuthor(new Author("Simon", "Oakley"));
    CORRECTIONS_1999.addAuthor(new Author("U", "V", "Pryor"));
    CORRECTIONS_1999.addAuthor(new Author("Dean", "E", "Dalton"));
    CORRECTIONS_1999.addAuthor(new Author("Victor", "W", "Quill"));
    CORRECTIONS_1999.setTitle("Corrections to A Guide to IUPAC Nomenclature of Organic Compounds (IUPAC Recommendations 1993)");
    CORRECTIONS_1999.setPublisher("Pure Appl. Chem.");
    CORRECTIONS_1999.setYear(1999);
    CORRECTIONS_1999.setVolume(71);
    CORRECTIONS_1999.setFirstPage(1327);
    CORRECTIONS_1999.setLastPage(1330);
    ORGANIC_NOMENCLATURE_2013.addAuthor(new Author("Ralph", "T", "Norris"));
    ORGANIC_NOMENCLATURE_2013.addAuthor(new Author("Dean", "E", "Dalton"));
    ORGANIC_NOMENCLATURE_2013.setTitle("Nomenclature of Organic Chemistry");
    ORGANIC_NOMENCLATURE_2013.setSubtitle("IUPAC Recommendations and Preferred Names 2013");
    ORGANIC_NOMENCLATURE_2013.setPublisher("Royal Society of Chemistry");
    ORGANIC_NOMENCLATURE_2013.setLocation("Cambridge");
    ORGANIC_NOMENCLATURE_2013.setYear(2014);
    VON_BAEYER_1999.addAuthor(new Author("U", "V", "Pryor"));
    VON_BAEYER_1999.setTitle("Extension and Revision of the von Baeyer System for Naming Polycyclic Compounds (Including Bicyclic Compounds) (IUPAC Recommendations 1999)");
    VON_BAEYER_1999.setPublisher("Pure Appl. Chem.");
    VON_BAEYER_1999.setYear(1999);
    VON_BAEYER_1999.setVolume(71);
    VON_BAEYER_1999.setFirstPage(513);
    VON_BAEYER_1999.setLastPage(529);
    SPIRO_1999.addAuthor(new Author("U", "V", "Pryor"));
    SPIRO_1999.setTitle("Extension and Revision of the Nomenclature for Spiro Compounds (Including Bicyclic Compounds) (IUPAC Recommendations 1999)");
    SPIRO_1999.setPublisher("Pure Appl. Chem.");
    SPIRO_1999.setYear(1999);
    SPIRO_1999.setVolume(71);
    SPIRO_1999.setFirstPage(531);
    SPIRO_1999.setLastPage(558);
    FUSED_RINGS_1998.addAuthor(new Author("U", "V", "Pryor"));
    FUSED_RINGS_1998.setTitle("Nomenclature of Fused and Bridged Fused Ring Systems (IUPAC Recommendations 1998)");
    FUSED_RINGS_1998.setPublisher("Pure Appl. Chem.");
    FUSED_RINGS_1998.setYear(1998);
    FUSED_RINGS_1998.setVolume(70);
    FUSED_RINGS_1998.setFirstPage(143);
    FUSED_RINGS_1998.setLastPage(216);
    HANTZSCH_WIDMAN_1983.addAuthor(new Author("U", "V", "Pryor"));
    HANTZSCH_WIDMAN_1983.setTitle("Revision of the Extended Hantzsch-Widman System of Nomenclature for Heteromonocycles (Recommendations 1982)");
    HANTZSCH_WIDMAN_1983.setPublisher("Pure Appl. Chem.");
    HANTZSCH_WIDMAN_1983.setYear(1983);
    HANTZSCH_WIDMAN_1983.setVolume(55);
    HANTZSCH_WIDMAN_1983.setFirstPage(409);
    HANTZSCH_WIDMAN_1983.setLastPage(416);
    LAMBDA_CONVENTION_1984.addAuthor(new Author("D", "E", "Dalton"));
    LAMBDA_CONVENTION_1984.setTitle("Treatment of Variable Valence in Organic Nomenclature (Lambda Convention) (Recommendations 1983)");
    LAMBDA_CONVENTION_1984.setPublisher("Pure Appl. Chem.");
    LAMBDA_CONVENTION_1984.setYear(1984);
    LAMBDA_CONVENTION_1984.setVolume(56);
    LAMBDA_CONVENTION_1984.setFirstPage(769);
    LAMBDA_CONVENTION_1984.setLastPage(778);
  }

  /**
   * Rejects an empty input, then prepares a changed copy for naming. Atom properties written here
   * ("iupac_nonStandardBondingNumber", "iupac_atomStereo", "iupac_bondStereo") are read by later
   * stages. When radicals are allowed, it may return early without setting the halogen marker, but
   * every field is already assigned by then.
   */
  public IupacNamer(Molecule3 molecule, IupacNamingOptions options, boolean singleAtom)
      throws NamingException {
    // A null or atom-free molecule fails before any field is assigned, so no partially built namer
    // exists.
    if (molecule == null || molecule.hasNoAtoms()) {
      throw new NamingException("No molecule information is provided.");
    }
    this.ringBlocks = new ArrayList();
    this.functionalGroups = new HashMap();
    this.chainCarbons = new ArrayList();
    this.chains = new ArrayList();
    this.suffixChains = new ArrayList();
    this.atomCopies = new HashMap();
    // Later steps change symbols, bond orders and properties, so they work on this copy. The
    // parameter molecule is still read for COPY_ID matching, and its atoms lose "IUPAC_LOCANT"
    // below.
    this.molecule = (Molecule3) molecule.copy();
    this.options = options;
    this.singleAtom = singleAtom;
    this.chains.clear();
    // A drawable molecule whose groups cannot be expanded is refused. An unexpanded one is
    // replaced by the expanded result, so the field may no longer point at the copy made above.
    if (this.molecule instanceof DrawableMolecule) {
      if (((DrawableMolecule) this.molecule).hasGroups() && !((DrawableMolecule) this.molecule).isExpandable()) {
        throw new NamingException("Unable to expand molecule.");
      }
      if (!((DrawableMolecule) this.molecule).isExpanded()) {
        this.molecule = new MoleculeBuilder().expandMolecule((DrawableMolecule) this.molecule, false);
      }
    }
    // A single RESONANCE bond is enough to run one normalization over the whole molecule.
    boolean resonance = false;
    Iterator i = this.molecule.getBonds().iterator();
    while (i.hasNext()) {
      if (((Bond2) i.next()).getBondOrder() == BondType.RESONANCE) {
        resonance = true;
        break;
      }
    }
    // Normalization runs before layout and stereo resolution, so those steps see ordinary bond
    // orders.
    if (resonance) {
      new ResonanceNormalizer(this.molecule).normalize();
    }
    // Layout runs once here, after expansion and normalization. Template matching may request
    // another layout later.
    this.molecule.layout();
    // Only the flagged mode builds the copy map. Otherwise atomCopies stays empty, and
    // assignLocants writes nothing back.
    if (this.options.isFlagged()) {
      this.atomCopies.clear();
    }
    // Each pass over the copy's atoms does two independent jobs: the optional copy mapping, and
    // the bonding-number check.
    i = this.molecule.getAtoms().iterator();
    while (i.hasNext()) {
      Atom3 a = (Atom3) i.next();
      // For atom a of the copy, the caller's atoms are scanned in order. Each visited atom loses
      // its old "IUPAC_LOCANT", and the scan stops at the first atom with the same COPY_ID, which
      // becomes a's partner.
      if (this.options.isFlagged()) {
        Iterator j = molecule.getAtoms().iterator();
        while (j.hasNext()) {
          Atom3 b = (Atom3) j.next();
          b.getProperties().remove("IUPAC_LOCANT");
          // An atom of the copy without a COPY_ID gets no partner. The scan then continues through
          // every atom of the caller's molecule, clearing locants as it goes.
          if (a.getProperties().containsKey("COPY_ID")) {
            if (!(((String) b.getProperties().get("COPY_ID")).equals(a.getProperties()
                .get("COPY_ID")))) {
              continue;
            }
            this.atomCopies.put(a, b);
            break;
          }
        }
      }
      // Only neutral atoms whose symbol is in IupacNamingOptions.atomValences are checked. Their bonding
      // number is bond-order sum plus implicit hydrogens.
      if (a.getFormalCharge() == 0.0F && IupacNamingOptions.atomValences.containsKey(a.getSymbol())) {
        // The bonding number is the bond-order sum plus implicit hydrogens, cast to int. For
        // example, a neutral atom with a sum of 4 and no hydrogens gives 4, and it is flagged when
        // the table value differs.
        int bondNumber = (int) (a.getBondOrderSum() + a.getImplicitHydrogens());
        int valence = ((Integer) IupacNamingOptions.atomValences.get(a.getSymbol())).intValue();
        // Carbon gets an exception. If the table value for carbon is 4, a carbon with bonding
        // number 3 is flagged "3", while one with 5 and no unpaired electrons is not flagged.
        // Every other element is flagged whenever the two numbers differ.
        if (bondNumber != valence
            && (!a.getSymbol().equals(Element3.CARBON.getSymbol()) || valence > bondNumber
                || a.getUnpairedElectrons() != 0)) {
          a.getProperties().put("iupac_nonStandardBondingNumber",
              Integer.toString(bondNumber));
        }
      }
    }
    // resolveStereo leaves "cip_resolver_configuration" on atoms and bonds, and the loops below
    // copy it into the iupac-prefixed keys that the naming stages read.
    new StereoConfigResolver(this.molecule).resolveStereo();
    i = this.molecule.getAtoms().iterator();
    while (i.hasNext()) {
      Atom3 a = (Atom3) i.next();
      // A resolved descriptor is copied as is. An atom the resolver left without one, but that
      // ChiralityChecker finds stereogenic, gets "U" so its stereo is still reported.
      if (a.getProperties().containsKey("cip_resolver_configuration")) {
        a.getProperties().put("iupac_atomStereo",
            (String) a.getProperties().get("cip_resolver_configuration"));
      } else if (new ChiralityChecker(a).isStereogenic()) {
        a.getProperties().put("iupac_atomStereo", "U");
      }
    }
    // Bonds get only resolved descriptors; nothing here marks a bond as unresolved.
    i = this.molecule.getBonds().iterator();
    while (i.hasNext()) {
      Bond2 b = (Bond2) i.next();
      if (b.getProperties().containsKey("cip_resolver_configuration")) {
        b.getProperties().put("iupac_bondStereo",
            (String) b.getProperties().get("cip_resolver_configuration"));
      }
    }
    // Recessed and protruding bonds become SINGLE only after stereo has been read from them, so
    // later checks on bond order values see plain single bonds.
    i = this.molecule.getBonds().iterator();
    while (i.hasNext()) {
      Bond2 b = (Bond2) i.next();
      if (b.getBondOrder() == BondType.RECESSED
          || b.getBondOrder() == BondType.PROTRUDING) {
        b.setBondOrder(BondType.SINGLE);
      }
    }
    // Hydrogens are collapsed after stereo resolution, which may depend on explicit hydrogens, and
    // before any group or ring matching.
    new HydrogenPlacer(this.molecule).collapseHydrogens();
    // The halogen-marker branch only applies to molecules made only of carbon, fluorine, chlorine,
    // bromine and iodine, with no implicit hydrogens on any atom.
    if (options.isRadicalAllowed()) {
      boolean hydrogen = false;
      boolean heteroatom = false;
      ArrayList halogens = new ArrayList(4);
      halogens.add(new Pair(Element3.FLUORINE, Integer.valueOf(0)));
      halogens.add(new Pair(Element3.CHLORINE, Integer.valueOf(0)));
      halogens.add(new Pair(Element3.BROMINE, Integer.valueOf(0)));
      halogens.add(new Pair(Element3.IODINE, Integer.valueOf(0)));
      i = this.molecule.getAtoms().iterator();
      while (i.hasNext()) {
        Atom3 a = (Atom3) i.next();
        // The scan stops at the first atom that is neither carbon nor one of the four halogens, or
        // at the first atom with implicit hydrogens. Both cases end the constructor without
        // setting a marker.
        if (!(a.getSymbol().equals(Element3.CARBON.getSymbol())
            || a.getSymbol().equals(Element3.FLUORINE.getSymbol())
            || a.getSymbol().equals(Element3.CHLORINE.getSymbol())
            || a.getSymbol().equals(Element3.BROMINE.getSymbol()) || a.getSymbol()
            .equals(Element3.IODINE.getSymbol()))) {
          heteroatom = true;
          break;
        } else if (a.getImplicitHydrogens() != 0) {
          hydrogen = true;
          break;
        } else {
          // Each counted halogen increments its pair. A carbon atom maps to an element not in the
          // list, so it counts nothing.
          Element3 e = ElementTable.elementsBySymbol.get(a.getSymbol());
          Iterator j = halogens.iterator();
          while (j.hasNext()) {
            Pair p = (Pair) j.next();
            if (p.getFirst() == e) {
              p.setSecond(((Integer) p.getSecond()).intValue() + 1);
            }
          }
        }
      }
      // A molecule with any heteroatom or hydrogen returns here, leaving the options untouched.
      if (hydrogen || heteroatom) {
        return;
      }
      Pair max = null;
      boolean multiple = false;
      i = halogens.iterator();
      while (i.hasNext()) {
        Pair p = (Pair) i.next();
        if (((Integer) p.getSecond()).intValue() != 0) {
          if (max != null) {
            multiple = true;
          }
          if (max == null
              || ((Integer) p.getSecond()).intValue() > ((Integer) max.getSecond()).intValue()) {
            if (((Integer) p.getSecond()).intValue() > 1) {
              max = p;
            }
          }
        }
      }
      // If no halogen occurs more than once, no marker is set.
      if (max == null) {
        return;
      }
      // The chosen element selects the matching group prefix. The default branch leaves the text
      // null.
      String text = null;
      switch ((Element3) max.getFirst()) {
        case FLUORINE:
          text = FunctionalGroup.FLUORO.getPrefix();
          break;
        case CHLORINE:
          text = FunctionalGroup.CHLORO.getPrefix();
          break;
        case BROMINE:
          text = FunctionalGroup.BROMO.getPrefix();
          break;
        case IODINE:
          text = FunctionalGroup.IODO.getPrefix();
          break;
        default:
          text = null;
      }
      // The triple (prefix, multiple, element) is read by nameSubstituents and chooseParentChain.
      // When multiple is false, neighbours of this element are not named as substituents.
      options.setPeroxyMarker(new Triple(text, Boolean.valueOf(multiple),
          (Element3) max.getFirst()));
    }
  }

  /**
   * Builds only the empty collections. molecule, options and result stay null, singleAtom is
   * false, and none of the input checks or normalization steps run.
   */
  protected IupacNamer() {
    this.ringBlocks = new ArrayList();
    this.functionalGroups = new HashMap();
    this.chainCarbons = new ArrayList();
    this.chains = new ArrayList();
    this.suffixChains = new ArrayList();
    this.atomCopies = new HashMap();
    this.options = null;
    this.singleAtom = false;
  }

  /**
   * Fills ringBlocks, chains, functionalGroups, suffixChains and chainCarbons, in that order.
   * Later steps depend on the marks left by earlier ones: "iupac_template" from the template stage
   * is checked by the group, ring and chain-carbon stages. Throws for oversize ring blocks,
   * carbonic acid esters, ions, and non-carbon atoms that no rule covers.
   */
  public final void nameMolecule() throws NamingException {
    // Template matching runs only for substitutive options. Without it, chains stays empty and no
    // atom gets "iupac_template".
    if (this.options.isSubstitutive()) {
      // Acyclic templates are matched with the first query and cyclic ones with the second, as
      // chosen when matches are gathered below.
      GraphSubstructureMatcher atomQuery = new RingBlockSetQuery(this.molecule);
      GraphSubstructureMatcher atomSetQuery = new RingBlockSetQueryAlt(this.molecule);
      Iterator fusedIter = IupacNamingOptions.fusedRingSystems.iterator();
      while (fusedIter.hasNext()) {
        SubstituentNamer n = (SubstituentNamer) fusedIter.next();
        // A template with more atoms or bonds than the molecule cannot fit, so it is skipped
        // without matching.
        if (this.molecule.getAtoms().size() >= n.getMolecule().getAtoms().size()
            && this.molecule.getBonds().size() >= n.getMolecule().getBonds().size()) {
          // Templates flagged isApplied run LibraryLoader on the working molecule before matching,
          // and they force a fresh layout once their matches are handled.
          if (n.isApplied()) {
            new LibraryLoader(this.molecule).load();
          }
          ArrayList matches = (!n.isCyclic() ? atomQuery
              : atomSetQuery).findMappings(n.getMolecule());
          if (!matches.isEmpty()) {
            // buildChains turns the mappings into chains. The loop runs backwards so that
            // remove(i) never shifts an index that has not been visited yet.
            ArrayList atoms = n.buildChains(matches);
            for (int i = atoms.size() - 1; i >= 0; i--) {
              HeteroChain currentFusion = (HeteroChain) atoms.get(i);
              boolean altered = false;
              // A mapping whose first atom already carries "iupac_template" is dropped without the
              // stem-specific tests.
              if (((AtomMatchNode) currentFusion.get(0)).getAtom().getProperties()
                  .containsKey("iupac_template")) {
                altered = true;
              }
              if (!altered) {
                // For the "menth" stem, a mapping is dropped as soon as any matched atom has a
                // carbon neighbour outside the mapping.
                if (n.getStem().equals("menth")) {
                  Iterator j = currentFusion.iterator();
                  while (j.hasNext()) {
                    AtomMatchNode r = (AtomMatchNode) j.next();
                    Atom3 a = r.getAtom();
                    Iterator k = a.getBonds().iterator();
                    while (k.hasNext()) {
                      Bond2 b = (Bond2) k.next();
                      Atom3 a2 = b.getOtherAtom(a);
                      if (!currentFusion.containsAtom(a2)
                          && a2.getSymbol().equals(Element3.CARBON.getSymbol())) {
                        altered = true;
                        break;
                      }
                    }
                    if (altered) {
                      break;
                    }
                  }
                } else if (n.getStem().equals("thuj")) {
                  int c = 0;
                  Iterator j = currentFusion.iterator();
                  while (j.hasNext()) {
                    AtomMatchNode r = (AtomMatchNode) j.next();
                    Atom3 a = r.getAtom();
                    Iterator k = a.getBonds().iterator();
                    while (k.hasNext()) {
                      Bond2 b = (Bond2) k.next();
                      Atom3 a2 = b.getOtherAtom(a);
                      if ((!currentFusion.containsAtom(a2) || a2.getStereoMarks().isEmpty())
                          && a2.getSymbol().equals(Element3.CARBON.getSymbol())
                          && b.getBondOrder().getValue() == 2.0F
                          && a2.getBonds().size() == 1) {
                        c++;
                        if (c == 2) {
                          altered = true;
                          break;
                        }
                      }
                    }
                    if (altered) {
                      break;
                    }
                  }
                } else if (n.getStem().equals("car") || n.getStem().equals("pin")
                    || n.getStem().equals("born")) {
                  int c = 0;
                  Iterator j = currentFusion.iterator();
                  while (j.hasNext()) {
                    AtomMatchNode r = (AtomMatchNode) j.next();
                    Atom3 a = r.getAtom();
                    Iterator k = a.getBonds().iterator();
                    while (k.hasNext()) {
                      Bond2 b = (Bond2) k.next();
                      Atom3 a2 = b.getOtherAtom(a);
                      if ((!currentFusion.containsAtom(a2) || a2.getStereoMarks().isEmpty())
                          && a2.getSymbol().equals(Element3.CARBON.getSymbol())
                          && a2.getBonds().size() == 1
                          && b.getBondOrder().getValue() == 2.0F) {
                        c++;
                        if (c == 2) {
                          altered = true;
                          break;
                        }
                      } else if (!currentFusion.containsAtom(a2)
                          && a2.getSymbol().equals(Element3.CARBON.getSymbol())
                          && a2.getBonds().size() == 1
                          && b.getBondOrder().getValue() == 1.0F) {
                        altered = true;
                        break;
                      }
                    }
                    if (altered) {
                      break;
                    }
                  }
                }
              }
              if (altered) {
                atoms.remove(i);
              }
            }
            // Every surviving chain of a cyclic template is marked both spiro and bridged.
            if (n.isCyclic()) {
              Iterator j = atoms.iterator();
              while (j.hasNext()) {
                HeteroChain f = (HeteroChain) j.next();
                f.setSpiro(true);
                f.setBridged(true);
              }
            }
            // Surviving chains from every template are pooled before the overlap pruning below.
            this.chains.addAll(atoms);
          }
          if (n.isApplied()) {
            this.molecule.requestLayout();
            this.molecule.layout();
          }
        }
      }
      // After sorting, each kept chain marks its atoms, and every later chain of a different size
      // that touches a marked atom is removed. Chains of equal size are kept, so alternative mappings
      // of one template survive side by side.
      Collections.sort(this.chains, new ChainSizeComparator(this));
      // A chain already queued for removal is skipped, so it never marks atoms and cannot remove
      // others. The "iupac_template" marks written here persist and steer every later stage.
      ArrayList remove = new ArrayList(this.chains.size());
      for (int i = 0; i < this.chains.size(); i++) {
        HeteroChain a = (HeteroChain) this.chains.get(i);
        if (remove.contains(a)) {
          continue;
        }
        Iterator nodeIter = a.iterator();
        while (nodeIter.hasNext()) {
          AtomMatchNode r = (AtomMatchNode) nodeIter.next();
          r.getAtom().getProperties().put("iupac_template", "true");
        }
        for (int j = i + 1; j < this.chains.size(); j++) {
          HeteroChain b = (HeteroChain) this.chains.get(j);
          // Equal-sized chains are not compared. With sizes 10, 10 and 7 that share atoms, both
          // 10-atom chains stay and the 7-atom chain goes.
          if (a.size() == b.size()) {
            continue;
          }
          boolean overlap = false;
          Iterator k = b.iterator();
          while (k.hasNext()) {
            AtomMatchNode r = (AtomMatchNode) k.next();
            if (r.getAtom().getProperties().containsKey("iupac_template")) {
              overlap = true;
              break;
            }
          }
          if (overlap) {
            remove.add(b);
          }
        }
      }
      this.chains.removeAll(remove);
    }
    // RingFinder gives one path list per ring block. Each becomes a RingSystem that is named and
    // then added to ringBlocks.
    ArrayList rings = new RingFinder(this.molecule).find();
    if (!rings.isEmpty()) {
      Iterator i = rings.iterator();
      while (i.hasNext()) {
        ArrayList path = (ArrayList) i.next();
        // A path with more than 20 elements stops the whole naming with an exception.
        if (path.size() > 20) {
          throw new NamingException("Ring block is too large.");
        }
        RingSystem r = new RingSystem(path);
        boolean singleRings = true;
        if (r.getRingSystem().hasSites()) {
          // Blocks that have sites are named group by group. More than 10 sites is refused.
          // singleRings stays true only when every FusedGroup holds a single ring.
          if (r.getRingSystem().getSites().size() > 10) {
            throw new NamingException("Too many spiros in block to name.");
          }
          Iterator j = r.getRingSystem().getGroups().iterator();
          while (j.hasNext()) {
            FusedGroup g = (FusedGroup) j.next();
            if (g.getRings().size() > 1) {
              singleRings = false;
              break;
            }
          }
          // Under primary options, with some group holding several rings, the code counts groups
          // with at least two sites (join) and notes whether any has more than two. Groups with 3
          // and 2 sites give join 2 with that flag set, which triggers a merge and renormalization
          // of the marked groups.
          if (this.options.isPrimary() && !singleRings) {
            boolean throughSpiro = false;
            int join = 0;
            j = r.getRingSystem().getGroups().iterator();
            while (j.hasNext()) {
              FusedGroup g = (FusedGroup) j.next();
              int spiros = g.getSites().size();
              if (spiros >= 2) {
                join++;
                if (spiros > 2) {
                  throughSpiro = true;
                }
              }
            }
            if (throughSpiro && join > 1) {
              r.getRingSystem().mergeGroups();
              j = r.getRingSystem().getGroups().iterator();
              while (j.hasNext()) {
                FusedGroup g = (FusedGroup) j.next();
                if (g.isMarked()) {
                  g.getRingSystem().getRingSystem();
                  Iterator k = g.getRingSystem().getRingSystem().getGroups()
                      .iterator();
                  while (k.hasNext()) {
                    FusedGroup f = (FusedGroup) k.next();
                    f.getRingSystem().normalize();
                  }
                  g.getRingSystem().finalizeNames(true, false, false);
                }
              }
            }
          }
          // Each group is named by one route. If every group is a single ring, it gets cycloalkane
          // naming. A marked group gets spiro naming, with stems from nameGroup. Any other group
          // is named as its own ring block at depth 0 with inSpiro true.
          j = r.getRingSystem().getGroups().iterator();
          while (j.hasNext()) {
            FusedGroup g = (FusedGroup) j.next();
            if (singleRings) {
              g.getRingSystem().normalize();
              IupacNamingOptions.nameCycloalkane(g.getRingSystem());
            } else if (g.isMarked()) {
              IupacNamingOptions.nameSpiro(g.getRingSystem(), true, false);
              Iterator k = g.getRingSystem().getStructures().iterator();
              while (k.hasNext()) {
                HeteroChain c = (HeteroChain) k.next();
                c.setStem(this.options.nameGroup(c, false));
              }
            } else {
              nameRingBlock(g.getRingSystem(), 0, true);
            }
          }
          // hydros turns false if any group received a suffix. multiplied starts true only for
          // fewer than four groups.
          boolean hydros = true;
          boolean multiplied = r.getRingSystem().getGroups().size() < 4;
          if (!singleRings) {
            for (int a = 0; a < r.getRingSystem().getGroups().size(); a++) {
              FusedGroup f1 = (FusedGroup) r.getRingSystem().getGroups().get(a);
              if (f1.getRingSystem().getSuffix() != null) {
                hydros = false;
                break;
              }
            }
            // multiplied survives only if every group agrees with the first one. Groups are
            // compared by their suffix, or, when both are null, by their first structure's suffix.
            // Two groups with "benzen" keep it true; one null and one non-null turn it false.
            if (multiplied) {
              FusedGroup f1 = (FusedGroup) r.getRingSystem().getGroups().get(0);
              for (int a = 1; a < r.getRingSystem().getGroups().size(); a++) {
                FusedGroup f2 = (FusedGroup) r.getRingSystem().getGroups().get(a);
                String s1 = f1.getRingSystem().getSuffix();
                String s2 = f2.getRingSystem().getSuffix();
                if (SequenceAligner.xor(s1 == null, s2 == null)) {
                  multiplied = false;
                  break;
                }
                if (s1 == null) {
                  s1 = ((HeteroChain) f1.getRingSystem().getStructures().get(0))
                      .getSuffix();
                  s2 = ((HeteroChain) f2.getRingSystem().getStructures().get(0))
                      .getSuffix();
                }
                if ((SequenceAligner.xor(s1 == null, s2 == null))
                    || (s1 != null && !s1.equals(s2))) {
                  multiplied = false;
                  break;
                }
              }
            }
            // Groups with no suffix, or with a suffix starting with "cyclo", are renamed. When
            // multiplied, the name is the first structure's suffix plus the numeric prefix for the
            // ring-atom count plus "an". Otherwise each structure gets a stem from nameGroup.
            for (int a = 0; a < r.getRingSystem().getGroups().size(); a++) {
              FusedGroup f1 = (FusedGroup) r.getRingSystem().getGroups().get(a);
              boolean cyclo = f1.getRingSystem().getSuffix() != null
                  && f1.getRingSystem().getSuffix().startsWith("cyclo");
              if (f1.getRingSystem().getSuffix() == null || cyclo) {
                if (multiplied) {
                  f1.getRingSystem().setNames(
                      ((HeteroChain) f1.getRingSystem().getStructures().get(0))
                          .getSuffix()
                          + IupacNamingOptions.numericPrefix(f1.getRingSystem().getRingAtoms().size(), null)
                          + "an", null);
                } else {
                  Iterator k = f1.getRingSystem().getStructures().iterator();
                  while (k.hasNext()) {
                    HeteroChain s1 = (HeteroChain) k.next();
                    if (cyclo) {
                      s1.setSpiro(true);
                    }
                    // A structure that has locants or a multiplier loses its suffix before
                    // nameGroup runs, so the new stem is built without it.
                    if ((!s1.getLocants().isEmpty()) || (s1.getMultiplier() != null)) {
                      s1.setSuffix(null);
                    }
                    s1.setStem(this.options.nameGroup(s1, false));
                  }
                }
              }
            }
          }
          // The whole block is finalized and given spiro naming. The third argument is true only
          // when the groups are alike and not all single rings.
          r.finalizeNames(singleRings, multiplied, hydros);
          IupacNamingOptions.nameSpiro(r, singleRings, multiplied && !singleRings);
        } else {
          // A block without sites is named as one ring block at depth 0.
          nameRingBlock(r, 0, false);
        }
        // Every block is kept, whichever route named it.
        this.ringBlocks.add(r);
      }
      // Under locanted options, ring-assembly detection follows. related[c] is -1 for no partner,
      // c for a block that leads a set, or the leader's index for a follower. For blocks with
      // suffixes benzen, X, benzen, that gives [0, -1, 0].
      if (this.options.isLocanted() && !this.ringBlocks.isEmpty()) {
        int[] related = new int[this.ringBlocks.size()];
        for (int c = 0; c < related.length; c++) {
          related[c] = -1;
        }
        for (int c = 0; c < this.ringBlocks.size(); c++) {
          if (related[c] == -1) {
            RingSystem a = (RingSystem) this.ringBlocks.get(c);
            HeteroChain firstRing = (HeteroChain) a.getStructures().get(0);
            // Only a block with a suffix can lead, and it must be "benzen" or have a first
            // structure that is not fused-A, with no hydro bond paths. Followers only need the
            // same suffix.
            if (a.getSuffix() != null
                && (a.getSuffix().equals("benzen") || !firstRing.isFusedA())
                && (!firstRing.isHydro() || firstRing.getBondPaths().isEmpty())) {
              for (int c2 = c + 1; c2 < this.ringBlocks.size(); c2++) {
                RingSystem b = (RingSystem) this.ringBlocks.get(c2);
                if (b.getSuffix() != null && b.getSuffix().equals(a.getSuffix())) {
                  if (related[c] == -1) {
                    related[c] = c;
                  }
                  related[c2] = c;
                }
              }
            }
          }
        }
        // A snapshot is taken because ringBlocks is edited when an assembly replaces its members.
        ArrayList blocks = new ArrayList(this.ringBlocks);
        for (int c = 0; c < related.length; c++) {
          if (related[c] == c) {
            ArrayList l = new ArrayList();
            l.add((RingSystem) blocks.get(c));
            for (int c2 = c + 1; c2 < related.length; c2++) {
              if (related[c2] == c) {
                l.add((RingSystem) blocks.get(c2));
              }
            }
            // Starting from the first remaining member, l2 grows one block at a time. A block
            // joins when some bond links one of its ring atoms to a ring atom of a block already
            // in l2, and both linking atoms are stored in getExtraStructures(). Blocks that never
            // link stay in l for the next group.
            while (!l.isEmpty()) {
              ArrayList l2 = new ArrayList(l.size());
              l2.add((RingSystem) l.remove(0));
              boolean found = true;
              while (found) {
                found = false;
                // found restarts the scan after each move, so the removal inside the loop never
                // leaves a stale index.
                for (int c2 = l.size() - 1; c2 >= 0; c2--) {
                  RingSystem b = (RingSystem) l.get(c2);
                  boolean complete = false;
                  Iterator cIter = l2.iterator();
                  while (cIter.hasNext()) {
                    RingSystem a = (RingSystem) cIter.next();
                    Iterator aIter = a.getRingAtoms().iterator();
                    while (aIter.hasNext()) {
                      Atom3 a1 = (Atom3) aIter.next();
                      Iterator bIter = a1.getBonds().iterator();
                      while (bIter.hasNext()) {
                        Bond2 b1 = (Bond2) bIter.next();
                        Iterator baIter = b.getRingAtoms().iterator();
                        while (baIter.hasNext()) {
                          Atom3 a2 = (Atom3) baIter.next();
                          if (b1.isConnectedTo(a2)) {
                            a.getExtraStructures().add(a1);
                            b.getExtraStructures().add(a2);
                            l2.add((RingSystem) l.remove(c2));
                            complete = true;
                            found = true;
                            break;
                          }
                        }
                        if (complete) {
                          break;
                        }
                      }
                      if (complete) {
                        break;
                      }
                    }
                    if (complete) {
                      break;
                    }
                  }
                  if (found) {
                    break;
                  }
                }
              }
              // Only a group of exactly two linked blocks becomes an assembly. Single blocks and
              // larger groups stay as they are.
              if (l2.size() > 1 && l2.size() < 3) {
                RingSystem s = new RingSystem();
                Iterator cIter = l2.iterator();
                while (cIter.hasNext()) {
                  RingSystem a = (RingSystem) cIter.next();
                  // The combined system gathers both blocks' rings. MinAtomFinder runs from each
                  // block's linking atom over that block's structures before they are combined.
                  s.addAll(a);
                  new MinAtomFinder((Atom3) a.getExtraStructures().get(0))
                      .find(a.getStructures());
                }
                // After sorting, every numbering of the first block is joined with every numbering
                // of the second, and the second's nodes are set to level 1. Two numberings by
                // three give six combined structures.
                Collections.sort(l2, new PathComparator(this));
                cIter = ((RingSystem) l2.get(0)).getStructures().iterator();
                while (cIter.hasNext()) {
                  HeteroChain a = (HeteroChain) cIter.next();
                  Iterator bIter = ((RingSystem) l2.get(1)).getStructures().iterator();
                  while (bIter.hasNext()) {
                    HeteroChain b = (HeteroChain) bIter.next();
                    HeteroChain c2 = new HeteroChain(a);
                    HeteroChain f1 = new HeteroChain(b);
                    Iterator k = f1.iterator();
                    while (k.hasNext()) {
                      AtomMatchNode r1 = (AtomMatchNode) k.next();
                      r1.getState().setLevel(1);
                    }
                    c2.addAll(f1);
                    s.getStructures().add(c2);
                  }
                }
                Atom3 ringAtom1 = (Atom3) ((RingSystem) l2.get(0))
                    .getExtraStructures().get(0);
                Atom3 ringAtom2 = (Atom3) ((RingSystem) l2.get(1))
                    .getExtraStructures().get(0);
                // The bond between the two linking atoms decides the linker suffix below. It stays
                // null if no such bond is found.
                Bond2 newBond = null;
                Iterator j = this.molecule.getBonds().iterator();
                while (j.hasNext()) {
                  Bond2 b = (Bond2) j.next();
                  if (b.isConnectedTo(ringAtom1) && b.isConnectedTo(ringAtom2)) {
                    newBond = b;
                    break;
                  }
                }
                // When both linking atoms have the same locant in their blocks' first numberings,
                // the pairs are also added with the blocks swapped, so scoring can choose either
                // block to be primed.
                if ((((HeteroChain) ((RingSystem) l2.get(0)).getStructures().get(0))
                    .findLocant((Object) ringAtom1))
                    .equals(((HeteroChain) ((RingSystem) l2.get(1)).getStructures()
                        .get(0)).findLocant((Object) ringAtom2))) {
                  cIter = ((RingSystem) l2.get(1)).getStructures().iterator();
                  while (cIter.hasNext()) {
                    HeteroChain a = (HeteroChain) cIter.next();
                    Iterator bIter = ((RingSystem) l2.get(0)).getStructures().iterator();
                    while (bIter.hasNext()) {
                      HeteroChain b = (HeteroChain) bIter.next();
                      HeteroChain c2 = new HeteroChain(a);
                      HeteroChain f1 = new HeteroChain(b);
                      Iterator k = f1.iterator();
                      while (k.hasNext()) {
                        AtomMatchNode r1 = (AtomMatchNode) k.next();
                        r1.getState().setLevel(1);
                      }
                      c2.addAll(f1);
                      s.getStructures().add(c2);
                    }
                  }
                }
                // The prefix "first,second-" is left out only when detailed output is off, both
                // locants are 1, and the first block is "benzen". Links at 1 and 1 give just
                // "bi…", while links at 1 and 2 give "1,2-bi…".
                StringBuilder localToAssembly = new StringBuilder();
                Locant first = ((HeteroChain) s.getStructures().get(0)).findLocant(
                    ((RingSystem) l2.get(0)).getExtraStructures().get(0));
                Locant second = ((HeteroChain) s.getStructures().get(0)).findLocant(
                    ((RingSystem) l2.get(1)).getExtraStructures().get(0));
                if (this.options.isDetailed() || first.getNumber() != 1
                    || second.getNumber() != 1
                    || !((RingSystem) l2.get(0)).getSuffix().equals("benzen")) {
                  localToAssembly.append(first.toString());
                  localToAssembly.append(',');
                  localToAssembly.append(second.toString());
                  localToAssembly.append('-');
                }
                // The member count picks the assembly multiplying prefix. For the two-member
                // assemblies built here, that is "bi".
                switch (l2.size()) {
                  case 2:
                    localToAssembly.append("bi");
                    break;
                  case 3:
                    localToAssembly.append("ter");
                    break;
                  case 4:
                    localToAssembly.append("quater");
                    break;
                  case 5:
                    localToAssembly.append("quinque");
                    break;
                  case 6:
                    localToAssembly.append("sexi");
                    break;
                  case 7:
                    localToAssembly.append("septi");
                    break;
                  case 8:
                    localToAssembly.append("octi");
                    break;
                  case 9:
                    localToAssembly.append("novi");
                    break;
                  case 10:
                    localToAssembly.append("deci");
                    break;
                }
                // The linker is "yl" by default, "ylidene" when the linking bond has order 2, and
                // "ylidyne" when it has order 3.
                String linker = "yl";
                if (newBond != null) {
                  if (newBond.getBondOrder().getValue() == 2.0F) {
                    linker = "ylidene";
                  } else if (newBond.getBondOrder().getValue() == 3.0F) {
                    linker = "ylidyne";
                  }
                }
                // && binds before ||. The suffix route runs when the parent name is null, or when
                // multiplied output is on and the first block is not "benzen". Otherwise the
                // parent name plus linker is used, and every combined structure is marked
                // saturated.
                if ((this.options.isMultiplied())
                    && (!((RingSystem) l2.get(0)).getSuffix().equals("benzen"))
                    || ((RingSystem) l2.get(0)).getParentName() == null) {
                  if (((HeteroChain) ((RingSystem) l2.get(0)).getStructures().get(0))
                      .isHydro()) {
                    localToAssembly.append('(');
                    localToAssembly.append(((RingSystem) l2.get(0)).getSuffix());
                    if (this.options.isMultiplied()) {
                      localToAssembly.append("ane");
                    } else {
                      localToAssembly.append(linker);
                    }
                    localToAssembly.append(')');
                    Iterator structIter = s.getStructures().iterator();
                    while (structIter.hasNext()) {
                      HeteroChain a = (HeteroChain) structIter.next();
                      a.setSaturated(true);
                    }
                  } else {
                    localToAssembly.append(((RingSystem) l2.get(0)).getSuffix());
                  }
                } else {
                  localToAssembly.append(((RingSystem) l2.get(0)).getParentName());
                  localToAssembly.append(linker);
                  Iterator structIter = s.getStructures().iterator();
                  while (structIter.hasNext()) {
                    HeteroChain a = (HeteroChain) structIter.next();
                    a.setSaturated(true);
                  }
                }
                // The assembly takes its two members' place in ringBlocks, so buildName sees one
                // block instead of two.
                s.setNames(localToAssembly.toString(), null);
                this.ringBlocks.removeAll(l2);
                this.ringBlocks.add(s);
              }
            }
          }
        }
      }
    }
    // Functional groups are matched in the order of FunctionalGroup.copyOfValues(). Each match map holds
    // the matched atoms as its values.
    FragmentCounter fCounter = new FragmentCounter(this.molecule);
    HashMap removableGroups = new HashMap();
    FunctionalGroup[] functionalGroupList = FunctionalGroup.copyOfValues();
    for (int fIndex = 0, flen = functionalGroupList.length; fIndex < flen; fIndex++) {
      FunctionalGroup n = functionalGroupList[fIndex];
      ArrayList structure = fCounter.findFragments(n.getPattern());
      // Sulfide matches are chained. Starting from one match's atom, a breadth-first walk absorbs
      // every remaining match whose atom is a bond neighbour, adding it under a fresh MatchKey so
      // no entry is overwritten. Three sulfur matches in a row become one map of three atoms.
      if (n == FunctionalGroup.SULFIDE) {
        if (structure.size() > 1) {
          ArrayList combined = new ArrayList(structure.size());
          while (!structure.isEmpty()) {
            HashMap map = (HashMap) structure.remove(0);
            LinkedQueue toCheck = new LinkedQueue();
            // Only each map's first value is followed or compared, so single-atom sulfide matches
            // are assumed here.
            toCheck.push((Atom3) map.values().iterator().next());
            while (!toCheck.isEmpty()) {
              Atom3 currentAtom = (Atom3) toCheck.remove();
              Iterator bIter = currentAtom.getBonds().iterator();
              while (bIter.hasNext()) {
                Bond2 currentBond = (Bond2) bIter.next();
                Atom3 currentAtom2 = currentBond.getOtherAtom(currentAtom);
                HashMap matchingMap = null;
                Iterator mapIter = structure.iterator();
                while (mapIter.hasNext()) {
                  HashMap map2 = (HashMap) mapIter.next();
                  if (map2.values().iterator().next() == currentAtom2) {
                    matchingMap = map2;
                    break;
                  }
                }
                if (matchingMap != null) {
                  toCheck.offer(currentAtom2);
                  structure.remove(matchingMap);
                  map.put(new MatchKey(), (Atom3) matchingMap.values()
                      .iterator().next());
                }
              }
            }
            combined.add(map);
          }
          structure = combined;
        }
      }
      Iterator structIter = structure.iterator();
      while (structIter.hasNext()) {
        HashMap map = (HashMap) structIter.next();
        // A match touching any template atom, or holding two ring atoms (a group inside a ring,
        // such as a lactone), is ignored entirely.
        boolean clean = false;
        // Here clean being true means rejected. A ring atom is any atom whose getStereoMarks() is
        // not empty, the list other methods read as the rings an atom lies in.
        int ringAtoms = 0;
        Iterator aIter = map.values()
            .iterator();
        while (aIter.hasNext()) {
          Atom3 a = (Atom3) aIter.next();
          if (a.getProperties().containsKey("iupac_template")
              || !a.getStereoMarks().isEmpty() && ++ringAtoms == 2) {
            clean = true;
            break;
          }
          clean = false;
        }
        // The empty branch discards the match. Only the else branch can record the group.
        if (clean) {
        } else {
          // The match is refused if any of its atoms already belongs to a group whose pattern has
          // at least as many atoms. So a larger later pattern can take over atoms, but an equal or
          // smaller one cannot. For example, a three-atom match can take an atom from a two-atom
          // group, but not from a three-atom group.
          clean = true;
          aIter = map.values().iterator();
          while (aIter.hasNext()) {
            Atom3 a = (Atom3) aIter.next();
            if (this.functionalGroups.containsKey(a)
                && ((FunctionalGroup) this.functionalGroups.get(a)).getPattern().getAtoms()
                    .size() >= n.getPattern().getAtoms().size()) {
              clean = false;
              break;
            }
            clean = true;
          }
          // The first atom of the match keys the removable entry. Every other atom loses any entry
          // it keyed from an earlier match, and all atoms are mapped to n.
          if (clean) {
            Atom3 c = null;
            aIter = map.values().iterator();
            while (aIter.hasNext()) {
              Atom3 a = (Atom3) aIter.next();
              if (c == null) {
                c = a;
              } else {
                removableGroups.remove(a);
              }
              this.functionalGroups.put(a, n);
            }
            removableGroups.put(c, new ArrayList(map.values()));
          }
        }
      }
    }
    // If every carbon belongs to some group, no carbon is left to carry a suffix. In that case
    // matching is redone from scratch using only groups without a suffix. Here clean being true
    // means a free carbon was found.
    if (!this.functionalGroups.isEmpty()) {
      boolean clean = false;
      Iterator I = this.molecule.getAtoms().iterator();
      while (I.hasNext()) {
        Atom3 a = (Atom3) I.next();
        if (a.getSymbol().equals(Element3.CARBON.getSymbol())) {
          if (!this.functionalGroups.containsKey(a)) {
            clean = true;
            break;
          }
        }
      }
      // The retry repeats the size-based claim test but not the template and ring rejection used
      // in the first pass.
      if (!clean) {
        this.functionalGroups.clear();
        removableGroups.clear();
        functionalGroupList = FunctionalGroup.copyOfValues();
        for (int fIndex = 0, flen = functionalGroupList.length; fIndex < flen; fIndex++) {
          FunctionalGroup n = functionalGroupList[fIndex];
          if (n.getSuffix() == null) {
            ArrayList structure = fCounter.findFragments(n.getPattern());
            Iterator structIter = structure.iterator();
            while (structIter.hasNext()) {
              HashMap map = (HashMap) structIter.next();
              clean = true;
              Iterator aIter = map.values().iterator();
              while (aIter.hasNext()) {
                Atom3 a = (Atom3) aIter.next();
                if (this.functionalGroups.containsKey(a)
                    && ((FunctionalGroup) this.functionalGroups.get(a)).getPattern()
                        .getAtoms().size() >= n.getPattern().getAtoms().size()) {
                  clean = false;
                  break;
                }
                clean = true;
              }
              if (clean) {
                Atom3 c = null;
                aIter = map.values().iterator();
                while (aIter.hasNext()) {
                  Atom3 a = (Atom3) aIter.next();
                  if (c == null) {
                    c = a;
                  } else {
                    removableGroups.remove(a);
                  }
                  this.functionalGroups.put(a, n);
                }
                removableGroups.put(c, new ArrayList(map.values()));
              }
            }
          }
        }
      }
    }
    // An ester carbon that holds a third oxygen makes a carbonic acid ester, which no rule here
    // names.
    Iterator gIter = this.functionalGroups.keySet().iterator();
    // Oxygen neighbours are counted for every atom mapped to ESTER, not only for the group's
    // carbon.
    while (gIter.hasNext()) {
      Atom3 a = (Atom3) gIter.next();
      int oxygens = 0;
      Iterator bIter = a.getBonds().iterator();
      while (bIter.hasNext()) {
        if (((Bond2) bIter.next()).getOtherAtom(a).getSymbol().equals(Element3.OXYGEN.getSymbol())) {
          oxygens++;
        }
      }
      if (this.functionalGroups.get(a) == FunctionalGroup.ESTER && oxygens > 2) {
        throw new NamingException("Unable to name carbonic acid esters.");
      }
    }
    // Each removable entry becomes a chain of its matched atoms, marked fused-B, with the group's
    // prefix as its stem. A sulfide of n atoms gets numericPrefix(n, "di") in front, for example
    // the two-atom form of that prefix.
    if (!this.functionalGroups.isEmpty()) {
      Iterator Iter = removableGroups.keySet().iterator();
      while (Iter.hasNext()) {
        Atom3 a = (Atom3) Iter.next();
        HeteroChain remover = new HeteroChain();
        FunctionalGroup f = (FunctionalGroup) this.functionalGroups.get(a);
        Iterator aIter = ((ArrayList) removableGroups.get(a)).iterator();
        while (aIter.hasNext()) {
          Atom3 currentAtom = (Atom3) aIter.next();
          remover.add(new AtomMatchNode(currentAtom));
        }
        remover.setFusedB(true);
        StringBuilder prefix = new StringBuilder(f.getPrefix());
        if (f == FunctionalGroup.SULFIDE && (remover.size() > 1)) {
          prefix.insert(0, IupacNamingOptions.numericPrefix(remover.size(), "di"));
        }
        remover.setStem(prefix.toString());
        this.suffixChains.add(remover);
      }
    }
    // A charge is allowed only on atoms inside a matched group. Any other charged atom ends
    // naming.
    Iterator I = this.molecule.getAtoms().iterator();
    while (I.hasNext()) {
      Atom3 a = (Atom3) I.next();
      if (a.getFormalCharge() != 0.0F && !this.functionalGroups.containsKey(a)) {
        throw new NamingException("Unable to name ions.");
      }
    }
    // When there is no carbon, a homonuclear molecule can still be named as a carbon skeleton. All
    // atoms must share one element, some atom must lie in no ring (or isElided must be on), and
    // the element must be listed in atomPrefixes.
    boolean clean = false;
    I = this.molecule.getAtoms().iterator();
    while (I.hasNext()) {
      Atom3 a = (Atom3) I.next();
      if (a.getSymbol().equals(Element3.CARBON.getSymbol())) {
        clean = true;
        break;
      }
    }
    if (!clean) {
      String el = null;
      boolean inorganic = true;
      boolean requireStereo = true;
      Iterator I2;
      I2 = this.molecule.getAtoms().iterator();
      while (I2.hasNext()) {
        Atom3 a = (Atom3) I2.next();
        if (el == null) {
          el = a.getSymbol();
        } else {
          if (!(a.getSymbol().equals(el))) {
            inorganic = false;
          }
        }
        if (a.getStereoMarks().isEmpty()) {
          requireStereo = false;
        }
      }
      // When the test passes, groups are cleared, every atom is relabelled as carbon, and the
      // element's prefix is stored in the options for nameGroup to put back.
      if (inorganic && !(el == null)
          && (!requireStereo || this.options.isElided())) {
        if (IupacNamingOptions.atomPrefixes.containsKey(el)) {
          this.functionalGroups.clear();
          Iterator I3 = this.molecule.getAtoms().iterator();
          while (I3.hasNext()) {
            Atom3 a = (Atom3) I3.next();
            a.setSymbol(Element3.CARBON.getSymbol());
          }
          this.options.setHalogenPrefix((String) IupacNamingOptions.atomPrefixes.get(el));
        }
      }
    }
    // Group atoms drop the nonstandard bonding flag, so the bonding-number scorers only see atoms
    // outside groups.
    Iterator initializer = this.molecule.getAtoms().iterator();
    while (initializer.hasNext()) {
      Atom3 currentAtom = (Atom3) initializer.next();
      if (this.functionalGroups.containsKey(currentAtom)) {
        if (currentAtom.getProperties()
            .containsKey("iupac_nonStandardBondingNumber")) {
          currentAtom.getProperties().remove("iupac_nonStandardBondingNumber");
        }
      }
    }
    // Any non-carbon atom that lies in no ring, in no template and in no group has no route to a
    // name, so naming stops here. Ring heteroatoms are left to the ring namers.
    initializer = this.molecule.getAtoms().iterator();
    while (initializer.hasNext()) {
      Atom3 currentAtom = (Atom3) initializer.next();
      if (!(currentAtom.getSymbol().equals(Element3.CARBON.getSymbol()))) {
        if (currentAtom.getStereoMarks().isEmpty()
            && !currentAtom.getProperties().containsKey("iupac_template")
            && !this.functionalGroups.containsKey(currentAtom)) {
          throw new NamingException("Unable to name functional group containing "
              + currentAtom.getSymbol() + ".");
        }
      }
    }
    // Chain-end carbons are acyclic, not in a group, not in a template and not benzene-absorbed,
    // and they have no benzene-absorbed neighbour.
    Iterator tIter = this.molecule.getAtoms().iterator();
    while (tIter.hasNext()) {
      Atom3 currentAtom = (Atom3) tIter.next();
      if (!currentAtom.getStereoMarks().isEmpty()) {
      } else if (!this.functionalGroups.containsKey(currentAtom)) {
        if (currentAtom.getSymbol().equals(Element3.CARBON.getSymbol())) {
          if (!currentAtom.getProperties().containsKey("iupac_benzeneAbsorbed")
              && !currentAtom.getProperties().containsKey("iupac_template")) {
            // number of neighbours that could continue a chain from this atom
            int chainNeighbours = 0;
            // A neighbour counts toward chainNeighbours when it is outside every group, template
            // and ring. A propane end carbon has 1 and is kept, the middle carbon has 2 and is
            // skipped, and an isolated carbon has 0 and is kept.
            boolean benzeneFound = false;
            Iterator aIter = currentAtom.getBonds().iterator();
            while (aIter.hasNext()) {
              Bond2 b = (Bond2) aIter.next();
              Atom3 a = b.getOtherAtom(currentAtom);
              if (a.getProperties().containsKey("iupac_benzeneAbsorbed")) {
                benzeneFound = true;
                break;
              }
              if (!this.functionalGroups.containsKey(a)
                  && !a.getProperties().containsKey("iupac_template")
                  && a.getStereoMarks().isEmpty()) {
                chainNeighbours++;
              }
            }
            if (!benzeneFound && chainNeighbours <= 1) {
              this.chainCarbons.add(currentAtom);
            }
          }
        }
      }
    }
  }

  /**
   * Names one ring system s. It tries these in order: an exact library ring, special carbocyclic
   * polycycle shapes, benzo fusion of a two-ring hetero block, a carbon-skeleton library match for
   * hetero rings, and then fallbacks (annulene, cycloalkane, Hantzsch-Widman, embedded). Recursion
   * uses depth + 1 so that each level's atom mark is kept apart.
   */
  @SuppressWarnings("unchecked")
  private void nameRingBlock(RingSystem s, int depth, boolean inSpiro) throws NamingException {
    // Each matcher is given depth, the same number that ends the "iupac_ringBlock" key placed on
    // this block's atoms below.
    GraphSubstructureMatcher atomQuery = new RingBlockAtomQuery(this.molecule, depth);
    GraphSubstructureMatcher atomSetQuery = new RingBlockAtomSetQuery(this.molecule, depth);
    GraphSubstructureMatcher bondQuery = new RingBlockBondQuery(this.molecule, depth);
    GraphSubstructureMatcher atomIdQuery = new RingBlockByIdQuery(this.molecule, depth);
    ArrayList currentAtoms = s.getRingAtoms();
    ArrayList currentBonds = s.getRingBonds();
    boolean heteroAtoms = false;
    Iterator i = currentAtoms.iterator();
    while (i.hasNext()) {
      Atom3 currentAtom = (Atom3) i.next();
      if (!(currentAtom.getSymbol().equals(Element3.CARBON.getSymbol()))) {
        heteroAtoms = true;
      }
      // The depth-specific mark is removed again before the method returns, so a nested call never
      // sees its caller's mark.
      currentAtom.getProperties().put("iupac_ringBlock" + depth, "true");
    }
    // over records a bond of order above 2 inside the block. anynes records an atom with two or
    // more double bonds inside the block. Either one skips every library and shape attempt,
    // leaving only the fallback naming.
    boolean over = false;
    boolean anynes = false;
    i = currentAtoms.iterator();
    while (i.hasNext()) {
      int doubleBonds = 0;
      Atom3 currentAtom = (Atom3) i.next();
      Iterator j = currentAtom.getBonds().iterator();
      while (j.hasNext()) {
        Bond2 currentBond = (Bond2) j.next();
        Atom3 currentAtom2 = currentBond.getOtherAtom(currentAtom);
        if (!(currentAtom2.getProperties().containsKey("iupac_ringBlock" + depth))) {
        } else if (currentBond.getBondOrder().getValue() > 2.0F) {
          over = true;
          break;
        } else if (currentBond.getBondOrder().getValue() == 2.0F) {
          doubleBonds++;
        }
      }
      if (doubleBonds > 1) {
        anynes = true;
      }
      if (over || anynes) {
        break;
      }
    }
    if (over || anynes) {
    } else {
      boolean ringFound = false;
      Iterator n = IupacNamingOptions.ringSystems.iterator();
      while (n.hasNext()) {
        SubstituentNamer n2 = (SubstituentNamer) n.next();
        // A library ring is tried only when its atom and bond counts equal the block's. The first
        // template that matches wins.
        if (!(currentAtoms.size() == n2.getMolecule().getAtoms().size()
            && currentBonds.size() == n2.getMolecule().getBonds().size())) {
        } else {
          ArrayList matches = (!n2.isCyclic() ? atomQuery : bondQuery).findMappings(n2
              .getMolecule());
          if (!matches.isEmpty()) {
            ringFound = true;
            s.setNames(n2.getStem(), n2.getEnding());
            s.getStructures().addAll(n2.buildChains(matches));
            // A benzene match at the outermost depth is marked von Baeyer and registered with the
            // options. Nested matches at depth 1 are not registered.
            if (n2.getStem().equals("benzen") && depth == 0) {
              Iterator j = s.getStructures().iterator();
              while (j.hasNext()) {
                HeteroChain h2 = (HeteroChain) j.next();
                h2.setVonBaeyer(true);
              }
              this.options.addBenzeneRing(s);
            }
            // Only cyclic templates add hydro prefixes.
            if (n2.isCyclic()) {
              s.addHydroPrefix(this.options.isRadicalAllowed(), this.options.isStereoAllowed());
            }
            break;
          }
        }
      }
      // Shape tests run only for blocks without heteroatoms and with at least two rings.
      // "iupac_ringCount" holds how many of the block's rings contain each atom.
      if (!ringFound) {
        if (heteroAtoms) {
        } else if (s.size() <= 1) {
        } else {
          i = s.getRingAtoms().iterator();
          while (i.hasNext()) {
            Atom3 a2 = (Atom3) i.next();
            int ringCount = 0;
            Iterator j = a2.getStereoMarks().iterator();
            while (j.hasNext()) {
              Ring r = (Ring) j.next();
              if (s.contains(r)) {
                ringCount++;
              }
            }
            a2.getProperties().put("iupac_ringCount", Integer.toString(ringCount));
          }
          // Two equal rings sharing one bond have 2n − 1 bonds. Two six-membered rings give 11,
          // and under compact options they get diacene naming.
          if (s.size() == 2
              && ((Ring) s.get(0)).getAtoms().size() == ((Ring) s.get(1)).getAtoms()
                  .size()
              && s.getRingBonds().size() == 2 * ((Ring) s.get(0)).getAtoms().size() - 1) {
            if (this.options.isCompact()) {
              IupacNamingOptions.nameDiacene(s);
              ringFound = true;
            }
          } else if (s.getRingAtoms().size() == (((Ring) s.get(0)).getAtoms().size() - 2)
              * s.size() + 2
              && s.getRingBonds().size() == (((Ring) s.get(0)).getBonds().size() - 1)
                  * s.size() + 1) {
            // For k rings of n atoms in a chain, the block has (n − 2)k + 2 atoms and (n − 1)k + 1
            // bonds. Three six-membered rings give 14 atoms and 16 bonds. Every ring must have six
            // bonds, no bond may lie in more than two rings, and a ring may have at most two fused
            // bonds. othera keeps the last ring found with exactly one fused bond.
            Ring othera = null;
            boolean othe = true;
            n = s.iterator();
            while (n.hasNext()) {
              Ring r = (Ring) n.next();
              if (r.getBonds().size() != 6) {
                othe = false;
                break;
              }
              Iterator j = r.getBonds().iterator();
              int fusedSites = 0;
              while (j.hasNext()) {
                Bond2 b = (Bond2) j.next();
                if (b.getMarks().size() > 2) {
                  othe = false;
                  break;
                }
                if (b.getMarks().size() == 2) {
                  fusedSites++;
                }
              }
              if (fusedSites > 2) {
                othe = false;
                break;
              }
              if (fusedSites == 1) {
                othera = r;
              }
            }
            if (othe) {
              // The walk starts from that end ring. For a middle ring, the two atom-list positions
              // touched by neither fused bond give dist = d2 − d1; positions 2 and 5 give 3, and 4
              // and 5 give 1. End rings record −1. The walk then crosses a fused bond to a ring
              // other than the previous one.
              int[] dist = new int[s.size()];
              int c0 = 0;
              Ring previous = null;
              Ring current = othera;
              while (current != null) {
                Bond2 b1 = null;
                Bond2 b2 = null;
                Iterator j = current.getBonds().iterator();
                while (j.hasNext()) {
                  Bond2 b = (Bond2) j.next();
                  if (b.getMarks().size() == 2) {
                    if (b1 != null) {
                      b2 = b;
                      break;
                    }
                    b1 = b;
                  }
                }
                if (b2 != null) {
                  int d1 = -1;
                  int d2 = -1;
                  for (int c = 0; c < current.getAtoms().size(); c++) {
                    Atom3 a3 = (Atom3) current.getAtoms().get(c);
                    if (!b1.isConnectedTo(a3) && !b2.isConnectedTo(a3)) {
                      if (d1 == -1) {
                        d1 = c;
                      } else {
                        d2 = c;
                        break;
                      }
                    }
                  }
                  dist[c0++] = d2 - d1;
                } else {
                  dist[c0++] = -1;
                }
                ArrayList l = new ArrayList(2);
                l.add(b1);
                if (b2 != null) {
                  l.add(b2);
                }
                boolean found = false;
                j = l.iterator();
                while (j.hasNext()) {
                  Bond2 b = (Bond2) j.next();
                  Iterator rIter = b.getMarks().iterator();
                  while (rIter.hasNext()) {
                    Ring r = (Ring) rIter.next();
                    if (previous != r && r != current) {
                      previous = current;
                      current = r;
                      found = true;
                      break;
                    }
                  }
                  if (found) {
                    break;
                  }
                }
                if (!found) {
                  current = null;
                }
              }
              // ortho holds when every middle entry is 3, or when exactly one entry is 1 or 5; in
              // that case twoBond records its index. A second such entry sets twoBond to −2.
              // metaish holds when every middle entry is 1 or 5.
              boolean ortho = true;
              boolean metaish = true;
              int twoBond = -1;
              for (int c = 0; c < dist.length; c++) {
                if (dist[c] == -1) {
                } else {
                  if (dist[c] != 3) {
                    ortho = false;
                  }
                  if (dist[c] == 1 || dist[c] == 5) {
                    if (twoBond == -1) {
                      twoBond = c;
                      ortho = true;
                    } else {
                      twoBond = -2;
                      ortho = false;
                    }
                  } else {
                    metaish = false;
                  }
                }
              }
              // An all-3 chain gets diaphene naming under ordered options. A single bent ring at
              // twoBond = size/2, or size/2 − 1 for even sizes, gets helicene naming. For five
              // rings with entries [−1,3,1,3,−1], twoBond is 2, which equals 5/2.
              if (ortho) {
                if (this.options.isOrdered() && twoBond == -1) {
                  IupacNamingOptions.nameDiaphene(s);
                  ringFound = true;
                } else if (this.options.isNumbered()
                    && (twoBond == s.size() / 2 || (s.size() % 2 == 0 && twoBond == s
                        .size() / 2 - 1))) {
                  IupacNamingOptions.nameHelicene(s);
                  ringFound = true;
                }
              } else if (this.options.isTerminal() && metaish && s.size() >= 6) {
                IupacNamingOptions.nameBiphenylene(s);
                ringFound = true;
              }
            }
          } else if (s.getRingAtoms().size() == (s.size() - 1) * 6
              && s.getRingBonds().size() == (s.size() - 1) * 7) {
            // For k rings with (k − 1)·6 atoms and (k − 1)·7 bonds, there is one central ring of
            // another size, with every other ring fused to it once. Four rings give 18 atoms and
            // 21 bonds.
            Ring centerRing = null;
            boolean lin = true;
            n = s.iterator();
            while (n.hasNext()) {
              Ring r = (Ring) n.next();
              if (r.getBonds().size() != 6) {
                if (centerRing == null) {
                  centerRing = r;
                } else {
                  lin = false;
                  break;
                }
              }
              int fusedSites = 0;
              Iterator j = r.getBonds().iterator();
              while (j.hasNext()) {
                Bond2 b = (Bond2) j.next();
                if (b.getMarks().size() > 2) {
                  lin = false;
                  break;
                }
                if (b.getMarks().size() == 2) {
                  fusedSites++;
                }
              }
              // A ring other than the central one with two or more fused bonds rules out this
              // shape, and so does a central ring with fewer than k − 1 fused bonds.
              if (r == centerRing || fusedSites <= 1) {
              } else {
                lin = false;
                break;
              }
              if (r != centerRing || fusedSites == s.size() - 1) {
              } else {
                lin = false;
                break;
              }
            }
            // Every central atom must also lie in exactly two rings, judged by the first character
            // of its stored count, before bracketed options name the block.
            if (lin) {
              for (int c = 0; c < centerRing.getAtoms().size(); c++) {
                Atom3 temp = (Atom3) centerRing.getAtoms().get(c);
                if (((String) temp.getProperties().get("iupac_ringCount")).charAt(0) != '2') {
                  lin = false;
                  break;
                }
              }
              if (lin) {
                if (this.options.isBracketed()) {
                  IupacNamingOptions.nameBinaphthylene(s);
                  ringFound = true;
                }
              }
            }
          } else if (s.size() > 5 && s.getRingAtoms().size() == s.size() / 2 * 10
              && s.getRingBonds().size() == (s.size() - 1) * 6) {
            // For more than five rings with (k/2)·10 atoms and (k − 1)·6 bonds, again one ring may
            // differ from six bonds. Six rings give 30 atoms and 30 bonds.
            Ring centerRing = null;
            n = s.iterator();
            while (n.hasNext()) {
              Ring r = (Ring) n.next();
              if (r.getBonds().size() == 6) {
              } else {
                if (centerRing == null) {
                  centerRing = r;
                } else {
                  centerRing = null;
                  break;
                }
              }
            }
            if (centerRing != null) {
              boolean lin = true;
              n = s.iterator();
              while (n.hasNext()) {
                Ring r = (Ring) n.next();
                if (r == centerRing || r.getBonds().size() == 6) {
                  boolean centerFound = false;
                  int fusedSites = 0;
                  Iterator j = r.getBonds().iterator();
                  while (j.hasNext()) {
                    Bond2 b = (Bond2) j.next();
                    if (b.getMarks().size() > 2) {
                      lin = false;
                      break;
                    }
                    if (b.getMarks().size() == 2) {
                      fusedSites++;
                    }
                    if (b.getMarks().contains(centerRing)) {
                      centerFound = true;
                    }
                  }
                  // The central ring needs k/2 fused bonds. Another ring with two fused bonds must
                  // touch the centre, and one with a single fused bond must not.
                  if (r != centerRing && fusedSites > 2) {
                    lin = false;
                    break;
                  }
                  if (r == centerRing && fusedSites != s.size() / 2) {
                    lin = false;
                    break;
                  }
                  if (r == centerRing
                      || (fusedSites != 1 || !centerFound)
                      && (fusedSites != 2 || centerFound)) {
                  } else {
                    lin = false;
                    break;
                  }
                } else {
                  lin = false;
                  break;
                }
              }
              if (lin) {
                for (int c = 0; c < centerRing.getAtoms().size(); c++) {
                  Atom3 temp = (Atom3) centerRing.getAtoms().get(c);
                  if (((String) temp.getProperties().get("iupac_ringCount")).charAt(0) != '2') {
                    lin = false;
                    break;
                  }
                }
                if (lin) {
                  if (this.options.isPolysubstituted()) {
                    IupacNamingOptions.nameCyclophane(s);
                    ringFound = true;
                  }
                }
              }
            }
          }
          // Locants are assigned once a shape is named. A helicene must then have exactly k − 1
          // atoms in two rings at the tail of its first numbering; otherwise its structures are
          // cleared and the block counts as unnamed.
          if (ringFound) {
            s.assignRingLocants(null, depth);
            boolean setupRequired = true;
            if (s.getSuffix().endsWith("helicen")) {
              int c = 0;
              HeteroChain currentRing = (HeteroChain) s.getStructures().get(0);
              for (int c2 = currentRing.size() - 1; c2 >= 0; c2--) {
                Atom3 currentAtom = ((AtomMatchNode) currentRing.get(c2))
                    .getAtom();
                if (((String) currentAtom.getProperties().get("iupac_ringCount")).charAt(0) != '2') {
                  break;
                }
                c++;
              }
              if (c != s.size() - 1) {
                setupRequired = false;
                ringFound = false;
                s.getStructures().clear();
              }
            }
            if (setupRequired) {
              boolean allCraft = true;
              Iterator riter = s.iterator();
              while (riter.hasNext()) {
                Ring r = (Ring) riter.next();
                // If any ring has colour index 0 or UNSPECIFIED, the block gets hydro prefixes.
                if (r.getColorIndex() == 0 || r.getColorIndex() == StereoType.UNSPECIFIED) {
                  allCraft = false;
                }
              }
              if (!allCraft) {
                s.addHydroPrefix(this.options.isRadicalAllowed(), this.options.isStereoAllowed());
              }
            }
          }
          // The counts are removed whether or not a shape matched.
          i = s.getRingAtoms().iterator();
          while (i.hasNext()) {
            ((Atom3) i.next()).getProperties().remove("iupac_ringCount");
          }
        }
      }
      if (!ringFound) {
        if (s.size() <= 1) {
        } else if (heteroAtoms && s.size() == 2) {
          // A hetero block of two rings tries benzo fusion. Each ring is named alone at depth + 1,
          // and a ring named "benzen" is noted along with whether the other ring has five or more
          // atoms.
          ArrayList parents = new ArrayList();
          Ring specialRing = null;
          boolean standardHeteroChain = false;
          Iterator j = s.iterator();
          while (j.hasNext()) {
            Ring r = (Ring) j.next();
            RingSystem newParent = new RingSystem();
            newParent.add(r);
            parents.add(newParent);
            nameRingBlock(newParent, depth + 1, inSpiro);
            if ("benzen".equals(newParent.getSuffix())) {
              specialRing = r;
            } else if (r.getAtoms().size() >= 5) {
              standardHeteroChain = true;
            }
          }
          // Under specific options, with a benzene ring and a ring of five or more atoms, fusion
          // applies only when exactly two atoms lie in more than one ring, meaning one shared
          // bond.
          if (this.options.isSpecific()) {
            if (!(specialRing == null)) {
              if (standardHeteroChain) {
                RingSystem s2 = null;
                Iterator j2 = parents.iterator();
                while (j2.hasNext()) {
                  RingSystem a3 = (RingSystem) j2.next();
                  if (a3.get(0) != specialRing) {
                    s2 = a3;
                    break;
                  }
                }
                int fusions = 0;
                j2 = s.getRingAtoms().iterator();
                while (j2.hasNext()) {
                  Atom3 a3 = (Atom3) j2.next();
                  int ringCount = 0;
                  Iterator j3 = a3.getStereoMarks().iterator();
                  while (j3.hasNext()) {
                    Ring r = (Ring) j3.next();
                    if (s.contains(r)) {
                      ringCount++;
                    }
                  }
                  a3.getProperties().put("iupac_ringCount", Integer.toString(ringCount));
                  if (ringCount > 1) {
                    fusions++;
                  }
                }
                // Locants are assigned relative to the non-benzene ring, saturation is copied from
                // it, hydro prefixes are added as above, and every block bond becomes SINGLE
                // before nameBenzoFusion builds the name.
                if (fusions == 2) {
                  ringFound = true;
                  s.assignRingLocants(s2, depth);
                  j2 = s.getStructures().iterator();
                  while (j2.hasNext()) {
                    HeteroChain h = (HeteroChain) j2.next();
                    h.setSaturated(((HeteroChain) s2.getStructures().get(0)).isSaturated());
                  }
                  boolean allCraft = true;
                  j2 = s.iterator();
                  while (j2.hasNext()) {
                    Ring r = (Ring) j2.next();
                    if (r.getColorIndex() == 0 || r.getColorIndex() == StereoType.UNSPECIFIED) {
                      allCraft = false;
                    }
                  }
                  if (!allCraft) {
                    s.addHydroPrefix(this.options.isRadicalAllowed(), this.options.isStereoAllowed());
                  }
                  j2 = s.getRingBonds().iterator();
                  while (j2.hasNext()) {
                    Bond2 b = (Bond2) j2.next();
                    b.setBondOrder(BondType.SINGLE);
                  }
                  this.options.nameBenzoFusion(s, s2);
                }
              }
            }
          }
        }
        // Ring counts are removed on both the fused and non-fused paths.
        Iterator j2 = s.getRingAtoms().iterator();
        while (j2.hasNext()) {
          Atom3 a3 = (Atom3) j2.next();
          a3.getProperties().remove("iupac_ringCount");
        }
      }
      // A still-unnamed hetero block is matched against heteroatom-free library rings with the
      // same atom count. Benzene is skipped under Hantzsch-Widman options, and any match is marked
      // fused-A.
      if (!ringFound) {
        if (heteroAtoms) {
          n = IupacNamingOptions.ringSystems.iterator();
          while (n.hasNext()) {
            SubstituentNamer n2 = (SubstituentNamer) n.next();
            if (n2.getStem().equals("benzen") && this.options.usesHantzschWidman()) {
            } else if (n2.hasHetero()) {
            } else if (!(s.getRingAtoms().size() == n2.getMolecule().getAtoms().size())) {
            } else {
              ArrayList matches = (!n2.isCyclic() ? atomSetQuery : atomIdQuery)
                  .findMappings(n2.getMolecule());
              if (!matches.isEmpty()) {
                s.setNames(n2.getStem(), n2.getEnding());
                s.getStructures().addAll(n2.buildChains(matches));
                Iterator j = s.getStructures().iterator();
                while (j.hasNext()) {
                  HeteroChain h = (HeteroChain) j.next();
                  h.setFusedA(true);
                }
                if (n2.isCyclic()) {
                  s.addHydroPrefix(this.options.isRadicalAllowed(), this.options.isStereoAllowed());
                }
                ringFound = true;
                break;
              }
            }
          }
        }
      }
      // Only the outermost call turns a named block's bonds into SINGLE bonds.
      if (ringFound && depth == 0) {
        Iterator j = s.getRingBonds().iterator();
        while (j.hasNext()) {
          Bond2 b = (Bond2) j.next();
          b.setBondOrder(BondType.SINGLE);
        }
      }
    }
    // The mark is cleared before the fallback naming, which reads no marks.
    i = currentAtoms.iterator();
    while (i.hasNext()) {
      ((Atom3) i.next()).getProperties().remove("iupac_ringBlock" + depth);
    }
    // Fallback naming runs only when nothing above produced a structure.
    if (s.getStructures().isEmpty()) {
      if (s.size() == 1) {
        if (!heteroAtoms) {
          boolean isAnnulene = true;
          // The annulene route needs annulene options, more than six atoms, and every atom with
          // exactly two bonds and a bond-order sum of at most 3. isAnnulene stays true unless an
          // annulene stem is set, and true sends the ring to cycloalkane naming.
          if (this.options.useAnnulenes() && currentAtoms.size() > 6) {
            boolean nonAnnulene = false;
            i = currentAtoms.iterator();
            while (i.hasNext()) {
              Atom3 currentAtom = (Atom3) i.next();
              if (!(currentAtom.getBonds().size() == 2 && currentAtom.getBondOrderSum() <= 3.0F)) {
                nonAnnulene = true;
                break;
              }
            }
            if (!nonAnnulene) {
              HeteroChain h = new HeteroChain();
              i = currentAtoms.iterator();
              while (i.hasNext()) {
                Atom3 currentAtom = (Atom3) i.next();
                h.add(new AtomMatchNode(currentAtom));
              }
              int elements;
              // The stem is set only when element groups number half the atoms. For eight atoms
              // with four groups the stem is "[8]annulen", and odd sizes get an extra leading
              // part.
              if (!((elements = h.getElementGroups().size()) == currentAtoms.size() / 2)) {
              } else {
                StringBuilder stem = new StringBuilder();
                if (currentAtoms.size() % 2 == 1) {
                  stem.append("1/H~/-");
                }
                stem.append('[');
                stem.append(currentAtoms.size());
                stem.append("]annulen");
                h.setStem(stem.toString());
                s.getStructures().add(h);
                isAnnulene = false;
              }
            }
          }
          if (!isAnnulene) {
          } else {
            s.normalize();
            IupacNamingOptions.nameCycloalkane(s);
          }
        } else if (currentAtoms.size() <= 10 && this.options.usesHantzschWidman()) {
          // Hetero rings of at most ten atoms use Hantzsch-Widman naming when enabled. An empty
          // result ends naming with an exception.
          this.options.nameHeteroChain(s);
          if (s.getStructures().isEmpty()) {
            throw new NamingException("Unable to name heterocycle system.");
          }
          int hw = ((HeteroChain) s.getStructures().get(0)).getBondPaths().size();
          // addHydroPrefix() is skipped when the ring has no bond paths. It is also skipped when
          // heteroatoms are allowed and the ring has four or five atoms with one bond path.
          if (((HeteroChain) s.getStructures().get(0)).getBondPaths().isEmpty()
              || (this.options.isHeteroAllowed()
                  && hw == 1
              && ((((HeteroChain) s.getStructures().get(0)).size() == 4)
                  || (((HeteroChain) s.getStructures().get(0)).size() == 5)))) {
          } else {
            s.addHydroPrefix(this.options.isRadicalAllowed(), this.options.isStereoAllowed());
          }
        } else {
          // Other hetero rings are normalized inside spiro groups, or prepared as hetero rings
          // otherwise.
          if (inSpiro) {
            s.normalize();
          } else {
            s.prepareHetero();
          }
        }
      } else {
        // A multi-ring block that is still unnamed goes to embedded-ring naming, which must yield
        // at least one structure.
        IupacNamingOptions.nameEmbeddedRingSystem(s);
        if (s.getStructures().isEmpty()) {
          throw new NamingException("Unable to name complex embedded ring system.");
        }
      }
    }
  }

  /**
   * Sets result from the prepared fields, then builds substituent trees and labels. nameMolecule
   * must have run first, because this reads chains, ringBlocks, chainCarbons, functionalGroups and
   * suffixChains.
   */
  public final void buildName() throws NamingException {
    // In single-atom mode, the first atom's first bond is the source, and its other end is the
    // only start point.
    if (singleAtom) {
      Atom3 a = (Atom3) molecule.getAtoms().get(0);
      ArrayList freeA = new ArrayList(1);
      Bond2 b = (Bond2) a.getBonds().iterator().next();
      freeA.add(b.getOtherAtom(a));
      result = chooseParentChain(freeA, b, null, null);
    } else {
      // Under carbon-only options with no template chains, a molecule whose named groups are all
      // of one kind among amine, hydroxylamine and hydrazine is named after that group directly.
      if (options.isCarbonOnly() && chains.isEmpty()) {
        ArrayList freeA = new ArrayList();
        ArrayList freeB = new ArrayList();
        ArrayList freeC = new ArrayList();
        ArrayList shortcut = new ArrayList();
        shortcut.add(new Pair(freeA, "amine"));
        shortcut.add(new Pair(freeB, "hydroxylamine"));
        shortcut.add(new Pair(freeC, "hydrazine"));
        boolean goodShortcut = true;
        Iterator j = functionalGroups.entrySet().iterator();
        while (j.hasNext()) {
          Map.Entry ent = (Map.Entry) j.next();
          FunctionalGroup f = (FunctionalGroup) ent.getValue();
          switch (f) {
            case AMINE:
              if (freeA.isEmpty()) {
                freeA.add((Atom3) ent.getKey());
              } else {
                goodShortcut = false;
              }
              break;
            case HYDROXYLAMINE1:
            case HYDROXYLAMINE2:
              // Size checks happen before adding, so at most three hydroxylamine or hydrazine
              // atoms pass, but only one amine atom.
              if (freeB.size() <= 2) {
                freeB.add((Atom3) ent.getKey());
              } else {
                goodShortcut = false;
              }
              break;
            case HYDRAZINE:
              if (freeC.size() <= 2) {
                freeC.add((Atom3) ent.getKey());
              } else {
                goodShortcut = false;
              }
              break;
            // Any other group that has a name rules out the shortcut. Groups without a name are
            // ignored.
            default:
              if (((FunctionalGroup) ent.getValue()).getName() != null) {
                goodShortcut = false;
              }
          }
          if (!goodShortcut) {
            break;
          }
        }
        // Exactly one of the three lists must be non-empty. A second non-empty list cancels the
        // shortcut.
        Pair valid = null;
        j = shortcut.iterator();
        while (j.hasNext()) {
          Pair p = (Pair) j.next();
          if (((ArrayList) p.getFirst()).isEmpty()) {
            continue;
          } else if (valid != null) {
            goodShortcut = false;
            break;
          } else {
            valid = p;
          }
        }
        // The shortcut chain is the group atoms themselves with the group word as stem, and it is
        // finished with the same substituent and locant passes as below.
        if (goodShortcut && valid != null) {
          result = new HeteroChain();
          j = ((ArrayList) valid.getFirst()).iterator();
          while (j.hasNext()) {
            Atom3 a = (Atom3) j.next();
            result.add(new AtomMatchNode(a));
          }
          result.setStem((String) valid.getSecond());
          result.setFusedB(true);
          nameSubstituents(result);
          primeCount = 0;
          assignLocants(result);
          return;
        }
      }
      // Start points are the chain-end carbons. They are dropped under unsaturated options when
      // rings exist, so that ring candidates lead.
      ArrayList allCarbons = new ArrayList(chainCarbons);
      ArrayList allChains = new ArrayList();
      allChains.addAll(chains);
      if (options.isUnsaturated() && !ringBlocks.isEmpty()) {
        allCarbons.clear();
      }
      // Unnamed ring blocks add their ring atoms as start points. Named blocks add their
      // numberings as finished candidates.
      Iterator riter = ringBlocks.iterator();
      while (riter.hasNext()) {
        RingSystem r = (RingSystem) riter.next();
        if (r.getStructures().isEmpty()) {
          allCarbons.addAll(r.getRingAtoms());
        } else {
          allChains.addAll(r.getStructures());
        }
      }
      // maxGroup is the named group touching a candidate from outside with the lowest index in
      // namedGroups. If groups at indexes 3 and 1 both touch, index 1 wins.
      FunctionalGroup maxGroup = null;
      Iterator it = allChains.iterator();
      while (it.hasNext()) {
        HeteroChain chain = (HeteroChain) it.next();
        Iterator j = chain.iterator();
        while (j.hasNext()) {
          AtomMatchNode r = (AtomMatchNode) j.next();
          Atom3 a = r.getAtom();
          Iterator k = a.getBonds().iterator();
          while (k.hasNext()) {
            Bond2 b = (Bond2) k.next();
            Atom3 a2 = b.getOtherAtom(a);
            if ((!functionalGroups.containsKey(a2)) || (chain.containsAtom(a2))) {
              continue;
            }
            FunctionalGroup f = (FunctionalGroup) functionalGroups.get(a2);
            if (f.getName() == null) {
              continue;
            }
            if (maxGroup == null) {
              maxGroup = f;
            } else if (f == maxGroup) {
            } else if (FunctionalGroup.namedGroups.indexOf(f) < FunctionalGroup.namedGroups
                .indexOf(maxGroup)) {
              maxGroup = f;
            }
          }
        }
      }
      // The ring and template candidates go in as previous, so they are scored together with the
      // chains walked from allCarbons.
      result = chooseParentChain(allCarbons, null, allChains, maxGroup);
    }
    // primeCount is reset after the candidate scoring, which also calls assignLocants, so the
    // final labels start again with no primes.
    nameSubstituents(result);
    primeCount = 0;
    assignLocants(result);
  }

  /**
   * Collects candidate chains starting from atoms, adds previous, and hands them all to the
   * scoring overload. source is the bond from a parent to this substituent, or null at the top.
   * maxGroup may be raised by groups met during the walk.
   */
  @SuppressWarnings("unchecked")
  private HeteroChain chooseParentChain(ArrayList atoms, Bond2 source,
      ArrayList previous, FunctionalGroup maxGroup) throws NamingException {
    // With no start atoms, the given candidates go straight to scoring.
    if (atoms.isEmpty()) {
      return chooseParentChain(previous, maxGroup);
    }
    ArrayList score2 = new ArrayList();
    boolean immediate = true;
    // A substituent that begins on a group atom uses copies of the group chains containing that
    // atom, rotated so that the atom comes first. Such atoms never start a walk.
    if ((atoms.size() == 1) && (source != null)) {
      Atom3 a = (Atom3) atoms.get(0);
      if (functionalGroups.containsKey(a)) {
        Iterator structIter = suffixChains.iterator();
        while (structIter.hasNext()) {
          HeteroChain f = (HeteroChain) structIter.next();
          if (f.containsAtom(a)) {
            HeteroChain f2 = f.copy();
            int l = f2.indexOfAtom(a);
            if (!(l == 0)) {
              f2.add(0, (AtomMatchNode) f2.remove(l));
            }
            score2.add(f2);
          }
        }
        immediate = false;
      }
    }
    if (immediate) {
      if (atoms.size() == 1) {
        Atom3 a = (Atom3) atoms.get(0);
        Iterator structIter = chains.iterator();
        while (structIter.hasNext()) {
          HeteroChain f = (HeteroChain) structIter.next();
          // A template chain containing both ends of source is skipped, because it would lead back
          // through the parent.
          if (f.containsAtom(a)) {
            if (f.containsAtom(source.getOtherAtom(a))) {
              continue;
            }
            score2.add(f.copy());
            immediate = false;
          }
        }
        // The first ring block containing the atom decides. With a source and a non-empty bond
        // list, copies of bond-list chains starting at the atom are used. Otherwise the block's
        // numberings are used, and an unnamed block falls through to the walk.
        if (immediate) {
          Iterator structIter2 = ringBlocks.iterator();
          while (structIter2.hasNext()) {
            RingSystem s = (RingSystem) structIter2.next();
            if (s.containsAtom(a)) {
              if (!(source == null || s.getBondList().isEmpty())) {
                if (!s.getBondList().isEmpty()) {
                  Iterator expansionIter = s.getBondList().iterator();
                  while (expansionIter.hasNext()) {
                    HeteroChain f = (HeteroChain) expansionIter.next();
                    if (((AtomMatchNode) f.get(0)).getAtom() == atoms.get(0)) {
                      score2.add(f.copy());
                    }
                  }
                  immediate = false;
                }
              } else {
                immediate = s.getStructures().isEmpty();
                Iterator expansionIter = s.getStructures().iterator();
                while (expansionIter.hasNext()) {
                  score2.add(((HeteroChain) expansionIter.next()).copy());
                }
              }
              break;
            }
          }
        }
      }
    }
    // Breadth-first growth: each queued path is extended from its last atom over every bond except
    // source. For propane from one end, [C1] becomes [C1,C2], which becomes [C1,C2,C3]; C3 is a
    // chain-end carbon, so that path is recorded.
    if (immediate) {
      LinkedQueue toEvaluate = new LinkedQueue();
      ArrayList edges = new ArrayList();
      Iterator aIter = atoms.iterator();
      while (aIter.hasNext()) {
        Atom3 a = (Atom3) aIter.next();
        toEvaluate.add(new HeteroChain(a));
      }
      while (!toEvaluate.isEmpty()) {
        HeteroChain forward = (HeteroChain) toEvaluate.remove();
        Atom3 a = ((AtomMatchNode) forward.get(forward.size() - 1)).getAtom();
        boolean extended = false;
        Iterator bIter = a.getBonds().iterator();
        while (bIter.hasNext()) {
          Bond2 b = (Bond2) bIter.next();
          if (b == source) {
            continue;
          }
          Atom3 a2 = b.getOtherAtom(a);
          // Returning to the first atom of a path longer than two atoms records a ring closure.
          // Other revisits are ignored.
          if (forward.containsAtom(a2)) {
            if (forward.size() > 2) {
              if (a2 == ((AtomMatchNode) forward.get(0)).getAtom()) {
                score2.add(forward);
              }
            }
            continue;
          } else if (functionalGroups.containsKey(a2)) {
            // Group atoms end that branch, but named ones still raise maxGroup, lower indexes
            // winning.
            FunctionalGroup f = (FunctionalGroup) functionalGroups.get(a2);
            if (f.getName() == null) {
              continue;
            }
            if (maxGroup == null) {
              maxGroup = f;
            } else if (f == maxGroup) {
            } else if (FunctionalGroup.namedGroups.indexOf(f) < FunctionalGroup.namedGroups
                .indexOf(maxGroup)) {
              maxGroup = f;
            }
            continue;
          } else {
            // A step is allowed when neither atom is in a ring and the new atom is not a template
            // atom, or when both atoms lie in one ring block.
            if ((!a2.getProperties().containsKey("iupac_template")
                && a.getStereoMarks().isEmpty()
                && a2.getStereoMarks().isEmpty())
                || (sharesRing(a2, a))) {
              HeteroChain f = new HeteroChain(forward);
              f.add(new AtomMatchNode(a2));
              // Reaching a chain-end carbon records the path and also lists it in edges for the
              // trimming below.
              if (chainCarbons.contains(a2)) {
                score2.add(f);
                edges.add(f);
              } else {
                toEvaluate.offer(f);
              }
              extended = true;
            }
          }
        }
        // A path with no allowed extension is itself a candidate.
        if (!extended) {
          score2.add(forward);
        }
      }
      // With a suffix group and estimated options, edge paths are also offered trimmed to the
      // stretch between their first and last atoms that bear maxGroup.
      if (maxGroup != null && maxGroup.getSuffix() != null) {
        if (options.isEstimated()) {
          aIter = edges.iterator();
          while (aIter.hasNext()) {
            HeteroChain toAdd2 = (HeteroChain) aIter.next();
            int base = -1;
            // base is the first index, not counting the last node, whose atom has a maxGroup
            // neighbour outside the path.
            for (int i = 0; i < toAdd2.size() - 1; i++) {
              Atom3 a = ((AtomMatchNode) toAdd2.get(i)).getAtom();
              Iterator bIter = a.getBonds().iterator();
              while (bIter.hasNext()) {
                Bond2 b = (Bond2) bIter.next();
                Atom3 a2 = b.getOtherAtom(a);
                if (!toAdd2.containsAtom(a2)) {
                  if ((functionalGroups.get(a2) == maxGroup)) {
                    base = i;
                    break;
                  }
                }
              }
              if (base != -1) {
                break;
              }
            }
            // Take six atoms with groups at indexes 1 and 3. Then base is 1, the fragment is atoms
            // 1..5, and base2 is 2 in the fragment. Atoms 1..5 are added, and so is the reversed
            // run 3, 2, 1.
            if (base != -1) {
              HeteroChain fragment = toAdd2.copy();
              for (int j = 0; j < base; j++) {
                fragment.remove(0);
              }
              int base2 = -1;
              for (int i = fragment.size() - 1; i > 0; i--) {
                Atom3 a = ((AtomMatchNode) fragment.get(i)).getAtom();
                Iterator bIter = a.getBonds().iterator();
                while (bIter.hasNext()) {
                  Bond2 b = (Bond2) bIter.next();
                  Atom3 a2 = b.getOtherAtom(a);
                  if (!fragment.containsAtom(a2)) {
                    if ((functionalGroups.get(a2) == maxGroup)) {
                      base2 = i;
                      break;
                    }
                  }
                }
                if (base2 != -1) {
                  break;
                }
              }
              // The fragment is added unless it starts at index 0 and the last group-bearing atom
              // is missing or at the end.
              if (!(base <= 0 && (base2 == -1 || base2 == fragment.size() - 1))) {
                score2.add(fragment.copy());
              }
              if (!(base2 == -1 || base2 == fragment.size() - 1)) {
                for (int i = fragment.size() - 1; i > base2; i--) {
                  fragment.remove(i);
                }
                fragment = fragment.copy();
                Collections.reverse(fragment);
                score2.add(fragment);
              }
            }
          }
          // A candidate whose first atom has two maxGroup neighbours outside it also yields a
          // one-atom candidate of that atom.
          ArrayList reverses = new ArrayList();
          aIter = score2.iterator();
          while (aIter.hasNext()) {
            HeteroChain s = (HeteroChain) aIter.next();
            Atom3 a = ((AtomMatchNode) s.get(0)).getAtom();
            Iterator bIter = a.getBonds().iterator();
            int branches = 0;
            while (bIter.hasNext()) {
              Bond2 b = (Bond2) bIter.next();
              Atom3 a2 = b.getOtherAtom(a);
              if (!s.containsAtom(a2)) {
                if ((functionalGroups.get(a2) == maxGroup)) {
                  branches++;
                }
              }
            }
            if (branches == 2) {
              reverses.add(new HeteroChain(a));
            }
          }
          score2.addAll(reverses);
        }
      }
    }
    // Every candidate records source. nameSubstituents then never walks back over it, and the
    // scorer uses its presence to order the criteria.
    if (source != null) {
      Iterator structIter = score2.iterator();
      while (structIter.hasNext()) {
        HeteroChain s = (HeteroChain) structIter.next();
        s.setBond(source);
      }
    }
    Pair results = new Pair(score2, maxGroup);
    // Candidates passed in from the caller compete in the same list.
    if (previous != null) {
      ((ArrayList) results.getFirst()).addAll(previous);
    }
    // With exactly one ring block, no maxGroup, and non-empty previous, candidates shorter than
    // three nodes are dropped. A methyl or ethyl chain cannot then outrank the single ring.
    if (!(previous == null || previous.isEmpty() || ringBlocks.size() != 1 || results
        .getSecond() != null)) {
      for (int i = ((ArrayList) results.getFirst()).size() - 1; i >= 0; i--) {
        if (((HeteroChain) ((ArrayList) results.getFirst()).get(i)).size() < 3) {
          ((ArrayList) results.getFirst()).remove(i);
        }
      }
    }
    return chooseParentChain((ArrayList) results.getFirst(), (FunctionalGroup) results
        .getSecond());
  }

  /**
   * Builds substituent trees depth first. Each bond from a node to an atom outside r, other than
   * r's own source bond, starts a sub-candidate. That sub-candidate is chosen by chooseParentChain
   * and named recursively.
   */
  @SuppressWarnings("unchecked")
  private void nameSubstituents(HeteroChain r) throws NamingException {
    // isAromatic marks a chain already processed. It is set at the end, so later calls on the same
    // chain, such as from buildName after scoring, add nothing.
    if (r.isAromatic()) {
    } else {
      for (int i = 0; i < r.size(); i++) {
        AtomMatchNode r2 = (AtomMatchNode) r.get(i);
        Atom3 currentAtom = r2.getAtom();
        Iterator j = currentAtom.getBonds().iterator();
        while (j.hasNext()) {
          Bond2 b = (Bond2) j.next();
          if (b == r.getBond()) {
            continue;
          } else {
            Atom3 currentAtom2 = b.getOtherAtom(currentAtom);
            // Neighbours of the halogen marker's element are skipped when its multiple flag is
            // false, so that halogen is left for the marker instead of becoming substituents.
            if (r.containsAtom(currentAtom2)) {
            } else if (options.getPeroxyMarker() != null
                && !((Boolean) options.getPeroxyMarker().getSecond()).booleanValue()
                && options.getPeroxyMarker().getThird() == ElementTable.elementsBySymbol
                    .get(currentAtom2.getSymbol())) {
            } else {
              ArrayList freeAtoms = new ArrayList(1);
              freeAtoms.add(currentAtom2);
              HeteroChain s2 = chooseParentChain(freeAtoms, b, null, null);
              r2.getCandidates().add(s2);
              nameSubstituents(s2);
            }
          }
        }
      }
      // The flag is set only after every node has been handled.
      r.setAromatic(true);
    }
  }

  /**
   * Narrows candidates with three ordered rounds of ScoringFunction objects and returns as soon as
   * one remains. Substituents are named between the first and second rounds, and locants between
   * the second and third. Leftover ties are settled by list order.
   */
  @SuppressWarnings("unchecked")
  private HeteroChain chooseParentChain(ArrayList structures, FunctionalGroup maxGroup)
      throws NamingException {
    // An empty list ends naming, because nothing can serve as a parent.
    if (structures.isEmpty()) {
      throw new NamingException(
          "There is no base nucleus based on carbon atoms to name this structure from.");
    }
    ArrayList scoreObjects = new ArrayList();
    // The first candidate's source bond decides the order. Substituents test heteroatom criteria
    // before group criteria, while parents test group criteria first and add an element count.
    if (((HeteroChain) structures.get(0)).getBond() != null) {
      scoreObjects.add(new HeteroAtomCounter());
      scoreObjects.add(new NonCarbonIndexFinder());
      scoreObjects.add(new MinValueFunction());
    }
    // Group-based scorers run only when a named group touches some candidate.
    if (maxGroup != null) {
      scoreObjects.add(new BondTypeCounter(functionalGroups, maxGroup));
      if ((maxGroup.getSuffix() != null) && (options.isEstimated())) {
        scoreObjects.add(new AtomCountFunction(functionalGroups, maxGroup));
      }
    }
    if (((HeteroChain) structures.get(0)).getBond() == null) {
      scoreObjects.add(new HeteroAtomCounter());
      scoreObjects.add(new NonCarbonIndexFinder());
      scoreObjects.add(new ElementCounter());
    }
    scoreObjects.add(new BondCountEvaluator());
    scoreObjects.add(new MaxValueFunction());
    scoreObjects.add(new DoubleBondCounter());
    if (maxGroup != null) {
      scoreObjects.add(new AtomTypeMatcher(functionalGroups, maxGroup));
    }
    scoreObjects.add(new AllBondIndexFinder());
    scoreObjects.add(new FirstNonNullIndexFinder());
    scoreObjects.add(new BondAtomIndexFinder());
    scoreObjects.add(new DoubleBondIndexFinder());
    boolean fusedStereo = false;
    Iterator scorers = scoreObjects.iterator();
    while (scorers.hasNext()) {
      ScoringFunction currentScorer = (ScoringFunction) scorers.next();
      // For four scorer types, candidates are split by whether their first atom is acyclic. Only
      // ring-start candidates are scored, and acyclic-start ones pass through untouched ahead of
      // them. fusedStereo records that both kinds were present.
      if ((currentScorer instanceof HeteroAtomCounter)
          || (currentScorer instanceof NonCarbonIndexFinder)
          || (currentScorer instanceof AllBondIndexFinder)
          || (currentScorer instanceof FirstNonNullIndexFinder)) {
        ArrayList fusedStructures = new ArrayList();
        ArrayList unfusedStructures = new ArrayList();
        Iterator structIter = structures.iterator();
        while (structIter.hasNext()) {
          HeteroChain s = (HeteroChain) structIter.next();
          if (((AtomMatchNode) s.get(0)).getAtom().getStereoMarks().isEmpty()) {
            fusedStructures.add(s);
          } else {
            unfusedStructures.add(s);
          }
        }
        if (!fusedStructures.isEmpty() && !unfusedStructures.isEmpty()) {
          fusedStereo = true;
        }
        // Before AllBondIndexFinder, BondedAtomMatcher also scores the ring-start list, provided
        // its first candidate has locants.
        if ((currentScorer instanceof AllBondIndexFinder)) {
          if (!unfusedStructures.isEmpty()) {
            if (!((HeteroChain) unfusedStructures.get(0)).getLocants().isEmpty()) {
              new BondedAtomMatcher(functionalGroups, options.getPeroxyMarker())
                  .score(unfusedStructures);
            }
          }
        }
        // Rebuilding the list puts acyclic starts first, which matters when ties are finally
        // settled by position.
        currentScorer.score(unfusedStructures);
        structures.clear();
        structures.addAll(fusedStructures);
        structures.addAll(unfusedStructures);
      } else if ((currentScorer instanceof MaxValueFunction) && (!options.isMixedScoring())) {
        // Unless mixed scoring is on, MaxValueFunction scores each kind separately, so ring and
        // chain candidates are never compared with each other here.
        ArrayList fusedStructures = new ArrayList();
        ArrayList unfusedStructures = new ArrayList();
        Iterator structIter = structures.iterator();
        while (structIter.hasNext()) {
          HeteroChain s = (HeteroChain) structIter.next();
          if (((AtomMatchNode) s.get(0)).getAtom().getStereoMarks().isEmpty()) {
            fusedStructures.add(s);
          } else {
            unfusedStructures.add(s);
          }
        }
        if (!fusedStructures.isEmpty() && !unfusedStructures.isEmpty()) {
          fusedStereo = true;
        }
        currentScorer.score(fusedStructures);
        currentScorer.score(unfusedStructures);
        structures.clear();
        structures.addAll(fusedStructures);
        structures.addAll(unfusedStructures);
      } else {
        currentScorer.score(structures);
      }
      // A single survivor ends the search, skipping the costlier rounds below.
      if (structures.size() == 1) {
        return (HeteroChain) structures.get(0);
      }
    }
    // Every tied candidate gets its substituent tree before the second round runs.
    Iterator structIter = structures.iterator();
    while (structIter.hasNext()) {
      HeteroChain s = (HeteroChain) structIter.next();
      nameSubstituents(s);
    }
    scoreObjects.clear();
    scoreObjects.add(new DescriptorEvaluator());
    scoreObjects.add(new RingAtomIndexFinder());
    scoreObjects.add(new BondTypeCounter(functionalGroups, null));
    scoreObjects.add(new RingSizeCounter());
    scoreObjects.add(new ChainLengthFunction());
    scorers = scoreObjects.iterator();
    while (scorers.hasNext()) {
      ScoringFunction currentScorer = (ScoringFunction) scorers.next();
      currentScorer.score(structures);
      if (structures.size() == 1) {
        return (HeteroChain) structures.get(0);
      } else if (fusedStereo) {
        // If both kinds are still present after a second-round scorer, only one kind is kept. Ring
        // starts are kept when their first candidate is at least as long as the first acyclic one:
        // 6 against 6 keeps rings, 6 against 7 keeps chains.
        ArrayList fusedStructures = new ArrayList();
        ArrayList unfusedStructures = new ArrayList();
        Iterator structIter2 = structures.iterator();
        while (structIter2.hasNext()) {
          HeteroChain s = (HeteroChain) structIter2.next();
          if (((AtomMatchNode) s.get(0)).getAtom().getStereoMarks().isEmpty()) {
            fusedStructures.add(s);
          } else {
            unfusedStructures.add(s);
          }
        }
        if (!unfusedStructures.isEmpty() && !fusedStructures.isEmpty()) {
          if (((HeteroChain) unfusedStructures.get(0)).size() >= ((HeteroChain) fusedStructures
              .get(0)).size()) {
            structures.retainAll(unfusedStructures);
          } else {
            structures.retainAll(fusedStructures);
          }
        }
      }
    }
    // Locants are assigned to every remaining candidate before the third round. In flagged mode
    // this also advances primeCount and writes locants back, which buildName later resets and
    // rewrites.
    structIter = structures.iterator();
    while (structIter.hasNext()) {
      HeteroChain s = (HeteroChain) structIter.next();
      assignLocants(s);
    }
    scoreObjects.clear();
    scoreObjects.add(new LowestLocantFunction());
    // Alphabetical locant scoring is added only when the first candidate has a prefix.
    if (((HeteroChain) structures.get(0)).getPrefix() != null) {
      scoreObjects.add(new AlphaLocantFunction());
    }
    scoreObjects.add(new ElementCountFunction());
    scoreObjects.add(new NonStandardBondingFinder());
    scoreObjects.add(new NonStandardBondingNumberFinder());
    scoreObjects.add(new StereoAtomIndexFinder());
    scoreObjects.add(new DoubleBondStereoFinder());
    scorers = scoreObjects.iterator();
    while (scorers.hasNext()) {
      ScoringFunction currentScorer = (ScoringFunction) scorers.next();
      currentScorer.score(structures);
      if (structures.size() == 1) {
        return (HeteroChain) structures.get(0);
      }
    }
    // If every scorer leaves ties, the first candidate in list order is returned.
    return (HeteroChain) structures.get(0);
  }

  /**
   * Labels r after its whole substituent tree. Flagged mode first copies r's locants, with primes,
   * onto the caller's atoms. Children are labelled before nameGroup builds r's own label.
   */
  private void assignLocants(HeteroChain r) throws NamingException {
    if (options.isFlagged()) {
      if (r.size() > 1) {
        // The primes reflect how many multi-node chains were numbered earlier. With primeCount 2
        // and locant 3, the written value is "3''".
        StringBuilder prime = new StringBuilder();
        for (int i = 0; i < primeCount; i++) {
          prime.append('\'');
        }
        // One-node chains leave the count unchanged. Every longer chain advances it, in pre-order
        // of the tree walk.
        primeCount++;
        Iterator rIter = r.iterator();
        while (rIter.hasNext()) {
          AtomMatchNode r2 = (AtomMatchNode) rIter.next();
          // Only atoms mapped in atomCopies get written, so unflagged runs write nothing.
          if (atomCopies.containsKey(r2.getAtom())) {
            ((Atom3) atomCopies.get(r2.getAtom()))
                .getProperties().put("IUPAC_LOCANT",
                    r.findLocant(r2).toString() + prime.toString());
          }
        }
      }
    }
    // Recursion covers every substituent candidate attached to each node, not only the best one.
    Iterator rIter = r.iterator();
    while (rIter.hasNext()) {
      AtomMatchNode r2 = (AtomMatchNode) rIter.next();
      Iterator cIter = r2.getCandidates().iterator();
      while (cIter.hasNext()) {
        HeteroChain fusion = (HeteroChain) cIter.next();
        assignLocants(fusion);
      }
    }
    // The label comes from nameGroup in its final mode, with children already labelled.
    r.setLabel(options.nameGroup(r, true));
  }

  /**
   * Returns true when one ring block has a ring containing a and a ring containing b. They may be
   * different rings of that block: two atoms in separate fused rings of one block count, while
   * atoms in two unlinked blocks do not.
   */
  private boolean sharesRing(Atom3 a, Atom3 b) {
    Iterator Iter = ringBlocks.iterator();
    while (Iter.hasNext()) {
      ArrayList ringBlock = (ArrayList) Iter.next();
      boolean foundA = false;
      boolean foundB = false;
      Iterator rIter = ringBlock.iterator();
      while (rIter.hasNext()) {
        Ring r = (Ring) rIter.next();
        if (r.getAtoms().contains(a)) {
          foundA = true;
        }
        if (r.getAtoms().contains(b)) {
          foundB = true;
        }
      }
      // The scan stops at the first block that contains both atoms.
      if (foundA && foundB) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return Returns the molecule.
   */
  public final Molecule3 getMolecule() {
    // This is the working copy, possibly expanded, normalized and relabelled, not the molecule
    // passed to the constructor.
    return molecule;
  }

  /**
   * @return Returns the structure.
   */
  public final HeteroChain getResult() {
    // Null until buildName completes.
    return result;
  }

  /**
   * @return Returns the functional groups.
   */
  public final HashMap getFunctionalGroups() {
    // The map itself, not a copy, so changes made through it affect later naming calls.
    return functionalGroups;
  }
}
