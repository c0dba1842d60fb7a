/*
 * Builds and shows a non-modal, resizable window that lists bibliographic citations, with a tree
 * of categories on the left and an HTML list on the right. The constructor builds the whole
 * category tree from static Citation fields of many classes through createNode and hangs every
 * top-level category under rootNode. It then sorts every level with sortTree, and only after that
 * wraps rootNode in a JTree. showReferences walks breadth-first from a node, gathers every
 * distinct citation at or below it, orders them with ScanOrderComparator and renders them into the
 * shared textPane; the constructor runs it once on the root. Above the split pane, a label shows a
 * citation template for the application built from AppConfig.current, and a button is wired to
 * that template.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeSelectionModel;

/**
 * A non-modal dialog despite its ModalDialog base: the constructor turns modality off and calls
 * setVisible itself, so creating an instance is all a caller does to open it, and the owner window
 * stays usable meanwhile.
 */
public final class ReferencesDialog extends ModalDialog {

   /**
    * Root of the whole category tree, shared by the JTree and by showReferences; every top-level
    * category is added to it in the constructor, and its citations are the ones listed when the
    * dialog first opens.
    */
   private final PropertyTreeNode rootNode = new PropertyTreeNode("References", null);
   /**
    * One HTML view reused for every listing; each showReferences call replaces its whole text
    * rather than creating a new pane.
    */
   private final JEditorPane textPane = new JEditorPane();

