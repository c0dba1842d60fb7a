/*
 * Extracts chain sequences from SEQRES records and writes them back in the same record form. parse
 * groups consecutive SEQRES lines by chain letter and joins each chain's residue codes into one
 * string. addSequence then cuts that string into three-letter amino-acid codes or two-letter
 * nucleotide codes. write assigns chains A, B and so on in list order.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A PDB file is a chemical structure file format, intended
 * to convey molecular atomic coordinate data.
 */
public final class PdbFormat extends SequenceFormat {

  private static Reference info;

  static {
    info = new Reference(ReferenceType.WEBSITE);
    info.setUrl("http://www.rcsb.org/pdb/101/static101.do?p=education_discussion/Looking-at-Structures/sequence.html");
    info.setPublisher("RCSB");
  }

  @Override
  public final void parse(InputSource source) throws IOException {
    reset();
    StringBuilder builder = new StringBuilder();
    String line;
    // 32 is the space character, meaning no chain has been seen yet.
    char chain = 32;
    BufferedReader reader = source.getReader();
    try {
      while ((line = reader.readLine()) != null) {
        if (line.contains("SEQRES")) {
          // After splitting on whitespace, field 2 holds the chain and fields from 4 on hold
          // residue codes. The codes are joined with no separator, e.g. "ALA GLY" adds "ALAGLY".
          String[] parts = line.split("\\s+");
          // The first SEQRES line sets the chain. A later line with a different letter flushes the
          // residues gathered so far under the previous letter.
          if (chain == 32) {
            chain = parts[2].charAt(0);
          } else if (parts[2].charAt(0) != chain) {
            addSequence(null, builder, chain);
            chain = parts[2].charAt(0);
            builder = new StringBuilder();
          }
          for (int i = 4; i < parts.length; i++) {
            builder.append(parts[i]);
          }
        }
      }
    } finally {
      // parse closes the source itself, whether or not reading fails.
      source.close();
    }
    if (builder.length() > 0) {
      addSequence(null, builder, chain);
    }
  }

  private void addSequence(String comment, StringBuilder builder, char chain) {
    String text = builder.toString();
    SequenceType type;
    // Nucleic chains are recognized by 'D' at positions 0 and 2, as in "DADG". Among those, any
    // 'U' in the text makes the chain RNA; otherwise it is DNA.
    if (text.charAt(0) == 'D' && text.charAt(2) == 'D') {
      if (text.contains("U")) {
        type = SequenceType.RNA;
      } else {
        type = SequenceType.DNA;
      }
    } else {
      type = SequenceType.PROTEIN;
    }
    Sequence sequence = new Sequence(type);
    sequence.setTitle(Character.toString(chain));
    items.add(sequence);
    sequence.setComment(null);
    if (sequence.getType() == SequenceType.PROTEIN) {
      for (int i = 0; i < text.length(); i += 3) {
        String substring = text.substring(i, i + 3);
        // Three-letter codes missing from the table are skipped and leave no monomer.
        if (AminoAcid.byCode.get(substring) == null) {
          continue;
        }
        Monomer monomer = new Monomer();
        monomer.getAminoAcids().add(AminoAcid.byCode.get(substring));
        monomer.setName(AminoAcid.byCode.get(substring).getName());
        sequence.getMonomers().add(monomer);
      }
    } else {
      for (int i2 = 0; i2 < text.length(); i2 += 2) {
        String substring = text.substring(i2, i2 + 2);
        // The monomer is named by the letter after 'D', e.g. "DG" becomes "G". Pairs other than
        // the five listed keep an empty base set.
        Monomer monomer = new Monomer(substring.substring(1));
        if (substring.equals("DA")) {
          monomer.getNucleotides().add(Nucleobase.ADENINE);
        } else if (substring.equals("DT")) {
          monomer.getNucleotides().add(Nucleobase.THYMINE);
        } else if (substring.equals("DG")) {
          monomer.getNucleotides().add(Nucleobase.GUANINE);
        } else if (substring.equals("DC")) {
          monomer.getNucleotides().add(Nucleobase.CYTOSINE);
        } else if (substring.equals("DU")) {
          monomer.getNucleotides().add(Nucleobase.URACIL);
        }
        sequence.getMonomers().add(monomer);
      }
    }
    autoCollapse(sequence);
  }

  /**
   * Writes each sequence as SEQRES records on its own chain (A, B, ...), thirteen residues to a
   * record: the three-letter code of an amino acid, or "D" and the base letter, as parse reads
   * them.
   */
  @Override
  public final void write(BufferedWriter buffer, String prefix, ArrayList items, DocumentProperties properties) throws IOException {
    reset();
    Iterator iterator = items.iterator();
    Sequence sequence;
    char chain = 'A';
    while (iterator.hasNext()) {
      sequence = (Sequence) iterator.next();
      int size = sequence.getMonomers().size(), i = 0;
      for (Monomer monomer : sequence.getMonomers()) {
        // Every 13th residue starts a new record numbered i / 13 + 1; for example, 27 residues
        // give records 1, 2 and 3 holding 13, 13 and 1. The total size is repeated on each record.
        if (i % 13 == 0) {
          buffer.write(String.format("%sSEQRES %3d %c %4d  ", i == 0 ? "" : "\n", i / 13 + 1, chain, size));
        }
        i++;
        String name = monomer.getName();
        // Each code is right-aligned to width 3, so "DA" is written " DA". parse splits on
        // whitespace, so the padding is lost on reading back.
        buffer.write(String.format("%3s ", sequence.getType() == SequenceType.PROTEIN ? AminoAcid.bySymbol.get(name).getCode().toUpperCase() : "D" + name));
      }
      buffer.write('\n');
      chain++;
    }
  }

  @Override
  public final void applyTo(MainController controller) {
  }
}
