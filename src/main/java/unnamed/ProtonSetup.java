package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The proton shift table: for each group a proton can belong to, its base shift and the
 * increments of its neighbours. A rule's keywords are labels that ShiftCalculator builds for the
 * atoms around the proton: depth, path tags, group name and symbol, as in "2none(O)" for the
 * oxygen of an alcohol on the proton's carbon; the path holds "gem", "cis" or "trans" around a
 * double bond and a '|' for each ring bond crossed. Aromatic rules are the ortho, meta and para
 * substituent increments; their labels end in "(Ar)" with the substituent's symbol fourth.
 */
public enum ProtonSetup {
	ALKANE(ShiftFunctionalGroup.ALKANE, 0.23f, "H-C(sp3)",
			rule("alpha alkene", 1.3f, "2alkene(C)"), rule("alpha alkyne", 0.9f, "2alkyne(C)"),
			rule("alpha aryl", 1.85f, "2aromatic(C)"), rule("alpha aldehyde", 1.7f, "2aldehyde(C)"),
			rule("alpha ester carbonyl", 1.55f, "2ester(C)", "3ester(O)"), rule("alpha carboxyl", 1.55f, "2carboxyl(C)"),
			rule("alpha amide carbonyl", 1.5f, "2amide(C)"), rule("alpha amide nitrogen", 2.35f, "2amide(N)"),
			rule("alpha nitro", 3.8f, "2nitro(N)"), rule("alpha hydroxyl", 2.56f, "2none(O)"),
			rule("alpha amine", 1.57f, "2none(N)"), rule("alpha fluorine", 3.6f, "2none(F)"),
			rule("alpha chlorine", 2.53f, "2none(Cl)"), rule("alpha bromine", 2.33f, "2none(Br)"),
			rule("alpha iodine", 1.82f, "2none(I)"), rule("alpha thiol", 1.64f, "2none(S)"),
			rule("alpha alkyl", 0.47f, "2alkane(C)"), rule("beta heteroatom", 0.2f, "3none(O)")),
	ETHER(ShiftFunctionalGroup.ETHER, 3.24f, "H-C-O-C",
			rule("alpha alkyl", 0.4f, "2ether(C)", "3ether(O)"), rule("alpha aryl", 0.5f, "2aromatic(C)")),
	ESTER(ShiftFunctionalGroup.ESTER, 3.67f, "H-C-O-C(=O)",
			rule("alpha alkyl", 0.4f, "2alkane(C)"), rule("alpha aryl", 1.1f, "2aromatic(C)")),
	ALKENE(ShiftFunctionalGroup.ALKENE, 5.25f, "H-C=C",
			rule("gem alkyl", 0.45f, "2gemalkane(C)"), rule("cis alkyl", -0.22f, "3cisalkane(C)"),
			rule("trans alkyl", -0.28f, "3transalkane(C)"), rule("gem aryl", 1.38f, "2gemaromatic(C)"),
			rule("gem carbonyl", 1.1f, "2gemaldehyde(C)"), rule("cis carbonyl", 0.95f, "3cisaldehyde(C)"),
			rule("gem ester", 0.8f, "2gemester(C)"), rule("cis ester", 1.18f, "3cisester(C)"),
			rule("gem ether", 1.22f, "2gemether(O)"), rule("cis ether", -1.07f, "3cisether(O)"),
			rule("gem chlorine", 1.08f, "2gemnone(Cl)"), rule("cis chlorine", 0.18f, "3cisnone(Cl)"),
			rule("gem bromine", 1.07f, "2gemnone(Br)"), rule("cis bromine", 0.45f, "3cisnone(Br)")),
	ALKYNE(ShiftFunctionalGroup.ALKYNE, 1.91f, "H-C#C",
			rule("alkyl", 0.0f, "3alkane(C)"), rule("aryl", 1.15f, "3aromatic(C)")),
	AROMATIC(ShiftFunctionalGroup.AROMATIC, 7.27f, "H-Ar",
			rule("o: C (Ar)", -0.2f, "3|alkane(C)"), rule("m: C (Ar)", -0.12f, "4||alkane(C)"),
			rule("p: C (Ar)", -0.22f, "5|||alkane(C)"), rule("o: O (Ar)", -0.56f, "3|none(O)"),
			rule("m: O (Ar)", -0.12f, "4||none(O)"), rule("p: O (Ar)", -0.45f, "5|||none(O)"),
			rule("o: O (Ar)", -0.48f, "3|ether(O)"), rule("m: O (Ar)", -0.09f, "4||ether(O)"),
			rule("p: O (Ar)", -0.44f, "5|||ether(O)"), rule("o: N (Ar)", -0.75f, "3|none(N)"),
			rule("m: N (Ar)", -0.25f, "4||none(N)"), rule("p: N (Ar)", -0.65f, "5|||none(N)"),
			rule("o: N (Ar)", 0.95f, "3|nitro(N)"), rule("m: N (Ar)", 0.26f, "4||nitro(N)"),
			rule("p: N (Ar)", 0.38f, "5|||nitro(N)"), rule("o: C (Ar)", 0.56f, "3|aldehyde(C)"),
			rule("m: C (Ar)", 0.22f, "4||aldehyde(C)"), rule("p: C (Ar)", 0.29f, "5|||aldehyde(C)"),
			rule("o: C (Ar)", 0.71f, "3|ester(C)"), rule("m: C (Ar)", 0.11f, "4||ester(C)"),
			rule("p: C (Ar)", 0.21f, "5|||ester(C)"), rule("o: C (Ar)", 0.85f, "3|carboxyl(C)"),
			rule("m: C (Ar)", 0.18f, "4||carboxyl(C)"), rule("p: C (Ar)", 0.27f, "5|||carboxyl(C)"),
			rule("o: Cl (Ar)", 0.03f, "3|none(Cl)"), rule("m: Cl (Ar)", -0.02f, "4||none(Cl)"),
			rule("p: Cl (Ar)", -0.09f, "5|||none(Cl)"), rule("o: Br (Ar)", 0.18f, "3|none(Br)"),
			rule("m: Br (Ar)", -0.08f, "4||none(Br)"), rule("p: Br (Ar)", -0.04f, "5|||none(Br)")),
	ANTI_AROMATIC(ShiftFunctionalGroup.ANTI_AROMATIC, 5.8f, "H-C(antiaromatic ring)"),
	ALDEHYDE(ShiftFunctionalGroup.ALDEHYDE, 9.6f, "H-C=O",
			rule("aryl", 0.35f, "2aromatic(C)"), rule("alkene", -0.1f, "2alkene(C)")),
	AMIDE(ShiftFunctionalGroup.AMIDE_GENERIC, 6.5f, "H-N-C=O",
			rule("aryl", 1.2f, "2aromatic(C)")),
	CARBOXYL(ShiftFunctionalGroup.CARBOXYL, 11.5f, "H-O-C=O"),
	OXIME(ShiftFunctionalGroup.OXIME, 9.0f, "H-O-N=C"),
	HETEROATOM(ShiftFunctionalGroup.NONE, 2.0f, "H-X",
			rule("phenol", 3.0f, "2aromatic(C)"), rule("amine", -0.8f, "1none(N)"),
			rule("thiol", -0.6f, "1none(S)"));

