/*
 * Loads and saves drawings. read looks at the first line of the input: non-XML input goes to a
 * SceneConverter, and XML is parsed by the inherited reader. readPage then shows the result in the
 * editor: it hands off to the converter when one was used, or otherwise reports collected page
 * messages and names the document. setCompact switches on scaling, which multiplies read
 * coordinates by the bond length and centres the origin on write. read must run before readPage,
 * because readPage depends on the converter state that read leaves behind.
 */
package unnamed;

import gui.twod.OleDocument;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JButton;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class DocumentWriter extends XmlDocumentReader {
    /**
     * Set only by a non-XML read and cleared at the start of every read, so it shows which path
     * the last read took.
     */
    private SceneConverter sceneConverter;
    /**
     * When true, read scales coordinates up and write sets the origin to the centre of the
     * drawing's bounds.
     */
    private boolean convertUnits;

    /**
     * For converter input the converter places the content itself, and the page setup and message
     * steps below are skipped.
     */
    @Override
    public final void readPage(EditorApp editorApp) throws DialogMessage {
        if (this.sceneConverter != null) {
            this.sceneConverter.showIn(editorApp);
            return;
        }
        PageSetupDialog.setLandscape(Preferences.printLandscape.value);
        editorApp.getUndoRedoController().reset();
        // Shows collected page messages as one error dialog, with a button that opens the file
        // preferences page.
        if (pageInfo.getCount() > 0) {
            pageInfo.trim();
            MessageDialog msg = new MessageDialog(MessageType.ERROR, pageInfo, editorApp.getWindows().getFrame(), new JButton[]{SwingUtil.createActionButton(editorApp, "File Preferences", DocumentDialogPage.FILES)});
            msg.initialize();
        }
        // Names the current view's document after the path given by setTargetPath or setTitle, if
        // there is one.
        if (this.targetPath != null) {
            ((OleDocument)editorApp.getWindows().getView().getCurrent()).setDocumentName(this.targetPath);
        }
        finish();
    }

    @Override
    public final void readSheet(Project project) {
    }

    /**
     * Throws FormatException for a null source or an empty first line. The first line is consumed
     * here, so the parsers read from the source after it.
     */
    @Override
    public final void read(InputSource source) throws IOException, FormatException {
        if (source == null) {
            throw new FormatException();
        }
        this.sceneConverter = null;
        reset();

        String line = source.getReader().readLine();
        if (line == null) {
            throw new FormatException();
        }
        // Any first line containing an XML declaration takes the XML path; everything else is
        // treated as converter format.
        boolean isXml = line.contains("<?xml");
        if (!isXml) {
            this.sceneConverter = new SceneConverter();
            // Native units are asked for only when this reader is not going to scale the result
            // itself.
            this.sceneConverter.setNativeUnits(!this.convertUnits);
            this.sceneConverter.read(source);
            this.sceneConverter.copyInto(this.atoms, this.bonds, null, this.graphics, this.shapes);
            if (this.convertUnits) {
                // Converter coordinates are scaled by bondsLength/30. For example, a bond length
                // of 45 gives f = 1.5, so x = 20 becomes 30. Only z is multiplied by 0.001 (z =
                // 500 becomes 0.5). Shapes copied in are not scaled.
                float f = Preferences.bondsLength.value / 30.0f;
                for (Atom3 atom3 : (ArrayList<Atom3>) this.atoms) {
                    Point3f point3f = atom3.getPosition();
                    point3f.x*=f;
                    Point3f point3f2 = atom3.getPosition();
                    point3f2.y*=f;
                    Point3f z = atom3.getPosition();
                    // The depth is scaled by a fixed 0.001, not by f, on both read paths.
                    z.z = (float)(0.001d * ((double) z.z));
                    Iterator it2 = ((DrawableAtom) atom3).getTextAttributes().iterator();
                    while (it2.hasNext()) {
                        TextAttribute att = (TextAttribute) it2.next();
                        Point3f q = att.getPosition();
                        q.x*=f;
                        Point3f q2 = att.getPosition();
                        q2.y*=f;
                        Point3f q3 = att.getPosition();
                        q3.z = (float)(0.001d * ((double) q3.z));
                    }
                }
                for (DrawableBond drawableBond : (ArrayList<DrawableBond>) this.bonds) {
                    Iterator it3 = drawableBond.getLabels().iterator();
                    while (it3.hasNext()) {
                        TextAttribute att2 = (TextAttribute) it3.next();
                        Point3f q4 = att2.getPosition();
                        q4.x*=f;
                        Point3f q5 = att2.getPosition();
                        q5.y*=f;
                        Point3f q6 = att2.getPosition();
                        q6.z = (float)(0.001d * ((double) q6.z));
                    }
                }
                Iterator it4 = this.graphics.iterator();
                while (it4.hasNext()) {
                    DrawableObject abstractDrawableBlock = (DrawableObject) it4.next();
                    Point2f startPoint = abstractDrawableBlock.getStartPoint();
                    startPoint.x*=f;
                    Point2f startPoint2 = abstractDrawableBlock.getStartPoint();
                    startPoint2.y*=f;
                    Point2f endPoint = abstractDrawableBlock.getEndPoint();
                    endPoint.x*=f;
                    Point2f endPoint2 = abstractDrawableBlock.getEndPoint();
                    endPoint2.y*=f;
                }
            }
            // Bond sorting and label offset updates below happen only on the XML path.
            return;
        }
        this.docVersion = null;
        try {
            parseXml(source);
        } catch (Throwable thrown) {
            source.close();
            throw rethrow(thrown);
        }
        // XML template coordinates are in bond lengths, so they are multiplied by bondsLength
        // itself. A bond length of 30 turns x = 1 into 30, and z is again multiplied by 0.001.
        if (this.convertUnits) {
            for (Atom3 atom32 : (ArrayList<Atom3>) this.atoms) {
                Point3f point3f3 = atom32.getPosition();
                point3f3.x*=Preferences.bondsLength.value;
                Point3f point3f4 = atom32.getPosition();
                point3f4.y*=Preferences.bondsLength.value;
                Point3f z2 = atom32.getPosition();
                z2.z = (float)(0.001d * ((double) z2.z));
                Iterator it6 = ((DrawableAtom) atom32).getTextAttributes().iterator();
                while (it6.hasNext()) {
                    TextAttribute att3 = (TextAttribute) it6.next();
                    Point3f q7 = att3.getPosition();
                    q7.x*=Preferences.bondsLength.value;
                    Point3f q8 = att3.getPosition();
                    q8.y*=Preferences.bondsLength.value;
                    Point3f q9 = att3.getPosition();
                    q9.z = (float)(0.001d * ((double) q9.z));
                }
            }
            for (DrawableBond drawableBond2 : (ArrayList<DrawableBond>) this.bonds) {
                Iterator it7 = drawableBond2.getLabels().iterator();
                while (it7.hasNext()) {
                    TextAttribute att4 = (TextAttribute) it7.next();
                    Point3f q10 = att4.getPosition();
                    q10.x*=Preferences.bondsLength.value;
                    Point3f q11 = att4.getPosition();
                    q11.y*=Preferences.bondsLength.value;
                    Point3f q12 = att4.getPosition();
                    q12.z = (float)(0.001d * ((double) q12.z));
                }
            }
            Iterator it8 = this.graphics.iterator();
            while (it8.hasNext()) {
                DrawableObject abstractDrawableBlock2 = (DrawableObject) it8.next();
                Point2f startPoint3 = abstractDrawableBlock2.getStartPoint();
                startPoint3.x*=Preferences.bondsLength.value;
                Point2f startPoint4 = abstractDrawableBlock2.getStartPoint();
                startPoint4.y*=Preferences.bondsLength.value;
                Point2f endPoint3 = abstractDrawableBlock2.getEndPoint();
                endPoint3.x*=Preferences.bondsLength.value;
                Point2f endPoint4 = abstractDrawableBlock2.getEndPoint();
                endPoint4.y*=Preferences.bondsLength.value;
            }
        }
        // Sorting happens only when the first bond has a z_order property; the other bonds are
        // assumed to have one as well.
        if (!this.bonds.isEmpty() && ((DrawableBond) this.bonds.get(0)).getProperties().containsKey("z_order")) {
            Collections.sort(this.bonds, new BondZOrderComparator());
        }
        // Label offsets are recomputed after scaling and sorting, so they reflect the final bond
        // positions.
        for (DrawableBond bond2 : (ArrayList<DrawableBond>) this.bonds) {
            Iterator it9 = bond2.getLabels().iterator();
            while (it9.hasNext()) {
                ((TextAttribute) it9.next()).updateOffset();
            }
        }
        source.close();
    }

    /**
     * If any argument is null, a FormatException carrying all five arguments is thrown. Otherwise
     * the reader state is reset and the document is written.
     */
    @Override
    public final void write(BufferedWriter writer, String s, ArrayList list, ArrayList list1, DocumentProperties documentProperties) throws IOException, FormatException {
        try {
            if (writer != null && s != null && list != null && list1 != null && documentProperties != null) {
                reset();
                // The origin is the centre of the bounds of both lists, so compact output is
                // centred on the drawing.
                if (this.convertUnits) {
                    Rectangle2D bounds = GeometryUtil.getBounds(list, list1, false);
                    origin = new Point2f((float) bounds.getCenterX(), (float) bounds.getCenterY());
                }
                writeDocument(ExportType.DOCUMENT, writer, list, list1, documentProperties);
                return;
            }
            throw new FormatException(writer, s, list, list1, documentProperties);
        } catch (Throwable thrown) {
            // Passes IOException and FormatException through without wrapping them.
            throw rethrow(thrown);
        }
    }

    public final void setTargetPath(String s) {
        this.targetPath = s;
    }

    /**
     * Templates keep their coordinates in bond lengths around their centre: reading scales them
     * up by the bond length, writing centres them.
     */
    public final void setCompact(boolean convertUnits) {
        this.convertUnits = convertUnits;
    }

    /** Names the file an autosave belongs to. */
    public final void setTitle(String path) {
        setTargetPath(path);
    }

    public final String getFilePath() {
        return this.targetPath;
    }

    public final ArrayList getMolecules() {
        return getFragments();
    }

    public final ArrayList getSpectra() {
        return getGraphics();
    }

    /** Writes an autosave: the document, naming the file set by setTitle. */
    public final void writeAutosave(BufferedWriter writer, String name, ArrayList molecules, ArrayList graphics, DocumentProperties properties) throws IOException, FormatException {
        write(writer, name, molecules, graphics, properties);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns. The RuntimeException return type only lets callers write throw
        // rethrow(...) so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
