package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.vecmath.Point3f;

/**
 * Reads and writes the extended molfile connection table.
 *
 */
public final class MolV3000Codec extends MoleculeWriter {
    /**
     * Creates a new MolV3000Codec that writes to the specified stream.
     */
    public MolV3000Codec(final BufferedWriter out) {
        super(out);
    }

    /**
     * Creates a new MolV3000Codec.
     */
    public MolV3000Codec(TextScanner sf) {
        super(sf);
    }

    /**
     * Writes the contents of the specified molecule to the underlying stream.
     *
     * @param cluster the model
     * @throws IOException if a write error occurs
     */
    public final void writeMolfile(final Document3 document, final DrawableMolecule cluster) throws IOException {
        // header
        writer.append("  0  0  0     0  0            999 V3000\n");
        // CTAB
        writeCtab(document, cluster);
    }

    /**
     * Writes the specified clusters to the underlying stream.
     *
     * @param reactants the reactants
     * @param products the products
     * @throws IOException if a write error occurs
     */
    public final void writeReaction(final Document3 document, final ArrayList reactants, final
            ArrayList products) throws IOException {
        // Reactant count comes first, then product count, and each group's CTABs are written
        // inside their own BEGIN/END pair.
        writeWrappedLine(writer, "COUNTS " + reactants.size() + " " + products.size());

        // process reactants
        writeWrappedLine(writer, "BEGIN REACTANT");
        for (Iterator i = reactants.iterator(); i.hasNext(); ) {
            final DrawableMolecule reactant = (DrawableMolecule)i.next();
            writeCtab(document, reactant);
        }
        writeWrappedLine(writer, "END REACTANT");

        // process products
        writeWrappedLine(writer, "BEGIN PRODUCT");
        for (Iterator i = products.iterator(); i.hasNext(); ) {
            final DrawableMolecule product = (DrawableMolecule)i.next();
            writeCtab(document, product);
        }
        writeWrappedLine(writer, "END PRODUCT");
    }

    /**
     * Writes the specified CTAB to the underlying stream.
     *
     * @param cluster the molecule
     * @throws IOException if a write error occurs
     */
    private void writeCtab(final Document3 document, final DrawableMolecule cluster) throws IOException {
        writeWrappedLine(writer, "BEGIN CTAB");
        writeWrappedLine(writer, "COUNTS " + cluster.getAtoms().size() + " " + cluster.getBonds().size() + " 0 0 0");

        // process atoms
        writeWrappedLine(writer, "BEGIN ATOM");
        int idx = 0;
        for (int i = 0; i < cluster.getAtoms().size(); i++) {
            final DrawableAtom atom = (DrawableAtom)cluster.getAtoms().get(i);
            // Indices restart at 0 in every CTAB and must be set before writeAtom, which writes
            // getIndex() + 1.
            atom.setIndex(idx);
            writeAtom(document, atom);
            idx++;
        }
        writeWrappedLine(writer, "END ATOM");

        // process bonds
        writeWrappedLine(writer, "BEGIN BOND");
        idx = 0;
        for (int i = 0; i < cluster.getBonds().size(); i++) {
            final DrawableBond bond = (DrawableBond)cluster.getBonds().get(i);
            // Set before writeBond, which writes getIndex() + 1 as the bond number.
            bond.setIndex(idx);
            writeBond(bond, cluster);
            idx++;
        }
        writeWrappedLine(writer, "END BOND");

        writeWrappedLine(writer, "END CTAB");
    }

