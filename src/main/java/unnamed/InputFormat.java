package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The chemical formats as the menus, the clipboard and the preferences list them. Each stands for
 * the file format of the same name, which holds its file type and reader.
 */
public enum InputFormat {
    ICL, IC3, CWC_JS, MOL, SDF, RXN, RDF, CDX, CDXML, SKC, TGF, SK2, CML, MRV, MOL2, JME, EL, SMD, PDB, MMTF, CIF, XYZ, CRD, JCAMP, SMILES, SLN, INCHI, ROSDAL;

    /** The registry of chemical MIME types that the formats' types come from. */
    public static final Citation chemicalMimeCitation = new Citation(ReferenceType.WEBSITE);

    static {
        chemicalMimeCitation.setTitle("Chemical MIME Types");
        chemicalMimeCitation.setAuthor("Rzepa, H. S.; Murray-Rust, P.; Whitaker, B. J.");
    }

    public final FileFormat getFileFormat() {
        return FileFormat.valueOf(name());
    }

    public final FileType getFileType() {
        return getFileFormat().getFileType();
    }

    public final FileType getDescriptor() {
        return getFileType();
    }

    public final FileType getFormat() {
        return getFileType();
    }

    /** A new reader and writer of this format, or null when this program has none. */
    public final Document3 createFormat() {
        return getFileFormat().createDocument();
    }

    public final Document3 createHandler() {
        return createFormat();
    }

    public final BooleanSetting getSetting() {
        return getFileFormat().getSetting();
    }

    public static InputFormat[] getAll() {
        return values();
    }

    private static InputFormat of(FileFormat format) {
        return format == null ? null : valueOf(format.name());
    }

    public static InputFormat forExtension(String extension) {
        return of(FileFormat.fromExtension(extension));
    }

    /** The format that a pasted or dropped text looks like, or null. */
    public static InputFormat detectFromText(String text) {
        return text == null ? null : of(FileFormat.fromHeader(text));
    }

    public static InputFormat detect(String text) {
        return detectFromText(text);
    }

    /** The format that the file's text looks like, or null, also when the file can't be read. */
    public static InputFormat detectFromFile(Path path) {
        try {
            return detectFromText(new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            return null;
        }
    }
}
