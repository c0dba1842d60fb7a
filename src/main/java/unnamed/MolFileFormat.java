/*
 * Converts between documents and MDL molfile text. read runs readMdl on a TextScanner, which picks
 * a V3000 or V2000 table reader from the counts line. write merges all fragments into one
 * molecule, writes the header and then a V3000 block or writeV2000's atom, bond and charge lines,
 * with bondValue and bondStereo coding each bond type.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Reads and writes MDL molfiles. Reading takes both the V2000 and the V3000 connection table;
 * writing uses V2000 and switches to V3000 for structures past its 999 atom or bond limit, or when
 * the file options force it.
 */
public final class MolFileFormat extends Document3 {

    public static final Citation citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
    public static final Citation bookCitation = new Citation(ReferenceType.BOOK);

    static {
        citation.setAuthor("Dalby, A.; Nourse, J. G.; Hounshell, W. D.; Gushurst, A. K. I.; Grier, D. L.; Leland, B. A.; Laufer, J.");
        citation.setTitle("Description of Several Chemical Structure File Formats Used by Computer Programs Developed at Molecular Design Limited");
        bookCitation.setTitle("CTfile Formats");
        bookCitation.setPublisher("MDL Information Systems");
    }

    @Override
    public final void readPage(EditorApp app) {
        normalizeScale(app);
    }

    @Override
    public final void readSheet(Project project) {
        normalizeRings(project);
    }

    @Override
    public final void read(InputSource source) throws IOException, FormatException {
        if (source == null) {
            throw new FormatException();
        }
        TextScanner scanner = new TextScanner(source.getReader());
        try {
            readMdl(scanner);
        } catch (DataFormatException e) {
            // Parse failures leave as an IOException with the original as its cause, and the
            // finally block closes the source on success and failure alike.
            throw new IOException(e.getMessage(), e);
        } finally {
            source.close();
        }
    }

    /**
     * Reads one molfile whose first header line is the scanner's next line (SdfFile's scanner stands
     * on the "$$$$" before it), and leaves the scanner on its "M  END" line.
     */
    public final void readMdl(TextScanner scanner) throws DataFormatException {
        // Clears earlier content, then takes the first line as the molecule name and skips the
        // program and comment lines to reach the counts line.
        reset();
        name = scanner.nextLine();
        try {
            scanner.nextLine();
            scanner.nextLine();
            String counts = scanner.nextLine();
            if (counts.contains("V3000")) {
                new MolV3000Codec(scanner).write(this);
            } else {
                new MolV2000Reader(scanner).write(this);
            }
        } catch (RuntimeException e) {
            // Any runtime error from a table reader becomes a DataFormatException naming the
            // molecule, or "the molfile" when no name line was read.
            throw new DataFormatException(name == null ? "the molfile" : name.trim());
        }
        String line = scanner.getLine();
        // Advances past trailing property lines to the line starting with M  END, or to the end of
        // input when getLine returns null.
        while (line != null && !line.startsWith("M  END")) {
            line = scanner.nextLine();
        }
    }

    @Override
    public final void write(BufferedWriter out, String title, ArrayList fragments, ArrayList graphics, DocumentProperties properties) throws IOException, FormatException {
        if (out == null || title == null || fragments == null || graphics == null || properties == null) {
            throw new FormatException(out, title, fragments, graphics, properties);
        }
        DrawableMolecule all = new DrawableMolecule(true);
        for (Object fragment : fragments) {
            // The atoms and bonds of all fragments go into one molecule, so the file holds a
            // single connection table numbered across fragments.
            all.getAtoms().addAll(((Molecule3) fragment).getAtoms());
            all.getBonds().addAll(((Molecule3) fragment).getBonds());
        }
        out.append(title).append('\n');
        // Program line: two spaces, the product name padded or cut to exactly eight characters, a
        // ten-digit MMddyyHHmm time stamp and the 2D code, then an empty comment line.
        out.append("  ").append(String.format("%-8.8s", ProgramInfo.current.getProductName()))
                .append(new SimpleDateFormat("MMddyyHHmm", Locale.US).format(new Date())).append("2D\n\n");
        // The V2000 counts are three-digit fields, so 1000 atoms or bonds cannot fit and force
        // V3000, as the preference also can.
        if (Preferences.mdlForceV3000.value || all.getAtoms().size() > 999 || all.getBonds().size() > 999) {
            new MolV3000Codec(out).writeMolfile(this, all);
        } else {
            writeV2000(out, all);
        }
        out.append("M  END");
        if (closeWriter) {
            out.close();
        } else {
            out.flush();
        }
    }

