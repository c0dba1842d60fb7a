/*
 * Collects the atoms of one residue and, when finishResidue runs, bonds them using the CONECT
 * lines of a per-residue monomer file, downloading that file into a local folder when it is
 * absent. Bonds go into the shared list passed to the constructor. After bonding, the residue's
 * phosphorus is linked to the O3' atom remembered from the previous call, hydrogens are set from
 * implicit counts, and the atom list is emptied. Callers set the monomer code and fill the list
 * before each call, so calls must follow residue order.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.StringTokenizer;

final class ConectBondLoader extends ArrayList {
  private final ArrayList bonds;
  private int modelIndex;
  private String monomerCode;
  private Atom3 previousO3;

  public ConectBondLoader(ArrayList bonds) {
    this.bonds = bonds;
  }

  final void finishResidue() {
    Atom3 o3 = null;
    FileUtil.ensureDirectory(AppPaths.pdbMonomersDir);
    Path monomersDir = AppPaths.pdbMonomersDir.toAbsolutePath().normalize();
    Path monomerPath = Paths.get(AppPaths.pdbMonomersDir.toAbsolutePath() + "/" + monomerCode).normalize();
    // The normalized path must sit strictly inside the monomers folder. A code such as "../x"
    // resolves outside it, and an empty code resolves to the folder itself; in both cases nothing
    // is downloaded or read.
    boolean insideMonomersDir = monomerPath.startsWith(monomersDir) && !monomerPath.equals(monomersDir);
    boolean monomerExists = insideMonomersDir && Files.exists(monomerPath);
    if (monomerCode != null && insideMonomersDir && !monomerExists) {
      String monomerURL = PdbFileFormat.monomersUrl + "/" + monomerCode;
      String monomerLocation = monomerPath.toAbsolutePath().toString();

      try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(monomerLocation));
           final InputStream in = new URL(monomerURL).openConnection().getInputStream()) {
        final byte[] data = new byte[8192];
        int count;
        while ((count = in.read(data)) != -1) {
          out.write(data, 0, count);
        }
      } catch (final IOException e) {
        e.printStackTrace();
        // A failed transfer deletes the partial file, so neither the existence check below nor
        // later calls treat it as a complete monomer.
        monomerPath.toFile().delete();
      }
      monomerExists = Files.exists(monomerPath);
    }

    if (monomerExists) {
      try (BufferedReader reader = Files.newBufferedReader(monomerPath)) {
        String line;
        while ((line = reader.readLine()) != null) {
          if (line.startsWith(PdbRecord.CONECT.getTag())) {
            StringTokenizer tokenizer = new StringTokenizer(line);
            // The tokens are the record tag, the first atom name, one skipped token and then
            // partner names; each partner is bonded to the first name.
            tokenizer.nextToken();
            String firstName = tokenizer.nextToken();
            tokenizer.nextToken();

            while (tokenizer.hasMoreTokens()) {
              addBond(firstName, tokenizer.nextToken(), this);
            }
          }
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (!isEmpty()) {
      Atom3 p = null;

      // If several atoms are labelled P, the last one is used.
      for (Atom3 atom : (Iterable<Atom3>) this) {
        if (atom.getLabel().equals("P")) {
          p = atom;
        }
      }

      // Link the phosphorus to the O3' of the previous residue
      if (p != null && previousO3 != null) {
        bonds.add(new DrawableBond(previousO3, p, BondType.SINGLE));
      }

      for (Atom3 atom : (Iterable<Atom3>) this) {
        if (atom.getLabel().equals("O3'")) {
          o3 = atom;
        }

        atom.setHydrogens(atom.getImplicitHydrogens());
      }

      clear();
    }

    // This is set even when the residue was empty, in which case it becomes null and the next
    // residue's phosphorus gets no link.
    previousO3 = o3;
  }

  /**
   * Finds both atoms by label in the given list, where the last match wins. A single bond is added
   * only when both names were found and no bond in the shared list already joins the pair.
   */
  private void addBond(String name1, String name2, ArrayList atoms) {
    Atom3 a1 = null;
    Atom3 a2 = null;

    for (Atom3 atom : (ArrayList<Atom3>) atoms) {
      if (atom.getLabel().equals(name1)) {
        a1 = atom;
      } else if (atom.getLabel().equals(name2)) {
        a2 = atom;
      }
    }

    if (a1 != null && a2 != null) {
      boolean exists = false;

      for (DrawableBond bond : (ArrayList<DrawableBond>) bonds) {
        if (bond.isConnectedTo(a1) && bond.isConnectedTo(a2)) {
          exists = true;
        }
      }

      if (!exists) {
        bonds.add(new DrawableBond(a1, a2, BondType.SINGLE));
      }
    }
  }

  public final int getModelIndex() {
    return this.modelIndex;
  }

  public final void setModelIndex(int modelIndex) {
    this.modelIndex = modelIndex;
  }

  public final String getMonomerCode() {
    return this.monomerCode;
  }

  public final void setMonomerCode(String monomer) {
    this.monomerCode = monomer;
  }

  public final void clearPrevious(Atom3 atom3) {
    this.previousO3 = null;
  }
}
