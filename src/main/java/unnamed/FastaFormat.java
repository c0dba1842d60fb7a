/*
 * Reads and writes FASTA-style text. In parse, each line starting with '>' opens a record whose
 * following lines are uppercased, joined and decoded letter by letter into monomers. write emits
 * one header line and one unwrapped residue line per sequence. Parsed sequences are numbered from
 * 1 in file order and stored in the inherited items list, which reset empties at the start of
 * parse and write.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The FASTA file format is a text-based format for
 * representing nucleotide sequences or peptide sequences,
 * in which nucleotides or amino acids are represented
 * using single-letter codes.
 */
public final class FastaFormat extends SequenceFormat {

  /**
   * Descriptive reference for the format, filled once by the static block when the class loads.
   */
  public static final Reference info = new Reference(ReferenceType.WEBSITE);

  static {
    info.setTitle("FASTA Format (NCBI BLAST)");
    info.setUrl("http://www.ncbi.nlm.nih.gov/BLAST/blastcgihelp.shtml");
    info.setIssue(25);
    info.setMonth(Month.JUNE);
    info.setYear(2014);
  }

  @Override
  public final void parse(InputSource source) throws IOException {
    reset();
    StringBuilder builder = new StringBuilder();
    String comment = null;
    int count = 1;
    String line;
    BufferedReader reader = source.getReader();
    while ((line = reader.readLine()) != null) {
      if (!line.isEmpty() && line.charAt(0) == '>') {
        // A header with no residue lines before the next header adds nothing, and its comment is
        // then overwritten. For example, ">a", ">b", "ACGT" gives one sequence titled "1" with
        // comment "b".
        if (builder.length() != 0) {
          addSequence(comment, builder, count++);
          builder.delete(0, builder.length());
        }
        comment = line.substring(1);
      } else {
        // Blank lines and lines before the first header land here. Blank lines add nothing;
        // residues before any header are kept under a null comment.
        builder.append(line.toUpperCase());
      }
    }
    // Runs unconditionally, so empty input still yields one empty sequence with a null comment. A
    // trailing header yields an empty sequence carrying that header's comment.
    addSequence(comment, builder, count);
  }

  private void addSequence(String comment, StringBuilder builder, int count) {
    String text = builder.toString();
    // The type is detected once from the whole residue string, so every monomer is decoded under
    // the same protein or nucleic branch.
    Sequence sequence = new Sequence(SequenceType.detect(text));
    sequence.setTitle(Integer.toString(count));
    // The sequence is added before its monomers are filled; the list holds the same object, so the
    // monomers added below show through it.
    items.add(sequence);
    sequence.setComment(comment);
    for (int i = 0; i < text.length(); i++) {
      char character = text.charAt(i);
      Monomer monomer = new Monomer(Character.toString(character));
      if (sequence.getType() == SequenceType.PROTEIN) {
        // Standard one-letter symbols resolve through the lookup table. Only B, Z and X get
        // special handling, and any other symbol keeps an empty amino-acid set.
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
        // Plain nucleic letters give one base and ambiguity letters give two or three; for
        // example, 'D' gives guanine, adenine and thymine. N is locked, and any other character,
        // such as '-', keeps an empty set.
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
    // Decides editability from the finished length, so it must run after the loop.
    autoCollapse(sequence);
  }

  @Override
  public final void write(BufferedWriter buffer, String prefix, ArrayList items, DocumentProperties properties) throws IOException {
    reset();
    Iterator iterator = items.iterator();
    Sequence sequence;
    while (iterator.hasNext()) {
      sequence = (Sequence) iterator.next();
      buffer.write('>');
      // A null comment yields a bare '>' line. The title is not written, so parsing the output
      // again numbers the sequences from 1.
      if (sequence.getComment()!= null) {
        buffer.write(sequence.getComment());
      }
      buffer.write('\n');
      Iterator monomers = sequence.getMonomers().iterator();
      while (monomers.hasNext()) {
        buffer.write(((Monomer) monomers.next()).getName());
      }
      buffer.write('\n');
    }
  }

  /**
   * There is no view state to restore for this format.
   */
  @Override
  public final void applyTo(MainController controller) {
  }
}
