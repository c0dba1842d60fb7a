package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point2f;

/**
 * Converts a chemistry file to an image. It takes ~i as the input path (required), ~o as the
 * output path (optional) and ~f as the image extension (default "pdf").
 */
public final class FileToImageCommand extends OutputTask {
    // It needs to define its "command", and nothing more
    public FileToImageCommand() {
        super("file2image");
    }

    @Override
    public final void run(HashMap map) {
        // Check to make sure an input file was specified
        String inputDir = (String) map.get("i");
        String outputDir = (String) map.get("o");
        // The format string both picks the writer and becomes the temp file suffix.
        String format = (map.containsKey("f"))?(String)map.get("f"):"pdf";
        if(inputDir == null) {
            out.println("ERROR: No input file specified (~i)");
            return;
        }
        
        // Make sure input file exists
        Path in;
        if(!Files.exists(in = Paths.get(inputDir))) {
            out.println("ERROR: File does not exist (" + inputDir + ")");
            return;
        }

        // Make sure format is supported
        ImageFormat imgf;
        if((imgf = ImageFormat.forExtension(format)) == null) {
            out.println("ERROR: Unrecognized image filetype (" + format + ")");
            return;
        }
        
        // Make sure input file is less than some maximum number of megabytes
        try {
            // Integer division truncates to whole megabytes. So 209,715,199 bytes (199.99 MB)
            // passes, while 209,715,200 bytes (200 MB) is rejected.
            if(Files.size(in)/1024/1024 >= 200) {
                out.println("ERROR: File too large (must be less than 200MB)");
                return;
            }
        } catch (IOException ex) {
            // A failed size read prints only a stack trace, with no ERROR line on out.
            ex.printStackTrace();
            return;
        }

        // Make sure detected filetype is supported
        FileFormat fmt;
        // The chemical type comes from the file name extension alone.
        if((fmt = FileFormat.detect(FileUtil.getExtension(in.getFileName().toString()))) == null) {
            out.println("ERROR: Unknown chemical filetype (" + FileUtil.getExtension(in.getFileName().toString()) + ")");
            return;
        }

        // Now that we've verified the input file exists and has a supported filetype, let's convert
        try(InputSource in_file = new InputSource(in)) {
            Document3 doc = fmt.newDocument();
            doc.read(in_file);

            doc.getFragments();
            
            // Quick cleanup, refreshing labels and layout
            LabelManager mgr = new LabelManager(doc.getAtoms(), doc.getBonds());
            mgr.refreshLabels();
            // Only SDF and SMILES inputs get a new 2D layout; other formats are drawn as read.
            if(fmt == FileFormat.SDF || fmt == FileFormat.SMILES) {
                StackLayout layout = new StackLayout(doc.getFragments(), null);
                layout.doLayout();
            }
            
            // Additional cleanup/refreshing for reactions and spectra
            if(fmt == FileFormat.RXN) {
                // Expects the first graphic of a RXN document to be an Arc. Anything else throws,
                // and the catch below reports it.
                ArrowPainter ap = new ArrowPainter((Arc) doc.getGraphics().get(0));
                ap.arrange();
            }
            // The spectrum is fitted to 500 by 300 only when it is the sole graphic.
            if(fmt == FileFormat.JCAMP && doc.getGraphics().size() == 1) {
                SpectrumPlot plot = (SpectrumPlot) doc.getGraphics().get(0);
                plot.setExtent(new Point2f(500, 300));
                plot.normalizeY();
                plot.normalizeX();
            }
            
            // More cleanup; refresh each fragment
            for(DrawableMolecule mol : (ArrayList<DrawableMolecule>)doc.getFragments()) {
                mol.refresh();
            }
            mgr.refreshLabels();
            // Drawing once fills the boxes of the parts drawn last (isotope, radical), which the
            // image's bounds take in with the labels.
            GraphicsUtil.paintLayers(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), doc.getAtoms(), doc.getGraphics());
            
            // Attempt to assign a path to an output file (default temp directory,
            // unique file name generated on the fly and passed to us, if someone
            // wasn't nice enough to supply one).
            Path out_file = (outputDir == null) ? Files.createTempFile("chemdoodle_preview_", "." + format) : Paths.get(outputDir);
            
            // Now let's write out our file
            OutputWriter writer = imgf.getWriter();
            // An existing output file is overwritten. The stream is closed before SUCCESS is
            // printed.
            try(BufferedOutputStream out_stream = new BufferedOutputStream(Files.newOutputStream(out_file))) {
                // ODG goes out as its zipped document, as Save As Image writes it.
                if (imgf == ImageFormat.ODG) {
                    ((OdgFormat) writer).writeZipDocument(out_stream, doc.getAtoms(), doc.getBonds(), doc.getGraphics());
                } else {
                    writer.write(out_stream, doc.getAtoms(), doc.getBonds(), doc.getGraphics());
                }
            }
            
            // Tell them this operation was successful
            out.println("SUCCESS: " + out_file.toAbsolutePath().toString());

        } catch(Exception e) {
            e.printStackTrace();
            // Any failure from reading through writing is reported as "Unable to read file".
            out.println("ERROR: Unable to read file (" + e.toString() + ")");
        }
    }
}
