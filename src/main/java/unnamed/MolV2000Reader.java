/*
 * Parses a fixed-column counts line, then that many atom lines and bond lines, from the scanner
 * into the document. Each atom line yields a labeled atom with scaled coordinates, an optional
 * explicit valence and a charge or radical code. Each bond line yields a typed bond between two
 * atoms found by their 1-based position in the document's active-edge list, so atoms must be
 * stored before any bond is read. New atoms and bonds are routed to one of three document lists by
 * their runtime type.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Reads the molfile connection table.
 *
 */
public final class MolV2000Reader extends MoleculeWriter {
    /**
     * Creates a new MolV2000Reader.
     */
    public MolV2000Reader(TextScanner sf) {
        super(sf);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(final Document3 document) {
        // read atom block
        final int atomCount = Integer.parseInt(reader.readSlice(0, 3));
        // The scanner must already stand on the counts line, with atoms in columns 0-3 and bonds
        // in columns 3-6.
        final int bondCount = Integer.parseInt(reader.readSlice(3, 6));
        for (int i = 0; i < atomCount; i++) {
            reader.nextLine();
            float x = Float.parseFloat(reader.readSlice(0, 10));
            float y = Float.parseFloat(reader.readSlice(10, 20));
            float z = Float.parseFloat(reader.readSlice(20, 30));
            // Unless the document is finished, coordinates are scaled by the bond length and y is
            // flipped; with a length of 20, y = 1.5 becomes -30.
            if (!document.isFinishedFlag()) {
                x *= Preferences.bondsLength.value;
                y *= -Preferences.bondsLength.value;
                z *= Preferences.bondsLength.value;
            }
            final String symbol = reader.readSlice(30, 34);
            final Atom3 newAtom = document.getKind().createLabeledAtom(symbol, new Point3f(x, y, z));

            // valence offset relative to the element's primary configuration
            int hydrogens = readNumber(34, 36);
            // A zero field, or an element with no primary configuration, leaves valence unset;
            // otherwise coordination 4 plus a field of 1 gives 5.
            if (hydrogens != 0) {
                final CoordinationEntry valence = ResonanceMarker.getPrimaryConfiguration(symbol);
                if (valence != null) {
                    newAtom.setExplicitValence(valence.getCoordinationNumber() + hydrogens);
                }
            }

            // read charge
            int charge = readNumber(36, 40);
            if (newAtom instanceof DrawableAtom) {
                DrawableAtom kekuleAtom = (DrawableAtom)newAtom;
                // read simple values
                switch (charge) {
                case 1:
                    // +3
                    kekuleAtom.setFormalCharge(3F);
                    break;
                case 2:
                    // +2
                    kekuleAtom.setFormalCharge(2F);
                    break;
                case 3:
                    // +1
                    kekuleAtom.setFormalCharge(1F);
                    break;
                case 4:
                    // doublet
                    kekuleAtom.setRadicals(1);
                    break;
                case 5:
                    // -1
                    kekuleAtom.setFormalCharge(-1F);
                    break;
                case 6:
                    // -2
                    kekuleAtom.setFormalCharge(-2F);
                    break;
                case 7:
                    // -3
                    kekuleAtom.setFormalCharge(-3F);
                    break;
                }
            }

            // insert atom
            if (newAtom instanceof DrawableAtom) {
                document.getAtoms().add((DrawableAtom)newAtom);
            } else if (newAtom instanceof Atom) {
                document.getRings().add(newAtom);
            } else if (newAtom instanceof BasicAtom) {
                document.getTexts().add((BasicAtom)newAtom);
            }
        }

        // read bond block
        for (int i = 0; i < bondCount; i++) {
            reader.nextLine();
            int a1 = Integer.parseInt(reader.readSlice(0, 3));
            int a2 = Integer.parseInt(reader.readSlice(3, 6));
            int bondValue = Integer.parseInt(reader.readSlice(6, 9));
            BondType flags = BondType.SINGLE;
            // Read through readNumber, so a short line gives stereo 0.
            int stereo = readNumber(9, 12);
            // Codes 5 and 6 map to single, 7 to double and 8 to any; code 1 and unknown codes stay
            // single.
            if (bondValue == 2) {
                flags = BondType.DOUBLE;
            } else if (bondValue == 3) {
                flags = BondType.TRIPLE;
            } else if (bondValue == 4) {
                // delocalized
                flags = BondType.RESONANCE;
            } else if (bondValue == 5) {
                flags = BondType.SINGLE;
            } else if (bondValue == 6) {
                flags = BondType.SINGLE;
            } else if (bondValue == 7) {
                flags = BondType.DOUBLE;
            } else if (bondValue == 8) {
                flags = BondType.ANY;
            }

            // A stereo code replaces the order chosen above: order 2 with stereo 1 becomes
            // protruding, while stereo 0 keeps the order.
            if (stereo == 3) {
                flags = BondType.AMBIGUOUS_DOUBLE;
            } else if (stereo == 1) {
                flags = BondType.PROTRUDING;
            } else if (stereo == 4) {
                flags = BondType.AMBIGUOUS_STEREO;
            } else if (stereo == 6) {
                flags = BondType.RECESSED;
            }

            ArrayList activeEntries = document.getActiveEdges();
            // Endpoints are 1-based, so the numbering matches only if the active-edge list holds
            // the atoms in the order read; a bond naming an index beyond that list is skipped.
            if (a1 <= activeEntries.size() && a2 <= activeEntries.size()) {
                final Molecule3 model = document.getKind();
                final Atom3 a = (Atom3)activeEntries.get(a1 - 1);
                final Atom3 b = (Atom3)activeEntries.get(a2 - 1);
                final Bond2 newBond = model.createTypedBond(a, b, flags);

                // insert bond
                if (newBond instanceof DrawableBond) {
                    document.getBonds().add((DrawableBond)newBond);
                } else if (newBond instanceof Bond) {
                    document.getRingFragments().add((Bond)newBond);
                } else if (newBond instanceof BasicBond) {
                    document.getShapes().add((BasicBond)newBond);
                }
            }
        }
    }

    /** A column past a short line's end reads as its default, 0. */
    private int readNumber(int start, int end) {
        final String slice = reader.readSlice(start, end);
        // Any non-empty slice goes to Integer.parseInt, which throws on text that is not an
        // integer.
        return slice.isEmpty() ? 0 : Integer.parseInt(slice);
    }
}
