/*
 * Defines a fixed table of atom-type groups, each pairing a list of SMARTS strings with two float
 * values. Each constant parses its strings once, at enum initialization, through
 * SmartsParser.INSTANCE and keeps the parsed objects in its own list. Callers read that list and
 * the two values through getters, and cloneValues hands out a copy of the constant array in
 * declaration order. Within each element family the specific constants come first and a broad
 * catch-all (CS, HS, NS, OS) closes the family.
 */
package unnamed;

import java.util.ArrayList;

// Atom types given as SMARTS patterns, each with two contribution values.
public enum GroupContribution {
   /**
    * Covers methane, a methyl bound to an aliphatic carbon and a methylene between two aliphatic
    * carbons.
    */
   C1(new String[]{"[CH4]", "[CH3]C", "[CH2](C)C"},     0.1441F, 2.503F),
   C2(new String[]{"[CH](C)(C)C", "[C](C)(C)(C)C"},         0.0F, 2.433F),
   C3(new String[]{"[CH3][N,O,P,S,F,Cl,Br,I]", "[CH2X4][N,O,P,S,F,Cl,Br,I]"}, -0.2035F, 2.753F),
   C4(new String[]{"[CH1X4][N,O,P,S,F,Cl,Br,I]", "[CH0X4][N,O,P,S,F,Cl,Br,I]"},  -0.2051F, 2.731F),
   C5(new String[]{"[C]=[A!#1!#12]"},            -0.2783F, 5.007F),
   C6(new String[]{"[CH2]=C", "[CH1](=C)A", "[CH0](=C)(A)A", "[C](=C)=C"},     0.1551F, 3.513F),
   C7(new String[]{"[CX2]#A"},       0.0017F, 3.888F),
   C8(new String[]{"[CH3]c"},             0.08452F, 2.464F),
   C9(new String[]{"[CH3][a!#1!#12]"},            -0.1444F, 2.412F),
   C10(new String[]{"[CH2X4]a"},           -0.0516F, 2.488F),
   C11(new String[]{"[CHX4]a"},            0.1193F, 2.582F),
   C12(new String[]{"[CH0X4]a"},          -0.0967F, 2.576F),
   C13(new String[]{"[cH0]-[!#6!#7!#8!#16!#9!#17!#35!#53]"}, -0.5443F, 4.041F),
   C14(new String[]{"[c][#9]"},            0.0F, 3.257F),
   C15(new String[]{"[c][#17]"},       0.245F, 3.564F),
   C16(new String[]{"[c][#35]"},       0.198F, 3.180F),
   C17(new String[]{"[c][#53]"},       0.0F, 3.104F),
   C18(new String[]{"[cH]"},   0.1581F, 3.35F),
   C19(new String[]{"[c](:a)(:a):a"}, 0.2955F, 4.346F),
   C20(new String[]{"[c](:a)(:a)-a"}, 0.2713F, 3.904F),
   C21(new String[]{"[c](:a)(:a)-C"}, 0.1360F, 3.509F),
   C22(new String[]{"[c](:a)(:a)-N"}, 0.4619F, 4.067F),
   C23(new String[]{"[c](:a)(:a)-O"}, 0.5437F, 3.853F),
   C24(new String[]{"[c](:a)(:a)-S"}, 0.1893F, 2.673F),
   C25(new String[]{"[c](:a)(:a)=C", "[c](:a)(:a)=N", "[c](:a)(:a)=O"}, -0.8186F, 3.135F),
   C26(new String[]{"[C](=C)(a)A", "[C](=C)(c)a", "[CH](=C)a", "[C]=c"},      0.2640F, 4.305F),
   C27(new String[]{"[CX4][!#6!#7!#8!#15!#16!#9!#17!#35!#53)]"},  0.21480F, 2.693F),
   /**
    * Catch-all: [#6] matches any carbon, so it also matches atoms that C1 through C27 describe.
    */
   CS(new String[]{"[#6]"},               0.08129F, 3.243F),
   
   H1(new String[]{"[#1][#6]", "[#1][#1]"},                 0.1230F, 1.057F),
   H2(new String[]{"[#1]O[CX4]", "[#1]Oc", "[#1]O[!#6!#7!#8!#16)]", "[#1][!#6!#7!#8)]"},        -0.26770F, 1.395F),
   H3(new String[]{"[#1][#7]", "[#1]O[#7]"},               0.21420F, 0.96270F),
   H4(new String[]{"[#1]OC=[#6]", "[#1]OC=[#7]", "[#1]OC=O", "[#1]OC=S", "[#1]OO", "[#1]OS"},   0.2980F, 1.805F),
   /**
    * Catch-all: [#1] matches any hydrogen, including those that H1 to H4 describe.
    */
   HS(new String[]{"[#1]"},                 0.11250F, 1.112F),
   
