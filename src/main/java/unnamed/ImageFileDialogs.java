package unnamed;

import java.awt.FileDialog;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFileChooser;

/**
 * Utility methods for saving document as image and for finding free angles.
 * 
 */

public class ImageFileDialogs {

    /** Angle constants in radians. */
    private static final double ANGLE_45 = 0.7853981633974483;
    private static final double ANGLE_90 = 1.5707963267948966;
    private static final double ANGLE_180 = 3.141592653589793;
    private static final double ANGLE_270 = 4.71238898038469;
    private static final double ANGLE_360 = 6.283185307179586;
    /** One degree in radians. */
    private static final double ANGLE_1 = 0.017453292519943295;

    /**
     * Shows a save dialog for exporting as image. Returns true if process has
     * completed and no need to continue.
     */
    public static boolean saveImage(AppLifecycle proj, FileSaver writer,
                                    FileChooserAdapter fc) {
        // our returned status (whether or not to quit saving)
        boolean quit = true;
        // show the dialog and check if user selects Ok
        int option;
        // The dialog result is both stored and compared here. Anything other than APPROVE_OPTION
        // returns false, meaning the save did not finish.
        if ((option = fc.showSaveDialog(proj.getContext().getFrame())) == JFileChooser.APPROVE_OPTION) {

            // The directory is remembered as soon as the user approves, even if the overwrite
            // question is later declined.
            proj.getFileChooserManager().updatePath(fc.getDirectory2());

            // what file the user selected
            Path selected = fc.getSelectedPath();

            // get the extension filter of this file
            ExtensionFileFilter selectedFormat = fc.getSelectedFilter();
            // default image format is JPEG
            ImageFormat format = ImageFormat.JPG;
            // determine our format descriptor
            if (selectedFormat != null) {
                // There is no break, so the last format whose description matches wins. If none
                // matches, JPG stays the format.
                for (ImageFormat check : ImageFormat.values()) {
                    if (check.getDescriptor().getHtmlLabel().equals(selectedFormat.getDescription())) {
                        format = check;
                    }
                }
            }
            // get the user selected file path
            String fileName = selected.toAbsolutePath().toString();
            // our write target
            Path target;
            // adjust the file name to match the extension
            target = Paths.get(fileName = FileUtil.withExtension(fileName,
                                                                 format.getDescriptor().getDefaultExtension(),
                                                                 format.getDescriptor()));
            // Declining the overwrite skips the write but still returns true, so the caller treats
            // the save as finished.
            boolean ok_write = true;
            // if we'd overwrite another file
            if (Files.exists(target)) {
                // the native dialog is not asked again while the flag is set
                if (!(fc instanceof FileDialog) || !Environment.isMac) {
                    MessageDialog result = new MessageDialog(
                            MessageType.QUESTION_YES_NO,
                            new DialogMessage(
                                    "Already Exists",
                                    target.getFileName().toString()
                                            + " already exists, would you like to overwrite it?"),
                            proj.getContext().getFrame(), null);
                    result.initialize();

                    // Any answer other than YES, including closing the question, counts as no.
                    ok_write = result.getResult() == DialogResult.YES;
                }
            }
            if (ok_write) {
                try {
                    // Without the full version nothing is written. The warning is shown and false
                    // is returned.
                    if (SaveTarget.isFullVersion()) {
                        // write the image
                        writer.write(format, target);
                    } else {
                        new MessageDialog(
                                MessageType.WARNING,
                                new TrialRestrictionDialog(),
                                proj.getContext().getFrame(), null).initialize();
                        // message dialog is displayed so we can stop saving
                        quit = false;
                    }
                } catch (IOException e) {
                    // An error leaves quit true. The message dialog ends the process, so the
                    // caller does not retry.
                    e.printStackTrace();
                    (new MessageDialog(MessageType.ERROR, new ExceptionMessage(
                            e), proj.getContext().getFrame(), null)).initialize();
                } catch (ImageFormatError e) {
                    e.printStackTrace();
                    (new MessageDialog(MessageType.ERROR, e, proj.getContext().getFrame(), null)).initialize();
                } catch (Exception e) {
                    // unhandled exception, it could be related to image
                    // formatting
                    e.printStackTrace();
                    (new MessageDialog(MessageType.ERROR,
                            new UnknownErrorDialog(e),
                            proj.getContext().getFrame(), null)).initialize();
                }
            }
        } else {
            // canceled, return the default value
            quit = false;
        }
        // return our quit value when finished
        return quit;
    }

