/*
 * Defines a fixed set of restriction enzymes, each holding a display name, a recognition site and
 * a cut site in which '|' marks where the site is cleaved. Constants are found in two ways.
 * forName looks them up by display name through a map that the static block fills after all
 * constants exist. parse looks them up by constant identifier through valueOf, and getId returns
 * that identifier. The same static block builds the website-type Reference held in citation.
 */
package unnamed;

import java.util.HashMap;

public enum Branch {
	/**
	 * Each constant gives display name, recognition site, then cut site, so "G|AATTC" cuts after
	 * the first base and "|CATG" before it. One recognition site can belong to several constants,
	 * as CATG does for CviAII, FatI and NlaIII. That is why only the display name serves as a
	 * lookup key.
	 */
	ACLI("AclI", "AACGTT", "AA|CGTT"), AATII("AatII", "GACGTC", "GACGT|C"), ACC65I("Acc65I", "GGTACC", "G|GTACC"), ACCI("AccI", "GTMKAC", "GT|MKAC"), AFEI("AfeI", "AGCGCT", "AGC|GCT"), AFLII("AflII", "CTTAAG", "C|TTAAG"), AFLIII("AflIII", "ACRYGT", "A|CRYGT"), AHDI("AhdI", "GACNNNNNGTC", "GACNNN|NNGTC"), ALEI("AleI", "CACNNNNGTG", "CACNN|NNGTG"), ALUI("AluI", "AGCT", "AG|CT"), ALWNI("AlwNI", "CAGNNNCTG", "CAGNNN|CTG"), APAI("ApaI", "GGGCCC", "GGGCC|C"), APALI("ApaLI", "GTGCAC", "G|TGCAC"), APOI("ApoI", "RAATTY", "R|AATTY"), ASEI("AseI", "ATTAAT", "AT|TAAT"), ASISI("AsiSI", "GCGATCGC", "GCGAT|CGC"), AVAII("AvaII", "GGWCC", "G|GWCC"), AVRII("AvrII", "CCTAGG", "C|CTAGG"), BAEGI("BaeGI", "GKGCMC", "GKGCM|C"), BANI("BanI", "GGYRCC", "G|GYRCC"), BANII("BanII", "GRGCYC", "GRGCY|C"), BCLI("BclI", "TGATCA", "T|GATCA"), BFAI("BfaI", "CTAG", "C|TAG"), BGLI("BglI", "GCCNNNNNGGC", "GCCNNNN|NGGC"), BGLII("BglII", "AGATCT", "A|GATCT"), BLPI("BlpI", "GCTNAGC", "GC|TNAGC"), BSAAI("BsaAI", "YACGTR", "YAC|GTR"), BSABI("BsaBI", "GATNNNNATC", "GATNN|NNATC"), BSAHI("BsaHI", "GRCGYC", "GR|CGYC"), BSAJI("BsaJI", "CCNNGG", "C|CNNGG"), BSAWI("BsaWI", "WCCGGW", "W|CCGGW"), BSIEI("BsiEI", "CGRYCG", "CGRY|CG"), BSIHKAI("BsiHKAI", "GWGCWC", "GWGCW|C"), BSIWI("BsiWI", "CGTACG", "C|GTACG"), BSLI("BslI", "CCNNNNNNNGG", "CCNNNNN|NNGG"), BSP1286I("Bsp1286I", "GDGCHC", "GDGCH|C"), BSPEI("BspEI", "TCCGGA", "T|CCGGA"), BSPHI("BspHI", "TCATGA", "T|CATGA"), BSRFI("BsrFI", "RCCGGY", "R|CCGGY"), BSRGI("BsrGI", "TGTACA", "T|GTACA"), BSSHII("BssHII", "GCGCGC", "G|CGCGC"), BSSSAI("BssSaI", "CACGAG", "CACGAG"), BSTAPI("BstAPI", "GCANNNNNTGC", "GCANNNN|NTGC"), BSTBI("BstBI", "TTCGAA", "TT|CGAA"), BSTNI("BstNI", "CCWGG", "CC|WGG"), BSTUI("BstUI", "CGCG", "CG|CG"), BSTXI("BstXI", "CCANNNNNNTGG", "CCANNNNN|NTGG"), BSTYI("BstYI", "RGATCY", "R|GATCY"), BSTZ17I("BstZ17I", "GTATAC", "GTA|TAC"), BSU36I("Bsu36I", "CCTNAGG", "CC|TNAGG"), BTGI("BtgI", "CCRYGG", "C|CRYGG"), CAC8I("Cac8I", "GCNNGC", "GCN|NGC"), CVIAII("CviAII", "CATG", "C|ATG"), CVIQI("CviQI", "GTAC", "G|TAC"), DDEI("DdeI", "CTNAG", "C|TNAG"), DPNI("DpnI", "GATC", "GA|TC"), DRAI("DraI", "TTTAAA", "TTT|AAA"), DRDI("DrdI", "GACNNNNNNGTC", "GACNNNN|NNGTC"), EAEI("EaeI", "YGGCCR", "Y|GGCCR"), ECO53KI("Eco53kI", "GAGCTC", "GAG|CTC"), ECONI("EcoNI", "CCTNNNNNAGG", "CCTNN|NNNAGG"), ECOO109I("EcoO109I", "RGGNCCY", "RG|GNCCY"), ECORI("EcoRI", "GAATTC", "G|AATTC"), FATI("FatI", "CATG", "|CATG"), FNU4HI("Fnu4HI", "GCNGC", "GC|NGC"), FSEI("FseI", "GGCCGGCC", "GGCCGG|CC"), FSPI("FspI", "TGCGCA", "TGC|GCA"), HAEII("HaeII", "RGCGCY", "RGCGC|Y"), HHAI("HhaI", "GCGC", "GCG|C"), HINCII("HincII", "GTYRAC", "GTY|RAC"), HINFI("HinfI", "GANTC", "G|ANTC"), HINP1I("HinP1I", "GCGC", "G|CGC"), HPAI("HpaI", "GTTAAC", "GTT|AAC"), HPY166II("Hpy166II", "GTNNAC", "GTN|NAC"), HPY188I("Hpy188I", "TCNGA", "TCN|GA"), HPY188III("Hpy188III", "TCNNGA", "TC|NNGA"), HPY99I("Hpy99I", "CGWCG", "CGWCG|"), HPYCH4III("HpyCH4III", "ACNGT", "ACN|GT"), HPYCH4IV("HpyCH4IV", "ACGT", "A|CGT"), HPYCH4V("HpyCH4V", "TGCA", "TG|CA"), KASI("KasI", "GGCGCC", "G|GCGCC"), MLUI("MluI", "ACGCGT", "A|CGCGT"), MSCI("MscI", "TGGCCA", "TGG|CCA"), MSEI("MseI", "TTAA", "T|TAA"), MSLI("MslI", "CAYNNNNRTG", "CAYNN|NNRTG"), MSPA1I("MspA1I", "CMGCKG", "CMG|CKG"), MWOI("MwoI", "GCNNNNNNNGC", "GCNNNNN|NNGC"), NAEI("NaeI", "GCCGGC", "GCC|GGC"), NARI("NarI", "GGCGCC", "GG|CGCC"), NCII("NciI", "CCSGG", "CC|SGG"), NDEI("NdeI", "CATATG", "CA|TATG"), NGOMIV("NgoMIV", "GCCGGC", "G|CCGGC"), NLAIII("NlaIII", "CATG", "CATG|"), NLAIV("NlaIV", "GGNNCC", "GGN|NCC"), NRUI("NruI", "TCGCGA", "TCG|CGA"), NSII("NsiI", "ATGCAT", "ATGCA|T"), NSPI("NspI", "RCATGY", "RCATG|Y"), PCII("PciI", "ACATGT", "A|CATGT"), PFLMI("PflMI", "CCANNNNNTGG", "CCANNNN|NTGG"), PLUTI("PluTI", "GGCGCC", "GGCGC|C"), PMEI("PmeI", "GTTTAAAC", "GTTT|AAAC"), PMLI("PmlI", "CACGTG", "CAC|GTG"), PPUMI("PpuMI", "RGGWCCY", "RG|GWCCY"), PSHAI("PshAI", "GACNNNNGTC", "GACNN|NNGTC"), PSII("PsiI", "TTATAA", "TTA|TAA"), PSPGI("PspGI", "CCWGG", "|CCWGG"), PSPOMI("PspOMI", "GGGCCC", "G|GGCCC"), PSPXI("PspXI", "VCTCGAGB", "VC|TCGAGB"), PVULL("PvuII", "CAGCTG", "CAG|CTG"), RSAI("RsaI", "GTAC", "GT|AC"), RSRII("RsrII", "CGGWCCG", "CG|GWCCG"), SACII("SacII", "CCGCGG", "CCGC|GG"), SAU96I("Sau96I", "GGNCC", "G|GNCC"), SCRFI("ScrFI", "CCNGG", "CC|NGG"), SEXAI("SexAI", "ACCWGGT", "A|CCWGGT"), SFCI("SfcI", "CTRYAG", "C|TRYAG"), SFII("SfiI", "GGCCNNNNNGGCC", "GGCCNNNN|NGGCC"), SFOI("SfoI", "GGCGCC", "GGC|GCC"), SGRAI("SgrAI", "CRCCGGYG", "CR|CCGGYG"), SMAI("SmaI", "CCCGGG", "CCC|GGG"), SMLI("SmlI", "CTYRAG", "C|TYRAG"), SNABI("SnaBI", "TACGTA", "TAC|GTA"), STUI("StuI", "AGGCCT", "AGG|CCT"), SWAI("SwaI", "ATTTAAAT", "ATTT|AAAT"), TAQAI("TaqaI", "TCGA", "T|CGA"), TFII("TfiI", "GAWTC", "G|AWTC"), TSP45I("Tsp45I", "GTSAC", "|GTSAC"), TSPRI("TspRI", "NNCASTGNN", "NNCASTGNN|"), XCMI("XcmI", "CCANNNNNNNNNTGG", "CCANNNNN|NNNNTGG"), XMNI("XmnI", "GAANNNNTTC", "GAANN|NNTTC"), ZRAI("ZraI", "GACGTC", "GAC|GTC");

