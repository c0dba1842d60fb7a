/*
 * Reading a page or sheet only normalises scale or rings. read parses the whole file into this
 * document's atoms, bonds, shapes and graphics, hands each molecule block to a MolFileFormat that
 * reads from the same scanner, and closes the source in every case. write sorts the fragments
 * around the first arrow, writes the header and counts, then writes each fragment as its own
 * molfile into the same writer.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.vecmath.Point2f;

/**
 * Reads and writes MDL reaction files: a header, the counts of reactants and products, then one
 * molfile each. Reading puts the molecules in a row with a reaction arrow, first of the shapes,
 * between reactants and products; writing takes the fragments left of the first arrow as
 * reactants and the others as products.
 */
public final class RxnFileFormat extends Document3 {

    @Override
    public final void readPage(final EditorApp app) {
        normalizeScale(app);
    }

    @Override
    public final void readSheet(final Project project) {
        normalizeRings(project);
    }

    @Override
    public final void read(final InputSource source) throws IOException, FormatException {
        if (source == null) {
            throw new FormatException();
        }
        this.reset();
        final TextScanner scanner = new TextScanner(source.getReader());
        try {
        final String first = scanner.nextLine();
        if (first == null || !first.startsWith("$RXN")) {
            throw new FormatException(String.valueOf(first));
        }
        this.name = scanner.nextLine();
        scanner.nextLine();
        scanner.nextLine();
        final String counts = scanner.nextLine();
        final int reactants;
        final int products;
        try {
            // Counts sit in fixed columns, reactants in 1 to 3 and products in 4 to 6, so "  2  1"
            // gives 2 and 1; a short line or non-numeric text becomes a FormatException.
            reactants = Integer.parseInt(counts.substring(0, 3).trim());
            products = Integer.parseInt(counts.substring(3, Math.min(6, counts.length())).trim());
        } catch (RuntimeException e) {
            throw new FormatException(counts);
        }
        final float buffer = Preferences.reactionsConstituentBuffer.value;
        // The arrow starts with zero points and is placed before the first product, or after the
        // last reactant when there are no products.
        final Arc arc = new Arc(new Point2f(), new Point2f());
        arc.setup();
        float x = 0;
        for (int i = 0; i < reactants + products; ++i) {
            String line;
            // Lines up to the next $MOL are skipped; input that ends first means there are fewer
            // blocks than the counts promised.
            while ((line = scanner.nextLine()) != null && !line.startsWith("$MOL")) {
            }
            if (line == null) {
                throw new FormatException(reactants, products, i);
            }
            final MolFileFormat molfile = new MolFileFormat();
            molfile.setFinished(this.isFinishedFlag());
            try {
                molfile.readMdl(scanner);
            } catch (DataFormatException e) {
                throw new FormatException(e.getMessage());
            }
            if (i == reactants) {
                // the arrow takes the room of two bonds between the sides
                arc.getStartPoint().set(x, 0);
                // For example, with x at 100, a bond length of 20 and a buffer of 10, the arrow
                // runs from 100 to 140 and the next molecule starts at 150.
                x += 2 * Preferences.bondsLength.value;
                arc.getEndPoint().set(x, 0);
                x += buffer;
            }
            // An empty block still counts toward the totals but adds no width and no entry to the
            // arrow's lists.
            if (molfile.getAtoms().isEmpty()) {
                continue;
            }
            // each molecule is moved to the right of the one before, centred on the arrow's line
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            for (final Object atom : molfile.getAtoms()) {
                final javax.vecmath.Point3f p = ((Atom3) atom).getCoordinates();
                minX = Math.min(minX, p.x);
                maxX = Math.max(maxX, p.x);
                minY = Math.min(minY, p.y);
                maxY = Math.max(maxY, p.y);
            }
            // For example, with minX at -3 and x at 50, every atom moves 53 to the right.
            for (final Object atom : molfile.getAtoms()) {
                ((Atom3) atom).getCoordinates().x += x - minX;
                ((Atom3) atom).getCoordinates().y -= (minY + maxY) / 2;
            }
            // x moves past this molecule's width plus the buffer; the next line makes the
            // molecule's first atom stand for it in the arrow's lists.
            x += maxX - minX + buffer;
            (i < reactants ? arc.getReactants() : arc.getProducts()).add(molfile.getAtoms().get(0));
            this.atoms.addAll(molfile.getAtoms());
            this.bonds.addAll(molfile.getBonds());
        }
        if (products == 0) {
            arc.getStartPoint().set(x, 0);
            arc.getEndPoint().set(x + 2 * Preferences.bondsLength.value, 0);
        }
        arc.updateGeometry();
        this.shapes.add(arc);
        this.graphics.add(arc);
        } finally {
            source.close();
        }
    }

    @Override
    public final void write(final BufferedWriter out, final String title, final ArrayList fragments, final ArrayList graphics, final DocumentProperties properties) throws IOException, FormatException {
        if (out == null || title == null || fragments == null || graphics == null || properties == null) {
            throw new FormatException(out, title, fragments, graphics, properties);
        }
        // With no arrow, split stays null and every fragment is written as a reactant.
        Float split = null;
        for (final Object graphic : graphics) {
            if (graphic instanceof Arc) {
                split = ((Arc) graphic).getMidpoint().x;
                break;
            }
        }
        final ArrayList reactants = new ArrayList();
        final ArrayList products = new ArrayList();
        for (final Object fragment : fragments) {
            // A fragment left of the arrow's midpoint is a reactant; one exactly at it or to its
            // right, e.g. x 200 with split 200, is a product.
            final boolean before = split == null || ((Molecule3) fragment).getPosition().x < split;
            (before ? reactants : products).add(fragment);
        }
        out.append("$RXN\n").append(title).append("\n  ").append(ProgramInfo.current.getProductName()).append("\n\n");
        out.append(String.format(Locale.US, "%3d%3d\n", reactants.size(), products.size()));
        // Products follow reactants in one list, so the blocks come in the order the counts give.
        reactants.addAll(products);
        for (final Object fragment : reactants) {
            out.append("$MOL\n");
            final MolFileFormat molfile = new MolFileFormat();
            molfile.setFinished(this.isFinishedFlag());
            // The writer is left open for the following blocks; only this format's own closeWriter
            // decides at the end.
            molfile.setCloseWriter(false);
            final ArrayList one = new ArrayList(1);
            one.add(fragment);
            molfile.write(out, "", one, new ArrayList(), properties);
            out.append('\n');
        }
        if (this.closeWriter) {
            out.close();
        } else {
            out.flush();
        }
    }
}
