/*
 * Converts between flat-file records and sequences. parse scans for keyword lines: it keeps the
 * DEFINITION line as the comment, gathers the letters of each ORIGIN block as residues, and turns
 * each finished block into a numbered sequence. write produces a minimal record per sequence
 * containing only a LOCUS line, an ORIGIN block and the terminator. Both methods start by clearing
 * the inherited item list with reset, and letters are decoded with the same table as the FASTA
 * reader.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads and writes sequences in the GenBank flat file format.
 */
public final class GenBankFormat extends SequenceFormat {

  /**
   * Descriptive reference for the format, filled once by the static block when the class loads.
   */
  public static final Reference info = new Reference(ReferenceType.WEBSITE);

  static {
    info.setTitle("GenBank Flat File Format");
    info.setUrl("http://www.ncbi.nlm.nih.gov/Sitemap/samplerecord.html");
    info.setIssue(23);
    info.setMonth(Month.OCTOBER);
    info.setYear(2006);
  }

  /**
   * Reads one sequence per record. A line containing DEFINITION supplies the comment, and a line
   * containing ORIGIN starts the residue block, which runs to the record's "//" or the end of
   * input.
   */
  @Override
  public final void parse(InputSource source) throws IOException {
    reset();
    StringBuilder builder = new StringBuilder();
    String line;
    String comment = null;
    int count = 1;
    BufferedReader reader = source.getReader();
    while ((line = reader.readLine()) != null) {
      // Keyword tests ignore case and match anywhere in the line. ORIGIN is tested first, so a
      // line holding both keywords opens a residue block.
      if (line.toUpperCase().contains("ORIGIN")) {
        // The block ends at the first line starting with "//", which is consumed here. If input
        // ends first, the residues collected so far still become a sequence.
        while ((line = reader.readLine()) != null && !line.startsWith("//")) {
          // Lines with '/' are skipped. Digits and whitespace are stripped, e.g. "  61 gatcc
          // tagga" becomes "GATCCTAGGA".
          if (!line.contains("/")) {
            line = line.trim();
            String subLine = line;
            line = subLine.replaceAll("\\d+", "");
            line = line.replaceAll("\\s+", "").trim();
            subLine = line.toUpperCase();
            builder.append(subLine);
          }
        }
        // Each block is numbered in order, then the builder is replaced and the comment cleared. A
        // following record without a DEFINITION line therefore gets a null comment.
        addSequence(comment, builder, count++);
        builder = new StringBuilder();
        comment = null;
      } else if (line.toUpperCase().contains("DEFINITION")) {
        // The comment is the whole trimmed line with the keyword kept, e.g. "DEFINITION  Sample
        // gene." stays "DEFINITION  Sample gene.".
        line = line.replace("ACESSION", "");
        comment = line.trim();
        // skip the remaining definition lines up to ACCESSION
        while ((line = reader.readLine()) != null && !line.contains("ACCESSION")) {
        }
      }
    }
    // A file with no ORIGIN line gives one empty sequence.
    if (items.isEmpty()) {
      // The comment passed here is whichever DEFINITION line was read last, or null.
      addSequence(comment, builder, 1);
    }
  }

