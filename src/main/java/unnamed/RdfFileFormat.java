/*
 * Reads an RD file by cutting its text into records at the $MFMT, $RFMT and $DTYPE markers. Each
 * record is read with a molfile or reaction-file reader, and the results are merged side by side
 * into this document. Writing emits the RD header and then one molecule record per fragment. When
 * any graphic is an Arc, it instead emits a single reaction record holding everything.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes MDL RD files: a header, then records of one molfile ("$MFMT") or one reaction
 * file ("$RFMT") each, followed by data fields ("$DTYPE", "$DATUM") that are passed over. Reading
 * puts the records in a row; writing gives a document with a reaction arrow as one reaction
 * record and any other document as one molecule record a fragment.
 */
public final class RdfFileFormat extends Document3 {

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
        // A null source is rejected before reset, so the current content stays.
        if (source == null) {
            throw new FormatException();
        }
        this.reset();
        final TextScanner scanner = new TextScanner(source.getReader());
        // record stays null until the first marker, so header lines before it are never collected.
        StringBuilder record = null;
        boolean reaction = false;
        // x is where the next record's leftmost atom is placed, and add returns the updated value.
        float x = 0;
        for (String line = scanner.nextLine(); ; line = scanner.nextLine()) {
            // A marker or the end of input closes the record being collected, and the loop ends
            // only on the null line.
            if (line == null || line.startsWith("$MFMT") || line.startsWith("$RFMT")) {
                if (record != null) {
                    x = this.add(reaction ? new RxnFileFormat() : new MolFileFormat(), record.toString(), x);
                }
                if (line == null) {
                    break;
                }
                record = new StringBuilder();
                reaction = line.startsWith("$RFMT");
            } else if (line.startsWith("$DTYPE")) {
                // the record's data fields, up to the next record
                if (record != null) {
                    x = this.add(reaction ? new RxnFileFormat() : new MolFileFormat(), record.toString(), x);
                }
                // With record cleared, the data-field lines that follow are skipped until the next
                // $MFMT or $RFMT.
                record = null;
            } else if (record != null) {
                record.append(line).append('\n');
            }
        }
        source.close();
    }

    /** Reads one record, puts it right of the records before, and returns where the next starts. */
    private float add(final Document3 part, final String text, final float x) throws IOException, FormatException {
        part.setFinished(this.isFinishedFlag());
        if (part instanceof RxnFileFormat rxn) {
            rxn.read(new InputSource(text));
        } else {
            ((MolFileFormat) part).read(new InputSource(text));
        }
        // A record without atoms adds nothing, not even its bonds or graphics, and leaves x where
        // it was.
        if (part.getAtoms().isEmpty()) {
            return x;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (final Object atom : part.getAtoms()) {
            minX = Math.min(minX, ((Atom3) atom).getCoordinates().x);
            maxX = Math.max(maxX, ((Atom3) atom).getCoordinates().x);
        }
        // Shifting by x - minX puts the leftmost atom at x. For example, atoms spanning 2 to 5
        // with x = 0 move to 0 to 3, and the method returns 3 plus the reactions constituent
        // buffer.
        for (final Object atom : part.getAtoms()) {
            ((Atom3) atom).getCoordinates().x += x - minX;
        }
        for (final Object shape : part.getGraphics()) {
            ((Arc) shape).getStartPoint().x += x - minX;
            ((Arc) shape).getEndPoint().x += x - minX;
            ((Arc) shape).updateGeometry();
        }
        this.atoms.addAll(part.atoms);
        this.bonds.addAll(part.bonds);
        this.shapes.addAll(part.shapes);
        this.graphics.addAll(part.graphics);
        return x + maxX - minX + Preferences.reactionsConstituentBuffer.value;
    }

    @Override
    public final void write(final BufferedWriter out, final String title, final ArrayList fragments, final ArrayList graphics, final DocumentProperties properties) throws IOException, FormatException {
        if (out == null || title == null || fragments == null || graphics == null || properties == null) {
            throw new FormatException(out, title, fragments, graphics, properties);
        }
        // The header is the $RDFILE version line, then a $DATM line with the current time in US
        // month/day/year form.
        out.append("$RDFILE 1\n$DATM    ").append(new SimpleDateFormat("MM/dd/yy HH:mm", Locale.US).format(new Date())).append('\n');
        boolean reaction = false;
        for (final Object graphic : graphics) {
            reaction |= graphic instanceof Arc;
        }
        // With a reaction arrow the loop runs over an empty list, so the fragments go only into
        // the reaction record. Otherwise each molecule record gets one fragment and no graphics.
        for (final Object fragment : reaction ? new ArrayList() : fragments) {
            out.append("$MFMT\n");
            final MolFileFormat molfile = new MolFileFormat();
            molfile.setFinished(this.isFinishedFlag());
            // The inner writer must not close out, since more records may follow on the same
            // writer.
            molfile.setCloseWriter(false);
            final ArrayList one = new ArrayList(1);
            one.add(fragment);
            molfile.write(out, title, one, new ArrayList(), properties);
            out.append('\n');
        }
        if (reaction) {
            out.append("$RFMT\n");
            final RxnFileFormat rxn = new RxnFileFormat();
            rxn.setFinished(this.isFinishedFlag());
            rxn.setCloseWriter(false);
            rxn.write(out, title, fragments, graphics, properties);
        }
        if (this.closeWriter) {
            out.close();
        } else {
            out.flush();
        }
    }
}
