/*
 * Holds one scene document's state while another document is active in the shared project. close
 * copies the project's object lists, history stacks, selection, exported secondary settings and
 * camera into fields; redo pushes those fields back into the project and refreshes view, toolbar
 * and menus; undo writes the stored state to the autosave path. open only refreshes the window
 * title and the macOS window properties, and redo calls it after restoring.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Stack;

/**
 * SceneDocument extends ChemDocument with the state of a 3D scene.
 *
 * @see ChemDocument
 */
public final class SceneDocument extends ChemDocument
{
    private final Project project;
    
    /**
     * Owned camera copy: close copies the view host's camera into it, redo copies it back, and
     * undo hands it to the writer, so the view host's camera object itself is never kept here.
     */
    private final CameraSettings camera = new CameraSettings();
    
    /**
     * These lists hold whatever close reads from the project's objects: layers the atoms, guides
     * the bonds, pendingEdits the items, swatches the links, palettes the surfaces, brushes the
     * residues and gradients the labels.
     */
    private ArrayList layers = new ArrayList();
    
    private ArrayList guides = new ArrayList(); 
    
    private ArrayList pendingEdits = new ArrayList();
    
    /**
     * Null together with selectedPaths and selectedGroups when close found no selection; redo
     * treats the all-null case as a request to clear the live selection instead of restoring one.
     */
    private ArrayList selectedShapes;
    
    private ArrayList swatches = new ArrayList(); 
    
    private ArrayList selectedPaths; 
    
    private ArrayList brushes = new ArrayList(); 
    
    private ArrayList palettes = new ArrayList(); 
    
    private ArrayList selectedGroups; 
    
    private ArrayList gradients = new ArrayList(); 
    
    private ArrayList hetAtoms = new ArrayList(), extraBonds = new ArrayList();
    
    /**
     * History stacks kept while the document is inactive; redo gives them back to the project's
     * history and uses their sizes to enable the undo action.
     */
    private Stack undoStack3 = new Stack();
    
    private Stack redoStack3 = new Stack();
    
    /**
     * author holds the objects' name and comment their tag; redo restores both and undo writes
     * them as scene name and tag.
     */
    private String author;
    
    private String comment; 
    
    /**
     * Only assigned in setUserData, so null until that has been called.
     */
    private FileFormat format;
    
    
    /** Creates a new scene document */
    public SceneDocument(Project app, String name)
    {
        super( app, name, InputFormat.IC3.getDescriptor().getDefaultExtension() );
        this.project = app;
    }
    
    
    /** {@inheritDoc} */
    @Override
    public final void open()
    {
        // Builds a title such as "scene.ic3 [800px|600px]" from the file name and the view host's
        // current size, which is why SceneManager calls open on every resize.
        StringBuilder name = new StringBuilder();
        
        name.append(this.fileName);
        name.append(" [");
        name.append(this.project.getViewHost().getWidth()); name.append("px|");
        name.append(this.project.getViewHost().getHeight()); name.append("px]");
        
        this.project.getViewHost().setTitle(name.toString());
        
        // These root pane client properties are set only on macOS; a null displayName gives a null
        // document file, and an unsaved document marks the window modified.
        if (Environment.isMac)
        {
            this.project.getViewHost().getRootPane().putClientProperty
            (
                // Path to the document on disk - NULL is for new documents
                "Window.documentFile", 
                this.displayName == null ? null : new File(this.displayName)
            );
            this.project.getViewHost().getRootPane().putClientProperty
            (
                // Modified flag - TRUE marks unsaved changes
                "Window.documentModified", 
                this.saved ? Boolean.FALSE : Boolean.TRUE
            );
        }
    }
    