   /**
    * Builds the full reference tree, sorts it, lays out the template text, tree and citation list,
    * shows the root's listing and finally makes the dialog visible; all of it happens here, so the
    * tree is fixed once the dialog opens.
    */
   public ReferencesDialog(JFrame owner) {
      super(owner, "References");
      // Resizable so the user can widen the split pane; the minimum sizes set on the two scroll
      // panes below bound how far the divider can be dragged.
      setResizable(true);
      // Non-modal: the later setVisible(true) returns at once instead of blocking until the dialog
      // closes, and the owner frame keeps taking input.
      setModal(false);
      setLayout(new BorderLayout());
      // A preferred size only, not a fixed one; the user can still resize the window.
      setPreferredSize(new Dimension(700, 550));

      // references only ever points at rootNode; each later reassignment is to the same object, so
      // every references.add(...) attaches a top-level category directly under the root.
      PropertyTreeNode references = rootNode;
      // model holds the current top-level category while its subtree is built; it is reassigned
      // for each new category after the previous one has been attached.
      PropertyTreeNode model = createNode("Elemental Data");

      // Category nodes are created with no citations and only group children; leaves carry one or
      // more citations through createNode's varargs.
      PropertyTreeNode radii = createNode("Radii");
      model.add(radii);
      radii.add(createNode("Atomic Radii", ElementTable.atomicRadii));
      radii.add(createNode("Covalent Radii of the Elements", ElementTable.covalentRadii));
      radii.add(createNode("Triple Bond Covalent Radii", ElementTable.tripleBondRadii));
      radii.add(createNode("Ionic Radii, Oxidation States", ElementTable.ionicRadii));

      // The van der Waals node sits one level deeper, under Radii, so selecting Radii lists its
      // four direct citations plus these three, seven in all if they are distinct.
      PropertyTreeNode vdw = createNode("van der Waals Radii");
      radii.add(vdw);
      vdw.add(createNode("Original Bondi Values", ElementTable.bondiRadii));
      vdw.add(createNode("Reduction for Hydrogen", ElementTable.hydrogenReduction));
      vdw.add(createNode("van der Waals Radii for the Whole Main Group", ElementTable.vdwMainGroupRadii));

      PropertyTreeNode masses = createNode("Masses, Isotopes");
      model.add(masses);

      masses.add(createNode("(2000) Atomic Masses, Isotopes, Isotopic Half-lives", ElementTable.masses2000));
      masses.add(createNode("(2011) Atomic Masses, Isotopes, Isotopic Half-lives", ElementTable.masses2011));
      masses.add(createNode("Atomic Mass Corrections, 2005", ElementTable.massCorrections2005));
      masses.add(createNode("Atomic Mass Corrections, 2007", ElementTable.massCorrections2007));
      masses.add(createNode("Atomic Masses of the Synthetic Elements", ElementTable.syntheticMasses));
      masses.add(createNode("Atomic Weights and Isotopic Compositions with Relative Atomic Masses", ElementTable.atomicWeights));

      // This group also draws on Element3 and SmartsParser fields, not only on ElementTable.
      PropertyTreeNode latest = createNode("Latest Element Names");
      model.add(latest);

      latest.add(createNode("Discovery Year of Ununseptium", ElementTable.ununseptiumDiscoveryYear));
      latest.add(createNode("Discovery of Elements 114 and 116", Element3.discoveryReference1));
      latest.add(createNode("Discovery of Elements 114, 115 and 117", Element3.discoveryReference2));
      latest.add(createNode("Discovery of Element 118", Element3.discoveryReference3));
      latest.add(createNode("Handling of Element/Abbreviation Ambiguities", SmartsParser.ambiguityReference));

      PropertyTreeNode colors = createNode("Colors");
      model.add(colors);

      colors.add(createNode("Corey and Pauling Colors", ElementTable.coreyPaulingColors));
      colors.add(createNode("Koltun Colors (finalizing basic CPK)", ElementTable.koltunColors));
      colors.add(createNode("Jmol Colors, CPK Colors (from Rasmol)", ElementTable.jmolColors));
      colors.add(createNode("Pymol Colors", ElementTable.pymolColors));

      PropertyTreeNode oxid = createNode("Oxidation States");
      model.add(oxid);

      oxid.add(createNode("Oxidation States", ElementTable.oxidationStates));
      oxid.add(createNode("More Oxidation States", ElementTable.moreOxidationStates));

      PropertyTreeNode elec = createNode("Electronegativities");
      model.add(elec);

      elec.add(createNode("Mulliken Electronegativities", ElementTable.mullikenElectronegativities));
      elec.add(createNode("Pauling Electronegativities", ElementTable.paulingElectronegativities));
      elec.add(createNode("Sanderson Electronegativities", ElementTable.sandersonElectronegativities));
      elec.add(createNode("Allred-Rochow Electronegativities", ElementTable.allredRochowElectronegativities));
      elec.add(createNode("Allred-Rochow Electronegativities (expanded)", ElementTable.allredRochowExpanded));
      elec.add(createNode("Allred-Rochow Electronegativities (noble)", ElementTable.allredRochowNoble));

      PropertyTreeNode config = createNode("Electron Configurations");
      model.add(config);

      config.add(createNode("Electron Configurations, Ground State Configurations", ElementTable.groundStateConfigurations));
      config.add(createNode("True Electron Configurations", ElementTable.trueElectronConfigurations));

      // A single leaf can stand for many properties; its label is long, but it still carries just
      // one citation.
      model.add(createNode("Boiling Points, Melting Points, Heats of Fusion, Solid Densities, Liquid Densities, Gas Densities, Earth Crust Abundances, Sea Water Abundances, Ionization Energies", ElementTable.physicalProperties));
      model.add(createNode("Years of Discovery", ElementTable.discoveryYears));
      model.add(createNode("Thermal Expansion Coefficients, Thermal Conductivities, Molar Heat Capacities, Heats of Vaporization", ElementTable.thermalProperties));
      model.add(createNode("Brinell Hardnesses, Mohs Hardnesses, Vickers Hardnesses", ElementTable.hardnesses));
      model.add(createNode("Electron Affinities of the Elements", ElementTable.electronAffinities));

      // Crystal Data and Sequence Data are added to rootNode, not to model, so they show as
      // top-level categories beside Elemental Data rather than inside it, and selecting Elemental
      // Data does not list their citations.
      PropertyTreeNode crystal = createNode("Crystal Data");
      rootNode.add(crystal);
      crystal.add(createNode("Hall Symbols", HallSymbolTable.reference));

      PropertyTreeNode seq = createNode("Sequence Data");
      rootNode.add(seq);
      seq.add(createNode("Monoisotopic amino acid residue masses and immonium ion masses", ResidueData.residueReference));
      seq.add(createNode("DNA and RNA Molecular Weights and Conversions", ResidueData.nucleicReference));
      seq.add(createNode("RASTOP - Colour Schemes", ResidueData.colourReference));
      seq.add(createNode("Restriction Enzymes", Branch.citation));

      // Substitution matrices nest inside Sequence Data, so selecting Sequence Data lists its four
      // direct citations plus these three.
      PropertyTreeNode sub = createNode("Substitution Matricies");
      seq.add(sub);
      sub.add(createNode("BLOSUM62", BlosumMatrix.reference));
      sub.add(createNode("DNAFull", DnaMatrix.reference));
      sub.add(createNode("PAM100", Pam100Matrix.reference));

      // Elemental Data is attached only once its subtree is complete; the order in which top-level
      // categories are attached does not decide display order, because sortTree reorders all
      // siblings afterwards.
      references.add(model);
      references = rootNode;
      // model is reused for File Formats; this has to follow the add above, or the Elemental Data
      // subtree would be lost along with its only reference.
      model = createNode("File Formats");

      PropertyTreeNode chemical = createNode("Chemical");
      model.add(chemical);
      chemical.add(createNode("Chemical MIME Types", InputFormat.chemicalMimeCitation));
      // Labels here are whatever getMimeType() returns for each InputFormat entry's format, so the
      // tree text follows that value, and these leaves are sorted together with the literal labels
      // beside them.
      chemical.add(createNode(InputFormat.SMD.getFormat().getMimeType(), SmdFormat.citation));
      chemical.add(createNode(InputFormat.SLN.getFormat().getMimeType(), SlnReader.citation));
      // Several citations can share one leaf; selecting it lists all of them, four here.
      chemical.add(createNode(InputFormat.SMILES.getFormat().getMimeType(), SmilesCodec.citation1, SmilesCodec.citation2, SmilesCodec.citation3, SmilesCodec.citation4));
      chemical.add(createNode(InputFormat.ROSDAL.getFormat().getMimeType(), AtomNumberingCodec.citation));
      chemical.add(createNode(InputFormat.INCHI.getFormat().getMimeType(), InchiChemFormat.inchiPaperRef, InchiChemFormat.inchiManualRef, InchiChemFormat.inchiFaqRef));
      chemical.add(createNode("MDL Connection Table Files", MolFileFormat.citation, MolFileFormat.bookCitation));
      chemical.add(createNode(InputFormat.XYZ.getFormat().getMimeType(), XyzFormat.citation));
      chemical.add(createNode(InputFormat.PDB.getFormat().getMimeType(), PdbFileFormat.citation));
      chemical.add(createNode(InputFormat.MMTF.getFormat().getMimeType(), MmtfFormat.molGraphicsCitation, MmtfFormat.compressionCitation, MmtfFormat.mmtfCitation));
      chemical.add(createNode(InputFormat.CRD.getFormat().getMimeType(), CharmmFormat.documentInfo));
      chemical.add(createNode(InputFormat.MOL2.getFormat().getMimeType(), Mol2Format.citation));
      chemical.add(createNode(InputFormat.JCAMP.getFormat().getMimeType(), JcampWriter.citation1, JcampWriter.citation2, JcampWriter.citation3, JcampWriter.citation4, JcampWriter.citation5, JcampWriter.citation6, JcampWriter.citation7));
      // One leaf can group citations taken from two different classes.
      chemical.add(createNode("Schr\u00f6dinger Files", SchrodingerMaestroFormat.citation, SchrodingerFormat.citation));
      chemical.add(createNode(InputFormat.JME.getFormat().getMimeType(), JmeFormat.citation));
      // Nine citations sit on one leaf; showReferences still lists each one only once, even if it
      // is also attached somewhere else.
      chemical.add(createNode(InputFormat.CML.getFormat().getMimeType(), CmlFormat.citation1, CmlFormat.citation2, CmlFormat.citation3, CmlFormat.citation4, CmlFormat.citation5, CmlFormat.citation6, CmlFormat.citation7, CmlFormat.citation8, CmlFormat.citation9));
      chemical.add(createNode(InputFormat.MRV.getFormat().getMimeType(), MarvinDocFormat.documentInfo));
      chemical.add(createNode("ChemDraw Files", CdxFormat.INFO));
      chemical.add(createNode(InputFormat.SK2.getFormat().getMimeType(), Sk2Format.citation));
      chemical.add(createNode(InputFormat.CIF.getFormat().getMimeType(), CifImporter.cifPaperRef, CifImporter.nistPaperRef, CifImporter.itcBookRef));
      chemical.add(createNode(InputFormat.EL.getFormat().getMimeType(), ElFormat.citation));

      PropertyTreeNode bio = createNode("Biological");
      model.add(bio);
      bio.add(createNode("FASTA", FastaFormat.info));
      bio.add(createNode("GenBank", GenBankFormat.info));
      // File Formats joins the root with two subcategories; the labels Chemical and Biological
      // reappear under Descriptors, which works because each node is a separate object and labels
      // are not required to be unique.
      references.add(model);
      references = rootNode;

      // Algorithms has the deepest subtrees, nesting up to three category levels below it, as in
      // Coordinate Generation, then 3D, then Distance Geometry.
      model = createNode("Algorithms");
      PropertyTreeNode can = createNode("Canonicalization");
      model.add(can);

      PropertyTreeNode morgan = createNode("Morgan Algorithm");
      can.add(morgan);

      morgan.add(createNode("Algorithm", MorganNumberer.morgan1965Citation));
      morgan.add(createNode("Theory", MorganNumberer.morgan1993Citation));
      PropertyTreeNode ring = createNode("Rings");
      model.add(ring);

      ring.add(createNode("Hanser Ring Perception", RingFinder.hanserCitation));
      ring.add(createNode("Cyclomatic Number", RingCountDescriptor.reference));
      PropertyTreeNode sssr = createNode("Smallest Set of Smallest Rings");
      ring.add(sssr);

      sssr.add(createNode("Plotkin Algorithm", PlotkinRingFinder.reference));
      sssr.add(createNode("RP-Path Algorithm", SmallestRingSetFinder.reference));
      PropertyTreeNode aroma = createNode("Aromaticity and Conjugation");
      model.add(aroma);

      aroma.add(createNode("H\u00fcckel Aromaticity (I)", AromaticityRule.huckelPaper1));
      aroma.add(createNode("H\u00fcckel Aromaticity (II)", AromaticityRule.huckelPaper2));
      aroma.add(createNode("Aromaticity in Fused Ring Systems", AromaticityRule.randicPaper));
      aroma.add(createNode("Perspective on H\u00fcckel's Work", AromaticityRule.frenkingPaper));
      aroma.add(createNode("Aromaticity Overview", AromaticityRule.lloydPaper));
      aroma.add(createNode("Generating a Kekul\u00e9 Structure", ResonanceNormalizer.kekuleReference));
      PropertyTreeNode spec = createNode("Spectroscopy");
      model.add(spec);

      PropertyTreeNode nmr = createNode("Nuclear Magnetic Resonance");
      spec.add(nmr);

      nmr.add(createNode("Methyl, Methylene, and Methine Empirical Approaches", SpectrumPredictor.beauchampArticle));
      nmr.add(createNode("General NMR Prediction", SpectrumPredictor.friebolinBook));
      nmr.add(createNode("NMR Tables", SpectrumPredictor.jackmanBook));
      nmr.add(createNode("13C Correlation Tables", SpectrumPredictor.brownArticle));
      nmr.add(createNode("13C NMR Prediction", SpectrumPredictor.shouldersArticle));

      PropertyTreeNode ms = createNode("Mass Spectrometry");
      spec.add(ms);

      ms.add(createNode("General Mass Spectrometry Theory", MassSpectrumCalculator.massSpectrumReference));
      ms.add(createNode("Tables of Spectral Data", MassSpectrumCalculator.pretschReference));

      PropertyTreeNode nom = createNode("Nomenclature");
      model.add(nom);

      nom.add(createNode("Blue Boook, Edition 3", IupacNamer.ORGANIC_NOMENCLATURE_1971));
      nom.add(createNode("Blue Boook, Edition 4", IupacNamer.ORGANIC_NOMENCLATURE_1979));
      nom.add(createNode("Recommendations 1982 (Heteromonocycles)", IupacNamer.HANTZSCH_WIDMAN_1983));
      nom.add(createNode("Recommendations 1983 (Lamda Convention)", IupacNamer.LAMBDA_CONVENTION_1984));
      nom.add(createNode("Recommendations 1993", IupacNamer.ORGANIC_NOMENCLATURE_1993));
      nom.add(createNode("Recommendations 1993 (corrections)", IupacNamer.CORRECTIONS_1999));
      nom.add(createNode("Recommendations 1998 (Fused and Bridged Ring Systems)", IupacNamer.FUSED_RINGS_1998));
      nom.add(createNode("Recommendations 1999 (Polycyclic Compounds)", IupacNamer.VON_BAEYER_1999));
      nom.add(createNode("Recommendations 1999 (Spiro Compounds)", IupacNamer.SPIRO_1999));
      nom.add(createNode("Draft 2004", IupacNamer.PREFERRED_NAMES_2004));
      nom.add(createNode("IUPAC Recommendations and Preferred Names 2013", IupacNamer.ORGANIC_NOMENCLATURE_2013));
      nom.add(createNode("Red Book", IupacNamer.INORGANIC_NOMENCLATURE_2005));
      nom.add(createNode("OPSIN", IupacNamer.OPSIN_2011));
      PropertyTreeNode coord = createNode("Coordinate Generation");
      model.add(coord);

      PropertyTreeNode min = createNode("Optimization");
      coord.add(min);

      min.add(createNode("General Optimization", Optimizer.gillCitation));
      min.add(createNode("Line Searches", LineSearch.lineSearchReference));
      PropertyTreeNode bfgs = createNode("Broyden-Fletcher-Goldfarb-Shanno");
      min.add(bfgs);

      bfgs.add(createNode("Broyden", QuasiNewtonOptimizer.broydenCitation));
      bfgs.add(createNode("Fletcher", QuasiNewtonOptimizer.fletcherCitation));
      bfgs.add(createNode("Goldfarb", QuasiNewtonOptimizer.goldfarbCitation));
      bfgs.add(createNode("Shanno", QuasiNewtonOptimizer.shannoCitation));
      PropertyTreeNode two = createNode("2D");
      coord.add(two);

      two.add(createNode("Clark Algorithm", FlexibleLayoutGenerator.citation));
      two.add(createNode("Fr\u0105czek Algorithm", MoleculeLayout.citation));
      PropertyTreeNode three = createNode("3D");
      coord.add(three);

      three.add(createNode("BALLView", Minimizer.citation));
      PropertyTreeNode dg = createNode("Distance Geometry");
      three.add(dg);

      dg.add(createNode("Basic Distance Geometry Algorithm", DistanceEmbedder.primaryCitation));
      dg.add(createNode("Distance Geometry", DistanceEmbedder.webCitation));
      dg.add(createNode("Linearized Embedding", TriangleSmoothingEmbedder.smellieCitation));
      dg.add(createNode("EMBED Algorithm", TriangleSmoothingEmbedder.distanceGeometryBookCitation));
      dg.add(createNode("ETKDG", TriangleSmoothingEmbedder.rinikerCitation));
      PropertyTreeNode uff = createNode("UFF");
      three.add(uff);

      uff.add(createNode("Universal Force Field", Uff.uffCitation));
      uff.add(createNode("UFF Insights", Uff.towheeCitation));
      // A citation field from another class can sit in this group; QeqChargeCalculator also
      // supplies the four leaves under Partial Charges, each through a different field.
      uff.add(createNode("Charge Equilibration", QeqChargeCalculator.rappeGoddardCitation));
      uff.add(createNode("Application to Organic Molecules", Uff.applicationCitation));
      uff.add(createNode("Application to Main Group Compounds", Uff.mainGroupCitation));
      PropertyTreeNode mmff = createNode("MMFF");
      three.add(mmff);

      mmff.add(createNode("MMFF I", MMFF94ForceField.paper1));
      mmff.add(createNode("MMFF II", MMFF94ForceField.paper2));
      mmff.add(createNode("MMFF III", MMFF94ForceField.paper3));
      mmff.add(createNode("MMFF IV", MMFF94ForceField.paper4));
      mmff.add(createNode("MMFF V", MMFF94ForceField.paper5));
      mmff.add(createNode("MMFF VI", MMFF94ForceField.paper6));
      mmff.add(createNode("MMFF VII", MMFF94ForceField.paper7));
      mmff.add(createNode("Additional Implementation", MMFF94ForceField.thesis));
      three.add(createNode("Carbon Nanotubes", TubeGenerator.citation));
      PropertyTreeNode iso = createNode("Isomorphism");
      model.add(iso);

      iso.add(createNode("VF Graph Isomorphism", GraphSubstructureMatcher.vfReference));
      iso.add(createNode("VF2 Graph Isomorphism", GraphSubstructureMatcher.improvedVfReference));
      iso.add(createNode("SMARTS Matching", SmartsParser.smartsReference));
      iso.add(createNode("OpenSMARTS Specification", SmartsParser.openSmartsReference));
      PropertyTreeNode stereo = createNode("Stereochemistry");
      model.add(stereo);

      stereo.add(createNode("Quadricovalent Asymmetric Atoms", CipResolver.specificationConfigurationPaper));
      stereo.add(createNode("CIP Chirality Rules", CipResolver.specificationChiralityPaper));
      stereo.add(createNode("CIP Chirality Rules Revisions", CipResolver.basicPrinciplesPaper));
      stereo.add(createNode("CIP Chirality Rules Revisions 2", CipResolver.sequenceRulesPaper));
      stereo.add(createNode("CIP Chirality Rules Revisions 2 Rule 1 in Depth", CipResolver.constitutionalPropertiesPaper));
      stereo.add(createNode("CIP Implementation", CipResolver.lhasaImplementationPaper));
      stereo.add(createNode("Additional CIP Discussion", CipResolver.cipSystemAgainPaper));
      stereo.add(createNode("Auxiliary Descriptors", CipResolver.genomeScaleThesis));
      // Descriptors and its two children are created first and linked afterwards; the order does
      // not matter because the nodes are only read once the JTree is built.
      PropertyTreeNode desc = createNode("Descriptors");

      PropertyTreeNode descChem = createNode("Chemical");

      PropertyTreeNode descBio = createNode("Biological");
      model.add(desc);
      desc.add(descChem);
      desc.add(descBio);

      PropertyTreeNode avgPol = createNode("Average Molecular Polarizability");
      descChem.add(avgPol);

      avgPol.add(createNode("Average Hybrid Polarizabilities", AtomPolarizability.reference));
      avgPol.add(createNode("Average Hybrid Components", AtomPolarizabilityComponents.reference));
      avgPol.add(createNode("Improvements", AtomPolarizabilityComponents.improvements));
      PropertyTreeNode clogp = createNode("Lipophilicity");
      descChem.add(clogp);

      clogp.add(createNode("NC+NHET", NcNhetDescriptor.reference));
      clogp.add(createNode("XlogP v1.0", LogPDescriptor.xlogp1Reference));
      clogp.add(createNode("XlogP v2.0", LogPDescriptor.xlogp2Reference));
      clogp.add(createNode("AlogP", AlogPReferences.alogpReference));
      clogp.add(createNode("AlogP - Ghose 1", AlogPReferences.alogpGhose1Reference));
      clogp.add(createNode("AlogP - Ghose 2", AlogPReferences.alogpGhose2Reference));
      clogp.add(createNode("AMR and AlogP - Ghose 3", AlogPReferences.amrGhose3Reference));
      clogp.add(createNode("AMR and AlogP98", AlogPReferences.alogp98Reference));
      descChem.add(createNode("Molecular Formulas", HillFormula.reference));
      descChem.add(createNode("Molar Refractivity (CMR Algorithm)", MolarRefractivity.reference));
      descChem.add(createNode("Topological Polar Surface Area", PolarSurfaceArea.reference));
      descChem.add(createNode("Lipinski's Rule of 5", LipinskiRuleOfFive.reference));
      descChem.add(createNode("Bioavailability Score", BioavailabilityScore.reference));
      descChem.add(createNode("Egan Violations Count", EganRuleDescriptor.reference));
      descChem.add(createNode("Veber Violations Count", VeberRuleDescriptor.reference));
      descChem.add(createNode("Wiener Index", WienerIndex.reference));
      descChem.add(createNode("Hydrogen Bond Acceptor Criteria", HBondAcceptorDescriptor.reference));
      descChem.add(createNode("Joback Method", PropertyCache.reference));
      descChem.add(createNode("Degree of Unsaturation", UnsaturationDescriptor.reference));
      descChem.add(createNode("Branching Index", RandicIndex.reference));
      descChem.add(createNode("Chi Molecular Connectivity Indexes", PathChiIndex.reference));
      descChem.add(createNode("Kappa Shape Indexes", KappaShapeIndex.reference));
      descChem.add(createNode("Balaban Index", BalabanIndex.reference));
      descChem.add(createNode("Harary Index", HararyIndex.reference));
      descChem.add(createNode("Platt Index", PlattIndexDescriptor.reference));
      descChem.add(createNode("Hosoya Index", HosoyaIndexDescriptor.reference));
      descChem.add(createNode("Szeged Index", SzegedIndexDescriptor.reference));
      descChem.add(createNode("Zagreb Index", ZagrebIndex.reference));
      descChem.add(createNode("Laplacian Matrix", LaplacianMatrix.citation));
      descChem.add(createNode("Detour Matrix", DetourMatrix.citation));
      descChem.add(createNode("Bond-Electron Matrix", ValenceDiagonalMatrix.citation));
      descChem.add(createNode("Molecular Topological Index", SchultzIndexDescriptor.reference));

      PropertyTreeNode mc = createNode("Molecular Complexity");
      descChem.add(mc);

      mc.add(createNode("Bertz Formula", BertzComplexityIndex.firstReference));
      mc.add(createNode("Simplified Formula", BertzComplexityIndex.secondReference));
      descChem.add(createNode("Atomic and Bond contributions of van der Waals volume", VanDerWaalsVolume.reference));
      descChem.add(createNode("Centric Index", CentricIndexDescriptor.reference));
      descChem.add(createNode("Fraction Molecular Framework", TopologicalSelectivity.reference));
      descChem.add(createNode("Ring Complexity", RingComplexityDescriptor.reference));
      descBio.add(createNode("DNA Thermodynamic Estimation", NearestNeighborCitation.citation));
      descBio.add(createNode("Nucleic Acid Molecular Weight Calculation", MolecularWeightCitation.citation));
      descBio.add(createNode("Nucleic Acid Melting Temperature Estimation", NearestNeighborUnitCitation.citation));
      descBio.add(createNode("Protein Molecular Weight Calculation", AminoAcidWeightCitation.citation));
      PropertyTreeNode fp = createNode("Fingerprints");
      model.add(fp);

      fp.add(createNode("PubChem Substructure Fingerprint v1.3", PubChemSubstructureFingerprint.citation));
      fp.add(createNode("Klekota/Roth Fingerprint", KlekotaRothFingerprint.reference));
      fp.add(createNode("Path-based Fingerprint", FingerprintsCitation.citation));
      fp.add(createNode("ECFP (Circular) Fingerprint", EcfpInfo.reference));
      PropertyTreeNode mdlKeys = createNode("MACCS Keys");
      fp.add(mdlKeys);

      mdlKeys.add(createNode("Overview", MdlKeys.bookRef));
      mdlKeys.add(createNode("960 Optimization", MdlKeys.journalRef));
      PropertyTreeNode simm = createNode("Similarity");
      model.add(simm);

      simm.add(createNode("Review", ReferenceCitations.similarityReference));
      simm.add(createNode("Effectiveness", ReferenceCitations.graphReference));
      PropertyTreeNode align = createNode("Alignment");
      model.add(align);

      align.add(createNode("Global Alignment", NeedlemanWunschAlignment.reference));
      align.add(createNode("Local Alignment", SmithWatermanAligner.reference));
      align.add(createNode("Progressive Alignment", ProgressiveAlignment.reference));
      PropertyTreeNode charges = createNode("Partial Charges");
      model.add(charges);

      PropertyTreeNode qeq = createNode("QEq");
      charges.add(qeq);

      qeq.add(createNode("QTPIE Method", QeqChargeCalculator.qtpieCitation));
      qeq.add(createNode("Theory", QeqChargeCalculator.fluctuatingChargeCitation));
      qeq.add(createNode("Gaussian Parameters", QeqChargeCalculator.dissociationCitation));
      qeq.add(createNode("Equilibration Model", QeqChargeCalculator.conservationCitation));
      PropertyTreeNode gast = createNode("Gasteiger");
      charges.add(gast);

      gast.add(createNode("Partial Charge Equalization (sigma)", GasteigerCharges.gasteigerCitation));
      gast.add(createNode("Partial Charge Equalization (pi)", GasteigerCharges.marsiliCitation));
      PropertyTreeNode tree = createNode("Tree");
      model.add(tree);

      tree.add(createNode("Neighbor Joining", NeighborJoiningTree.reference));
      PropertyTreeNode osra = createNode("Optical Structure Recognition");
      model.add(osra);

      osra.add(createNode("OSRA", OpticalStructureRecognition.reference));
      // Algorithms is attached only now, after every one of its subtrees has been filled in.
      references.add(model);
      references = rootNode;
      // General holds leaves only, with no subcategories; one of its citations, acsStyleGuide, is
      // a static field on Citation itself.
      model = createNode("General");

      model.add(createNode("Gasteiger & Engel", ReviewReferences.gasteigerEngelReference));
      model.add(createNode("Leach & Gillet", ReviewReferences.leachGilletReference));
      model.add(createNode("ACS Style Guide", Citation.acsStyleGuide));
      model.add(createNode("IUPAC Gold Book", ReviewReferences.iupacGoldBookReference));
      references.add(model);

      references = rootNode;
      // The Graphics subtree comes from initialize(), which uses the same createNode helper, and
      // is attached like every other top-level category.
      model = initialize();
      references.add(model);
      references = rootNode;

      // Services is built from its three leaves before being attached; the rootNode assignments
      // around it change nothing.
      model = createNode("Services");
      model.add(createNode("BLAST URLAPI", NcbiSource.blastReference));
      model.add(createNode("Entrez API", NcbiSource.entrezReference));
      model.add(createNode("RCSB Restful API", RcsbSource.reference));
      references = rootNode;
      references.add(model);

      references = rootNode;
      // Last top-level category, three leaves whose citations come from ReviewReferences; its
      // place in the tree is still decided by sortTree, not by being added last.
      model = createNode("Reviews of Examplesoft Software");
      model.add(createNode("ChemDoodle 6 Review", ReviewReferences.softwareReview6));
      model.add(createNode("ChemDoodle 7 Opinion Review", ReviewReferences.opinionReview7));
      model.add(createNode("ChemDoodle Web Components 7 Review", ReviewReferences.webComponentsReview7));
      references.add(model);

      references = rootNode;
      // Sorting runs once, recursively, before the JTree is created below, so the tree is built
      // over children already in their final order; nothing in this class sorts again later.
      sortTree(references);

      // create the UI pieces
      JTree referenceTree = new JTree(rootNode);
      // The root is visible so the References node itself can be selected; it covers every
      // citation in the dialog.
      referenceTree.setRootVisible(true);
      // Single selection keeps one node in focus at a time, matching showReferences, which takes
      // one node.
      referenceTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // Mouse clicks go to TreeClickListener, which is given both this dialog and the tree.
      referenceTree.addMouseListener(new TreeClickListener(this, referenceTree));

      // The tree and the text pane each sit in their own ScrollPane; these become the two sides of
      // the split.
      ScrollPane scroller1 = new ScrollPane(referenceTree);
      // The editor kit is set before any setText call, so the HTML that showReferences writes is
      // handled by HtmlKit; that is why this precedes the showReferences call below.
      textPane.setEditorKit(new HtmlKit());
      // LinkOpener receives the hyperlink events raised from the rendered citations.
      textPane.addHyperlinkListener(new LinkOpener());
      // JEditorPane only activates hyperlinks while it is not editable, so turning editing off is
      // what lets LinkOpener get clicks.
      textPane.setEditable(false);
      // Fills the pane with every citation in the tree before the dialog is shown, so the right
      // side is not blank when the dialog opens.
      showReferences(rootNode);
      ScrollPane scroller2 = new ScrollPane(textPane);
      // Horizontal split, with the tree on the left and the citation list on the right.
      JSplitPane refSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scroller1, scroller2);
      // Starts the divider 300 pixels from the left, inside the 700-pixel preferred width, which
      // leaves roughly 400 pixels for the list.
      refSplit.setDividerLocation(300);
      refSplit.setBorder(new EmptyBorder(5, 5, 5, 5));
      // JSplitPane respects its components' minimum sizes when the divider is dragged, so each
      // side keeps at least 100 by 50 pixels.
      Dimension dim = new Dimension(100, 50);
      scroller1.setMinimumSize(dim);
      scroller2.setMinimumSize(dim);