    /**
     * Writes the specified string to the underlying stream, continuing
     * long lines with a trailing dash.
     *
     * @param out the stream
     * @param text the text to write
     * @throws IOException if a write error occurs
     */
    private static void writeWrappedLine(final BufferedWriter out, String text) throws IOException {
        // Each physical line is the 7-character "M  V30 " prefix, at most 73 characters and a
        // trailing dash. For example, 150 characters become lines of 73, 73 and 4. readBlockLine
        // strips the prefix and dash again.
        while (text.length() > 73) {
            out.append("M  V30 " + text.substring(0, 73) + "-\n");
            text = text.substring(73);
        }
        out.append("M  V30 " + text + "\n");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void write(final Document3 document) {
        // Maps each atom id as read from the file to its atom, so bonds can refer to atoms by id
        // whatever order they came in.
        final HashMap table = new HashMap();
        String block = null;
        String line;
        while ((line = readBlockLine()) != null) {
            // "BEGIN ATOM" gives block "ATOM"; any "END" line clears the block, so lines between
            // blocks fall through unless they start with ATOM or BOND.
            if (line.startsWith("BEGIN")) {
                block = line.substring(6).trim();
            } else if (line.startsWith("END")) {
                block = null;
            } else if ((block != null && block.equals("ATOM")) || line.startsWith("ATOM")) {
                StringTokenizer st = new StringTokenizer(line);
                if (line.startsWith("ATOM")) {
                    st.nextToken();
                }

                // specify index
                final int id = Integer.parseInt(st.nextToken());
                // read symbol
                String symbol = st.nextToken();
                // A quoted symbol may hold spaces, and its pieces are joined with single spaces,
                // e.g. "R 1" in quotes stays R 1. A missing closing quote runs the tokenizer out
                // and throws.
                if (symbol.startsWith("\"")) {
                    // read quoted symbol
                    final String quote = Character.toString(symbol.charAt(0));
                    if (symbol.endsWith(quote)) {
                        // single line
                        symbol = symbol.substring(1, symbol.length() - 1);
                    } else {
                        // read continuation
                        final StringBuilder sb = new StringBuilder();
                        sb.append(symbol.substring(1));
                        while (true) {
                            final String add = st.nextToken();
                            if (add.endsWith(quote)) {
                                // end of quote
                                sb.append(' ').append(add.substring(0, add.length() - 1));
                                break;
                            } else {
                                sb.append(' ').append(add);
                            }
                        }
                        symbol = sb.toString();
                    }
                }

                // read location
                float x = Float.parseFloat(st.nextToken());
                float y = Float.parseFloat(st.nextToken());
                float z = Float.parseFloat(st.nextToken());
                // Same scaling and y flip as the fixed-column reader.
                if (!document.isFinishedFlag()) {
                    x *= Preferences.bondsLength.value;
                    y *= -Preferences.bondsLength.value;
                    z *= Preferences.bondsLength.value;
                }

                // read map
                st.nextToken();

                final Atom3 newAtom = document.getKind().createLabeledAtom(symbol, new Point3f(x, y, z));

                // read properties
                while (st.hasMoreTokens()) {
                    // Remaining tokens are KEY=VALUE pairs; every key must have a codec registered
                    // in CtabCodecs.atomCodecs.
                    final StringTokenizer pst = new StringTokenizer(st.nextToken(), "=");
                    final String type = pst.nextToken();
                    CtabCodecs.atomCodecs.get(type).parse(pst.nextToken(), newAtom);
                }

                // append atom
                if (newAtom instanceof DrawableAtom) {
                    document.getAtoms().add((DrawableAtom)newAtom);
                } else if (newAtom instanceof Atom) {
                    document.getRings().add(newAtom);
                } else if (newAtom instanceof BasicAtom) {
                    document.getTexts().add((BasicAtom)newAtom);
                }
                // remember atom
                table.put(id, newAtom);
            } else if ((block != null && block.equals("BOND")) || line.startsWith("BOND")) {
                StringTokenizer st = new StringTokenizer(line);
                if (line.startsWith("BOND")) {
                    st.nextToken();
                }

                // read values
                st.nextToken();
                int type = Integer.parseInt(st.nextToken());
                BondType flags = BondType.SINGLE;
                Atom3 a = (Atom3)table.get(Integer.parseInt(st.nextToken()));
                Atom3 b = (Atom3)table.get(Integer.parseInt(st.nextToken()));

                // read type
                switch (type) {
                case 2:
                case 7:
                    flags = BondType.DOUBLE;
                    break;
                case 3:
                    flags = BondType.TRIPLE;
                    break;
                case 4:
                    flags = BondType.RESONANCE;
                    break;
                case 8:
                    flags = BondType.ANY;
                    break;
                }

                // create bond
                final Molecule3 model = document.getKind();
                final Bond2 newBond = model.createTypedBond(a, b, flags);

                // read properties
                while (st.hasMoreTokens()) {
                    final StringTokenizer pst = new StringTokenizer(st.nextToken(), "=");
                    final String name = pst.nextToken();
                    CtabCodecs.bondCodecs.get(name).parse(pst.nextToken(), newBond);
                }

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

        // postprocessing
        for (Iterator i = document.getActiveEdges().iterator(); i.hasNext(); ) {
            final Atom3 k = (Atom3)i.next();
            if (k.getProperties().containsKey("&&&valence")) {
                // adjust hydrogens, add them explicitly
                k.setExplicitHydrogens(Math.max(0, Integer.parseInt((String)k.getProperties().get("&&&valence")) - (int)k.getBondOrderSum()));
                // Removed so the marker does not remain among the atom's properties.
                k.getProperties().remove("&&&valence");
            }
        }
    }

    /**
     * Reads a line from the current block.
     *
     * @return the line, null if the block is finished
     */
    private String readBlockLine() {
        // Joins dash-continued lines into one logical line. Reading stops with null at "END CTAB"
        // or the end-of-block label, which ends the block loop in write.
        final StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.nextLine()) != null && !line.contains("END CTAB") && !line.equals(PropertyType.END_OF_BLOCK.getLabel())) {
            // Every line is expected to carry the 7-character "M  V30 " prefix.
            String add = line.substring(7);
            if (line.endsWith("-")) {
                add = add.substring(0, add.length() - 1);
            }
            sb.append(add);
            if (!line.endsWith("-")) {
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Writes the specified atom.
     *
     * @param document the document
     * @param atom the atom
     * @throws IOException if a write error occurs
     */
    private void writeAtom(final Document3 document, final DrawableAtom atom) throws IOException {
        StringBuilder sb = new StringBuilder();

        // write atom index
        sb.append(atom.getIndex() + 1);
        String symbol = atom.getSymbol();
        // Blank atoms are written with the symbol "*".
        if (atom.isBlank()) {
            symbol = "*";
        }
        // Quoted so the reader keeps the symbol as one field.
        if (symbol.contains(" ")) {
            // enclose in quotes
            symbol = "\"" + symbol + "\"";
        }
        sb.append(' ').append(symbol);

        // write coordinates
        float denom = document.isFinishedFlag() ? 1 : (Preferences.mdlNormalizeBondLengths.value ? 30F : Preferences.bondsLength.value);
        String x = TextMeasure.formatter.numberFormat.format(atom.getCoordinates().x / denom);
        String y = TextMeasure.formatter.numberFormat.format(atom.getCoordinates().y / denom * (document.isFinishedFlag() ? 1 : -1));
        String z = TextMeasure.formatter.numberFormat.format(atom.getCoordinates().z / denom);
        sb.append(' ').append(x).append(' ').append(y).append(' ').append(z).append(' ');

        // write mapping
        sb.append(0);

        // write extended properties
        for (AtomFieldCodec codec : AtomFieldCodec.all()) {
            String value = codec.format(atom);
            if (value != null) {
                // write the property on the atom line
                sb.append(value);
            }
        }

        // write line
        writeWrappedLine(writer, sb.toString());
    }

    /**
     * Writes the specified bond.
     *
     * @param bond the bond
     * @param cluster the cluster to which the bond belongs
     * @throws IOException if a write error occurs
     */
    private void writeBond(final DrawableBond bond, final DrawableMolecule cluster) throws IOException {
        StringBuilder sb = new StringBuilder();
        // write bond index
        sb.append(bond.getIndex() + 1);
        final BondType type = bond.getBondOrder();
        // Anything unmatched is written as 8. Stereo kinds become single (1), and integral orders
        // from 1 to 3 are written as they are, with fractions truncated, e.g. 2.5 becomes 2.
        int bondIndex = 8;
        if (type == BondType.AMBIGUOUS_DOUBLE) {
            bondIndex = 2;
        } else if (type == BondType.AMBIGUOUS_STEREO) {
            bondIndex = 1;
        } else if (type == BondType.PROTRUDING) {
            bondIndex = 1;
        } else if (type == BondType.RECESSED) {
            bondIndex = 1;
        } else if (type == BondType.RESONANCE) {
            bondIndex = 4;
        } else if (type.getOrder() >= 1F && type.getOrder() <= 3F) {
            bondIndex = (int)type.getOrder();
        }
        sb.append(' ').append(bondIndex);

        // write endpoints
        sb.append(' ').append(cluster.getAtoms().indexOf(bond.isFlipped() ? bond.getEndAtom() : bond.getBeginAtom()) + 1);
        sb.append(' ').append(cluster.getAtoms().indexOf(bond.isFlipped() ? bond.getBeginAtom() : bond.getEndAtom()) + 1);

        // write extended properties
        for (BondFieldCodec codec : BondFieldCodec.all()) {
            String value = codec.format(bond);
            if (value != null) {
                sb.append(value);
            }
        }

        // write line
        writeWrappedLine(writer, sb.toString());
    }
}