    /**
     * Add the filters available when saving a images.
     */
    public static void setupImageFilters(AppLifecycle proj,
                                         FileChooserAdapter fc) {
        // keep record of the default picked filter. Prefer PNG if available.
        ExtensionFileFilter defFilter = null;
        // true if we actually have image formats to store
        boolean bitmap = false;
        // group the filters in types (bitmap and vector)
        if (!(proj instanceof Project)) {
            // This header is an ExtensionFileFilter with only an HTML label. It is a group heading
            // in the list, and only non-Project hosts get it.
            fc.addChoosableFileFilter(new ExtensionFileFilter(
                    "<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<small><i>Bitmap Formats</i></small></html>"));
        }
        // gif is first
        ArrayList<ImageFormat> formats = new ArrayList<ImageFormat>();
        // The order of this list is the order the filters appear in the chooser.
        formats.add(ImageFormat.GIF);
        // if jpeg writing possible, add
        if (ImageFormat.JPG.isAvailable()) {
            formats.add(ImageFormat.JPG);
        }
        // bmp writing always possible
        formats.add(ImageFormat.BMP);
        // png writing always possible
        formats.add(ImageFormat.PNG);
        // raw only if writing is available
        if (ImageFormat.RAW.isAvailable()) {
            formats.add(ImageFormat.RAW);
        }
        // tiff
        formats.add(ImageFormat.TIFF);
        // ppm
        formats.add(ImageFormat.PPM);
        // wbmp
        formats.add(ImageFormat.WBMP);
        for (ImageFormat i : formats) {
            // only add if it is not an excluded image format
            if (!FileChooserExclusions.imageExclusions.contains(i)) {
                // create our extension file filter
                ExtensionFileFilter image = new ExtensionFileFilter(
                        i.getDescriptor());
                // assign the default to the first image type that was added, or
                // PNG
                if (defFilter == null || i == ImageFormat.PNG) {
                    defFilter = image;
                }
                fc.addChoosableFileFilter(image);
                // we have bitmap images
                bitmap = true;
            }
        }
        // Vector formats are offered only to hosts that are not a Project.
        if (!(proj instanceof Project)) {
            fc.addChoosableFileFilter(new ExtensionFileFilter(
                    "<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<small><i>Vector Formats</i></small></html>"));
            formats = new ArrayList<ImageFormat>();
            // pdf
            formats.add(ImageFormat.PDF);
            // eps
            formats.add(ImageFormat.EPS);
            // pict
            formats.add(ImageFormat.PICT);
            // odg
            formats.add(ImageFormat.ODG);
            // svg
            formats.add(ImageFormat.SVG);
            // emf
            formats.add(ImageFormat.EMF);
            for (ImageFormat i : formats) {
                // only add if it is not an excluded image format
                if (!FileChooserExclusions.imageExclusions.contains(i)) {
                    // create our extension file filter
                    ExtensionFileFilter vect = new ExtensionFileFilter(
                            i.getDescriptor());
                    // assign the default to the first image type that was added
                    // if no bitmap is present
                    if (defFilter == null) {
                        defFilter = vect;
                    }
                    fc.addChoosableFileFilter(vect);
                    // we have image formats
                    bitmap = true;
                }
            }
        }
        // add a PNG filter if all image formats are excluded
        if (!bitmap) {
            // At least one filter is always added before setFileFilter below. BaseFileDialog needs
            // this, because its filter combo is built by the first add.
            defFilter = new ExtensionFileFilter(ImageFormat.PNG.getDescriptor());
            fc.addChoosableFileFilter(defFilter);
        }
        if (defFilter != null) {
            fc.setFileFilter(defFilter);
        }
    }

