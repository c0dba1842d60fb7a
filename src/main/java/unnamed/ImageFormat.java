package unnamed;

import javax.imageio.ImageIO;

/**
 * The image and vector formats a drawing is exported as, each with its file type and the writer
 * that writes (and, for bitmaps, reads) it.
 */
public enum ImageFormat {
    PNG(new FileType("PNG", "image/png", new String[] { "png" }), false, "PngFormat"),
    JPG(new FileType("JPEG", "image/jpeg", new String[] { "jpg", "jpeg", "jpe" }, "jpg"), false, "RawFormat"),
    GIF(new FileType("GIF", "image/gif", new String[] { "gif" }), false, "GifFormat"),
    BMP(new FileType("Bitmap", "image/bmp", new String[] { "bmp" }), false, "BmpWriter"),
    RAW(new FileType("Raw", "image/x-raw", new String[] { "raw" }), false, "RawFormat"),
    TIFF(new FileType("TIFF", "image/tiff", new String[] { "tif", "tiff" }, "tif"), false, "TiffFormat"),
    PPM(new FileType("Portable Pixmap", "image/x-portable-pixmap", new String[] { "ppm" }), false, "PpmFormat"),
    WBMP(new FileType("Wireless Bitmap", "image/vnd.wap.wbmp", new String[] { "wbmp" }), false, "WbmpFormat"),
    PSD(new FileType("Photoshop Document", "image/vnd.adobe.photoshop", new String[] { "psd" }), false, "PsdFormat"),
    PDF(new FileType("PDF", "application/pdf", new String[] { "pdf" }), true, "PdfFormat"),
    EPS(new FileType("Encapsulated PostScript", "application/eps", new String[] { "eps" }), true, "EpsFormat"),
    PS(new FileType("PostScript", "application/postscript", new String[] { "ps" }), true, "PsFormat"),
    PICT(new FileType("PICT", "image/x-pict", new String[] { "pct", "pict" }, "pct"), true, "PictFormat"),
    ODG(new FileType("OpenDocument Drawing", "application/vnd.oasis.opendocument.graphics", new String[] { "odg" }), true, "OdgFormat"),
    SVG(new FileType("SVG", "image/svg+xml", new String[] { "svg" }), true, "SvgFormat"),
    EMF(new FileType("Enhanced Metafile", "image/x-emf", new String[] { "emf" }), true, "EmfFormat"),
    SWF(new FileType("Flash", "application/x-shockwave-flash", new String[] { "swf" }), true, "SwfFormat");

    private final FileType fileType;
    private final boolean vector;
    private final String writerName;

    ImageFormat(FileType fileType, boolean vector, String writerName) {
        this.fileType = fileType;
        this.vector = vector;
        this.writerName = writerName;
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

    /**
     * A new writer of this format, with its own copy of the output settings. The writer is named
     * rather than linked, like the chemical formats' readers; JPEG is written by the plain ImageIO
     * writer.
     */
    public final OutputWriter create() {
        try {
            Class<?> type = Class.forName(ImageFormat.class.getPackage().getName() + "." + writerName);
            OutputWriter writer = (OutputWriter) (this == JPG ? type.getConstructor(ImageFormat.class).newInstance(this) : type.getConstructor().newInstance());
            // Without a full licence every export carries the trial mark, as OLE pictures do.
            writer.setTrial(!SaveTarget.isFullVersion());
            return writer;
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new IllegalStateException("No writer for " + this, e);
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
