/*
 * Builds a table of parsed SMARTS substructure patterns, one per MDL key number, and two
 * literature citations. All of it happens in static initialisers, which run once, in textual
 * order, when the class is first used. One shared parser turns each pattern string into a
 * SmartsPattern stored at the slot of its key number. Keys given no string here keep a null slot.
 * The class adds no methods of its own, so these fields are its whole content.
 */
package unnamed;

/**
 *  <p>SMARTS patterns of the 166 MDL (ENKFIL) keys; keys without a pattern stay null.
 *  
 *  @see    <i>J.L. Durant et al., Reoptimization of MDL Keys for Use in Drug Discovery (2002), 
 *          <b>J. Chem. Inf. Comput. Sci.</b>, 42, 1273-1280</i>
 */
public final class MdlKeys extends AbstractFingerprint {
  
  private final static SmartsParser parser;
  /**
   * Indexed directly by key number, so index 0 is never assigned. Slots left unassigned, such as 2
   * to 7, 9 and 10, stay null, and any code walking the array must skip them.
   */
  private final static SmartsPattern[] patterns;
  
  // patterns[i] holds the pattern for key i
  static {
    parser = new SmartsParser();
    // 167 slots give indices 0 to 166, so the highest key, 166, fits and key numbers need no
    // offset.
    patterns = new SmartsPattern[167];
    patterns[1] = parser.parse("[!0]");
    // Four-membered ring whose first atom is a ring atom other than carbon or hydrogen; the three
    // @ bonds must be ring bonds, while the closing ~ accepts any bond.
    patterns[8] = parser.parse("[!#6R!#1]1@*@*@*~1");
    // The ring patterns differ only in length: the number of atoms before the closure sets the
    // ring size. That is four here, three for key 22, five for 96, six for 163, seven for 19 and
    // eight for 101.
    patterns[11] = parser.parse("[R]1@*@*@*~1");
    patterns[13] = parser.parse("[#8]~[#7](~[#6])~[#6]");
    patterns[14] = parser.parse("[#16]-[#16]");
   	patterns[15] = parser.parse("[#8]~[#6](~[#8])~[#8]");
    patterns[16] = parser.parse("[!#6R!#1]1@*@*~1");
    patterns[17] = parser.parse("[#6]#[#6]");
    patterns[19] = parser.parse("[R]1@*@*@*@*@*@*~1");
    patterns[21] = parser.parse("[#6]=[#6](~[!#6!#1])~[!#6!#1]");
    patterns[22] = parser.parse("[R]1@*@*~1");
   	patterns[23] = parser.parse("[#7]~[#6](~[#8])~[#8]");
    patterns[24] = parser.parse("[#7]-[#8]");
    patterns[25] = parser.parse("[#7]~[#6](~[#7])~[#7]");
    // Ring double bond between two carbons, the second of which has two more ring bonds.
    patterns[26] = parser.parse("[#6]@=[#6](@*)@*");
    patterns[28] = parser.parse("[!#6!#1]~[CH2]~[!#6!#1]");
    patterns[30] = parser.parse("[#6]~[!#6](~[#6])(~[#6])~*");
    patterns[31] = parser.parse("[!#6!#1]~[Cl,F,Br,I]");
   	patterns[32] = parser.parse("[#6]~[#16]~[#7]");
    patterns[33] = parser.parse("[#7]~[#16]");
    patterns[34] = parser.parse("[CH2]=*");
    patterns[36] = parser.parse("[#16R]");
    patterns[37] = parser.parse("[#7]~[#6](~[#8])~[#7]");
    patterns[38] = parser.parse("[#7]~[#6](~[#6])~[#7]");
    patterns[39] = parser.parse("[#8]~[#16](~[#8])~[#8]");
    patterns[40] = parser.parse("[#16]-[#8]");
    patterns[41] = parser.parse("[#7]#[#6]");
    // Juxtaposed primitives are joined by high-precedence AND, so !#6!#1!H0 means an atom that is
    // neither carbon nor hydrogen and carries at least one hydrogen; two such atoms must sit one
    // atom apart.
    patterns[43] = parser.parse("[!#6!#1!H0]~*~[!#6!#1!H0]");
    patterns[45] = parser.parse("[#6]=[#6]~[#7]");
    patterns[47] = parser.parse("[#16]~*~[#7]");
    patterns[48] = parser.parse("[#8]~[!#6!#1](~[#8])~[#8]");
    // pos 49: charge
    patterns[49] = parser.parse("[!+0]");
    patterns[50] = parser.parse("[#6]=[#6](~[#6])~[#6]");
    patterns[51] = parser.parse("[#8]~[#16]~[#6]");
    patterns[52] = parser.parse("[#7]~[#7]");
    patterns[53] = parser.parse("[!#6!#1!H0]~*~*~*~[!#6!#1!H0]");
    patterns[54] = parser.parse("[!#6!#1!H0]~*~*~[!#6!#1!H0]");
   	patterns[55] = parser.parse("[#8]~[#16]~[#8]");
    patterns[56] = parser.parse("[#8]~[#7](~[#8])~[#6]");
    patterns[57] = parser.parse("[#8R]");
    patterns[58] = parser.parse("[!#6!#1]~[#16]~[!#6!#1]");
    patterns[59] = parser.parse("[#16]!:*:*");
    patterns[60] = parser.parse("[#16]=[#8]");
    // D counts explicit connections, so excluding D0, D1 and D2 leaves sulfur with three or more
    // neighbours.
    patterns[61] = parser.parse("[#16!D0!D1!D2]");
    patterns[62] = parser.parse("[R]!@[R]");
    patterns[63] = parser.parse("[#7]=[#8]");
   	patterns[64] = parser.parse("[#16]!@[R]");
    patterns[65] = parser.parse("n:[#6]");
    patterns[66] = parser.parse("[#6]~[#6](~[#6])(~[#6])~*");
    patterns[67] = parser.parse("[#16]~[!#6!#1]");
    patterns[68] = parser.parse("[!#6!#1!H0]~[!#6!#1!H0]");
    patterns[69] = parser.parse("[!#6!#1]~[!#6!#1!H0]");
    patterns[70] = parser.parse("[!#6!#1]~[#7]~[!#6!#1]");
    patterns[71] = parser.parse("[#7]~[#8]");
    patterns[72] = parser.parse("[#8]~*~*~[#8]");
    patterns[73] = parser.parse("[#16]=*");
    patterns[74] = parser.parse("[#6H3]~*~[#6H3]");
    patterns[75] = parser.parse("[#7R]!@*");
    patterns[76] = parser.parse("[#6]=[#6](~*)~*");
    patterns[77] = parser.parse("[#7]~*~[#7]");
    patterns[78] = parser.parse("[#7]=[#6]");
    patterns[79] = parser.parse("[#7]~*~*~[#7]");
    patterns[80] = parser.parse("[#7]~*~*~*~[#7]");
    patterns[81] = parser.parse("[#16]~[!D0!D1!D2]");
    patterns[82] = parser.parse("[#6H2](~[!#6!#1!H0])~*");
    patterns[83] = parser.parse("[!#6R!#1]1@*@*@*@*~1");
    // Excluding H0 and H1 keeps nitrogen atoms with two or more hydrogens.
    patterns[84] = parser.parse("[#7!H0!H1]");
    patterns[85] = parser.parse("[#7](~[#6])(~[#6])~[#6]");
    patterns[86] = parser.parse("[#6H2]~[!#6!#1]~[#6H2]");
   	patterns[87] = parser.parse("[Cl,F,Br,I]!@[R]");
    patterns[89] = parser.parse("[#8]~*~*~*~[#8]");
    patterns[90] = parser.parse("[#6H2](~*)~*~*~[!#6!#1!H0]");
    patterns[91] = parser.parse("[#6H2](~*)~*~*~*~[!#6!#1!H0]");
    patterns[92] = parser.parse("[#8]~[#6](~[#7])~[#6]");
    patterns[93] = parser.parse("[#6H3]~[!#6!#1]");
    patterns[94] = parser.parse("[#7]~[!#6!#1]");
    patterns[95] = parser.parse("[#7]~*~*~[#8]");
    // pos 96: ring size 5
    patterns[96] = parser.parse("[R]1@*@*@*@*~1");
    patterns[97] = parser.parse("[#7]~*~*~*~[#8]");
    patterns[98] = parser.parse("[!#6R!#1]1@*@*@*@*@*~1");
    patterns[99] = parser.parse("[#6]=[#6]");
    patterns[100] = parser.parse("[#7]~[#6H2]~*");
    patterns[101] = parser.parse("[R]1@*@*@*@*@*@*@*~1");
    patterns[102] = parser.parse("[#8]~[!#6!#1]");
    patterns[104] = parser.parse("[#6H2](~*)~*~[!#6!#1!H0]");
    patterns[105] = parser.parse("[R](@*)(@*)@*");
    patterns[106] = parser.parse("[!#6!#1]~*(~[!#6!#1])~[!#6!#1]");
    patterns[107] = parser.parse("[Cl,F,Br,I]~[!D0!D1!D2]");
    patterns[108] = parser.parse("[#6H3]~*~*~*~[#6H2]~*");
    patterns[109] = parser.parse("[#8]~[#6H2]~*");
    patterns[110] = parser.parse("[#7]~[#6]~[#8]");
    patterns[111] = parser.parse("[#7]~*~[#6H2]~*");
    // Any atom with at least four explicit connections.
    patterns[112] = parser.parse("[!D0!D1!D2!D3]");
    patterns[113] = parser.parse("[#8]!:a");
    patterns[114] = parser.parse("[#6H3]~[#6H2]~*");
    patterns[115] = parser.parse("[#6H3]~*~[#6H2]~*");
    patterns[116] = parser.parse("[#6H3]~*~*~[#6H2]~*");
    // pos 117: 2 bonds between O and N
    patterns[117] = parser.parse("[#7]~*~[#8]");
    // In SMARTS, bonds written without a symbol default to single or aromatic. So unlike the ~
    // patterns around it, this one matches only single or aromatic bonds.
    patterns[118] = parser.parse("[#6H2]([#6H2]*)*");
    patterns[119] = parser.parse("[#7]=*");
    patterns[120] = parser.parse("[!#6R]");
    // pos 121: N in ring
    patterns[121] = parser.parse("[#7R]");
    patterns[122] = parser.parse("[#7!D0!D1!D2]");
    patterns[123] = parser.parse("[#8]~[#6]~[#8]");
    patterns[124] = parser.parse("[!#6!#1]~[!#6!#1]");
    patterns[126] = parser.parse("[#8](!@*)!@*");
    patterns[127] = parser.parse("[#8]!@[R]");
    patterns[128] = parser.parse("[#6H2](~*~*~*~[#6H2]~*)~*");
    patterns[129] = parser.parse("[#6H2](~*~*~[#6H2]~*)~*");
    patterns[131] = parser.parse("[!#6!#1!H0]");
    patterns[132] = parser.parse("[#8]~*~[#6H2]~*");
    patterns[133] = parser.parse("[#7]!@[R]");
    patterns[135] = parser.parse("[#7]!:a");
   	patterns[136] = parser.parse("[#8]=*");
    patterns[138] = parser.parse("[#6H2](~[!#6!#1])~*");
    // pos 139: OH
    patterns[139] = parser.parse("[#8!H0]");
    // pos 140: O
    patterns[140] = parser.parse("[#8]");
    // pos 141: methyl group
    patterns[141] = parser.parse("[#6H3]");
    // pos 142: N
    patterns[142] = parser.parse("[#7]");
    // Two aromatic atoms joined by an aromatic bond, each also holding a non-aromatic bond to
    // another atom.
    patterns[144] = parser.parse("a(!:*):a!:*");
    patterns[147] = parser.parse("[#6H2](~[#6H2]~*)~*");
    patterns[148] = parser.parse("[!#6!#1!D0!D1!D2]");
    // The comma binds tighter than the semicolon, so this reads carbon AND (three OR four
    // hydrogens).
    patterns[149] = parser.parse("[#6;H3,H4]");
    // Ring atom with a non-ring substituent whose ring neighbour also carries a non-ring
    // substituent.
    patterns[150] = parser.parse("[R](!@*)@*!@*");
    // pos 151: NH
    patterns[151] = parser.parse("[#7!H0]");
    patterns[152] = parser.parse("[#8](~[#6])(~[#6])~[#6]");
    patterns[154] = parser.parse("[#8]=[#6]");
    patterns[155] = parser.parse("[#6H2](!@*)!@*");
    patterns[156] = parser.parse("[#7]~[!D0!D1!D2]");
    patterns[157] = parser.parse("[#8]-[#6]");
    patterns[158] = parser.parse("[#7]-[#6]");
    // pos 162: aromatic atom
    patterns[162] = parser.parse("a");
    patterns[163] = parser.parse("[R]1@*@*@*@*@*~1");
    patterns[165] = parser.parse("[R]");
    // pos 166: two disconnected fragments
    patterns[166] = parser.parse("(*).(*)");
  }
  