      // Rows stack top to bottom: the template label, the copy button, the explanation label, then
      // the split pane.
      JPanel helpPanel = new JPanel(new GridBagLayout());
      // gc is one mutable builder reused for every row; nextRow() is called before each add after
      // the first, and only the split pane's row leaves out noVerticalWeight().
      GridConstraints gc = new GridConstraints();

      // intro is the label text: a lead-in sentence wrapped around the template, all in HTML so
      // the JLabel renders the markup.
      StringBuilder intro = new StringBuilder();
      intro.append("<html>To reference the ");
      intro.append(AppConfig.current.getProductName());
      intro.append(" application, you may use the following template:<br><br><div style=\"margin-left:20px;margin-right:20px;\">");
      // copy holds just the citation template, built from AppConfig.current's product name,
      // description, version and website URL, with its own inline emphasis tags.
      StringBuilder copy = new StringBuilder();
      copy.append("<em>");
      copy.append(AppConfig.current.getProductName());
      copy.append("</em>: ");
      copy.append(AppConfig.current.getDescription());
      copy.append(" (Version ");
      copy.append(AppConfig.current.getVersion());
      // The asterisk-marked sentence is a placeholder the user is meant to replace with their own
      // note on usage.
      copy.append(") [Software]. *Replace this sentence with a comment on how ");
      copy.append(AppConfig.current.getProductName());
      copy.append(" is used*. Published by Examplesoft, LLC. Available from ");
      copy.append(AppConfig.current.getWebsiteUrl());
      // The template is appended by value, so intro takes a snapshot; a later change to copy would
      // reach the listener but not this label.
      intro.append(copy.toString());
      intro.append("</div></html>");

