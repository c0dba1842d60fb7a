package unnamed;

import javax.imageio.ImageIO;

/**
 * The image and vector formats a drawing is exported as, each with its file type and the writer
 * that writes (and, for bitmaps, reads) it.
 */
public enum ImageFormat {
    PNG(new FileType("PNG", "image/png", new String[] { "png" }), false),
    JPG(new FileType("JPEG", "image/jpeg", new String[] { "jpg", "jpeg", "jpe" }, "jpg"), false),
    GIF(new FileType("GIF", "image/gif", new String[] { "gif" }), false),
    BMP(new FileType("Bitmap", "image/bmp", new String[] { "bmp" }), false),
    RAW(new FileType("Raw", "image/x-raw", new String[] { "raw" }), false),
    TIFF(new FileType("TIFF", "image/tiff", new String[] { "tif", "tiff" }, "tif"), false),
    PPM(new FileType("Portable Pixmap", "image/x-portable-pixmap", new String[] { "ppm" }), false),
    WBMP(new FileType("Wireless Bitmap", "image/vnd.wap.wbmp", new String[] { "wbmp" }), false),
    PSD(new FileType("Photoshop Document", "image/vnd.adobe.photoshop", new String[] { "psd" }), false),
    PDF(new FileType("PDF", "application/pdf", new String[] { "pdf" }), true),
    EPS(new FileType("Encapsulated PostScript", "application/eps", new String[] { "eps" }), true),
    PS(new FileType("PostScript", "application/postscript", new String[] { "ps" }), true),
    PICT(new FileType("PICT", "image/x-pict", new String[] { "pct", "pict" }, "pct"), true),
    ODG(new FileType("OpenDocument Drawing", "application/vnd.oasis.opendocument.graphics", new String[] { "odg" }), true),
    SVG(new FileType("SVG", "image/svg+xml", new String[] { "svg" }), true),
    EMF(new FileType("Enhanced Metafile", "image/x-emf", new String[] { "emf" }), true),
    SWF(new FileType("Flash", "application/x-shockwave-flash", new String[] { "swf" }), true);

    private final FileType fileType;
    private final boolean vector;

    ImageFormat(FileType fileType, boolean vector) {
        this.fileType = fileType;
        this.vector = vector;
    }

    public final FileType getFileType() {
        return fileType;
    }

    public final FileType getDescriptor() {
        return fileType;
    }

    public final boolean isVector() {
        return vector;
    }

    /** The 3D program offers bitmaps only. */
    public final boolean isIc3Excluded() {
        return vector;
    }

    /** Whether the running Java has an ImageIO writer for this format. */
    public final boolean supportsImageIO() {
        return !vector && ImageIO.getImageWritersBySuffix(fileType.getDefaultExtension()).hasNext();
    }

    /** Whether this format can be written here. */
    public final boolean isAvailable() {
        return this != RAW || supportsImageIO();
    }

    /** A new writer of this format, with its own copy of the output settings. */
    public final OutputWriter create() {
        switch (this) {
            case PNG: return new PngFormat();
            case JPG: return new RawFormat(JPG);
            case GIF: return new GifFormat();
            case BMP: return new BmpWriter();
            case RAW: return new RawFormat();
            case TIFF: return new TiffFormat();
            case PPM: return new PpmFormat();
            case WBMP: return new WbmpFormat();
            case PSD: return new PsdFormat();
            case PDF: return new PdfFormat();
            case EPS: return new EpsFormat();
            case PS: return new PsFormat();
            case PICT: return new PictFormat();
            case ODG: return new OdgFormat();
            case SVG: return new SvgFormat();
            case EMF: return new EmfFormat();
            default: return new SwfFormat();
        }
    }

    public final OutputWriter createReader() {
        return create();
    }

    public final OutputWriter getWriter() {
        return create();
    }

    public static ImageFormat[] getFormats() {
        return values();
    }

    /** The format stored under the key that the exclusions file holds, or null. */
    public static ImageFormat fromKey(String key) {
        for (ImageFormat format : values()) {
            if (format.name().equals(key) || format.fileType.getName().equals(key)) {
                return format;
            }
        }
        return null;
    }

    /** The format whose file type takes the extension, or null. */
    public static ImageFormat forExtension(String extension) {
        if (extension == null) {
            return null;
        }
        for (ImageFormat format : values()) {
            if (format.fileType.accepts(extension)) {
                return format;
            }
        }
        return null;
    }

    public static ImageFormat fromExtension(String extension) {
        return forExtension(extension);
    }

    @Override
    public final String toString() {
        return fileType.getName();
    }
}
