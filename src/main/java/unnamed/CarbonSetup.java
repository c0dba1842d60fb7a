package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The carbon-13 increment table: for each kind of carbon centre, its base shift and the
 * increments of the atoms around it. A keyword is a label that IncrementCalculator builds:
 * depth, path ("over" across the centre's double or triple bond), group and symbol, as in
 * "1none(O)" for a hydroxyl oxygen on the centre, or "2|none(O)" one ring bond away. An entry's
 * synonyms are labels that keep it from applying. PRIMARY types the centre; SECONDARY types the
 * substituents in the labels.
 */
public enum CarbonSetup {
	ALKANE(ShiftFunctionalGroup.ALKANE, "alkane carbon", -2.3f,
			"alkyl", 9.1f, 9.4f, -2.5f, 0.3f, "alkane(C)",
			"hydroxyl", 49f, 10.1f, -6.2f, 0f, "none(O)",
			"ether", 58f, 7.2f, -5.8f, 0f, "ether(O)",
			"ester oxygen", 54.5f, 3.25f, 0f, 0f, "ester(O)",
			"amine", 28.3f, 11.3f, -5.1f, 0f, "none(N)",
			"amide nitrogen", 28f, 11f, -5f, 0f, "amide(N)",
			"nitro", 61.6f, 3.1f, -4.6f, 0f, "nitro(N)",
			"fluorine", 70.1f, 7.8f, -6.8f, 0f, "none(F)",
			"chlorine", 31f, 10f, -5.1f, 0f, "none(Cl)",
			"bromine", 18.9f, 11f, -3.8f, 0f, "none(Br)",
			"iodine", -7.2f, 10.9f, -1.5f, 0f, "none(I)",
			"aryl", 22.1f, 9.3f, -2.6f, 0f, "aromatic(C)",
			"alkenyl", 19.5f, 2f, -2.1f, 0f, "alkene(C)",
			"alkynyl", 4.4f, 1f, -3.4f, 0f, "alkyne(C)",
			"aldehyde", 29.9f, -0.6f, -2.7f, 0f, "aldehyde(C)",
			"carboxyl", 20.1f, 2f, -2.8f, 0f, "carboxyl(C)",
			"ester carbonyl", 22.6f, 2f, -2.8f, 0f, "ester(C)",
			"amide carbonyl", 22f, 2.6f, -3.2f, 0f, "amide(C)"),
	ALKENE(ShiftFunctionalGroup.ALKENE, "alkene carbon", 123.3f,
			"alkyl", 10.6f, 7.2f, -1.5f, 0f, "alkane(C)",
			"alkyl across", 0f, -7.9f, -1.8f, 0f, "overalkane(C)",
			"ether", 29f, 2f, 0f, 0f, "ether(O)",
			"ether across", 0f, -39f, 0f, 0f, "overether(O)",
			"chlorine", 2.8f, 0f, 0f, 0f, "none(Cl)",
			"chlorine across", 0f, -6.1f, 0f, 0f, "overnone(Cl)",
			"bromine", -8.6f, 0f, 0f, 0f, "none(Br)",
			"bromine across", 0f, -0.9f, 0f, 0f, "overnone(Br)",
			"aryl", 12.5f, 0f, 0f, 0f, "aromatic(C)",
			"aryl across", 0f, -11f, 0f, 0f, "overaromatic(C)",
			"aldehyde", 15.3f, 0f, 0f, 0f, "aldehyde(C)",
			"aldehyde across", 0f, 14.5f, 0f, 0f, "overaldehyde(C)",
			"ester carbonyl", 6.3f, 0f, 0f, 0f, "ester(C)",
			"ester carbonyl across", 0f, 7f, 0f, 0f, "overester(C)"),
	ALKYNE(ShiftFunctionalGroup.ALKYNE, "alkyne carbon", 71.9f,
			"alkyl", 6.9f, 4.7f, -0.1f, 0f, "alkane(C)",
			"alkyl across", 0f, -5.7f, 2.3f, 0f, "overalkane(C)",
			"aryl", 12.7f, 0f, 0f, 0f, "aromatic(C)",
			"aryl across", 0f, -6.4f, 0f, 0f, "overaromatic(C)"),
	AROMATIC(ShiftFunctionalGroup.AROMATIC, "aromatic carbon", 128.5f,
			"methyl", 9.3f, 0.7f, -0.1f, -2.9f, "alkane(C)",
			"hydroxyl", 26.9f, -12.7f, 1.4f, -7.3f, "none(O)",
			"ether", 31.4f, -14.4f, 1f, -7.7f, "ether(O)",
			"amine", 18.2f, -13.4f, 0.8f, -10f, "none(N)",
			"nitro", 19.9f, -4.9f, 0.9f, 6.1f, "nitro(N)",
			"fluorine", 34.8f, -12.9f, 1.4f, -4.5f, "none(F)",
			"chlorine", 6.4f, 0.2f, 1f, -2f, "none(Cl)",
			"bromine", -5.4f, 3.4f, 2.2f, -1f, "none(Br)",
			"aldehyde", 8.2f, 1.2f, 0.5f, 5.8f, "aldehyde(C)",
			"carboxyl", 2.1f, 1.6f, -0.1f, 5.2f, "carboxyl(C)",
			"ester carbonyl", 2f, 1.2f, -0.1f, 4.3f, "ester(C)"),
	ALDEHYDE(ShiftFunctionalGroup.ALDEHYDE, "aldehyde carbon", 193f,
			"alkyl", 7f, 0f, 0f, 0f, "alkane(C)",
			"aryl", -1f, 0f, 0f, 0f, "aromatic(C)"),
	ESTER(ShiftFunctionalGroup.ESTER, "ester carbonyl carbon", 161f,
			"alkyl", 10f, 0f, 0f, 0f, "alkane(C)",
			"aryl", 5.5f, 0f, 0f, 0f, "aromatic(C)"),
	CARBOXYL(ShiftFunctionalGroup.CARBOXYL, "carboxyl carbon", 166f,
			"alkyl", 11f, 0f, 0f, 0f, "alkane(C)",
			"aryl", 6f, 0f, 0f, 0f, "aromatic(C)"),
	AMIDE(ShiftFunctionalGroup.AMIDE_GENERIC, "amide carbon", 165f,
			"alkyl", 7f, 0f, 0f, 0f, "alkane(C)");

	/** The groups that type a carbon centre; a later group replaces an earlier on an atom. */
	public static final ArrayList PRIMARY = new ArrayList(Arrays.asList(ShiftFunctionalGroup.ESTER,
			ShiftFunctionalGroup.CARBOXYL, ShiftFunctionalGroup.AMIDE_GENERIC, ShiftFunctionalGroup.ALDEHYDE,
			ShiftFunctionalGroup.ALKANE, ShiftFunctionalGroup.ALKENE, ShiftFunctionalGroup.ALKYNE));
	/** The groups that type the substituents, as the proton table does. */
	public static final ArrayList SECONDARY = ProtonSetup.STANDARD;

	private final ShiftFunctionalGroup group;
	private final String name;
	private final float weight;
	private final ArrayList<LexiconEntry> entries = new ArrayList<LexiconEntry>();

	/**
	 * Rows of six: a substituent's name, its increments one to four bonds from the centre, and the
	 * label it has at each depth (the depth is put in front). Hydroxyl and amine oxygens and
	 * nitrogens are also labelled "none" by the primary typing, so those rows give way to the
	 * ether, ester and amide labels at the same depth. Both oxygens of an ester carry its label, so
	 * its increments are per oxygen.
	 */
	CarbonSetup(final ShiftFunctionalGroup group, final String name, final float weight, final Object... rows) {
		this.group = group;
		this.name = name;
		this.weight = weight;
		for (int i = 0; i < rows.length; i += 6)
			for (int depth = 1; depth <= 4; depth++) {
				final float increment = (Float) rows[i + depth];
				if (increment == 0f)
					continue;
				final String label = (String) rows[i + 5];
				// around an aromatic centre the ortho, meta and para paths cross one, two and three
				// ring bonds, each marked '|' in the label
				final String path = depth + (group == ShiftFunctionalGroup.AROMATIC ? "|||".substring(0, depth - 1) : "");
				final String[] synonyms = label.startsWith("none(O)") ? new String[] {path + "ether(O)", path + "ester(O)"}
						: label.startsWith("none(N)") ? new String[] {path + "amide(N)", path + "nitro(N)"} : new String[0];
				entries.add(new LexiconEntry(name, new String[] {"alpha ", "beta ", "gamma ", "delta "}[depth - 1] + rows[i], increment,
						new String[] {path + label}, synonyms));
			}
	}

	public static CarbonSetup[] getSetups() {
		return values();
	}

	public final ShiftFunctionalGroup getFunctionalGroup() {
		return group;
	}

	public final String getName() {
		return name;
	}

	public final float getWeight() {
		return weight;
	}

	public final ArrayList<LexiconEntry> getEntries() {
		return entries;
	}
}
