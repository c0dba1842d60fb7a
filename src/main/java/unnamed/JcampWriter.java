/*
 * Turns JCAMP-DX text into SpectrumPlot graphics and back. read walks the input line by line: a
 * "##" line is a labelled record, and each TITLE record opens a spectrum that later records
 * configure until END fits it and appends it to the inherited graphics list. Lines that are not
 * records become data points only while a data-table record is the most recent record. Scale
 * factors and the x step are local state, reset at each TITLE. write emits one self-contained
 * block per SpectrumPlot with unit factors, so its points read back through read with the same
 * values.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.vecmath.Point2f;

/**
 * Reads and writes spectra in JCAMP-DX: labelled records (##LABEL=value) with the data as
 * (X++(Y..Y)) rows or (XY..XY) pairs. Each block from ##TITLE to ##END becomes one spectrum.
 */
public final class JcampWriter extends Document3 {

    /**
     * Public journal-article citation records for the format, each built through cite.
     */
    public static final Citation citation1 = cite("McDonald, R. S.; Wilks, P. A.", "JCAMP-DX: A Standard Form for Exchange of Infrared Spectra in Computer Readable Form", "Appl. Spectrosc.", 1988, 42, 151, 162);
    public static final Citation citation2 = cite("Gasteiger, J.; Hendriks, B. M. P.; Hoever, P.; Jochum, C.; Somberg, H.", "JCAMP-CS: A Standard Exchange Format for Chemical Structure Information in Computer-Readable Form", "Appl. Spectrosc.", 1991, 45, 4, 11);
    public static final Citation citation3 = cite("Grasselli, J. G.", "JCAMP-DX, A Standard Format for Exchange of Infrared Spectra in Computer Readable Form", "Pure Appl. Chem.", 1991, 63, 1781, 1792);
    public static final Citation citation4 = cite("Davies, A. N.; Lampen, P.", "JCAMP-DX for NMR", "Appl. Spectrosc.", 1993, 47, 1093, 1099);
    public static final Citation citation5 = cite("Lampen, P.; Hillig, H.; Davies, A. N.; Linscheid, M.", "JCAMP-DX for Mass Spectrometry", "Appl. Spectrosc.", 1994, 48, 1545, 1552);
    public static final Citation citation6 = cite("Lampen, P.; Lambert, J.; Lancashire, R. J.; McDonald, R. S.; McIntyre, P. S.; Rutledge, D. N.; Fr\u00f6hlich, T.; Davies, A. N.", "An Extension to the JCAMP-DX Standard File Format, JCAMP-DX V.5.01", "Pure Appl. Chem.", 1999, 71, 1549, 1556);
    public static final Citation citation7 = cite("Davies, A. N.; Lambert, J.; Lancashire, R. J.; Lampen, P.", "Guidelines for the Representation of Pulse Sequences for Solution-State NMR in Computer-Readable Form", "Pure Appl. Chem.", 2001, 73, 1749, 1764);

    /**
     * Fills a new journal-article Citation field by field; the last two numbers are the first and
     * last page.
     */
    private static Citation cite(String authors, String title, String journal, int year, int volume, int first, int last) {
        Citation citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
        citation.setAuthor(authors);
        citation.setTitle(title);
        citation.setContainer(journal);
        citation.setYear(year);
        citation.setVolume(volume);
        citation.setFirstPage(first);
        citation.setLastPage(last);
        return citation;
    }

    /**
     * Empty: no step runs here for this format.
     */
    @Override
    public final void readPage(EditorApp app) {
    }

    @Override
    public final void readSheet(Project project) {
    }