	/**
	 * Mixed-case name as written in the constant list. It is this name, not the constant
	 * identifier, that forName uses as its key.
	 */
	private final String displayName;
	/**
	 * Bases to recognize, which may include ambiguity letters such as N, R or Y besides A, C, G
	 * and T.
	 */
	private final String recognitionSite;
	/**
	 * Recognition site with '|' at the cleavage position. The '|' may sit at either end, as in
	 * "|GTSAC" or "CGWCG|".
	 */
	private final String cutSite;
	
	Branch(final String displayName, final String recognitionSite,
			final String cutSite) {
		this.displayName = displayName;
		this.recognitionSite = recognitionSite;
		this.cutSite = cutSite;
	}
	
	/**
	 * Filled in the static block rather than in the constructor, because Java forbids an enum
	 * constructor from reading non-constant static fields. The map is a raw HashMap, so forName
	 * must cast what it returns.
	 */
	private final static HashMap nameLookup = new HashMap();
	
    public static final Reference citation;
	
	/**
	 * Case-sensitive exact match on display name: "EcoRI" finds ECORI, while "ECORI" or "ecori"
	 * returns null, as HashMap.get does for an absent key.
	 */
	public final static Branch forName(final String name) {
		return (Branch) nameLookup.get(name);
	}
	
	public final String getDisplayName() {
		return this.displayName;
	}

	/** The constant's name, which parse reads back. */
	public final String getId() {
		return name();
	}

	/**
	 * Takes the constant identifier, not the display name, so parse("ECORI") works but
	 * parse("EcoRI") throws IllegalArgumentException. A null id throws NullPointerException; both
	 * exceptions come from Enum.valueOf.
	 */
	public static Branch parse(final String id) {
		return valueOf(id);
	}
	
	static {
		// Runs after every constant has been constructed, so values() is complete here. If two
		// constants shared a display name, the later one in declaration order would overwrite the
		// earlier.
		for (final Branch b: values()) nameLookup.put(b.displayName, b);
		
        // Kept in a local until its title, URL and year are set, then assigned once to the final
        // citation field.
        Reference tempCitation = new Reference(ReferenceType.WEBSITE);
        tempCitation.setTitle("Alphabetized List of Recognition Specificities");
        tempCitation.setUrl("https://www.neb.com/tools-and-resources/selection-charts/alphabetized-list-of-recognition-specificities");
        tempCitation.setYear(2015);
        citation = tempCitation;
	}
}
