/*
 * Reads and writes 3D scene documents. read parses XML into the inherited lists, and readSheet
 * then installs the result in a project: it sets the scene name and tag, adds pending items and
 * links, and either applies the camera read in or fits one. The write methods validate their
 * arguments and emit SCENE_3D output. The two copy variants first tag atoms and bonds with copy_id
 * values, copy the molecule, remap each entity onto the copy and remove the tags, then write the
 * copied fragments.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class SceneWriter extends XmlDocumentReader {
    /**
     * Camera read from the document, replaced by a new CameraSettings on every reset.
     */
    private CameraSettings settings;
    private String sceneName;
    private String sceneTag;
    /**
     * Items and links gathered during parsing. readSheet appends both lists to the project, and
     * the getters return these live lists.
     */
    private final ArrayList pendingItems = new ArrayList();
    private final ArrayList pendingLinks = new ArrayList();

    @Override
    protected final void reset() {
        super.reset();
        this.pendingItems.clear();
        this.pendingLinks.clear();
        this.settings = new CameraSettings();
        this.sceneName = null;
        this.sceneTag = null;
    }

    @Override
    public final void readPage(EditorApp editorApp) {
        // Positions are scaled in place, once per call, before the objects are rearranged along
        // both axes.
        float scale = ResonanceMarker.getScale(false);
        Iterator iterator = this.atoms.iterator();
        while (iterator.hasNext()) {
            Atom3 atom = (Atom3)iterator.next();
            atom.getPosition().scale(scale);
        }
        editorApp.getOperations().arrangeObjects(false, null, null, Axis.BOTH);
    }

    @Override
    public final void readSheet(Project project) throws DialogMessage {
        // The scene name and tag must have been set by parsing before this runs.
        project.getTools().setSceneInfo(this.sceneName, this.sceneTag);
        this.prepare();
        Iterator iterator = ringFragments.iterator();
        while (iterator.hasNext()) {
            AbstractEntity entity = (AbstractEntity)iterator.next();
            if (entity instanceof SurfaceRepresentation) {
                SurfaceRepresentation representation = (SurfaceRepresentation)entity;
                // Each surface representation found among ringFragments gets its colorer copied
                // from null, and then its color function is applied again.
                representation.getColorer().copyFrom((LipophilicityPotential) null);
                representation.applyColorFunction();
            }
        }
        project.getObjects().getItems().addAll(pendingItems);
        project.getObjects().getLinks().addAll(pendingLinks);
        // A camera with near plane -5 and distance 10 is not copied. Instead, molecules with an
        // average bond length above 3 are rescaled to 1.5 and the camera is fitted to the scene.
        // Any other camera values are copied into the view.
        if (this.settings.getNearPlane() == -5.0F && this.settings.getDistance() == 10.0F) {
            Iterator iterator2 = getRingList().iterator();
            while (iterator2.hasNext()) {
                RenderableMolecule renderableMolecule = (RenderableMolecule)iterator2.next();
                if (renderableMolecule.getAverageBondLength(false) > 3.0F) {
                    renderableMolecule.scaleToBondLength(1.5F, false);
                }
            }
            project.getViewHost().fitCameraToScene();
        } else {
            project.getViewHost().getCamera().copyFrom(this.settings);
        }
        project.getViewHost().redraw();
        finish();
    }

    @Override
    public final void read(InputSource source) throws IOException, FormatException {
        if (source == null) {
            throw new FormatException();
        }
        // Reset comes before parsing, so nothing from an earlier read is carried over. The finally
        // block closes the source whether parsing succeeds or fails.
        reset();
        this.docVersion = null;
        try {
            parseXml(source);
        } finally {
            source.close();
        }
    }

    @Override
    public final void write(BufferedWriter writer, String s, ArrayList arrayList, ArrayList arrayList2, DocumentProperties documentProperties) throws IOException, FormatException {
        // Throws FormatException, with all five arguments, if any of them is null.
        if (writer == null || s == null || arrayList == null || arrayList2 == null || documentProperties == null) {
            throw new FormatException(writer, s, arrayList, arrayList2, documentProperties);
        }
        // The full reset also clears pending items, links, camera settings, scene name and tag
        // before writing.
        this.reset();
        this.writeDocument(ExportType.SCENE_3D, writer, arrayList, arrayList2, documentProperties);
    }

    public final void writeScene(BufferedWriter writer, String s, ArrayList arrayList, ArrayList arrayList2, DocumentProperties projectDocument) throws IOException, FormatException {
        if (writer == null || s == null || arrayList == null || arrayList2 == null || projectDocument == null) {
            throw new FormatException(writer, s, arrayList, arrayList2, projectDocument);
        }
        // Only the inherited state is reset, so pending items and links, camera settings, scene
        // name and tag stay as they were.
        super.reset();
        this.writeDocument(ExportType.SCENE_3D, writer, arrayList, arrayList2, projectDocument);
    }

    public final void writeSceneCopies(BufferedWriter writer, String s, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, DocumentProperties documentProperties) throws IOException, FormatException {
        // Atoms and bonds share one counter: with 3 atoms and 2 bonds, the atoms get "0", "1", "2"
        // and the bonds "3", "4". The ids are unique across both lists.
        int n = 0;
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ((Atom)iterator.next()).getProperties().put("copy_id", Integer.toString(n++));
        }
        iterator = arrayList2.iterator();
        while (iterator.hasNext()) {
            ((Bond)iterator.next()).getProperties().put("copy_id", Integer.toString(n++));
        }
        // The molecule is copied after tagging, so the copy is made while the originals carry
        // their copy_id values.
        RenderableMolecule renderableMolecule = (RenderableMolecule) new RenderableMolecule(arrayList, arrayList2).copy();
        // Splits the copied atoms into connected groups; these groups are what gets written.
        ArrayList fragments = new ShortcutManager(renderableMolecule.getAtoms(), true).getGroups();
        ArrayList list = new ArrayList(arrayList3.size());
        // The result of this call is not used in this method.
        ResonanceMarker.getUniqueRings(arrayList);
        Iterator iterator2 = arrayList3.iterator();
        while (iterator2.hasNext()) {
            AbstractEntity abstractEntity = (AbstractEntity)iterator2.next();
            AbstractEntity abstractEntity2 = abstractEntity.copyEntity();
            // Each entity is copied and kept only when canAccept, given the copied atoms and
            // bonds, returns true. Entities that are rejected are dropped from the output.
            if (abstractEntity2.canAccept(abstractEntity, renderableMolecule.getAtoms(), renderableMolecule.getBonds())) {
                list.add(abstractEntity2);
            }
        }
        // The tags are removed only after the entity loop, so they are still present while
        // canAccept runs.
        iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ((Atom)iterator.next()).getProperties().remove("copy_id");
        }
        iterator = arrayList2.iterator();
        while (iterator.hasNext()) {
            ((Bond)iterator.next()).getProperties().remove("copy_id");
        }
        // The tags are also removed from every fragment's atoms and bonds, so the written output
        // does not keep them.
        iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Object molecularModel = iterator.next();
            iterator2 = ((RenderableMolecule)molecularModel).getAtoms().iterator();
            while (iterator2.hasNext()) {
                ((Atom)iterator2.next()).getProperties().remove("copy_id");
            }
            iterator2 = ((RenderableMolecule)molecularModel).getBonds().iterator();
            while (iterator2.hasNext()) {
                ((Bond)iterator2.next()).getProperties().remove("copy_id");
            }
        }
        // Uses writeScene, so the scene state is not cleared before writing.
        this.writeScene(writer, s, fragments, list, documentProperties);
    }

    @Override
    public final void writeWithCopies(BufferedWriter writer, String s, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, DocumentProperties documentProperties) throws IOException, FormatException {
        // Same numbering as writeSceneCopies, but for drawable atoms and bonds.
        int n = 0;
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ((Atom3)iterator.next()).getProperties().put("copy_id", Integer.toString(n++));
        }
        iterator = arrayList2.iterator();
        while (iterator.hasNext()) {
            ((DrawableBond)iterator.next()).getProperties().put("copy_id", Integer.toString(n++));
        }
        DrawableMolecule molecule4 = new DrawableMolecule(arrayList, arrayList2).copy();
        ArrayList fragments = new ShortcutManager(molecule4.getAtoms(), true).getGroups();
        ArrayList list = new ArrayList(arrayList3.size());
        // Unlike writeSceneCopies, this keeps the ring list and passes it, with the fragments, to
        // each remap.
        ArrayList rings = ResonanceMarker.getUniqueRings(arrayList);
        Iterator iterator2 = arrayList3.iterator();
        while (iterator2.hasNext()) {
            DrawableObject original = (DrawableObject)iterator2.next();
            DrawableObject drawableObject = (DrawableObject) original.copy();
            // An object is kept only when remap onto the copied atoms, bonds, rings and fragments
            // returns true.
            if (drawableObject.remap(original, molecule4.getAtoms(), molecule4.getBonds(), rings, fragments)) {
                list.add(drawableObject);
            }
        }
        iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ((Atom3)iterator.next()).getProperties().remove("copy_id");
        }
        iterator = arrayList2.iterator();
        while (iterator.hasNext()) {
            ((DrawableBond)iterator.next()).getProperties().remove("copy_id");
        }
        iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Object molecularModel = iterator.next();
            iterator2 = ((DrawableMolecule)molecularModel).getAtoms().iterator();
            while (iterator2.hasNext()) {
                ((Atom3)iterator2.next()).getProperties().remove("copy_id");
            }
            iterator2 = ((DrawableMolecule)molecularModel).getBonds().iterator();
            while (iterator2.hasNext()) {
                ((DrawableBond)iterator2.next()).getProperties().remove("copy_id");
            }
        }
        // Goes through write, which resets all scene state and rejects null arguments.
        write(writer, s, fragments, list, documentProperties);
    }

    public final CameraSettings normalize() {
        // Returns the stored settings object itself, not a copy.
        return this.settings;
    }

    public final void setSettings(CameraSettings cameraSettings) {
        this.settings = cameraSettings;
    }

    public final String getSceneName() {
        return this.sceneName;
    }

    public final void setSceneName(String s) {
        this.sceneName = s;
    }

    public final ArrayList getPendingItems() {
        return this.pendingItems;
    }

    public final ArrayList getPendingLinks() {
        return this.pendingLinks;
    }

    public final void setSceneTag(String s) {
        this.sceneTag = s;
    }

    public final String getSceneTag() {
        return this.sceneTag;
    }

    /** Names the saved file an autosave belongs to; it is kept in the root's "file" attribute. */
    public final void setSourceFile(String path) {
        this.targetPath = path;
    }

    /** The saved file this autosave belongs to, or null if the scene was never saved. */
    public final String getRestorePath() {
        return this.targetPath;
    }
}
