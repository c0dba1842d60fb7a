/*
 * Ranks the atoms attached to a stereo unit by numbered priority rules, tried in order from 1 up
 * to maxLevel. The constructor builds one expanded tree per centre atom and keeps the root
 * children that are not centre atoms as the branches to rank. compareItems runs the rules, and at
 * each rule it sorts all branches with BranchComparator, which calls back into compareByRule for
 * every node pair. Comparisons also set flags that callers read afterwards: missingRules,
 * ambiguous and lowerCase. Rule 6 reroots the shared tree for trial assignments and restores its
 * child lists and the resolver's state afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class CipResolver extends OrderedComparator
{
	/**
	 * Bibliographic records for the rule system, filled in once by the static block below.
	 */
	public static final Citation specificationConfigurationPaper;
	public static final Citation specificationChiralityPaper;
	public static final Citation basicPrinciplesPaper;
	public static final Citation sequenceRulesPaper;
	public static final Citation constitutionalPropertiesPaper;
	public static final Citation lhasaImplementationPaper;
	public static final Citation cipSystemAgainPaper;
	public static final Citation genomeScaleThesis;
	static
	{
		specificationConfigurationPaper = new Citation(ReferenceType.JOURNAL_ARTICLE);
		specificationConfigurationPaper.addAuthor(new Author("R", "S", "Cahn"));
		specificationConfigurationPaper.addAuthor(new Author("C", "K", "Ingold"));
		specificationConfigurationPaper.setTitle("Specifcation of Configuration about Quadricovalent Asymmetric Atoms");
		specificationConfigurationPaper.setJournal("J. Chem. Soc.");
		specificationConfigurationPaper.setYear(1951);
		specificationConfigurationPaper.setStartPage(612);
		specificationConfigurationPaper.setEndPage(622);
		
		specificationChiralityPaper = new Citation(ReferenceType.JOURNAL_ARTICLE);
		specificationChiralityPaper.addAuthor(new Author("R", "S", "Cahn"));
		specificationChiralityPaper.addAuthor(new Author("Christopher", "Ingold"));
		specificationChiralityPaper.addAuthor(new Author("V", "Prelog"));
		specificationChiralityPaper.setTitle("Specification of Molecular Chirality");
		specificationChiralityPaper.setJournal("Angew. Chem., Int. Ed.");
		specificationChiralityPaper.setYear(1966);
		specificationChiralityPaper.setVolume(5);
		specificationChiralityPaper.setStartPage(385);
		specificationChiralityPaper.setEndPage(415);
		
		basicPrinciplesPaper = new Citation(ReferenceType.JOURNAL_ARTICLE);
		basicPrinciplesPaper.addAuthor(new Author("Vladimir", "Prelog"));
		basicPrinciplesPaper.addAuthor(new Author("G\u00fcnter", "Helmchen"));
		basicPrinciplesPaper.setTitle("Basic Principles of the CIP-System and Proposals for a Revision");
		basicPrinciplesPaper.setJournal("Angew. Chem., Int. Ed.");
		basicPrinciplesPaper.setYear(1982);
		basicPrinciplesPaper.setVolume(21);
		basicPrinciplesPaper.setStartPage(567);
		basicPrinciplesPaper.setEndPage(583);
		
		sequenceRulesPaper = new Citation(ReferenceType.JOURNAL_ARTICLE);
		sequenceRulesPaper.addAuthor(new Author("Paulina", "Mata"));
		sequenceRulesPaper.addAuthor(new Author("Ana", "M", "Lobo"));
		sequenceRulesPaper.setTitle("The CIP Sequence Rules: Analysis and Proposal for a Revision");
		sequenceRulesPaper.setJournal("Tetrahedron: Asymmetry");
		sequenceRulesPaper.setYear(1993);
		sequenceRulesPaper.setVolume(4);
		sequenceRulesPaper.setStartPage(657);
		sequenceRulesPaper.setEndPage(668);
		
		constitutionalPropertiesPaper = new Citation(ReferenceType.JOURNAL_ARTICLE);
		constitutionalPropertiesPaper.addAuthor(new Author("Paulina", "Mata"));
		constitutionalPropertiesPaper.addAuthor(new Author("Ana", "M", "Lobo"));
		constitutionalPropertiesPaper.setTitle("Comparison of Constitutional Properties in the CIP System: "
				+ "The CIP Sequence Rule 1");
		constitutionalPropertiesPaper.setJournal("Tetrahedron: Asymmetry");
		constitutionalPropertiesPaper.setYear(1995);
		constitutionalPropertiesPaper.setVolume(6);
		constitutionalPropertiesPaper.setStartPage(693);
		constitutionalPropertiesPaper.setEndPage(696);
		
		lhasaImplementationPaper = new Citation(ReferenceType.JOURNAL_ARTICLE);
		lhasaImplementationPaper.addAuthor(new Author("Paulina", "Mata"));
		lhasaImplementationPaper.addAuthor(new Author("Ana", "M", "Lobo"));
		lhasaImplementationPaper.setTitle("Implementation of the Cahn-Ingold-Prelog System for Stereochemical Perception "
				+ "in the LHASA Program");
		lhasaImplementationPaper.setJournal("J. Chem. Inf. Comput. Sci.");
		lhasaImplementationPaper.setYear(1994);
		lhasaImplementationPaper.setVolume(34);
		lhasaImplementationPaper.setStartPage(491);
		lhasaImplementationPaper.setEndPage(504);
		
		cipSystemAgainPaper = new Citation(ReferenceType.JOURNAL_ARTICLE);
		cipSystemAgainPaper.addAuthor(new Author("Paulina", "Mata"));
		cipSystemAgainPaper.setTitle("The CIP System Again: Respecting Hierarchies Is Always a Must");
		cipSystemAgainPaper.setJournal("J. Chem. Inf. Comput. Sci.");
		cipSystemAgainPaper.setYear(1999);
		cipSystemAgainPaper.setVolume(39);
		cipSystemAgainPaper.setStartPage(1117);
		cipSystemAgainPaper.setEndPage(1118);
		
		genomeScaleThesis = new Citation(ReferenceType.THESIS);
		genomeScaleThesis.addAuthor(new Author("John", "W", "May"));
		genomeScaleThesis.setTitle("CHEMINFORMATICS FOR GENOME-SCALE METABOLIC RECONSTRUCTIONS");
		genomeScaleThesis.setDegree("Doctor of Philosophy");
		genomeScaleThesis.setJournal("University of Cambridge");
		genomeScaleThesis.setMonth(Month.JUNE);
		genomeScaleThesis.setYear(2014);
	}
	
	/**
	 * Applies one rule to two atoms; positive means atom1 ranks above atom2, and zero means the
	 * rule cannot tell them apart. The branch arguments may be null, which rules 3 and 6 treat as
	 * having no data.
	 */
	final int compareByRule(final Atom3 atom1, final Atom3 atom2, 
			final int rule, final AtomTreeNode branch1, final AtomTreeNode branch2)
	{
		// An element missing from ElementTable sets missingRules, but only outside sorting. If
		// both atoms are unknown, atom1 is checked first, so the result is 1.
		if (!sorting)
		{
			if (!ElementTable.symbols.containsKey(atom1.getSymbol()))
			{
				missingRules = true;
				return 1;
			}
			if (!ElementTable.symbols.containsKey(atom2.getSymbol()))
			{
				missingRules = true;
				return -1;
			}
		}
		
		int result = 0;
		switch (rule)
		{
		case 1:
			if ((result = primaryComparator.compareWithOverrides(atom1, atom2, branch1, branch2)) != 0)
			{
				return result;
			}
			
			if (branch1 != null && branch2 != null && branch1.isDuplicate() && branch2.isDuplicate())
			{
				// Between two duplicate nodes, the one with the smaller distance ranks higher:
				// distances 2 and 4 give 4 - 2 = 2.
				return branch2.getDistance() - branch1.getDistance();
			}
			
			// Rule 1 also records whether rules 2 to 5 have any data to use, and compareItems
			// skips those rules until a rule-1 comparison has set these flags.
			if (!hasStereoAtoms && (atom1.getExplicitValence() != -1 || atom2.getExplicitValence() != -1))
			{
				hasStereoAtoms = true;
			}
			
			if (!hasConfigAnnotation && ((branch1 != null && branch1.getEdge() != null 
					&& branch1.getEdge().getProperties().containsKey("cip_resolver_configuration")) 
					|| (branch2 != null && branch2.getEdge() != null 
					&& branch2.getEdge().getProperties().containsKey("cip_resolver_configuration"))))
			{
				hasConfigAnnotation = true;
			}
			
			if (!hasResolverAnnotation && (atom1.getProperties().containsKey("cip_resolver_configuration") 
					|| atom2.getProperties().containsKey("cip_resolver_configuration")))
			{
				hasResolverAnnotation = true;
			}
			break;
		case 2:
			// Rule 2 ignores the branches and compares the atoms alone.
			return secondaryComparator.compare(atom1, atom2);
		case 3:
			// Rule 3 works on the edges leading into the two branches: an unresolved mark on
			// either edge ties them, and an annotated edge ranks above an unannotated one. Z ranks
			// above E, and any other pair of differing labels ties.
			if (branch1 != null && branch1.getEdge() != null 
					&& branch2 != null && branch2.getEdge() != null)
			{
				if (branch1.getEdge().getProperties().containsKey("cip_resolver_unresolved_stereo")
						|| branch2.getEdge().getProperties().containsKey("cip_resolver_unresolved_stereo"))
				{
					return 0;
				}
				
				String config1 = null;
				String config2 = null;
				
				if (branch1.getEdge().getProperties().containsKey("cip_resolver_configuration"))
				{
					config1 = (String)(branch1.getEdge().getProperties().get("cip_resolver_configuration"));
				}
				if (branch2.getEdge().getProperties().containsKey("cip_resolver_configuration"))
				{
					config2 = (String)(branch2.getEdge().getProperties().get("cip_resolver_configuration"));
				}
				
				if (config1 == null && config2 == null)
				{
					break;
				}
				if (config1 == null)
				{
					return -1;
				}
				if (config2 == null)
				{
					return 1;
				}
				if (!config1.equals(config2))
				{
					if (config1.equals(ChiralityKind.DOUBLE_BOND_CIP_ZUSAMMEN.getName()) 
							&& config2.equals(ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN.getName()))
					{
						return 1;
					}
					if (config1.equals(ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN.getName()) 
							&& config2.equals(ChiralityKind.DOUBLE_BOND_CIP_ZUSAMMEN.getName()))
					{
						return -1;
					}
				}
			}
			break;
		case 4:
			// Rule 4 reads the atoms' own descriptors; an unresolved mark ties them and a
			// descriptor outranks none.
			if (atom1.getProperties().containsKey("cip_resolver_unresolved_stereo")
					|| atom2.getProperties().containsKey("cip_resolver_unresolved_stereo"))
			{
				return 0;
			}
			
			String config1 = null;
			String config2 = null;
			
			if (atom1.getProperties().containsKey("cip_resolver_configuration"))
			{
				config1 = (String)(atom1.getProperties().get("cip_resolver_configuration"));
			}
			if (atom2.getProperties().containsKey("cip_resolver_configuration"))
			{
				config2 = (String)(atom2.getProperties().get("cip_resolver_configuration"));
			}
			
			if (config1 == null && config2 == null)
			{
				break;
			}
			if (config1 == null)
			{
				return -1;
			}
			if (config2 == null)
			{
				return 1;
			}
			if (!config1.equals(config2))
			{
				// A descriptor starting with an upper-case letter ranks above one starting in
				// lower case.
				boolean pseudo1 = Character.isUpperCase(config1.charAt(0));
				boolean pseudo2 = Character.isUpperCase(config2.charAt(0));
				if (pseudo1 != pseudo2)
				{
					return pseudo2 ? -1 : 1;
				}
			}
			if (config1 != null && config2 != null)
			{
				// When both parents carry descriptors and all four descriptors start in upper
				// case, a branch whose descriptor equals its parent's ranks higher. For example,
				// parent R with child R against parent R with child S gives 1.
				if (branch1 != null && branch1.getParent() != null 
						&& branch2 != null && branch2.getParent() != null)
				{
					String parentConfig1 = null;
					String parentConfig2 = null;
					
					if (branch1.getParent().getElement().getProperties().containsKey("cip_resolver_configuration"))
					{
						parentConfig1 = (String)(branch1.getParent().getElement().getProperties().get("cip_resolver_configuration"));
					}
					if (branch2.getParent().getElement().getProperties().containsKey("cip_resolver_configuration"))
					{
						parentConfig2 = (String)(branch2.getParent().getElement().getProperties().get("cip_resolver_configuration"));
					}
					
					if (parentConfig1 != null && parentConfig2 != null)
					{
						boolean hasLowerCase = Character.isLowerCase(config1.charAt(0)) || Character.isLowerCase(config2.charAt(0)) 
								|| Character.isLowerCase(parentConfig1.charAt(0)) || Character.isLowerCase(parentConfig2.charAt(0));
						if (!hasLowerCase)
						{
							boolean posParent1 = config1.equals(parentConfig1);
							boolean posParent2 = config2.equals(parentConfig2);
							
							if (posParent1 && !posParent2)
							{
								return 1;
							}
							if (!posParent1 && posParent2)
							{
								return -1;
							}
						}
					}
				}
				if (config1.equals(ChiralityKind.CHIRAL_CIP_RECTUS_MESO.getName()) 
						&& config2.equals(ChiralityKind.CHIRAL_CIP_SINESTRA_MESO.getName()))
				{
					return 1;
				}
				if (config1.equals(ChiralityKind.CHIRAL_CIP_SINESTRA_MESO.getName()) 
						&& config2.equals(ChiralityKind.CHIRAL_CIP_RECTUS_MESO.getName()))
				{
					return -1;
				}
			}
			break;
		case 5:
			// Rule 5 ranks R above S and sets lowerCase whenever it decides a pair that way; any
			// other combination ties.
			if (atom1.getProperties().containsKey("cip_resolver_unresolved_stereo")
					|| atom2.getProperties().containsKey("cip_resolver_unresolved_stereo"))
			{
				return 0;
			}
			
			String config3 = null;
			String config4 = null;
			
			if (atom1.getProperties().containsKey("cip_resolver_configuration"))
			{
				config3 = (String)(atom1.getProperties().get("cip_resolver_configuration"));
			}
			if (atom2.getProperties().containsKey("cip_resolver_configuration"))
			{
				config4 = (String)(atom2.getProperties().get("cip_resolver_configuration"));
			}
			
			if (config3 == null || config4 == null)
			{
				break;
			}
			
			if (config3.equals(ChiralityKind.CHIRAL_CIP_RECTUS.getName()) 
					&& config4.equals(ChiralityKind.CHIRAL_CIP_SINESTRA.getName()))
			{
				lowerCase = true;
				return 1;
			}
			if (config3.equals(ChiralityKind.CHIRAL_CIP_SINESTRA.getName()) 
					&& config4.equals(ChiralityKind.CHIRAL_CIP_RECTUS.getName()))
			{
				lowerCase = true;
				return -1;
			}
			break;
		case 6:
			// Rule 6 is tried only in these cases: the first centre atom has exactly one stereo
			// mark, both branches reach the same atom, and that atom has at most one implicit
			// hydrogen and four connections in all. Neither node may be a duplicate, the atom must
			// not be a centre atom, and the two parent chains may not hit a shared atom at the
			// same depth before a centre atom.
			if (branch1 == null || branch2 == null)
			{
				break;
			}
			boolean allow = true;
			if (((Atom3) atoms.get(0)).getStereoMarks().size() != 1)
			{
				allow = false;
			}
			else if (branch1.getElement() != branch2.getElement())
			{
				allow = false;
			}
			else if (!(branch1.getElement().getImplicitHydrogens() <= 1 
					&& branch1.getElement().getBonds().size() + 
					branch1.getElement().getImplicitHydrogens() == 4))
			{
				allow = false;
			}
			else if (branch1.isDuplicate() || branch2.isDuplicate())
			{
				allow = false;
			}
			else if (atoms.contains(branch1.getElement()))
			{
				allow = false;
			}
			else
			{
				AtomTreeNode parent1 = branch1.getParent();
				AtomTreeNode parent2 = branch2.getParent();
				while (parent1 != null && parent2 != null && !atoms.contains(parent1.getElement()) && !atoms.contains(parent2.getElement()))
				{
					if (parent1.getElement() == parent2.getElement())
					{
						allow = false;
						break;
					}
					parent1 = parent1.getParent();
					parent2 = parent2.getParent();
				}
			}
			
			if (!allow)
			{
				break;
			}
			
			int output = 0;
			
			SolverTree tree = branch1.getTree();
			
			AtomTreeNode expandedRoot = tree.getRoot();
			// Records the child lists of every branching node in the breadth-first walk, so they
			// can be written back after rerooting.
			Map<AtomTreeNode, java.util.List<? extends AtomTreeNode>> expansions = new HashMap<AtomTreeNode, java.util.List<? extends AtomTreeNode>>();
			
			// remember the children of every branching node so the tree can be restored after rerooting
			LinkedQueue searchQueue = new LinkedQueue();
			searchQueue.offer(expandedRoot);
			while (!searchQueue.isEmpty())
			{
				AtomTreeNode currentNode = (AtomTreeNode) searchQueue.remove();
				
				if (currentNode.getChildren().size() > 1)
				{
					expansions.put(currentNode, new ArrayList<AtomTreeNode>(currentNode.getChildren()));
				}
				
				for (AtomTreeNode child : (ArrayList<AtomTreeNode>) currentNode.getChildren())
				{
					searchQueue.offer(child);
				}
			}
			
			// Saves the branch list and the atom's stored descriptor, which is removed for the
			// trial and put back later only if it existed. isTrialSwap stops BranchComparator from
			// expanding nodes, and maxLevel 5 keeps the nested comparisons from re-entering rule
			// 6.
			ArrayList beforeBranches = this.branches;
			String priorConfig = (String) branch1.getElement().getProperties().get("cip_resolver_configuration");
			branch1.getElement().getProperties().remove("cip_resolver_configuration");
			isTrialSwap = true;
			maxLevel = 5;
			// Reroots at branch1 and makes the new root's children the branches, so the checker
			// ranks ligands as seen from that atom.
			tree.reroot(branch1);
			this.branches = new ArrayList<AtomTreeNode>();
			for (AtomTreeNode child : (ArrayList<AtomTreeNode>) tree.getRoot().getChildren())
			{
				this.branches.add(child);
			}
			
			ChiralityChecker chiralityChecker1 = new ChiralityChecker(branch1.getElement(), this);
			
			ChiralityKind config;
			if (chiralityChecker1.isDetermined() && (config = chiralityChecker1.getConfig()) != null)
			{
				// The second trial runs only if the first produced a determined configuration.
				tree.reroot(branch2);
				this.branches = new ArrayList<AtomTreeNode>();
				for (AtomTreeNode child : (ArrayList<AtomTreeNode>) tree.getRoot().getChildren())
				{
					this.branches.add(child);
				}
				
				ChiralityChecker chiralityChecker2 = new ChiralityChecker(branch2.getElement(), this);
				
				ChiralityKind otherConfig = chiralityChecker2.getConfig();
				if (otherConfig != null)
				{
					// R from branch1 against S from branch2 gives 1, the reverse gives -1, and any
					// other outcome leaves the rule undecided.
					if (config == ChiralityKind.CHIRAL_CIP_RECTUS && otherConfig == ChiralityKind.CHIRAL_CIP_SINESTRA)
					{
						output = 1;
					}
					else if (config == ChiralityKind.CHIRAL_CIP_SINESTRA && otherConfig == ChiralityKind.CHIRAL_CIP_RECTUS)
					{
						output = -1;
					}
				}
			}
			
			// Resets maxLevel and level to 6 and clears the trial flag, returns the tree to its
			// old root, and writes back each recorded child list.
			maxLevel = 6;
			level = 6;
			isTrialSwap = false;
			tree.reroot(expandedRoot);
			
			for (Map.Entry<AtomTreeNode, java.util.List<? extends AtomTreeNode>> entry : expansions.entrySet())
			{
				entry.getKey().getChildren().clear();
				entry.getKey().getChildren().addAll(entry.getValue());
			}
			
			this.branches = beforeBranches;
			
			if (priorConfig != null)
			{
				branch1.getElement().getProperties().put("cip_resolver_configuration", priorConfig);
			}
			
			if (output != 0)
			{
				return output;
			}
			break;
		}
		
		return result;
	}
	
	/** Whether the center's descriptor is written in lower case (r or s). */
	public final boolean isLowerCase()
	{
		return lowerCase;
	}

	/**
	 * True once an unknown element symbol has been compared outside sorting.
	 */
	public final boolean isMissingRules()
	{
		return missingRules;
	}
	
	/**
	 * Sets a custom maximum resolution level for tie-breaks.
	 * @param value the maximum level
	 * @see #compareByRule(Atom3, Atom3, int, AtomTreeNode, AtomTreeNode)
	 * @see #compareItems(Object, Object)
	 */
	public final void setMaxLevel(final int value)
	{
		maxLevel = value;
	}
	
	/**
	 * Set during comparisons at rule 5 or above; see compareItems.
	 */
	public final boolean isAmbiguous()
	{
		return ambiguous;
	}
	
	/**
	 * Tries the rules from 1 to maxLevel and returns the first non-zero result, or 0 if every rule
	 * ties.
	 */
	@Override
	public final int compareItems(final Object a, final Object b)
	{
		final Atom3 atom1 = (Atom3)a;
		final Atom3 atom2 = (Atom3)b;
		
		for (int i = 1; i <= maxLevel; i++)
		{
			if ((i == 2 && !hasStereoAtoms) || (i == 3 && !hasConfigAnnotation) 
					|| (i > 3 && i <= 5 && !hasResolverAnnotation))
			{
				continue;
			}
			
			// With no branches, which happens when the first atom has no model, the atoms are
			// compared directly with null branches.
			if (branches == null)
			{
				int result = 0;
				if ((result = compareByRule(atom1, atom2, i, null, null)) != 0)
				{
					return result;
				}
			}
			else
			{
				// Publishes the current rule to BranchComparator through the level field.
				level = i;
				
				AtomTreeNode seed1 = null;
				AtomTreeNode seed2 = null;
				
				// Finds the branch rooted at each atom; if an atom roots several branches, the
				// last one found wins. An atom with no branch ranks lower.
				for (final AtomTreeNode branch : (ArrayList<AtomTreeNode>) branches)
				{
					if (branch.getElement() == atom1)
					{
						seed1 = branch;
					}
					else if (branch.getElement() == atom2)
					{
						seed2 = branch;
					}
				}
				
				if (seed1 == null)
				{
					return -1;
				}
				if (seed2 == null)
				{
					return 1;
				}
				
				// sorting stays true only around the sort, so BranchComparator expands and orders
				// children during it, and the seed comparison that follows reuses the sorted
				// trees.
				sorting = true;
				
				branches.sort(branchComparator);
				
				sorting = false;
				
				final int branchComparison = branchComparator.compare(seed1, seed2);
				if (branchComparison != 0)
				{
					// visitedAtoms persists across calls, so ambiguous stays true only while
					// exactly two distinct atoms have been split at rule 5 or above. A vs B gives
					// size 2 and true, and a later A vs C gives size 3 and false.
					if (i >= 5)
					{
						ambiguous = true;
						if (!visitedAtoms.contains(atom1))
						{
							visitedAtoms.add(atom1);
						}
						if (!visitedAtoms.contains(atom2))
						{
							visitedAtoms.add(atom2);
						}
						if (visitedAtoms.size() != 2)
						{
							ambiguous = false;
						}
					}
					return branchComparison;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Package-visible so BranchComparator can read the current rule and the sorting and trial
	 * states.
	 */
	int level = 1;
	boolean sorting;
	boolean isTrialSwap;
	
	private final Comparator branchComparator = new BranchComparator(this);
	private static final AtomPriorityComparator primaryComparator = new AtomPriorityComparator();
	private static final MassNumberComparator secondaryComparator = new MassNumberComparator();
	/**
	 * The centre atoms, which are excluded from branches and checked by rule 6.
	 */
	private final ArrayList atoms = new ArrayList();
	private final HashSet visitedAtoms = new HashSet(4);
	/**
	 * Null when no model is present, which switches compareItems to direct atom comparison.
	 */
	private ArrayList branches;
	private boolean missingRules;
	private boolean hasStereoAtoms;
	private boolean hasConfigAnnotation;
	private boolean hasResolverAnnotation;
	private boolean ambiguous;
	/** Set once rule 5 (R over S) has split two ligands: the center is then pseudo-asymmetric. */
	private boolean lowerCase;
	/**
	 * Highest rule compareByRule defines; rule 6 lowers it to 5 while its trials run.
	 */
	private int maxLevel = 6;
	
	/**
	 * A null list leaves atoms empty and branches null. Only the first atom's model is checked;
	 * each centre atom then gets its own tree, expanded one level with duplicates, and children
	 * that are centre atoms, such as the other end of a double bond, are left out.
	 */
	public CipResolver(final List atoms, final int defaultLevel)
	{
		super(defaultLevel);
		
		if (atoms != null)
		{
			this.atoms.addAll(atoms);
			
			if (((Atom3) atoms.get(0)).getModel() != null)
			{
				branches = new ArrayList();
				for (final Atom3 base : (List<Atom3>) atoms)
				{
					final SolverTree tree = new SolverTree(base.getModel(), base, false);
					tree.getRoot().expandWithDuplicates();
					
					for (final AtomTreeNode child : (ArrayList<AtomTreeNode>) tree.getRoot().getChildren())
					{
						if (!atoms.contains(child.getElement()))
						{
							branches.add(child);
						}
					}
				}
			}
		}
	}
}