	/** The groups matched for protons, in order: a later group replaces an earlier on an atom. */
	public static final ArrayList STANDARD = new ArrayList(Arrays.asList(ShiftFunctionalGroup.ALKANE,
			ShiftFunctionalGroup.ALKENE, ShiftFunctionalGroup.ALKYNE, ShiftFunctionalGroup.ETHER, ShiftFunctionalGroup.ESTER,
			ShiftFunctionalGroup.CARBOXYL, ShiftFunctionalGroup.AMIDE_GENERIC, ShiftFunctionalGroup.ALDEHYDE,
			ShiftFunctionalGroup.NITRO, ShiftFunctionalGroup.OXIME));

	private final ShiftFunctionalGroup group;
	private final float baseShift;
	private final String structure;
	private final ArrayList rules;

	ProtonSetup(final ShiftFunctionalGroup group, final float baseShift, final String structure, final LexiconEntry... rules) {
		this.group = group;
		this.baseShift = baseShift;
		this.structure = structure;
		this.rules = new ArrayList(Arrays.asList(rules));
	}

	static LexiconEntry rule(final String label, final float weight, final String... keywords) {
		return new LexiconEntry(null, label, weight, keywords, new String[0]);
	}

	public static ProtonSetup[] getAll() {
		return values();
	}

	public final ShiftFunctionalGroup getGroup() {
		return group;
	}

	public final float getBaseShift() {
		return baseShift;
	}

	public final String getStructure() {
		return structure;
	}

	/** The increments, as LexiconEntry rules. */
	public final ArrayList getRules() {
		return rules;
	}
}