  /**
   * Decodes the same way as FastaFormat. The label is the record's number.
   */
  private void addSequence(String comment, StringBuilder builder, int count) {
    String text = builder.toString();
    Sequence sequence = new Sequence(SequenceType.detect(text));
    sequence.setTitle(Integer.toString(count));
    // Added to items before the monomers are filled; the monomers added below show through the
    // same object.
    items.add(sequence);
    sequence.setComment(comment);
    for (int i = 0; i < text.length(); i++) {
      char character = text.charAt(i);
      Monomer monomer = new Monomer(Character.toString(character));
      if (sequence.getType() == SequenceType.PROTEIN) {
        // For protein, known one-letter symbols come from the lookup table, and B, Z and X are
        // handled in the switch. Any other letter keeps no amino acid.
        if (AminoAcid.bySymbol.containsKey(monomer.getName())) {
          monomer.getAminoAcids().add(AminoAcid.bySymbol.get(monomer.getName()));
        } else {
          switch (character) {
            case 'B': {
              monomer.getAminoAcids().add(AminoAcid.ASPARTIC_ACID);
              monomer.getAminoAcids().add(AminoAcid.ASPARAGINE);
              break;
            }
            case 'X': {
              monomer.setLocked(true);
              break;
            }
            case 'Z': {
              monomer.getAminoAcids().add(AminoAcid.GLUTAMIC_ACID);
              monomer.getAminoAcids().add(AminoAcid.GLUTAMINE);
              break;
            }
            default: {
            }
          }
        }
      } else {
        // Nucleic letters give one base and ambiguity letters two or three. N is locked, and
        // anything else keeps an empty set.
        switch (character) {
          case 'A': {
            monomer.getNucleotides().add(Nucleobase.ADENINE);
            break;
          }
          case 'G': {
            monomer.getNucleotides().add(Nucleobase.GUANINE);
            break;
          }
          case 'C': {
            monomer.getNucleotides().add(Nucleobase.CYTOSINE);
            break;
          }
          case 'U': {
            monomer.getNucleotides().add(Nucleobase.URACIL);
            break;
          }
          case 'T': {
            monomer.getNucleotides().add(Nucleobase.THYMINE);
            break;
          }
          case 'W': {
            monomer.getNucleotides().add(Nucleobase.ADENINE);
            monomer.getNucleotides().add(Nucleobase.THYMINE);
            break;
          }
          case 'S': {
            monomer.getNucleotides().add(Nucleobase.GUANINE);
            monomer.getNucleotides().add(Nucleobase.CYTOSINE);
            break;
          }
          case 'M': {
            monomer.getNucleotides().add(Nucleobase.ADENINE);
            monomer.getNucleotides().add(Nucleobase.CYTOSINE);
            break;
          }
          case 'K': {
            monomer.getNucleotides().add(Nucleobase.GUANINE);
            monomer.getNucleotides().add(Nucleobase.THYMINE);
            break;
          }
          case 'R': {
            monomer.getNucleotides().add(Nucleobase.GUANINE);
            monomer.getNucleotides().add(Nucleobase.ADENINE);
            break;
          }
          case 'Y': {
            monomer.getNucleotides().add(Nucleobase.THYMINE);
            monomer.getNucleotides().add(Nucleobase.CYTOSINE);
            break;
          }
          case 'B': {
            monomer.getNucleotides().add(Nucleobase.GUANINE);
            monomer.getNucleotides().add(Nucleobase.THYMINE);
            monomer.getNucleotides().add(Nucleobase.CYTOSINE);
            break;
          }
          case 'D': {
            monomer.getNucleotides().add(Nucleobase.GUANINE);
            monomer.getNucleotides().add(Nucleobase.ADENINE);
            monomer.getNucleotides().add(Nucleobase.THYMINE);
            break;
          }
          case 'H': {
            monomer.getNucleotides().add(Nucleobase.ADENINE);
            monomer.getNucleotides().add(Nucleobase.CYTOSINE);
            monomer.getNucleotides().add(Nucleobase.THYMINE);
            break;
          }
          case 'V': {
            monomer.getNucleotides().add(Nucleobase.GUANINE);
            monomer.getNucleotides().add(Nucleobase.CYTOSINE);
            monomer.getNucleotides().add(Nucleobase.ADENINE);
            break;
          }
          case 'N': {
            monomer.setLocked(true);
            break;
          }
          default: {
          }
        }
      }
      sequence.getMonomers().add(monomer);
    }
    // Runs after all monomers are added, because it goes by the final count.
    autoCollapse(sequence);
  }

  /**
   * Writes a record per sequence: a LOCUS line named by its number, the ORIGIN block and "//".
   * Residues go in groups of five separated by spaces, sixty to a line. After the 60th residue the
   * next line starts with a tab, "60" and a tab.
   */
  @Override
  public final void write(BufferedWriter buffer, String prefix, ArrayList items, DocumentProperties properties) throws IOException {
    reset();
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      Sequence sequence = (Sequence) iterator.next();
      // The position counter restarts at 1 for each sequence and drives the grouping below.
      int number = 1;
      // The number is the sequence's list position plus one, and the unit depends on the type. For
      // example, a first sequence that is a 3-residue protein gives "LOCUS       1 3 aa".
      buffer.write("LOCUS       " + (items.indexOf(sequence) + 1) + " " + sequence.getMonomers().size() + (sequence.getType() == SequenceType.PROTEIN ? " aa" : " bp") + "\n");
      buffer.write("ORIGIN" + "\n");
      buffer.write("\t" + "1" + "\t");
      Iterator monomers = sequence.getMonomers().iterator();
      while (monomers.hasNext()) {
        buffer.write(((Monomer) monomers.next()).getName());
        // The 60 test comes first, so at a multiple of 60 the line breaks instead of adding a
        // group space. For example, after residue 120 the next line starts with a tab, "120" and a
        // tab.
        if (number % 60 == 0) {
          buffer.write('\n');
          buffer.write("\t" + String.valueOf(number) + "\t");
        } else if (number % 5 == 0) {
          buffer.write(' ');
        }
        number++;
      }
      // When the length is a multiple of 60, the last line holds only the tab-number-tab prefix
      // before the terminator. An empty sequence leaves "\t1\t" there.
      buffer.write("\n//\n");
    }
  }

  /**
   * There is no view state to restore for this format.
   */
  @Override
  public final void applyTo(MainController controller) {
  }
}
