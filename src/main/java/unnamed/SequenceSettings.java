/*
 * Keeps the sequence tool's settings as static objects, each built from a starting value, a key
 * name and a short code, and collects the ones meant for bulk handling in allSettings, together
 * with several from the Settings class. Class initialization runs the field initializers and
 * static blocks in textual order, so every setting exists before the list-building block adds it.
 * The three bulk methods walk allSettings and then noSettings in list order and call one method on
 * each entry, so a reset, save or restore reaches only the listed settings. All state is static
 * and is shared by every caller in the program.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Static registry of sequence-tool settings. In each constructor the first argument is both the
 * starting value and the value resetToDefault returns to.
 */
public final class SequenceSettings {
  /**
   * Private and read nowhere else in this class, so savePdbFiles is reached only by the bulk
   * methods through allSettings; the same holds for every other private setting declared here.
   */
  private static BooleanSetting savePdbFiles = new BooleanSetting(false, "save_pdb_files", "b19");
  /**
   * The public settings are final references, but the value each one holds can still change
   * through the Setting itself, which is what resetToDefault and restoreSaved rely on.
   */
  public static final BooleanSetting weightedPhylogeneticTree = new BooleanSetting(false, "weighted_phylogenetic_tree", "b16");
  public static final BooleanSetting proteinSmithWatermanAffine        = new BooleanSetting(true, "protein_smith_waterman_affine", "b13");
  public static final BooleanSetting proteinNeedlemanWunschAffine      = new BooleanSetting(true, "protein_needleman_wunsch_affine", "b14");
  public static final BooleanSetting showBranchDistances = new BooleanSetting(true, "show_branch_distances", "b18");
  public static final BooleanSetting warnPdb                      = new BooleanSetting(true, "warn_pdb", "b20");
  public static final BooleanSetting nucleicNeedlemanWunschAffine = new BooleanSetting(true, "nucleic_needleman_wunsch_affine", "b11");
  public static final BooleanSetting nucleicSmithWatermanAffine   = new BooleanSetting(true, "nucleic_smith_waterman_affine", "b10");
  public static final BooleanSetting warnSlq                      = new BooleanSetting(true, "warn_slq", "b9");
  public static final BooleanSetting warnPlain                    = new BooleanSetting(true, "warn_plain", "b8");
  /**
   * Of the three clipboard formats, only plain text starts off; FASTA and Btp start on.
   */
  public static final BooleanSetting clipboardText                = new BooleanSetting(false, "clipboard_text", "b7");
  public static final BooleanSetting clipboardFasta               = new BooleanSetting(true, "clipboard_fasta", "b6");
  public static final BooleanSetting clipboardBtp                 = new BooleanSetting(true, "clipboard_btp", "b5");
  /**
   * Uses the four-argument StringSetting form with true, as does every string setting here except
   * phylogeneticTreeStyle, which uses the three-argument form.
   */
  private static StringSetting textCopyType = new StringSetting("plain", "text_copy_type", true, "s3");
  public static final BooleanSetting warnGenbank                  = new BooleanSetting(true, "warn_genbank", "b3");
  private static BooleanSetting warnGcg                           = new BooleanSetting(true, "warn_gcg", "b2");
  public static final BooleanSetting warnFasta                    = new BooleanSetting(true, "warn_fasta", "b1");
  /**
   * The only color setting declared here starts as Color.GRAY, and it is the last entry added to
   * allSettings, so each bulk method handles it after every other setting.
   */
  private static ColorSetting scrubberColor = new ColorSetting(Color.GRAY, "scrubber_color", "c1");
  //  String constants
  public final static StringSetting phylogeneticTreeStyle = new StringSetting("squared", "angled_phylogenetic_tree", "s15");
  private static StringSetting defaultMoleculeType = new StringSetting("DNA", "default", true, "s14");
  /**
   * energyUnit, sansFont, monoFont and defaultMoleculeType all use the name "default", so the name
   * alone cannot tell them apart; only their codes differ.
   */
  private static StringSetting energyUnit = new StringSetting("kJ/mol", "default", true, "s13");
  public final static StringSetting sansFont                  = new StringSetting("PT Sans", "default", true, "s12");
  public final static StringSetting proteinNeedlemanWunschMatrix = new StringSetting("BLOSUM62", "protein_needleman_wunsch_matrix", true, "s11");
  public final static StringSetting proteinSmithWatermanMatrix = new StringSetting("BLOSUM62", "protein_smith_waterman_matrix", true, "s10");
  public final static StringSetting nucleicNeedlemanWunschMatrix = new StringSetting("DNAFull", "nucleic_needleman_wunsch_matrix", true, "s9");
  public final static StringSetting nucleicSmithWatermanMatrix = new StringSetting("DNAFull", "nucleic_smith_waterman_matrix", true, "s8");
  private static StringSetting monoFont = new StringSetting("Monaco", "default", true, "s7");
  public final static StringSetting geneticCode = new StringSetting("Standard", "genetic_code", true, "s6");
  /**
   * Both gap symbols are held as strings, "X" for protein and "N" for nucleotides; nothing in this
   * class checks their length.
   */
  public final static StringSetting proteinGapCharacter = new StringSetting("X", "protein_gap_character", true, "s5");
  public final static StringSetting nucleotideGapCharacter = new StringSetting("N", "nucleotide_gap_character", true, "s4");
  // integer constants
  public final static IntegerSetting renderMonomerLabelFontSize = new IntegerSetting(18, "render_monomer_label_font_size", "i1");
  private static IntegerSetting orfThreshold = new IntegerSetting(30, "orf_threshold", "i18");
  /**
   * Alignment defaults: match 1, and -1 for mismatch and gap extend, with -5 for gap open.
   */
  public final static IntegerSetting proteinNeedlemanWunschExtend = new IntegerSetting(-1, "protein_needleman_wunsch_extend", "i17");
  public final static IntegerSetting proteinNeedlemanWunschOpen = new IntegerSetting(-5, "protein_needleman_wunsch_open", "i16");
  public final static IntegerSetting proteinNeedlemanWunschMismatch = new IntegerSetting(-1, "protein_needleman_wunsch_mismatch", "i15");
  public final static IntegerSetting proteinNeedlemanWunschMatch = new IntegerSetting(1, "protein_needleman_wunsch_match", "i14");
  public final static IntegerSetting proteinSmithWatermanExtend = new IntegerSetting(-1, "protein_smith_waterman_extend", "i13");
  public final static IntegerSetting proteinSmithWatermanOpen = new IntegerSetting(-5, "protein_smith_waterman_open", "i12");
  public final static IntegerSetting proteinSmithWatermanMismatch = new IntegerSetting(-1, "protein_smith_waterman_mismatch", "i11");
  public final static IntegerSetting proteinSmithWatermanMatch = new IntegerSetting(1, "protein_smith_waterman_match", "i10");
  public final static IntegerSetting nucleicNeedlemanWunschExtend = new IntegerSetting(-1, "nucleic_needleman_wunsch_extend", "i9");
  public final static IntegerSetting nucleicNeedlemanWunschOpen = new IntegerSetting(-5, "nucleic_needleman_wunsch_open", "i8");
  public final static IntegerSetting nucleicNeedlemanWunschMismatch = new IntegerSetting(-1, "nucleic_needleman_wunsch_mismatch", "i7");
  public final static IntegerSetting nucleicNeedlemanWunschMatch = new IntegerSetting(1, "nucleic_needleman_wunsch_match", "i6");
  public final static IntegerSetting nucleicSmithWatermanExtend = new IntegerSetting(-1, "nucleic_smith_waterman_extend", "i5");
  public final static IntegerSetting nucleicSmithWatermanOpen = new IntegerSetting(-5, "nucleic_smith_waterman_open", "i4");
  public final static IntegerSetting nucleicSmithWatermanMismatch = new IntegerSetting(-1, "nucleic_smith_waterman_mismatch", "i3");
  public final static IntegerSetting nucleicSmithWatermanMatch = new IntegerSetting(1, "nucleic_smith_waterman_match", "i2");
  // boolean constants
  private static BooleanSetting proteinSettingsSelected = new BooleanSetting(true, "protein_settings_selected", "b15");
  static {
    new BooleanSetting(true, "nucleic_settings_selected", "b12");
  }

