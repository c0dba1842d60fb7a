/*
 * Catalogues functional groups. Each constant pairs a SMARTS pattern with the prefix, group name
 * and suffix strings its getters return, and a null string means the constant has no such form.
 * Every constant's SMARTS is parsed once during class initialization, and each pattern atom gets
 * an extra order-0 BondSpec before the pattern is stored. The static block then copies, in
 * declaration order, every constant whose group name is non-null into namedGroups. The two flags
 * default to false and are set only through the six-argument constructor.
 */
package unnamed;

import java.util.ArrayList;

public enum FunctionalGroup {
    /**
     * Declaration order is kept in namedGroups, so a scan of that list reaches the specific acid
     * pattern C(=O)[OH1] before ALCOHOL's bare [OH1], and ESTER's C(=O)[OH0] before ETHER's [OH0].
     */
    CARBOXYLIC_ACID("C(=O)[OH1]", "carboxy", "carboxylic acid", "oic acid"),
    PEROXY_ACID("C(=O)[OX2][OH1]", "perocarboxy", "peroxycarboxylic acid", "peroxoic acid"),
    THIOIC_ACID("c1[s][h][o]1", "thiocarboxy", "carbothioic acid", "thioic acid"),
    S_THIOIC_ACID("C(=O)[SH1]", "(mercaptocarbonyl)", "carbothioic /S~/-acid", "thioic /S~/-acid"),
    O_THIOIC_ACID("C(=S)[OH1]", "[hydroxy(thiocarbonyl)]", "carbothioic /O~/-acid", "thioic /O~/-acid"),
    DITHIOIC_ACID("C(=S)[SH1]", "(dithiocarboxy)", "carbodithioic acid", "dithioic acid"),
    /**
     * These constants have a name but a null suffix, so getSuffix returns null for them.
     */
    S_THIOSULFINIC_ACID("S(=O)[SH1]", "mercaptosulfoxo", "thiosulfinic /S~/-acid", null),
    O_THIOSULFINIC_ACID("S(=S)[OH1]", "hydroxythiosulfoxo", "thiosulfinic /O~/-acid", null),
    SULFONIC_ACID("S(=O)(=O)[OH1]", "sulfo", "sulfonic acid", null),
    SULFINIC_ACID("S(=O)[OH1]", "sulfino", "sulfinic acid", null),
    SULFENIC_ACID("S[OH1]", "sulfeno", "sulfenic acid", null),
    SULFONAMIDE("S(=O)(=O)[NH2]", "aminosulfo", "sulfonamide", null),
    SELENONIC_ACID("[Se](=O)(=O)[OH1]", "selenono", "selenonic acid", null),
    SELENINIC_ACID("[Se](=O)[OH1]", "selenino", "seleninic acid", null),
    SELENENIC_ACID("[Se][OH1]", "seleneno", "selenenic acid", null),
    TELLURONIC_ACID("[Te](=O)(=O)[OH1]", "tellurono", "telluronic acid", null),
    TELLURINIC_ACID("[Te](=O)[OH1]", "tellurino", "tellurinic acid", null),
    TELLURENIC_ACID("[Te][OH1]", "tellureno", "tellurenic acid", null),
    /**
     * The four ester-type constants here, together with AMIDE, THIOAMIDE and HYDROXYLAMINE2, are
     * the only ones built with suffixFirst set to true.
     */
    ESTER("C(=O)[OH0]", "oxycarbonyl", "carboxylate", "oate", true, false),
    THIOESTER_S("C(=O)[SH0]", "thio)carbonyl", "carbothioate", "thioate", true, false),
    THIOESTER_O("C(=S)[OH0]", "oxy(thiocarbonyl)", "carbothioate", "thioate", true, false),
    DITHIOESTER("C(=S)[SH0]", "thio)thiocarbonyl", "carbodithioate", "dithioate", true, false),
    ACID_FLUORIDE("C(=O)F", "fluoroformyl", "carbonyl fluoride", "oyl fluoride"),
    ACID_CHLORIDE("C(=O)Cl", "chloroformyl", "carbonyl chloride", "oyl chloride"),
    ACID_BROMIDE("C(=O)Br", "bromoformyl", "carbonyl bromide", "oyl bromide"),
    ACID_IODIDE("C(=O)I", "iodoformyl", "carbonyl iodide", "oyl iodide"),
    FORMATE_FLUORIDE("OC(=O)F", "fluoroformate", " fluoroformate", null),
    FORMATE_CHLORIDE("OC(=O)Cl", "chloroformate", " chloroformate", null),
    FORMATE_BROMIDE("OC(=O)Br", "bromoformate", " bromoformate", null),
    FORMATE_IODIDE("OC(=O)I", "iodoformate", " iodoformate", null),
    ACID_THIOFLUORIDE("C(=S)F", "fluorothioformyl", "carbothioyl fluoride", "thioyl fluoride"),
    ACID_THIOCHLORIDE("C(=S)Cl", "chlorothioformyl", "carbothioyl chloride", "thioyl chloride"),
    ACID_THIOBROMIDE("C(=S)Br", "bromothioformyl", "carbothioyl bromide", "thioyl bromide"),
    ACID_THIOIODIDE("C(=S)I", "iodothioformyl", "carbothioyl iodide", "thioyl iodide"),
    AMIDE("C(=O)[NH2]", "carbamoyl", "carboxamide", "amide", true, false),
    THIOAMIDE("C(=S)[NX3]", "carbamthioyl", "carbothioamide", "thioamide", true, false),
    THIOHYDRAZIDE("C(=S)[NH1][NH2]", "hydrazidecarbothio", "carbothiohydrazide", "thioyl hydrazide"),
    AMIDINE("C(=[NH1])[NH2]", "amidino", "carboxamidine", "amidine"),
    IMIDE("C(=[NH1])[OH1]", "carbohydroximoyl", "carboximidic acid", "imidic acid"),
    HYDRAZONIC("C(=N[NH2])[OH1]", "hydrazono", "carbohydrazonic acid", "hydrazonic acid"),
    HYDROXIMIC("C(=N[OH1])[OH1]", "hydroximo", "carbohydroximic acid", "hydroximic acid"),
    HYDROXAMIC("C(=O)[NH1][OH1]", "hydroxamo", "carbohydroxamic acid", "hydroxamic acid"),
    NITRILE_OXIDE("[CX2]#[NX2][O-1]", "nitriloxide", "carbonitrile oxide", "nitrile oxide"),

