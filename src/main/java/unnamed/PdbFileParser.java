/*
 * Parses PDB text line by line into the builder's models, chains and residues. MODEL and ENDMDL
 * open and close models, and HELIX and SHEET store ranges used later to flag residues. ATOM lines
 * become backbone atoms grouped into padded chains that TER ends, HETATM lines become hetero atoms
 * indexed by serial, and CONECT lines join those hetero atoms. When the input ends, the open model
 * is closed, the reader is closed, bonds are inferred and, if enabled, nearest hetero distances
 * are computed. HELIX and SHEET records must come before the ATOM lines they describe.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public final class PdbFileParser extends PdbStructureBuilder {

  @Override
  public final void readPage(EditorApp app) {
    normalizeScale(app);
  }

  @Override
  public final void readSheet(Project project) {
  }

  @Override
  public final void read(InputSource source) {
  }

  @Override
  public final void write(BufferedWriter writer, String sheetName, ArrayList atoms, ArrayList bonds, DocumentProperties docProperties) {
  }

  /**
   * Columns are read by substring, so a short line throws StringIndexOutOfBoundsException and a
   * bad number throws NumberFormatException. For example, an ATOM line shorter than 54 characters
   * fails on the coordinate columns.
   */
  public final void parse(BufferedReader reader) throws IOException {
    String line;
    // Counts TER records over the whole file and is not reset by MODEL.
    int chainIndex = 0;

    while ((line = reader.readLine()) != null) {
      if (line.startsWith("MODEL")) {
        closeModel(false);
        super.currentModel = new Backbone();
      } else if (line.startsWith("HELIX")) {
        // The chain letter and the start and end residue numbers are cut from fixed columns; HELIX
        // and SHEET use different columns for the first two.
        super.secondaryStructures.add(new SecondaryRange(SecondaryKind.HELIX, line.charAt(19), Integer.parseInt(line.substring(21, 25).trim()), Integer.parseInt(line.substring(33, 37).trim())));
      } else if (line.startsWith("SHEET")) {
        super.secondaryStructures.add(new SecondaryRange(SecondaryKind.SHEET, line.charAt(21), Integer.parseInt(line.substring(22, 26).trim()), Integer.parseInt(line.substring(33, 37).trim())));
      } else if (line.startsWith("ATOM")) {
        if (super.currentModel == null) {
          super.currentModel = new Backbone();
        }

        char altLoc = line.charAt(16);

        // Only the first alternate location is read
        if (altLoc != ' ' && altLoc != 'A') {
          continue;
        }

        // Characters 76 to 77 (zero-based) are clamped to the line length, so a short line gives
        // an empty symbol; digits are removed before the lookup.
        String element = line.substring(Math.min(76, line.length()), Math.min(78, line.length())).trim().replaceAll("[0-9]", "");

        if (element == null || element.length() == 0 || !ElementTable.elements.containsKey(element)) {
          // Falls back to name characters 12 to 13: HD maps to D, two letters are title-cased (FE
          // becomes Fe), and a single letter is kept as it is.
          String name = line.substring(12, 14).trim();
          if (name.equals("HD")) {
            element = "D";
          } else if (name.length() > 0) {
            if (name.length() > 1) {
              element = name.substring(0, 1) + name.substring(1).toLowerCase();
            } else {
              element = name;
            }
          }
        }

        if (!ElementTable.elements.containsKey(element)) {
          element = "C";
        }

        Atom atom = new Atom(element, Float.parseFloat(line.substring(30, 38).trim()), Float.parseFloat(line.substring(38, 46).trim()), Float.parseFloat(line.substring(46, 54).trim()));
        // While the model is open the index is models.size(), which is the position closeModel
        // will give it; atoms of the first model get 0.
        atom.getProperties().put("pdb_modelIndex", Integer.toString(models.size()));
        atom.getProperties().put("pdb_hetatm", Boolean.FALSE.toString());
        super.currentModel.getAtoms().add(atom);
        String atomName = line.substring(12, 16).trim();
        int residueNumber = Integer.parseInt(line.substring(22, 26).trim());
        atom.setResidueNumber(residueNumber);
        atom.setChainIndex(chainIndex);

        // A new chain begins with three placeholder residues numbered -1 that point at the chain's
        // first atom.
        if (currentChain == null) {
          currentChain = new ArrayList<>();

          for (int l = 0; l < 3; l++) {
            Residue padding = new Residue(-1);
            padding.setTraceAtom(atom);
            padding.setOrientationAtom(atom);
            currentChain.add(padding);
          }
        }

        Residue lastResidue = (Residue) currentChain.get(currentChain.size() - 1);

        // A change of residue number starts a new residue; the previous residue is dropped if it
        // never got a trace atom.
        if (lastResidue.getNumber() != residueNumber) {
          if (lastResidue.getTraceAtom() == null) {
            currentChain.remove(currentChain.size() - 1);
          }

          if (lastResidue.getOrientationAtom() == null) {
            // The current atom is already at the end of the list, so size - 2 is the atom read
            // before it, normally the last atom of the previous residue.
            lastResidue.setOrientationAtom((Atom) super.currentModel.getAtoms().get(super.currentModel.getAtoms().size() - 2));
          }

          Residue newResidue = new Residue(residueNumber);
          String resName = line.substring(17, 20).trim();

          // Names are normalized: ALA becomes Ala, DA becomes A, and other names such as U stay as
          // read. The base tests below compare these normalized names.
          if (resName.length() == 3) {
            newResidue.setName(resName.charAt(0) + resName.substring(1).toLowerCase());
          } else if (resName.length() == 2 && resName.charAt(0) == 'D') {
            newResidue.setName(resName.substring(1));
          } else {
            newResidue.setName(resName);
          }

          currentChain.add(newResidue);
          char chainName = line.charAt(21);

          if (chainName != ' ') {
            // The first range whose chain and number span cover this residue marks it as helix or
            // sheet, and the range's final residue is also flagged as the range end.
            for (SecondaryRange ss : (ArrayList<SecondaryRange>) super.secondaryStructures) {
              if (ss.getChain() == chainName && residueNumber >= ss.getStart() && residueNumber <= ss.getEnd()) {
                if (ss.getKind() == SecondaryKind.HELIX) {
                  newResidue.setHelix(true);
                } else {
                  newResidue.setSheet(true);
                }

                if (residueNumber == ss.getEnd()) {
                  newResidue.setSecondaryEnd(true);
                }
                break;
              }
            }
          }
        }

        Residue currentResidue = (Residue) currentChain.get(currentChain.size() - 1);
        atom.setResidueName(currentResidue.getName());

        if (atomName.equals("CA") || atomName.equals("P") || atomName.equals("O5'")) {
          if (currentResidue.getTraceAtom() == null) {
            currentResidue.setTraceAtom(atom);
          }
        } else if (atomName.equals("N3") && (currentResidue.getName().equals("C") || currentResidue.getName().equals("U") || currentResidue.getName().equals("T")) || atomName.equals("N1") && (currentResidue.getName().equals("A") || currentResidue.getName().equals("G"))) {
          currentResidue.setPairingAtom(atom);
        } else if (atomName.equals("C2")) {
          currentResidue.setC2Atom(atom);
        } else if (atomName.equals("C4") && (currentResidue.getName().equals("C") || currentResidue.getName().equals("U") || currentResidue.getName().equals("T")) || atomName.equals("C6") && (currentResidue.getName().equals("A") || currentResidue.getName().equals("G"))) {
          currentResidue.setRingAtom(atom);
        } else if (!atomName.equals("O") && (!atomName.equals("C6") || !currentResidue.getName().equals("C") && !currentResidue.getName().equals("U") && !currentResidue.getName().equals("T")) && !atomName.equals("N9")) {
          if (atomName.equals("C")) {
            currentResidue.setCarbonylAtom(atom);
            super.previousO3 = atom;
          }
        } else {
          // When the orientation atom is still unset, O, N9 or pyrimidine C6 becomes it, and N9 or
          // C6 also becomes the end-padding atom.
          if (currentResidue.getOrientationAtom() == null) {
            if (atomName.equals("C6") || atomName.equals("N9")) {
              super.previousO3 = atom;
            }

            currentResidue.setOrientationAtom(atom);
          }
        }
      } else if (line.startsWith("HETATM")) {
        String e1 = line.substring(Math.min(76, line.length()), Math.min(78, line.length())).trim().replaceAll("[0-9]", "");

        // A two-letter symbol is title-cased, so FE becomes Fe. Otherwise the full atom name and
        // then its first letter are tried, and carbon is the last resort.
        if (e1 != null && e1.length() > 1) {
          e1 = e1.substring(0, 1) + e1.substring(1).toLowerCase();
        }

        if (e1 == null || e1.length() == 0 || !ElementTable.elements.containsKey(e1)) {
          e1 = line.substring(12, 16).trim();

          if (!ElementTable.elements.containsKey(e1)) {
            e1 = e1.substring(0, 1);
          }
        }

        if (!ElementTable.elements.containsKey(e1)) {
          e1 = "C";
        }

        Atom atom = new Atom(e1, Float.parseFloat(line.substring(30, 38).trim()), Float.parseFloat(line.substring(38, 46).trim()), Float.parseFloat(line.substring(46, 54).trim()));
        atom.getProperties().put("pdb_modelIndex", Integer.toString(models.size()));
        atom.getProperties().put("pdb_hetatm", Boolean.TRUE.toString());

        if (line.substring(17, 20).trim().equals("HOH")) {
          atom.getProperties().put("pdb_isWater", Boolean.TRUE.toString());
        }

        if (super.currentModel == null) {
          super.currentModel = new Backbone();
        }

        super.currentModel.getHeteroAtoms().add(atom);
        // Serials index hetero atoms for CONECT; a repeated serial replaces the earlier atom.
        super.atomsBySerial.put(Integer.parseInt(line.substring(6, 11).trim()), atom);
      } else if (line.startsWith("CONECT")) {
        int serial = Integer.parseInt(line.substring(6, 11).trim());

        // Only serials from HETATM lines are in the map, so CONECT lines naming ATOM serials are
        // ignored.
        if (super.atomsBySerial.containsKey(serial)) {
          Atom firstAtom = (Atom) super.atomsBySerial.get(serial);

          for (int j = 0; j < 4 && 11 + j * 5 < line.length(); j++) {
            // Partner serials sit at 11 to 15, 16 to 20, 21 to 25 and 26 to 30; a short line ends
            // the list early.
            String field = line.substring(11 + j * 5, Math.min(16 + j * 5, line.length())).trim();

            if (field.length() != 0) {
              int otherSerial = Integer.parseInt(field);

              if (super.atomsBySerial.containsKey(otherSerial)) {
                Atom secondAtom = (Atom) super.atomsBySerial.get(otherSerial);
                boolean exists = false;
                Backbone model = super.currentModel;
                int modelIndex;

                // The bond goes to the first atom's model. That is the open model when its index
                // equals models.size(), otherwise the closed model at that index; for example,
                // index 0 once one model is stored.
                if ((modelIndex = Integer.parseInt((String) firstAtom.getProperties().get("pdb_modelIndex"))) != models.size()) {
                  model = (Backbone) models.get(modelIndex);
                }

                // Either direction counts, so a pair listed from both atoms is stored once.
                for (AtomBond ab : (ArrayList<AtomBond>) model.getHeteroBonds()) {
                  if (ab.getAtom1() == firstAtom && ab.getAtom2() == secondAtom || ab.getAtom1() == secondAtom && ab.getAtom2() == firstAtom) {
                    exists = true;
                    break;
                  }
                }

                if (!exists) {
                  model.getHeteroBonds().add(new AtomBond(firstAtom, secondAtom));
                }
              }
            }
          }
        }
      } else if (line.startsWith("TER")) {
        super.normalize();
        ++chainIndex;
      } else if (line.startsWith("ENDMDL")) {
        super.closeModel(false);
      }
    }

    // Closes the last model when no ENDMDL followed it; after an ENDMDL there is no open model and
    // nothing happens.
    super.closeModel(false);
    reader.close();
    // The bond search runs only after every model is stored, since it walks the models list.
    super.findBonds();
    if (super.computeMinDistance) {
      super.computeMinDistances();
    }
  }
}