  /**
   * Raw list that the bulk methods read back as ArrayList<Setting>. Anything added that is not a
   * Setting makes those loops throw ClassCastException.
   */
  public final static ArrayList allSettings = new ArrayList();
  /**
   * Always empty here, so the second loop in each bulk method does nothing.
   */
  public final static ArrayList noSettings = new ArrayList(0);

  static {
    // Referencing Settings here triggers its class initialization. The order of additions is the
    // order the bulk methods visit. The protein alignment match, mismatch, open, extend, affine
    // and matrix settings are not listed, so bulk reset, save and restore leave them as they are.
    allSettings.add(Settings.applicationUseOpenRecentMenuItem);
    // The first seven entries belong to the Settings class, so a bulk reset, save or restore
    // called here also changes those shared objects, not only the sequence settings.
    allSettings.add(Settings.systemFont);
    allSettings.add(Settings.systemFontSize);
    allSettings.add(Settings.colorMain);
    allSettings.add(Settings.colorHighlight);
    allSettings.add(Settings.colorError);
    allSettings.add(Settings.showQuickStartGuide);
    // Each sequence field is already built because its initializer appears above this block;
    // moving a declaration below the block would add null, and the bulk loops would then throw
    // NullPointerException on that entry.
    allSettings.add(warnFasta);
    allSettings.add(warnGcg);
    allSettings.add(warnGenbank);
    allSettings.add(warnPlain);
    allSettings.add(warnSlq);
    allSettings.add(warnPdb);
    allSettings.add(clipboardBtp);
    allSettings.add(clipboardFasta);
    allSettings.add(clipboardText);
    allSettings.add(textCopyType);
    allSettings.add(renderMonomerLabelFontSize);
    allSettings.add(nucleotideGapCharacter);
    allSettings.add(proteinGapCharacter);
    allSettings.add(geneticCode);
    allSettings.add(monoFont);
    // The Smith-Waterman group is visited as match, mismatch, extend, open, while the
    // Needleman-Wunsch group below is visited as match, mismatch, open, extend; only the visiting
    // order differs.
    allSettings.add(nucleicSmithWatermanMatch);
    allSettings.add(nucleicSmithWatermanMismatch);
    allSettings.add(nucleicSmithWatermanExtend);
    allSettings.add(nucleicSmithWatermanOpen);
    allSettings.add(nucleicSmithWatermanAffine);
    allSettings.add(nucleicSmithWatermanMatrix);
    allSettings.add(nucleicNeedlemanWunschMatch);
    allSettings.add(nucleicNeedlemanWunschMismatch);
    allSettings.add(nucleicNeedlemanWunschOpen);
    allSettings.add(nucleicNeedlemanWunschExtend);
    allSettings.add(nucleicNeedlemanWunschAffine);
    allSettings.add(nucleicNeedlemanWunschMatrix);
    allSettings.add(orfThreshold);
    // proteinSettingsSelected is listed while the protein alignment values are not, so a bulk
    // reset returns this flag to true but leaves those values as they are.
    allSettings.add(proteinSettingsSelected);
    allSettings.add(weightedPhylogeneticTree);
    allSettings.add(showBranchDistances);
    allSettings.add(savePdbFiles);
    allSettings.add(sansFont);
    // Several entries share the name "default"; these loops work on the objects themselves and
    // never look at names, so that sharing does not affect them.
    allSettings.add(energyUnit);
    allSettings.add(defaultMoleculeType);
    allSettings.add(phylogeneticTreeStyle);
    allSettings.add(scrubberColor);
  }