    /**
     * The "-,=" and "=,#" bond alternatives let one pattern match both the single/triple and the
     * double/double bonding of these three-atom groups. A null group name keeps this whole block
     * out of namedGroups.
     */
    CYANATE("[OX2]-,=[CX2]=,#[NX1]", "cyanato", null, null),
    ISOCYANATE("[NX2]-,=[CX2]=,#[OX1]", "isocyanato", null, null),
    FULMINATE("[OX2]-,=[NX2]=,#[CX1]", "isocyanoxy", null, null),
    THIOCYANATE("[SX2]-,=[CX2]=,#[NX1]", "thiocyanato", null, null),
    ISOTHIOCYANATE("[NX2]-,=[CX2]=,#[SX1]", "isothiocyanato", null, null),
    SELENOCYANATE("[SeX2]-,=[CX2]=,#[NX1]", "selenocyanato", null, null),
    ISOSELENOCYANATE("[NX2]-,=[CX2]=,#[SeX1]", "isoselenocyanato", null, null),
    TELLUROCYANATE("[TeX2]-,=[CX2]=,#[NX1]", "tellurocyanato", null, null),
    ISOTELLUROCYANATE("[NX2]-,=[CX2]=,#[TeX1]", "isostellurocyanato", null, null),

    NITRILE("C#[NX1]", "cyano", "carbonitrile", "nitrile"),
    ISOCYANIDE("N#[CX1]", "isocyano", null, null),
    ALDEHYDE("[CH1](=O)", "formyl", "carbaldehyde", "al"),
    THIAL("[CH1](=S)", "thioformyl", "carbothialdehyde", "thial"),
    SELENAL("[CH1](=[Se])", "selenoformyl", "carboselenaldehyde", "selenal"),
    TELLURAL("[CH1](=[Te])", "telluroformyl", "carbotelluraldehyde", "tellural"),
    ALDEHYDE_OXIME("[CX3H1]=[NX2H0][OX2H1]", "(hydroxyimino)methyl", "carbaldehyde oxime", "al oxime"),
    HYDRAZONE("[CX3H1]=[NX2H0][NX3H2]", "hydrazono", "carbaldehyde hydrazone", "al hydrazone"),
    KETONE("[OH0X1v2]", "oxo", "one", null),
    THIONE("[SH0X1]", "thioxo", "thione", null),
    HYDROXIMIDONE("[NH0X2][OH1]", "(hydroxyimino)", "one oxime", null),
    HYDRAZONONE("[NH0X2][NH2]", "hydrazono", "hydrazone", null),
    SELONE("[SeH0X1]", "selenoxo", "selone", null),
    TELLONE("[TeH0X1]", "telluroxo", "tellone", null),
    ALCOHOL("[OH1]", "hydroxy", "ol", null),
    THIOL("[SH1]", "mercapto", "thiol", null),
    SELENOL("[SeH1]", "(hydroseleno)", "selenol", null),
    TELLUROL("[TeH1]", "(hydrotelluro)", "tellurol", null),
    HYDROPEROXIDE("[OH0][OH1]", "hydroperoxy", null, null),
    AMINE("[N;X3,X2H0]", "amino", "amine", null),
    HYDROXYLAMINE1("[NX3;H1,H0][OH1]", "(hydroxyamino)", "hydroxylamine", null),
    HYDROXYLAMINE2("[OX2][NX3]", "(aminooxy)", "hydroxylamine", null, true, false),
    IMINE("[NH1X2]", "imino", "imine", null),
    /**
     * ETHER, like the halogen block and every nitrogen-oxide constant below except HYDRAZINE, has
     * a null name and is left out of namedGroups.
     */
    ETHER("[OH0]", "oxy", null, null),
    SULFONE("[SH0X4](=[OH0X1])=[OH0X1]", "sulfonyl", null, null),
    SULFOXIDE("[SH0X3]=[OH0X1]", "sulfinyl", null, null),
    SELENONE("[SeH0X4](=[OH0X1])=[OH0X1]", "selenonyl", null, null),
    SELENOXIDE("[SeH0X3]=[OH0X1]", "seleninyl", null, null),
    TELLURONE("[TeH0X4](=[OH0X1])=[OH0X1]", "telluronyl", null, null),
    TELLUROXIDE("[TeH0X3]=[OH0X1]", "tellurinyl", null, null),
    SULFIDE("[SH0]", "thio", null, null),
    SELENO("[SeH0]", "seleno", null, null),
    TELLURO("[TeH0]", "telluro", null, null),
    PEROXIDE("[OH0][OH0]", "dioxy", null, null),

