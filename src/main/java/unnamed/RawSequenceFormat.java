/*
 * Reads and writes sequences as bare residue strings, one per line, with no header. Each line is
 * type-detected and decoded on its own, so one file can mix protein and nucleic lines.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The format for raw-sequence data, which is
 * a singular string representing each monomer.
 */
public final class RawSequenceFormat extends SequenceFormat {

  /**
   * Each input line, as write puts them, becomes one sequence with an empty label and no comment
   * set.
   */
  @Override
  public final void parse(InputSource source) throws IOException {
    reset();
    BufferedReader reader = source.getReader();
    for (String text; (text = reader.readLine()) != null;) {
      parseLine(text);
    }
  }

  private void parseLine(String text) {
    // An empty line still yields an empty sequence.
    Sequence sequence = new Sequence(SequenceType.detect(text));
    sequence.setTitle("");
    items.add(sequence);
    for (int i = 0; i < text.length(); i++) {
      char character = text.charAt(i);
      Monomer monomer = new Monomer(Character.toString(character));
      if (sequence.getType() == SequenceType.PROTEIN) {
        if (AminoAcid.bySymbol.containsKey(monomer.getName())) {
          monomer.getAminoAcids().add(AminoAcid.bySymbol.get(monomer.getName()));
        } else if (monomer.getName().equals("X")) {
          monomer.setLocked(true);
        }
      } else if (Nucleobase.bySymbol.containsKey(monomer.getName())) {
        monomer.getNucleotides().add(Nucleobase.bySymbol.get(monomer.getName()));
      }
      sequence.getMonomers().add(monomer);
    }
    autoCollapse(sequence);
  }

  @Override
  public final void write(BufferedWriter buffer, String prefix, ArrayList items, DocumentProperties properties) throws IOException {
    reset();
    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      Sequence sequence = (Sequence) iterator.next();
      Iterator monomers = sequence.getMonomers().iterator();
      while (monomers.hasNext()) {
        // Only monomer names are written, so the title and comment do not survive writing and
        // reading back.
        buffer.write(((Monomer) monomers.next()).getName());
      }
      buffer.write('\n');
    }
  }

  @Override
  public final void applyTo(MainController controller) {
  }
}