      // JLabel treats text that starts with <html> as HTML, which is what makes the div margins
      // and the emphasis render.
      JLabel referenceLabel = new JLabel(intro.toString());
      referenceLabel.setBorder(new EmptyBorder(5, 10, 0, 0));
      helpPanel.add(referenceLabel, gc.fillBoth().noVerticalWeight());

      JButton copyClip = new JButton("Copy to clipboard");
      // The listener receives copy itself, not intro, so it works only with the template part,
      // without the lead-in sentence.
      copyClip.addActionListener(new CopyTextListener(this, copy));
      helpPanel.add(copyClip, gc.nextRow().noVerticalWeight());

      // The second label reuses the variable; the first label is already in the panel, so
      // reassigning the variable loses nothing.
      referenceLabel = new JLabel("<html>" + "The following components list the references used by Examplesoft developers for your consideration. Clicking on an item in the tree to the left will narrow the results in the list to the right."
            + "</html>");
      referenceLabel.setBorder(new EmptyBorder(0, 10, 0, 0));
      helpPanel.add(referenceLabel, gc.nextRow().fillBoth().noVerticalWeight());
      // The last row holds the tree and the list and is the only row added without
      // noVerticalWeight().
      helpPanel.add(refSplit, gc.nextRow().fillBoth());