  /**
   * Returns every listed setting to the value it was constructed with.
   */
  public static void resetAllToDefaults() {
    // Example: if nucleicSmithWatermanOpen was set to -8, this pass puts it back to -5 and
    // warnFasta back to true. Because the cast is unchecked, a non-Setting entry fails only when
    // the loop reaches it, after the earlier entries are already reset.
    for (Setting s : (ArrayList<Setting>) allSettings) {
      s.resetToDefault();
    }
    for (Setting s : (ArrayList<Setting>) noSettings) {
      s.resetToDefault();
    }
  }

  /**
   * Saved values start unset, so calling this before any saveAllCurrent turns boolean settings to
   * false and color settings to null.
   */
  public static void restoreAllSaved() {
    // Entries are restored one at a time in list order; if one throws, every entry after it keeps
    // its current value.
    for (Setting s : (ArrayList<Setting>) allSettings) {
      s.restoreSaved();
    }
    for (Setting s : (ArrayList<Setting>) noSettings) {
      s.restoreSaved();
    }
  }

  /**
   * Snapshots current values so that a later restoreAllSaved returns to them.
   */
  public static void saveAllCurrent() {
    // Adding to allSettings while one of these loops runs makes the ArrayList iterator throw
    // ConcurrentModificationException.
    for (Setting s : (ArrayList<Setting>) allSettings) {
      s.saveCurrent();
    }
    for (Setting s : (ArrayList<Setting>) noSettings) {
      s.saveCurrent();
    }
  }
}