    /** Closes the scene document and stores its state. */
    @Override
    public final void close()
    {
        if (this.project.getEnergyWidget().isStateEnabled())
        {
            this.project.getEnergyWidget().resetState();
        }

        // Takes the history's current stacks so redo can hand them back when this document becomes
        // active again.
        this.undoStack3   = this.project.getHistory().getUndoStack();
        this.redoStack3   = this.project.getHistory().getRedoStack();

        this.layers       = this.project.getObjects().getAtoms(); 
        this.guides       = this.project.getObjects().getBonds(); 
        this.pendingEdits = this.project.getObjects().getItems(); 
        this.swatches     = this.project.getObjects().getLinks(); 
        this.palettes     = this.project.getObjects().getSurfaces(); 
        this.brushes      = this.project.getObjects().getResidues(); 
        this.gradients    = this.project.getObjects().getLabels(); 
        this.hetAtoms     = this.project.getObjects().getHetAtoms();
        this.extraBonds   = this.project.getObjects().getExtraBonds();

        if (this.project.getSelectionManager().hasSelection())
        { 
                     // Stored as new ArrayList objects rather than the lists the selection manager
                     // returned.
                     this.selectedShapes = new ArrayList(this.project.getSelectionManager().getSelectedAtoms());
                     this.selectedPaths  = new ArrayList(this.project.getSelectionManager().getSelectedBonds());
            this.selectedGroups = new ArrayList(this.project.getSelectionManager().getSelectedAnnotations());
        }
        else {this.selectedShapes = this.selectedPaths = this.selectedGroups = null;}

        this.comment      = this.project.getObjects().getTag(); 
        this.author       = this.project.getObjects().getName(); 
        // Secondary settings exported to a string; redo imports it back and undo applies it while
        // writing the autosave.
        this.description  = SequenceAligner.exportPreferences(SettingsRegistry.secondarySettings, null, null); 
        // Remembers whether the Save item was enabled so redo can restore that state for this
        // document.
        this.saveRequested = this.project.getViewHost().getFileMenu().getSaveItem().isEnabled2();
        
        this.camera.copyFrom(this.project.getViewHost().getCamera());
    }
    /** Restore the scene documents state */
    @Override
    public final void redo()
    {
        this.project.getHistory().setUndoStack(this.undoStack3);
        this.project.getHistory().setRedoStack(this.redoStack3);
        
        // Undo stays enabled only when the undo stack holds more than one entry or something can
        // be redone: sizes 1 and 0 disable it, 2 and 0 enable it.
        this.project.getViewHost().getEditMenu().getUndoAction().setEnabled2(this.undoStack3.size() > 1 || this.redoStack3.size() != 0);
        this.project.getViewHost().getFileMenu().getSaveItem().setEnabled2(this.saveRequested);

        
        // Transfer data from the current state of the document
        // to the internal state of the application
        this.project.getObjects().setAtoms(this.layers);
        this.project.getObjects().setBonds(this.guides);
        this.project.getObjects().setItems(this.pendingEdits);
        this.project.getObjects().setLinks(this.swatches);
        this.project.getObjects().setSurfaces(this.palettes);
        this.project.getObjects().setResidues(this.brushes);
        this.project.getObjects().setLabels(this.gradients);
        this.project.getObjects().setHetAtoms(this.hetAtoms);
        this.project.getObjects().setExtraBonds(this.extraBonds);
        this.project.getObjects().setTag(this.comment);
        this.project.getObjects().setName(this.author);
        SequenceAligner.importPreferences(SettingsRegistry.secondarySettings, this.description);
        // Copies fields into the view host's existing camera rather than swapping in another
        // object.
        this.project.getViewHost().getCamera().copyFrom(this.camera);

        // Refresh the view so the restored state is visible
        this.open();
        // The title refresh and view reset come after objects and camera are restored so they see
        // the new state.
        this.project.getViewHost().resetView();
        ((CanvasToolBase)this.project.getToolRegistry().getTool()).repaintCanvas();
        
        // No selection on this document
        if 
        (
                this.selectedShapes == null 
            &&  this.selectedPaths == null 
            && this.selectedGroups == null
        )
        {
            // With no stored selection, any selection still live in the project is cleared.
            if (this.project.getSelectionManager().hasSelection())
            {
                this.project.getSelectionManager().saveAndClearSelection();
            }
        }

        // Restore the selection
        else 
        {
            this.project.getSelectionManager().replaceSelection
            (
                this.selectedShapes, 
                this.selectedPaths, 
                this.selectedGroups
            );
            // Restoring a selection switches to the selector tool, and the toolbar toggle matching
            // its shape mode is marked selected; any other mode leaves both toggles untouched.
            this.project.getToolRegistry().setTool(this.project.getToolRegistry().getSelector());
            
            if (this.project.getToolRegistry().getSelector().getShapeMode() == SelectionMode.LASSO)
            {
                this.project.getHighlights().getLassoToggle().setSelected(true);
            }
            else if (this.project.getToolRegistry().getSelector().getShapeMode() == SelectionMode.RECTANGULAR)
            {
                this.project.getHighlights().getRectangleToggle().setSelected(true);
            }
        } 
        // Finally, refresh application state in general
        this.project.getViewHost().updateMenuState();
        this.project.refresh();
    }
    
    
    /** {@inheritDoc} */
    @Override
    public final void undo()
    {
        // Store the state first if this document is active
        if (this.locked) this.close();
        
        // Save the current value of each secondary setting
        
        for (Setting s : (ArrayList<Setting>) SettingsRegistry.secondarySettings) 
        {
            // Each secondary setting remembers its live value so the document's own settings can
            // be applied for the write and undone afterwards.
            s.saveCurrent();
        }
        
        
        // Generate a SceneWriter to write the contents of the internal state
        // to a writer file.
        
        SceneWriter writer = new SceneWriter();
        // The writer gets the stored camera, name, tag, items and links; the residues and surfaces
        // lists go to writeScene directly.
        writer.setKind(new RenderableMolecule());
        writer.setSourceFile(this.displayName);
        writer.setSettings(this.camera);
        writer.setSceneName(this.author);
        writer.setSceneTag(this.comment);
        writer.getPendingItems().addAll(this.pendingEdits);
        writer.getPendingLinks().addAll(this.swatches);
        
        // Ensure the autosaves directory exists
        FileUtil.ensureDirectory(AppPaths.autosavesDir);
        
        // Write the IC3 XML data to file
        try (BufferedWriter outs = new BufferedWriter
        (
            new OutputStreamWriter
            (
                new BufferedOutputStream
                (
                    new FileOutputStream
                    (
                        this.getAutosavePath()
                    )
                ), 
                "UTF-8"
            )
        ))
        {
            // Apply the secondary settings stored with this document
            SequenceAligner.importPreferences(SettingsRegistry.secondarySettings, this.description);
            
            
            // Failures of the three caught kinds are only printed, and the loop below still
            // restores the settings.
            writer.writeScene
            (
                outs, 
                "autosave", 
                this.brushes, 
                this.palettes,
                this.undoManager
            );
        }
        catch (FileNotFoundException exc) {exc.printStackTrace();} 
        catch (FormatException exc) {exc.printStackTrace();}
        catch (IOException exc) {exc.printStackTrace();}
        
        
        // Restore the settings saved before writing
        
        for (Setting s : (ArrayList<Setting>) SettingsRegistry.secondarySettings) 
        {
            // Puts back the values saved before the write, so the autosave leaves the live
            // settings as they were.
            s.restoreSaved();
        }
    }
    
    
    
    /** @return The layers attached to this document */
    public final ArrayList getLayers()
    {
        // SceneManager uses this list with getPalettes to decide whether an inactive document
        // counts as empty, both when dropping the untitled document and when closing without a
        // prompt.
        return this.layers;
    }
    
    /** @return The palettes attached to this document */
    public final ArrayList getPalettes()
    {
        return this.palettes;
    }
    
    /** @return The serialization format for this document */
    public final FileFormat getFormat()
    {
        return this.format;
    }
    
    
    /** {@inheritDoc} */
    @Override
    public final void setUserData(Object f)
    {
        // The open and save paths hand the document's FileFormat.
        this.format = (FileFormat)f;
    }
    /** {@inheritDoc} */
    @Override
    public final Object getUserData()
    {
        return this.format;
    }
}