    private void writeV2000(BufferedWriter out, DrawableMolecule molecule) throws IOException {
        ArrayList atoms = molecule.getAtoms();
        ArrayList bonds = molecule.getBonds();
        out.append(String.format(Locale.US, "%3d%3d  0  0  0  0  0  0  0  0999 V2000\n", atoms.size(), bonds.size()));
        HashMap<Object, Integer> numbers = new HashMap<>();
        // When isFinishedFlag is false, coordinates are divided by the bond length preference and
        // y is negated: with a value of 30, (60, 30, 0) is written as 2.0000, -1.0000, 0.0000. A
        // finished document writes them unchanged.
        float scale = isFinishedFlag() ? 1 : Preferences.bondsLength.value;
        float flip = isFinishedFlag() ? 1 : -1;
        ArrayList<int[]> charges = new ArrayList<>();
        for (int i = 0; i < atoms.size(); i++) {
            Atom3 atom = (Atom3) atoms.get(i);
            numbers.put(atom, i + 1);
            int charge = Math.round(atom.getFormalCharge());
            // The atom-line charge field codes a charge c from -3 to 3 as 4 - c, so +1 gives 3 and
            // -2 gives 6; a zero charge or one beyond 3 writes 0.
            out.append(String.format(Locale.US, "%10.4f%10.4f%10.4f %-3s 0%3d  0  0  0  0  0  0  0  0  0  0\n",
                    atom.getCoordinates().x / scale, flip * atom.getCoordinates().y / scale, atom.getCoordinates().z / scale,
                    atom.getSymbol(), charge != 0 && Math.abs(charge) <= 3 ? 4 - charge : 0));
            if (charge != 0) {
                charges.add(new int[] { i + 1, charge });
            }
        }
        for (Object o : bonds) {
            Bond2 bond = (Bond2) o;
            out.append(String.format(Locale.US, "%3d%3d%3d%3d\n", numbers.get(bond.getAtom1()), numbers.get(bond.getAtom2()),
                    bondValue(bond.getBondOrder()), bondStereo(bond.getBondOrder())));
        }
        // charges again as property lines, at most eight a line
        for (int i = 0; i < charges.size(); i += 8) {
            // Charges are grouped eight to a line: ten charged atoms give one line with 8 entries
            // and one with 2.
            int n = Math.min(8, charges.size() - i);
            out.append(String.format(Locale.US, "M  CHG%3d", n));
            for (int j = i; j < i + n; j++) {
                out.append(String.format(Locale.US, " %3d %3d", charges.get(j)[0], charges.get(j)[1]));
            }
            out.append('\n');
        }
    }

    /** The molfile bond type: the inverse of what MolV2000Reader reads. */
    private static int bondValue(BondType type) {
        // Unlisted types, including single bonds and the wedge or wavy styles, fall to type 1; 8
        // is the molfile code for any bond.
        switch (type) {
            case DOUBLE:
            case DOUBLE_PROTRUDING:
            case DOUBLE_RECESSED:
            case AMBIGUOUS_DOUBLE:
            case BOLD_AND_THIN_DOUBLE:
                return 2;
            case TRIPLE:
                return 3;
            case RESONANCE:
            case DOUBLE_RESONANCE:
                return 4;
            case ANY:
            case UNKNOWN:
                return 8;
            default:
                return 1;
        }
    }

    private static int bondStereo(BondType type) {
        // The stereo codes follow the V2000 bond block: 1 for wedge up, 6 for hashed down, 4 for
        // either, and 3 for a double bond of unknown cis or trans geometry.
        switch (type) {
            case PROTRUDING:
                return 1;
            case AMBIGUOUS_STEREO:
            case WAVY:
            case STEREO_WAVY:
                return 4;
            case RECESSED:
                return 6;
            case AMBIGUOUS_DOUBLE:
                return 3;
            default:
                return 0;
        }
    }
}
