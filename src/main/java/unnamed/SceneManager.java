package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import gui.twod.DocumentTabs;

/**
 * Controller for the document manager in the main view.
 */
public final class SceneManager extends DocumentTabs
{
    /**
     * Package-visible so StyleSheetOkListener can reach the project when it applies a style sheet.
     */
    Project app;

    /** Starts with one untitled scene, named like the scene documents are saved. */
    public SceneManager(Project app)
    {
        super(new SceneDocument(app, ""), "Untitled", FileFormat.IC3.getDescriptor().getDefaultExtension());
        this.app = app;
    }
    
    
    /** {@inheritDoc} */
    @Override
    protected final void updateTitle()
    {
        // The window title is rebuilt by a full project refresh, not set here.
        this.app.refresh();
    }
    
    /** {@inheritDoc} */
    @Override
    public final void openDocument(String name, boolean formatted)
    {
        // Store the state of the current document before switching
        this.current.close(); 
        // Starts false and only StyleSheetOkListener sets it true, so closing the dialog any other
        // way counts as a cancel.
        BooleanSetting okSetting = new BooleanSetting(false, "", "");
        
        // If no name is specified we generate one
        String name2 = name == null ? this.generateName() : name;
        
        
        // Keep track, we will want to remove this if the user cancels
        int index = this.documents.indexOf(this.current) + 1;
        
        
        
        // Essentially we are a buffer size of one in the document gallery
        // if the user hasn't added items to the current document
        SceneDocument doc = new SceneDocument(this.app, name2);
        // The new document goes in front of all others. index was taken before this insert, so
        // afterwards documents.get(index) is the previously current document: if it sat at 0,
        // index is 1 and it now sits at 1.
        this.documents.add(0, doc);
        
        // Switch the active document to the new document
        this.current.setLocked(false);
        // Only the current document stays locked, so the outgoing one is unlocked before the
        // switch.
        this.current = doc;
        this.current.setLocked(true); 
        
        
        // Let the user choose a stylesheet for the new document
        if (formatted) 
        {
            ModalDialog dialog = new ModalDialog(this.app.getViewHost().getFrame(), "New Formatted Scene");
            
            JComponent content = dialog.getMainPanel();
            JPanel     aligner = new JPanel(new GridBagLayout());
            aligner.setBorder(new EmptyBorder(5, 5, 5, 5));
            
            GridConstraints cols = new GridConstraints();
            
            SeparatorComboBox styleSheets = new SeparatorComboBox();
            // A fixed 18-character prototype sets the combo width whatever the sheet names are.
            styleSheets.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXX");
            Project.getRegistry().populateMenu(styleSheets, true);
            // Needs populateMenu to have added at least one entry.
            styleSheets.setSelectedIndex(0);
            
            JLabel label = new JLabel("Chemical Style Sheet:");
            cols.anchor = GridBagConstraints.LINE_END;
            aligner.add(label, cols);
            GridConstraints next = cols.nextCell();
            next.anchor = GridBagConstraints.LINE_START;
            aligner.add(styleSheets, next);
            
            JButton okButton = new JButton("Ok");
            okButton.addActionListener
            (
                new StyleSheetOkListener
                (
                    this, 
                    okSetting, 
                    styleSheets, 
                    dialog
                )
            );
            
            
            content.add(aligner, BorderLayout.NORTH);
            content.add
            (
                SwingUtil.createPanel
                (
                    new Component[]{SwingUtil.createCloseButton(dialog, null), okButton},
                    null
                ),
                
                BorderLayout.SOUTH
            );
            
            
            // okSetting is read right after this call, so this relies on setVisible returning only
            // once the dialog is dismissed.
            dialog.setVisible(true);
            
            // If the user canceled we bug out early
            if (!okSetting.value) 
            {
                // Cancel path. The previous document is fetched through index before remove(0),
                // because removing the front entry shifts every later index down by one.
                this.current.setLocked(false);
                this.current = this.documents.get(index);
                
                this.documents.remove(0);
                
                this.current.setLocked(true);
                return;
            }
        }
        else new PreferenceManager(this.app).loadSecondary();
        
        // Update the new document to the current settings
        this.current.redo();
        
        
        // Clear out the empty document (Name == null) if we have also
        // loaded an 'ic3' file. (I.e. Document buffer size higher than one)
        if 
        (
            name != null
            && this.documents.size() == 2 
            && this.documents.get(1).getDisplayName() == null    // Not named yet
            && this.documents.get(1).getUndoStack().size() <= 1  // at most one undo mark
            && ((SceneDocument) this.documents.get(1)).getLayers().isEmpty()       // no layers
            && ((SceneDocument) this.documents.get(1)).getPalettes().isEmpty()     // no palettes
        ) 
        {
            // Drops the untouched placeholder document. This happens only when a named document
            // was opened and exactly two exist, and the other one is unnamed, has at most one undo
            // entry, and has no layers or palettes.
            this.documents.remove(1);
        }
        
        
        // Camera, history and menus are refreshed only after the new document's state has been
        // restored.
        this.app.getViewHost().fitCameraToScene();
        this.app.getHistory().updateMenus();
        this.app.getViewHost().refreshMenus();
    }

