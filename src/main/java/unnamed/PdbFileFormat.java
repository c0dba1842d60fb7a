/*
 * Reads and writes PDB text for the drawing document. read scans lines, sends each known
 * six-character tag to its record parser and stops at the first ENDMDL. It then completes the
 * residue held by the static bond loader and, if no bonds were read, infers them by overlap. write
 * resets the document to the given atoms, moves them to the origin, emits header records, one
 * HETATM and one CONECT per atom, a MASTER count and END, and then closes the writer. Preference
 * flags are copied once per instance.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point2f;

public final class PdbFileFormat extends Document3 {

  public static final Citation citation;

  static {
    citation = new Citation(ReferenceType.BOOK);
    citation.setTitle("Protein Data Bank Contents Guide: Atomic Coordinate Entry Format Description");
    citation.setAuthor("wwPDB");
    citation.setYear(2008);
  }

  /**
   * Static, so every instance shares it; read replaces it with a fresh loader over this document's
   * bonds, but only when preset connectivity is on.
   */
  protected static ConectBondLoader bondLoader;
  static String monomersUrl = "ftp://ftp.wwpdb.org/pub/pdb/data/monomers";
  /**
   * Keys are the records' string forms and are matched against a line's first six characters, so a
   * key of any other length never matches.
   */
  private static final HashMap recordsByName = new HashMap<>(PdbRecord.all().length);

  static {
    for (PdbRecord record : PdbRecord.all()) {
      recordsByName.put(record.toString(), record);
    }
  }

  private final HashMap recordData = new HashMap<>();
  private boolean usePresetConnectivity = Preferences.filePdbUsePresetConnectivity.value;
  private boolean calculateBondsIfNoneRead = Preferences.filePdbCalculateBondsIfNoneRead.value;
  private boolean convertToPixels = Preferences.filePdbConvertToPixels.value;
  private boolean outputMultipleBondOrders = Preferences.filePdbOutputMultipleBondOrders.value;
  private boolean flag = false;

  /** Drawing units per angstrom: the bond finder's scale where coordinates become pixels, else 1. */
  final float getPixelScale() {
    return convertToPixels && !isFinishedFlag() ? ResonanceMarker.getScale(false) : 1;
  }

  @Override
  public final void readPage(EditorApp program) {
    normalizeScale(program);
  }

  @Override
  public final void readSheet(Project project) {
  }

  @Override
  public final void read(InputSource source) throws IOException, FormatException {
    // A null source fails before the document is reset.
    if (source == null) {
      throw new FormatException();
    } else {
      reset();
      try {
      TextScanner scan = new TextScanner(source.getReader());

      recordData.clear();

      if (usePresetConnectivity) {
        bondLoader = new ConectBondLoader(bonds);
      }
      while (scan.nextLine() != null) {
        // Lines shorter than six characters are skipped, since they cannot hold a full tag.
        if (scan.getLine().length() >= 6) {
          String sheetType = scan.getLine().substring(0, 6);
          if (recordsByName.containsKey(sheetType)) {
            PdbRecord record = (PdbRecord) recordsByName.get(sheetType);
            // Reading stops at the first ENDMDL, so a file with several models yields only the
            // first.
            if (record == PdbRecord.ENDMDL) {
              break;
            }
            // CONECT records are only read when preset connectivity is used
            if (record.getParser() != null && (usePresetConnectivity || record != PdbRecord.CONECT)) {
              record.read(scan.getLine(), this);
            }
          }
        }
      }

      // Completes the residue the loader still holds once the lines run out.
      if (bondLoader != null) {
        bondLoader.finishResidue();
      }

      if (bonds.isEmpty() && calculateBondsIfNoneRead) {
        OverlapDetector detector = new OverlapDetector();
        // A scale of 1 keeps detection in file units when coordinates are not converted to pixels,
        // matching getPixelScale.
        if (!convertToPixels || isFinishedFlag()) {
          detector.setScale(1.0F);
        }

        for (Bond2 bond : (ArrayList<Bond2>) detector.detect(super.atoms)) {
          bonds.add((DrawableBond) bond);
        }
      }

      } finally {
        // Closed in finally so the source is released even when a record fails to parse.
        source.close();
      }
    }
  }

  @Override
  public final void write(BufferedWriter writer, String sheetName, ArrayList atoms, ArrayList bonds, DocumentProperties docProperties) {
    try {
      if (writer != null && sheetName != null && atoms != null && bonds != null && docProperties != null) {
        reset();
        addFragments(atoms);
        DrawableMolecule molecule = new DrawableMolecule(super.atoms, super.bonds);
        molecule.moveTo(new Point2f(0.0F, 0.0F), false);
        PdbRecord.HEADER.write(this, writer, null, molecule);
        if (docProperties.getTitle() != null) {
          PdbRecord.TITLE.write(this, writer, docProperties.getTitle(), molecule);
        }
        if (docProperties.getKeywords() != null) {
          PdbRecord.KEYWDS.write(this, writer, docProperties.getKeywords().replaceAll("\n", " "), molecule);
        }
        if (docProperties.getAuthor() != null) {
          PdbRecord.AUTHOR.write(this, writer, docProperties.getAuthor().replaceAll("\n", " "), molecule);
        }
        PdbRecord.REVDAT.write(this, writer, null, molecule);
        // Every atom is written as HETATM.
        for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
          PdbRecord.HETATM.write(this, writer, atom, molecule);
        }
        int total = 0;
        for (Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
          int breakCount = 0;
          for (Bond2 bond : (java.util.HashSet<Bond2>) atom.getBonds()) {
            breakCount += bond.getBondOrder().getOrder();
          }
          // Counts the CONECT lines this atom needs at four partners per line. For example, one
          // double and two single bonds give an order sum of 4 and a bond count of 3, and both
          // round up to 1 line; an order sum of 5 would give 2.
          total += Math.ceil(((float) (outputMultipleBondOrders ? breakCount : atom.getBonds().size())) / 4.0F);
          PdbRecord.CONECT.write(this, writer, atom, molecule);
        }
        PdbRecord.MASTER.write(this, writer, total, molecule);
        PdbRecord.END.write(this, writer, null, molecule);
        // The writer is closed here, so callers cannot append to it after write returns.
        writer.close();
      } else {
        throw new FormatException(writer, sheetName, atoms, bonds, docProperties);
      }
    } catch (Throwable thrown) {
      // Any failure, including the FormatException above and checked IOExceptions, leaves this
      // method unchanged and undeclared.
      throw sneakyThrow(thrown);
    }
  }

  public final HashMap getRecordData() {
    return recordData;
  }

  public final boolean getUseBondCount() {
    return outputMultipleBondOrders;
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