  /**
   * <i>J. L. Durant et al., The Enkfil.dat and Eksfil.dat files: The keys to understanding MDL keyset
   * technology, Elsevier MDL, 14600 Catalina Street, San Leandro, CA 94577, 2005</i>
   */
  public static final Citation bookRef;
  static {
  	// Runs after the pattern block, because static initialisers execute in textual order. An
  	// exception thrown by any parse call above stops class initialisation before this citation is
  	// built.
  	bookRef = new Citation(ReferenceType.BOOK);
  	bookRef.addAuthor(new Author("Joseph", "L", "Durant"));
  	bookRef.addAuthor(new Author("Burton", "A", "Leland"));
  	bookRef.addAuthor(new Author("James", "G", "Nourse"));
  	bookRef.setTitle("The Enkfil.dat and Eksfil.dat files");
  	bookRef.setSubtitle("The keys to understanding MDL keyset technology");
  	bookRef.setContainer("Elsevier MDL");
  	bookRef.setAddress("14600 Catalina Street, San Leandro, CA 94577");
  	bookRef.setYear(2005);
  }
  /**
   * <i>J. L. Durant et al., Reoptimization of MDL Keys for Use in Drug Discovery (2002), 
   * J. Chem. Inf. Comput. Sci.</i>, 42, 1273-1280
   */
  public static final Citation journalRef;
  static {
  	// Filled the same way as the book citation, but with a volume and page range instead of a
  	// subtitle and address.
  	journalRef = new Citation(ReferenceType.JOURNAL_ARTICLE);
  	journalRef.addAuthor(new Author("Joseph", "L", "Durant"));
  	journalRef.addAuthor(new Author("Burton", "A", "Leland"));
  	journalRef.addAuthor(new Author("Douglas", "R", "Henry"));
  	journalRef.addAuthor(new Author("James", "G", "Nourse"));
  	journalRef.setTitle("Reoptimization of MDL Keys for Use in Drug Discovery");
  	journalRef.setContainer("J. Chem. Inf. Comput. Sci.");
  	journalRef.setYear(2002);
  	journalRef.setVolume(42);
  	journalRef.setStartPage(1273);
  	journalRef.setEndPage(1280);
  }

}