      add(helpPanel, BorderLayout.CENTER);

      // The bottom bar holds a single Close button made by SwingUtil, passed in as a one-element
      // component array.
      add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(this, "Close")}, null), BorderLayout.SOUTH);

      // Shows the dialog from inside the constructor, after every component and the first listing
      // are in place; because the dialog is non-modal, this returns straight away.
      setVisible(true);
   }

   /**
    * Lists every distinct citation on node e or any node below it and replaces the text pane's
    * contents. It is package-private, so other classes in this package can call it. For example,
    * for the Rings node it finds nothing on Rings itself, two citations on its direct leaves, then
    * two more on the leaves under its smallest-set child, four in all if they are distinct.
    */
   void showReferences(PropertyTreeNode e) {
      // The ArrayList keeps the order in which citations are found until the sort; contains()
      // relies on Citation.equals and scans the list linearly on each check.
      ArrayList<Citation> references = new ArrayList<Citation>();
      // A raw LinkedList used as a FIFO queue: offer adds at the tail and remove takes the head,
      // which gives breadth-first order.
      java.util.LinkedList queue = new java.util.LinkedList();
      queue.offer(e);

      // breadth-first walk collecting each distinct citation under the node
      while (!queue.isEmpty()) {
         // remove() would throw on an empty list, but the loop condition rules that out.
         PropertyTreeNode n = (PropertyTreeNode) queue.remove();

         // getCitations() is iterated as plain Objects, and any entry that is not a Citation is
         // skipped.
         for (Object child : n.getCitations()) {
            if (child instanceof Citation) {
               Citation citation = (Citation) child;
               // A citation attached to several nodes is kept only the first time it is seen, so
               // it appears once in the list.
               if (!references.contains(citation)) {
                  references.add(citation);
               }
            }
         }

         // Iterating the node yields its children; only PropertyTreeNode children are queued, so a
         // child of any other type is neither searched nor listed.
         for (Object child : n) {
            if (child instanceof PropertyTreeNode) {
               queue.offer((PropertyTreeNode) child);
            }
         }
      }

      // sort the collected citations
      Collections.sort(references, new ScanOrderComparator(this));

      // By this point the citations are in ScanOrderComparator order, so the list order does not
      // depend on where they sit in the tree or on the order they were found.
      StringBuilder sb = new StringBuilder();
      sb.append("<ol>");
      // Each citation's toString() becomes one numbered list item; if nothing was collected, the
      // result is an empty <ol></ol>.
      for (Citation citation : references) {
         sb.append("<li style=\"margin-bottom:5px;\">");
         sb.append(citation.toString());
         sb.append("</li>");
      }
      sb.append("</ol>");

      // HtmlUtil.toHtmlDocument wraps the list fragment into a full document before it replaces
      // the pane's text.
      textPane.setText(HtmlUtil.toHtmlDocument(sb.toString()));
      // A new TextUpdater is created and started for the pane on every call, after the new text
      // has been set.
      new TextUpdater(textPane).start();
   }

   /**
    * Makes a node labelled name that holds the given citations in order; called with no citations,
    * it makes a plain category node. Every node, at any depth, receives rootNode as its first
    * constructor argument, while its place in the tree is decided only by the later add call.
    */
   private PropertyTreeNode createNode(String name, Citation... citations) {
      PropertyTreeNode node = new PropertyTreeNode(rootNode, name, null);
      // Varargs arrive as an array, so a call with no citations simply skips this loop.
      for (Citation citation : citations) {
         node.getCitations().add(citation);
      }
      return node;
   }

   /**
    * Builds the Graphics category as a detached subtree and returns it for the constructor to
    * attach under rootNode.
    */
   private PropertyTreeNode initialize() {
      // This local root is the Graphics node, not the dialog's rootNode field.
      PropertyTreeNode root = createNode("Graphics");

      PropertyTreeNode d2 = createNode("2D");
      root.add(d2);
      d2.add(createNode("Arrow Conventions", Arc.arrowConventions));
      d2.add(createNode("Publication Quality Output Techniques", AtomLabel.citation));
      d2.add(createNode("Stereochemistry", StereoAssigner.citation));

      PropertyTreeNode d3 = createNode("3D");
      root.add(d3);
      d3.add(createNode("Gouraud Shading", LightingShader.gouraudCitation));
      d3.add(createNode("Phong Shading", LightingShader.phongCitation));
      d3.add(createNode("Blinn Specularities", LightingShader.blinnCitation));

      PropertyTreeNode prot = createNode("Protein Model Generation");
      d3.add(prot);

      prot.add(createNode("B-Spline", Particle.bSplineCitation));
      prot.add(createNode("Original Paper", Particle.originalPaperCitation));
      prot.add(createNode("Richardson History", Particle.richardsonCitation));
      prot.add(createNode("Catmull Rom", Particle.catmullRomCitation));
      prot.add(createNode("Measuring Helices", HelixRibbon.helixMeasurementReference));

      // prot is reused: Surface Generation becomes a second child of 3D, beside Protein Model
      // Generation.
      prot = createNode("Surface Generation");
      d3.add(prot);
      prot.add(createNode("Surface Nets", SurfaceNetsGenerator.reference));
      prot.add(createNode("Marching Cubes", MarchingCubesGenerator.reference));
      prot.add(createNode("Marching Tetrahedra", MarchingTetrahedraGenerator.reference));
      prot.add(createNode("EDTSurf", GroupSurfaceData.edtSurfReference));
      prot.add(createNode("EDT Algorithm", GroupSurfaceData.edtAlgorithmReference));

      // d3 is reused as well, but the new Potential Mapping node is added under Surface
      // Generation, so it sits one level below 3D's children rather than beside them.
      d3 = createNode("Potential Mapping");
      prot.add(d3);
      d3.add(createNode("Gaillard Mapping", LipophilicityPotential.gaillardReference));
      d3.add(createNode("Audry Mapping", LipophilicityPotential.audryReference));
      d3.add(createNode("Fauch\u00E9re Mapping", LipophilicityPotential.fauchereReference));

      return root;
   }

   /**
    * Sorts a node's children with NameComparator, then recurses into each PropertyTreeNode child,
    * so every level ends up ordered. The unchecked warning comes from sorting the node as a raw
    * list. Recursion depth equals tree depth, which the constructor keeps at five levels or fewer
    * below the root.
    */
   @SuppressWarnings("unchecked")
   private void sortTree(PropertyTreeNode root) {
      // Collections.sort is stable, so siblings that the comparator ranks equal keep the order in
      // which they were added.
      Collections.sort(root, new NameComparator(this));

      // Leaves have no children, so this loop does nothing there and the recursion stops.
      for (Object o : root) {
         if (o instanceof PropertyTreeNode) {
            PropertyTreeNode child = (PropertyTreeNode) o;
            sortTree(child);
         }
      }
   }
}