    /** Does nothing, we only care about resized */
    @Override
    public final void componentHidden(ComponentEvent e) {}

    /** Does nothing, we only care about resized */
    @Override
    public final void componentMoved(ComponentEvent e) {}

    /** Updates the document title */
    @Override
    public final void componentResized(ComponentEvent e) 
    {
        // open() rebuilds the title, which includes the view size in pixels, so it has to rerun on
        // every resize.
        this.current.open();
    }

    /** Does nothing, we only care about resized */
    @Override
    public final void componentShown(ComponentEvent e) {}

    /** {@inheritDoc} */
    @Override
    protected final void restoreState() 
    {
        this.app.getViewHost().refreshMenus();
    }
    
    
    /**
     * Method for restoring changes from autosave snapshots.
     */
    @Override
    public final void autosave() 
    { 
        // With no autosaves directory, only the menu state is updated.
        if 
        (
                Files.exists(AppPaths.autosavesDir)
            &&  Files.isDirectory(AppPaths.autosavesDir)
        )
        {
            String name;
            Path   file;
            
            // One writer is reused for every file. Its restore path and restored items always come
            // from the most recent read.
            SceneWriter writer = new SceneWriter();
            writer.setKind(new RenderableMolecule());
            
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(AppPaths.autosavesDir)) 
            {
                for (Path file2 : ds) 
                {
                    file = file2;
                    // Only names ending in "-autosave.ic3" are restored. Everything else in the
                    // directory is skipped.
                    if (!(name = file.getFileName().toString()).endsWith("-autosave.ic3"))
                    {
                        continue;
                    }
                    
                    try 
                    {
                        // formatted=false loads the secondary preferences instead of showing the
                        // style sheet dialog.
                        this.openDocument(FileUtil.stripExtension(name), false);
                        
                        try(InputSource input = new InputSource(file))
                        {
                            writer.read(input);
                        }
                        
                        // We don't always have a valid restore path (Never saved)
                        // If we do we reload the restore file from that point
                        Path restorePath;
                        if
                        (
                                writer.getRestorePath() != null
                            &&  Files.exists
                                (
                                    (restorePath = Paths.get(writer.getRestorePath()))
                                )
                        )
                        {
                            // When the saved file still exists, the placeholder document that was
                            // just opened is dropped and the saved file is opened in its place.
                            this.documents.remove(0);
                            this.app.getViewHost().getFileMenu().getOpenAction().openFile(restorePath, false, false);
                        }
                        
                        
                        // Generate an undo action because we can restore the
                        // pending edits, links, and camera from the last auto save
                        CompoundAction action = new CompoundAction(this.app, "Restored from autosave");
                        
                        // Can restore to the saved state?
                        if 
                        (
                                writer.getRestorePath() != null 
                            &&  Files.exists(Paths.get(writer.getRestorePath()))
                        )
                        {
                            action.getActions().add(new ReopenEdit(this.app, true));
                        }
                        
                        // No valid path to a saved document
                        else
                        {
                            // The autosave suffix is swapped back to ".ic3", e.g.
                            // "scene-autosave.ic3" becomes "scene.ic3".
                            this.current.setFileName
                            (
                                name.substring(0, name.length() - "-autosave.ic3".length())
                                + ".ic3"
                            );
                        }
                        
                        // Restore the selection to the last autosave
                        action.getActions().add(new SelectionEdit
                        (
                            this.app, 
                            writer.getPendingItems(), 
                            writer.getPendingLinks()
                        ));
                        
                        // Apply the changes, update a workspace
                        action.apply();
                        // The action is applied first, then the writer's state is pushed to the
                        // project, then the action is recorded. The document is marked as needing
                        // a save.
                        writer.readSheet(this.app);
                        this.app.getHistory().pushState(action, true);
                        this.current.requestSave(true);
                    }
                    
                    // Failed to reload backup
                    catch (Exception exc2) 
                    {
                        // Any failure shows an error dialog. The file is then renamed to name +
                        // ".corrupted", which no longer ends in "-autosave.ic3" and so is skipped
                        // next time. If the rename fails, the file is deleted instead.
                        ExceptionMessage msg = new ExceptionMessage(file);
                        MessageDialog dialog = new MessageDialog(MessageType.ERROR, msg, this.app.getViewHost().getFrame(), null);
                        dialog.initialize();
                        
                        try { Files.move(file, file.resolveSibling(name + ".corrupted"), StandardCopyOption.REPLACE_EXISTING); }
                        catch (IOException exc) 
                        { try { Files.delete(file); } catch (IOException e) { e.printStackTrace(); } exc.printStackTrace(); }
                        
                        exc2.printStackTrace();
                    }
                }
            }
            catch (IOException e) {e.printStackTrace();}
        }
        // Runs whether or not the directory existed or any file was restored.
        this.app.getViewHost().updateMenuState();
    }
    
    
    /** {@inheritDoc} */
    @Override
    public final int closeDocument(ChemDocument document)
    {
        SceneDocument doc = (SceneDocument) document;
        // Counts layers plus palettes. For the current document the live project lists are used
        // instead, since its stored lists are refreshed only by close().
        int size = doc.getLayers().size() + doc.getPalettes().size();
        boolean isCurrent = doc == this.current;
        

        if (doc == this.current) 
        {
            size = 
            (
                this.app.getObjects().
                    getAtoms().size() + this.app.getObjects().getSurfaces().size()
            );
        }

        
        // Ask the user if they want to save their changes first
        if (!doc.isSaved() && size > 0)
        {
                   // The document being asked about becomes current before the prompt appears.
                   if (!isCurrent) this.setCurrent(doc);
            MessageDialog dialog = new MessageDialog
            (
                MessageType.QUESTION_YES_NO, 
                new DialogMessage
                (
                    "Unsaved Changes", 
                    doc.getFileName() + " has unsaved changes, would you like to save?"
                ),
                this.app.getViewHost().getFrame(), 
                null
            );
            dialog.setIcon(MessageDialog.warningIcon);
            dialog.initialize();
            int result = dialog.getResult();
            if      (result == DialogResult.YES)
            {
                // If save fails we do not close the document
                boolean saved =
                    this.app.getViewHost().getFileMenu().getSaveItem().save() 
                    && this.documents.size() > 0;
                
                // If the save fails or no documents remain, the document stays open.
                if (saved) this.removeDocument(doc);
            }
            else if (result == DialogResult.NO)  
            {
                this.removeDocument(doc);
            }
            // Any result other than YES or NO leaves the document open and passes that result
            // back.
            return result;
        }
        else 
        {
            this.removeDocument(doc);
            // No prompt was needed, so this reports YES.
            return DialogResult.YES;
        }
    }
}