    BROMO("Br", "bromo", null, null),
    CHLORO("Cl", "chloro", null, null),
    CHLOROSYL("Cl=O", "chlorosyl", null, null),
    CHLORYL("Cl(=O)=O", "chloryl", null, null),
    PERCHLORYL("Cl(=O)(=O)=O", "perchloryl", null, null),
    FLUORO("F", "fluoro", null, null),
    IODO("I", "iodo", null, null),
    IODOSYL("I=O", "iodosyl", null, null),
    IODYL("I(=O)=O", "iodyl", null, null),

    AZO("[NH0X2v3]=[NH0X2v3]", "azo", null, null),
    AZOXY("[NH0X3v4]([OX1])=[NH0X2v3]", "azoxy", null, null),
    DIAZO("[NH0X2]=[NX1H0]", "diazo", null, null),
    AZIDO("N=N=[NX1]", "azido", null, null),
    NITROSO("[NX2]=[OX1]", "nitroso", null, null),
    NITRO("[NX3](-,=[OX1])-,=[OX1]", "nitro", null, null),
    /**
     * HYDRAZINE is the only constant built with prefixFirst true, so isPrefixFirst returns true
     * only for it.
     */
    HYDRAZINE("[N;X3,X2][N;X3,X2]", "hydrazino", "hydrazine", null, false, true),
    ACI_NITRO("N(=O)[OH1]", "/aci~/-nitro", null, null);

    /**
     * Static field initializers run after all constants are constructed, so copyOfValues already
     * sees the full array when it sizes this list. The list is raw, public and mutable.
     */
    public static final ArrayList namedGroups = new ArrayList(FunctionalGroup.copyOfValues().length);
    /**
     * Returns a separate array, so a caller that reorders or overwrites it leaves the enum
     * unchanged.
     */
    public static FunctionalGroup[] copyOfValues() {
        return values().clone();
    }
    static {
        // Keeps declaration order. For example, CARBOXYLIC_ACID has the name "carboxylic acid" and
        // is added, while CYANATE has a null name and is skipped.
        for(FunctionalGroup group : FunctionalGroup.copyOfValues()) {
            if(group.groupName != null) FunctionalGroup.namedGroups.add(group);
        }
    }


    private final SmartsPattern pattern;
    private final String prefix;
    private final String groupName;
    private final String suffix;
    private final boolean suffixFirst;
    private final boolean prefixFirst;



    /**
     * Delegates with both flags false, which is the case for most constants.
     */
    FunctionalGroup(String smarts, String prefix, String groupName, String suffix) {
        this(smarts, prefix, groupName, suffix, false, false);
    }

    FunctionalGroup(String smarts, String prefix, String groupName, String suffix, boolean suffixFirst, boolean prefixFirst) {
        // A new parser is created for each constant, and parsing happens while the enum class
        // initializes. A parse failure here would therefore surface during that initialization.
        SmartsParser parser = new SmartsParser();
        pattern = parser.parse(smarts);
        BondSpec nb;
        // Appends an order-0 BondSpec to every atom's expression. Because this happens before the
        // pattern is stored, every pattern returned by getPattern already carries the extra term.
        for (SmartsAtom a : (ArrayList<SmartsAtom>) pattern.getAtoms()) {
            nb = new BondSpec();
            nb.setOrder(0);
            a.getExpression().add(nb);
        }
        this.prefix = prefix;
        this.groupName = groupName;
        this.suffix = suffix;
        this.suffixFirst = suffixFirst;
        this.prefixFirst = prefixFirst;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public final String getName() {
        return this.groupName;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    /**
     * Returns the single stored instance, so any change a caller makes to it is seen by every
     * later user of this constant.
     */
    public final SmartsPattern getPattern() {
        return pattern;
    }
    
    public final boolean isPrefixFirst() {
    	return prefixFirst;
    }
}