    @Override
    public final void read(InputSource source) throws IOException, FormatException {
        // A null source is refused before reset, so the document is left as it was.
        if (source == null) {
            throw new FormatException();
        }
        reset();
        try {
        BufferedReader reader = source.getReader();
        SpectrumPlot spectrum = null;
        String table = null;
        // Per-block state: the factors and DELTAX are reset at each TITLE, while count keeps the
        // last NPOINTS value and only feeds the error message after the loop.
        float xFactor = 1;
        float yFactor = 1;
        float deltaX = 0;
        int count = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("##")) {
                int eq = line.indexOf('=');
                // The label is the text between "##" and the first '=', trimmed and upper-cased
                // with Locale.US, so "##xunits= cm-1" gives label "XUNITS" and value "cm-1"; a
                // record without '=' is all label with an empty value.
                String label = (eq < 0 ? line.substring(2) : line.substring(2, eq)).trim().toUpperCase(Locale.US);
                String value = eq < 0 ? "" : line.substring(eq + 1).trim();
                // Any record ends the current data table, so data rows are only taken from the
                // lines right after a table record.
                table = null;
                if (label.equals("TITLE")) {
                    // A fresh plot per TITLE, built from a zero point and a point of half the page
                    // width and a third of the page height.
                    spectrum = new SpectrumPlot(new Point2f(), new Point2f(Preferences.pageWidth.value / 2f, Preferences.pageHeight.value / 3f));
                    spectrum.setTitle(value);
                    xFactor = yFactor = 1;
                    deltaX = 0;
                } else if (spectrum == null) {
                    continue;
                } else if (label.equals("XUNITS")) {
                    spectrum.setXUnit(value);
                } else if (label.equals("YUNITS")) {
                    spectrum.setYUnit(value);
                } else if (label.equals("XFACTOR")) {
                    // A value that is not a number throws NumberFormatException out of read; the
                    // finally block still closes the source.
                    xFactor = Float.parseFloat(value);
                } else if (label.equals("YFACTOR")) {
                    yFactor = Float.parseFloat(value);
                } else if (label.equals("DELTAX")) {
                    deltaX = Float.parseFloat(value);
                } else if (label.equals("NPOINTS")) {
                    count = Integer.parseInt(value);
                } else if (label.equals("XYDATA") || label.equals("XYPOINTS") || label.equals("PEAK TABLE")) {
                    // Spaces are removed so "(X++ (Y..Y))" and "(X++(Y..Y))" both match the check
                    // on each data row; every other format is read as x,y pairs.
                    table = value.replace(" ", "");
                    if (label.equals("PEAK TABLE")) {
                        // write later chooses PEAK TABLE or XYPOINTS from isContinuous.
                        spectrum.disableContinuous(true);
                    }
                } else if (label.equals("END")) {
                    // Only a block closed by END reaches graphics; clearing spectrum makes the
                    // following lines be ignored until the next TITLE.
                    spectrum.fitToData();
                    graphics.add(spectrum);
                    spectrum = null;
                }
            } else if (spectrum != null && table != null && !line.isEmpty()) {
                // Numbers are separated by any run of commas, semicolons or whitespace.
                String[] numbers = line.split("[,;\\s]+");
                if (table.startsWith("(X++")) {
                    // a row: the first x, then y values at successive x steps
                    float x = Float.parseFloat(numbers[0]);
                    // The row's x is in file units before XFACTOR, but DELTAX is in real units, so
                    // it is divided by XFACTOR; with no DELTAX the step is one file unit. For
                    // x=100, DELTAX=2, XFACTOR=0.5 the step is 4, giving points at x=50 and x=52
                    // for the first two y values.
                    float step = deltaX != 0 ? deltaX / xFactor : 1;
                    for (int i = 1; i < numbers.length; i++) {
                        spectrum.getDataPoints().add(new Point2f((x + (i - 1) * step) * xFactor, Float.parseFloat(numbers[i]) * yFactor));
                    }
                } else {
                    // Numbers are taken two at a time; an odd last number is dropped, so "1, 2, 3"
                    // adds only the point (1, 2).
                    for (int i = 0; i + 1 < numbers.length; i += 2) {
                        spectrum.getDataPoints().add(new Point2f(Float.parseFloat(numbers[i]) * xFactor, Float.parseFloat(numbers[i + 1]) * yFactor));
                    }
                }
            }
        }
        // Input that ends inside a block loses that block's points and fails; blocks already ended
        // stay in graphics.
        if (spectrum != null) {
            throw new IOException("The spectrum " + spectrum.getTitle() + " has no ##END record after " + count + " points.");
        }
        } finally {
            // The source is closed on every exit, including a parse failure.
            source.close();
        }
    }

    /** Writes each spectrum among the graphics as one block of (XY..XY) pairs. */
    @Override
    public final void write(BufferedWriter writer, String title, ArrayList molecules, ArrayList graphics, DocumentProperties properties) throws IOException, FormatException {
        // All five arguments must be non-null, even when there is no spectrum to write.
        if (writer == null || title == null || molecules == null || graphics == null || properties == null) {
            throw new FormatException(writer, title, molecules, graphics, properties);
        }
        // Graphics other than SpectrumPlot are skipped; with none, nothing is written.
        for (Object o : graphics) {
            if (!(o instanceof SpectrumPlot)) {
                continue;
            }
            SpectrumPlot spectrum = (SpectrumPlot) o;
            ArrayList points = spectrum.getDataPoints();
            // The spectrum's own title wins; the document title is the fallback.
            writer.append("##TITLE=").append(spectrum.getTitle() == null ? title : spectrum.getTitle()).append('\n');
            writer.append("##JCAMP-DX=5.01\n");
            writer.append("##DATA TYPE=").append(spectrum.isContinuous() ? "SPECTRUM" : "PEAK TABLE").append('\n');
            writer.append("##ORIGIN=").append(ProgramInfo.current == null ? "" : ProgramInfo.current.getProductName()).append('\n');
            writer.append("##OWNER=").append(properties.getAuthor() == null ? "" : properties.getAuthor()).append('\n');
            writer.append("##XUNITS=").append(spectrum.getXUnit() == null ? "" : spectrum.getXUnit()).append('\n');
            writer.append("##YUNITS=").append(spectrum.getYUnit() == null ? "" : spectrum.getYUnit()).append('\n');
            // Points are written in real units, so both factors are 1 and read leaves the values
            // as they are.
            writer.append("##XFACTOR=1\n##YFACTOR=1\n");
            writer.append("##NPOINTS=").append(Integer.toString(points.size())).append('\n');
            writer.append(spectrum.isContinuous() ? "##XYPOINTS=(XY..XY)\n" : "##PEAK TABLE=(XY..XY)\n");
            for (Object p : points) {
                Point2f point = (Point2f) p;
                // One "x, y" pair per line, which read splits on the comma and space;
                // Float.toString gives text that parses back to the same float.
                writer.append(Float.toString(point.x)).append(", ").append(Float.toString(point.y)).append('\n');
            }
            // The END record is what makes read add the spectrum.
            writer.append("##END=\n");
        }
    }
}