   N1(new String[]{"[NH2+0]A"},        -1.019F, 2.262F),
   N2(new String[]{"[NH+0](A)A"},       -0.70960F,2.173F),
   N3(new String[]{"[NH2+0]a"},        -1.02700F,2.827F),
   N4(new String[]{"[NH+0](A)a", "[NH+0](a)a"},     -0.51880F,3.000F),
   N5(new String[]{"[NH+0]=A", "[NH+0]=a"},         0.08387F,1.757F),
   N6(new String[]{"[N+0](=A)A", "[N+0](=A)a", "[N+0](=a)A", "[N+0](=a)a"},      0.18360F,2.428F),
   N7(new String[]{"[N+0](A)(A)A"},       -0.31870F,1.839F),
   N8(new String[]{"[N+0](a)(A)A", "[N+0](a)(a)A", "[N+0](a)(a)a"},      -0.44580F,2.819F),
   N9(new String[]{"[N+0]#A"},        0.01508F,1.725F),
   N10(new String[]{"[NH3+]", "[NH2+]", "[NH+]"},   -1.9500F, 0.0F),
   N11(new String[]{"[n+0]"},        -0.32390F,2.202F),
   N12(new String[]{"[n+]"},        -1.11900F, 0.0F),
   N13(new String[]{"[NH0+](A)(A)(A)A", "[NH0+](=A)(A)A", "[NH0+](=A)(A)a", "[NH0+](=[#6])=[#7]"},     -0.33960F,0.26040F),
   N14(new String[]{"[N+]#A", "[N-]", "[N+](=[N-])=N"}, 0.28870F, 3.359F),
   /**
    * Catch-all: [#7] matches any nitrogen, aromatic or aliphatic, charged or not.
    */
   NS(new String[]{"[#7]"},        -0.48060F,2.134F),
            
   O1(new String[]{"[o]"},    0.1552F, 1.08F),
   O2(new String[]{"[OH]", "[OH2]"},     -0.2893F, 0.8238F),
   O3(new String[]{"[O](C)C", "[O](C)[A!#1!#12]", "[O]([A!#1!#12])[A!#1!#12]"},     -0.0684F, 1.085F),
   O4(new String[]{"[O](A)a", "[O](a)a"},    -0.4195F, 1.182F),
   O5(new String[]{"[O]=[#8]", "[O]=[#7]", "[OX1-][#7]"},      0.0335F, 3.367F),
   O6(new String[]{"[OX1-][#16]"},    -0.33390F,0.7774F),
   O7(new String[]{"[OX1-][!N!S)]"},    -1.1890F, 0.0F),
   O8(new String[]{"[O]=c"},      0.1788F, 3.135F),
   O9(new String[]{"[O]=[CH]C", "[O]=C(C)C", "[O]=C(C)[A!#1!#12]", "[O]=[CH]N", "[O]=[CH]O", "[O]=[CH2]", "[O]=[CX2]=O"},   -0.1526F, 0.0F),
   O10(new String[]{"[O]=[CH]c", "[O]=C(C)c", "[O]=C(c)c", "[O]=C(c)[a!#1!#12]", "[O]=C(c)[A!#1!#12]", "[O]=C(C)[a!#1!#12]"},  0.11290F, 0.22150F),
   O11(new String[]{"[O]=C([A!#1!#12])[A!#1!#12]", "[O]=C([A!#1!#12])[a!#1!#12]", "[O]=C([a!#1!#12])[a!#1!#12]"},    0.4833F, 0.3890F),
   O12(new String[]{"[O-1]C(=O)"},       -1.3260F, 0.00000F),
   /**
    * Catch-all: [#8] matches any oxygen, including those that O1 to O12 describe.
    */
   OS(new String[]{"[#8]"},      -0.11880F,0.6865F),

   F(new String[]{"[#9-0]"},        0.4202F, 1.108F),
   CL(new String[]{"[#17-0]"},        0.6895F, 5.853F),
   BR(new String[]{"[#35-0]"},        0.8456F, 8.927F),
   I(new String[]{"[#53-0]"},        0.8857F, 14.02F),
   HAL(new String[]{"[#9-]", "[#17-]", "[#35-]", "[#53-]", "[#53+]"},       -2.9960F, 0.0F),
   P(new String[]{"[#15]"},        0.8612F, 6.92F),
   S1(new String[]{"[S-0]"},        0.6482F, 7.591F),
   S2(new String[]{"[S-]", "[S+]"},        -0.002400F, 7.365F),
   S3(new String[]{"[s]"},    0.6237F, 6.691F),
   ME1(new String[]{"[B,Si,Ga,Ge,As,Se,Sn,Te,Pb,Ne,Ar,Kr,Xe,Rn]"},   -0.3808F, 5.754F),
   ME2(new String[]{"[Fe,Cu,Zn,Tc,Cd,Pt,Au,Hg]"},     -0.0025F, 0.0F);
   
   /**
    * Parsed query objects, one per SMARTS string and in the same order as the array; the raw type
    * means elements come back as Object.
    */
   private final ArrayList patterns;
   private final float firstValue;
   private final float secondValue;

   /**
    * Returns a separate array, so a caller may sort or overwrite it without touching the order of
    * the enum's own constants.
    */
   public static GroupContribution[] cloneValues() {
      return values().clone();
   }
   
   /**
    * Runs once per constant while the enum class initializes; if parsing any string throws, class
    * initialization fails and no constant can be used.
    */
   private GroupContribution(String smarts[], float firstValue, float secondValue) {
      this.patterns = new ArrayList(smarts.length);
      for (String pattern : smarts) {
         this.patterns.add(SmartsParser.INSTANCE.parse(pattern));
      }
      // Both values are stored as given and never change after construction.
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   /**
    * Returns the internal list itself, not a copy, so a caller's add or remove changes it for
    * every user of this constant.
    */
   public final ArrayList getPatterns() {
      return patterns;
   }

   public final float getFirstValue() {
      return firstValue;
   }  
   
   public final float getSecondValue() {
      return secondValue;
   }  
}