    /**
     * Convenience method that finds the best dominant angles.
     */
    public static double[] dominantAngles(double[] angles) {
        // return value of doubles
        double[] ret;
        // if no angles
        if (angles.length == 0) {
            // With no angles the whole circle is free. The result is {midpoint 0, gap 360°, index
            // 0}.
            ret = new double[] { 0, ANGLE_360, 0 };
        } else if (angles.length == 1) {
            // if we only have one angle, pick opposite direction
            double opposite = angles[0] + ANGLE_180;
            // The test is strict, so an input of exactly 180° gives 360° rather than 0.
            if (opposite > ANGLE_360) {
                opposite -= ANGLE_360;
            }
            ret = new double[] { opposite, ANGLE_360, 0 };
        } else {
            // the angles in between
            double[][] betweens = new double[angles.length][];
            // Input must be sorted ascending, as nodeAngles returns it. Each entry of betweens is
            // {midpoint, gap width, index of its first angle}.
            for (int i = 0; i < angles.length; i++) {
                double first = angles[i];
                double second;
                if (i == angles.length - 1) {
                    // The last gap wraps around to the first angle plus 360°. For example, [0°,
                    // 90°] gives gaps of 90° (midpoint 45°) and 270° (midpoint 225°).
                    second = angles[0] + ANGLE_360;
                } else {
                    second = angles[i + 1];
                }
                double angle = (second - first);
                betweens[i] = new double[] {
                        GeometryUtil.normalizeAngle((second + first) / 2, false,
                                false), angle, i };
            }
            // the widest gap between two angles
            double[] bestSpace = null;
            for (int i = 0; i < betweens.length; i++) {
                // Comparison is strict, so of several equal gaps the first is kept.
                if (betweens[i][1] > (bestSpace == null ? 0 : bestSpace[1])) {
                    bestSpace = betweens[i];
                }
            }
            // The gaps always add up to 360°, so at least one is positive. This is reached only
            // with NaN input, and it returns {0, 0, 0}.
            if (bestSpace == null) {
                return new double[3];
            }
            // A gap more than about 181° wide clearly dominates. Ties are only broken for narrower
            // gaps.
            if (bestSpace[1] - ANGLE_1 < ANGLE_180) {
                // list of angles with larger space
                ArrayList<double[]> angs = new ArrayList<double[]>(
                        angles.length);
                for (int i = 0; i < betweens.length; i++) {
                    // This collects every gap within 1° of the widest, including the widest
                    // itself.
                    if (Math.abs(betweens[i][1] - bestSpace[1]) < ANGLE_1) {
                        angs.add(betweens[i]);
                    }
                }
                if (angs.size() > 1) {
                    // prioritize one set of 4 orientations
                    double bestVert = ANGLE_45;
                    double[] dev = new double[angs.size()];
                    for (int i = 0; i < angs.size(); i++) {
                        // This gives the midpoint's distance to the nearest multiple of 90°, in
                        // the range 0 to 45°. For example, both 100° and 80° give 10°.
                        double v = (angs.get(i))[0] % ANGLE_90;
                        if (v > ANGLE_45) {
                            v = ANGLE_90 - v;
                        }
                        dev[i] = v;
                        if (v < bestVert) {
                            bestVert = v;
                        }
                    }
                    // The loop runs backwards so that removing an entry does not shift the ones
                    // not yet visited.
                    for (int i = angs.size() - 1; i >= 0; i--) {
                        if (Math.abs(dev[i] - bestVert) > ANGLE_1) {
                            angs.remove(i);
                        }
                    }
                    if (angs.size() == 1) {
                        bestSpace = angs.get(0);
                    } else {
                        // orientation so we adjust in order of priority
                        double[] or = new double[] { 0, ANGLE_90,
                                ANGLE_270, ANGLE_180 };
                        // loop through priority
                        for (int i = 0; i < 4; i++) {
                            // Only a direction with some candidate within 45° of it narrows the
                            // set.
                            double bestA = ANGLE_90;
                            dev = new double[angs.size()];
                            for (int j = 0; j < angs.size(); j++) {
                                double[] bs = angs.get(j);
                                double v = GeometryUtil.normalizeAngle(
                                        Math.abs(bs[0] - or[i]), false, true);
                                dev[j] = v;
                                if (v < bestA) {
                                    bestA = v;
                                }
                            }
                            if (bestA <= ANGLE_45) {
                                // rule out based on angles
                                for (int j = angs.size() - 1; j >= 0; j--) {
                                    if (Math.abs(dev[j] - bestA) > ANGLE_1) {
                                        angs.remove(j);
                                    }
                                }
                                // If no direction leaves a single candidate, bestSpace keeps the
                                // first widest gap found above.
                                if (angs.size() == 1) {
                                    // all done when there is one
                                    bestSpace = angs.get(0);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // set our list of angles
            ret = bestSpace;
        }
        // return the angle values
        return ret;
    }

    /**
     * Convenience method that finds the best set of angles (cluster).
     */
    public static double[] clusterAngles(double[] angles) {
        // return value of doubles
        double[] ret;
        // if no angles
        if (angles.length == 0) {
            // With no angles the single result is 0.
            ret = new double[] { 0 };
        } else if (angles.length == 1) {
            // if we only have one angle, pick opposite direction
            double opposite = angles[0] + ANGLE_180;
            if (opposite > ANGLE_360) {
                opposite -= ANGLE_360;
            }
            ret = new double[] { opposite };
        } else {
            // the angles in between
            double[][] betweens = new double[angles.length][];
            for (int i = 0; i < angles.length; i++) {
                double first = angles[i];
                double second;
                if (i == angles.length - 1) {
                    second = angles[0] + ANGLE_360;
                } else {
                    second = angles[i + 1];
                }
                double angle = (second - first);
                betweens[i] = new double[] {
                        GeometryUtil.normalizeAngle((second + first) / 2, false,
                                false), angle, i };
            }
            // indices of the widest gaps
            ArrayList<Object> bestSpaces = new ArrayList<Object>(angles.length);
            // Starting at 0 means gaps under 1° can be gathered until a wider one clears the list.
            double bestSpace = 0;
            for (int i = 0; i < betweens.length; i++) {
                double diff = Math.abs(betweens[i][1] - bestSpace);
                // A gap within 1° of the current best joins the list but does not raise the best.
                // The group is measured against its first member. For example, bonds at 0°, 90°,
                // 180° and 270° return all four midpoints: 45°, 135°, 225° and 315°.
                if (diff < ANGLE_1) {
                    // if within 1 degree of best
                    bestSpaces.add(i);
                } else if (betweens[i][1] > bestSpace) {
                    // new best
                    bestSpaces.clear();
                    bestSpaces.add(i);
                    bestSpace = betweens[i][1];
                }
            }
            double[] finalSpace = new double[bestSpaces.size()];
            for (int i = 0; i < finalSpace.length; i++) {
                int index = (Integer) bestSpaces.get(i);
                finalSpace[i] = betweens[index][0];
            }
            // set our list of angles
            ret = finalSpace;
        }
        // return the angle values
        return ret;
    }

    /**
     * Returns the sorted angles of the bonds around a node.
     */
    public static double[] nodeAngles(Atom3 node) {
        // A null node gives null, not an empty array.
        if (node == null) {
            return null;
        }
        // There is one slot per bond. The loop fills every slot.
        final double[] ret = new double[node.getBonds().size()];
        int count = 0;
        for (Bond2 e : (Iterable<Bond2>) node.getBonds()) {
            Atom3 other = e.getOtherAtom(node);
            double angle = GeometryUtil.angleBetween(
                                                        node.getCoordinates().x,
                                                        node.getCoordinates().y,
                                                        other.getCoordinates().x,
                                                        other.getCoordinates().y,
                                                        0, false);
            // assign the value while preincrementing
            ret[count++] = angle;
        }
        // The ascending order is what dominantAngles and clusterAngles need to compute gaps
        // between neighbours.
        Arrays.sort(ret);
        return ret;
    }
}
