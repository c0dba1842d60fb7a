/*
 * Moves scenes between the project's objects and files. Writing hands the whole scene, camera
 * included, to a SceneWriter for IC3, or sends per-structure copies to the format's document; the
 * binary writer covers MMTF only. Loading sends PDB and MMTF through a structure builder and every
 * other format through a Document3 whose results are appended to the scene's atoms, bonds,
 * molecules and rings. Whether loading succeeds or throws, progress is reset and menus and view
 * are refreshed.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JButton;

public final class StructureLoader extends AppAware
{
	private final Project context;

    public StructureLoader(final Project context)
    {
        super(context);
        this.context = context;
    }

    // Write file
    public final void writeStructure(final FileFormat fileFormat, final BufferedWriter bufferedWriter, final String s, final DocumentProperties documentProperties) throws IOException
    {
        // FormatException and ExportException are wrapped in an IOException, which reaches
        // the caller.
        final Document3 document = fileFormat.createDocument();
        document.setFinished(true);
        try
        {
            // IC3 writes the whole scene: camera, name, tag, items, links and rings; other formats
            // write only each structure's DrawableMolecule.
            if (fileFormat == FileFormat.IC3)
            {
                // The cast relies on the IC3 format's createDocument returning a SceneWriter.
                final SceneWriter sceneWriter = (SceneWriter) document;
                sceneWriter.setKind(new RenderableMolecule());
                sceneWriter.setSettings(this.context.getViewHost().getCamera());
                sceneWriter.setSceneName(this.context.getObjects().getName());
                sceneWriter.setSceneTag(this.context.getObjects().getTag());
                sceneWriter.getPendingItems().addAll(this.context.getObjects().getItems());
                sceneWriter.getPendingLinks().addAll(this.context.getObjects().getLinks());
                sceneWriter.writeScene(bufferedWriter, s, this.context.getObjects().getMolecules(), this.context.getObjects().getRings(), documentProperties);
            }
            else
            {
            	final ArrayList<DrawableMolecule> molecules = new ArrayList<DrawableMolecule>();
                for (final Object next : this.context.getObjects().getMolecules())
                {
                    final RenderableMolecule renderableMolecule = (RenderableMolecule)next;
                    // Writes copies from copyWithCoords rather than the scene's own structures.
                    molecules.add(renderableMolecule.copyWithCoords());
                }
                document.write(bufferedWriter, s, molecules, ActionKind.DEFAULT_RINGS, documentProperties);
            }
        }
        catch (final FormatException ex) { throw new IOException(ex); }
        catch (final ExportException ex2) { throw new IOException(ex2); }
    }
    
    // Write binary file
    public final void writeBinaryStructure(final FileFormat fileFormat, final BufferedOutputStream bufferedOutputStream, final String s, final DocumentProperties documentProperties)
    {
        final ArrayList<DrawableMolecule> molecules = new ArrayList<DrawableMolecule>();
        for (final Object next : this.context.getObjects().getMolecules())
        {
            final RenderableMolecule renderableMolecule = (RenderableMolecule)next;
            molecules.add(renderableMolecule.copyWithCoords());
        }

        // Only MMTF produces output; for any other format the method returns having written
        // nothing, without signalling it.
        switch (fileFormat) {
            case MMTF:
            	MmtfFormat document = new MmtfFormat();
                document.setFinished(true);
                document.writeBinary(bufferedOutputStream, s, molecules, ActionKind.DEFAULT_RINGS, documentProperties);
                break;
            default:
                break;
        }
    }
    
    // Load structure
    /** Names the scene and gives it its tag, as a scene document read sets them. */
    public final void setSceneInfo(final String name, final String tag) {
        this.context.getObjects().setName(name);
        this.context.getObjects().setTag(tag);
    }

    public final void loadStructure(final FileFormat fileFormat, final InputSource inputSource) throws IOException, NoSuchMethodException, InvocationTargetException, ParseException, FormatException
    {
        try
        {
            this.context.getViewHost().setProgress(0.0f, "Loading...");
            // PDB and MMTF bypass Document3: a builder parses the source and then creates the
            // scene's representations itself.
            if (fileFormat == FileFormat.PDB || fileFormat == FileFormat.MMTF)
            {
                this.context.getViewHost().setProgress(0.1f, "Reading PDB File...");
                final PdbStructureBuilder builder = (fileFormat == FileFormat.MMTF) ? new MmtfFormat() : new PdbFileParser();
                try
                {
                    if (builder instanceof PdbFileParser)
                    {
                        final PdbFileParser pdbFileParser = (PdbFileParser)builder;
                        pdbFileParser.setSkipBondSearch(false);
                        pdbFileParser.parse(inputSource.getReader());
                    }
                    else
                    {
                        final MmtfFormat mmtfFormat = (MmtfFormat)builder;
                        mmtfFormat.readStream(inputSource.getInputStream());
                    }
                }
                finally
                {
                    // The source is closed even when parsing throws, and before
                    // createRepresentations, which is not given the source.
                    inputSource.close();
                }
                builder.createRepresentations(this.context, false);
            }
            else
            {
                final Document3 document = fileFormat.createDocument();
                // IC3 and CIF documents get setKind with a fresh RenderableMolecule before reading
                // and deliver their results through the four ring getters below; the other formats
                // deliver fragments.
                if (fileFormat == FileFormat.IC3 || fileFormat == FileFormat.CIF)
                {
                    document.setKind(new RenderableMolecule());
                }
                document.setFinished(true);
                document.read(inputSource);
                if (fileFormat != FileFormat.IC3 && fileFormat != FileFormat.CIF)
                {
                    for (final Object next : document.getFragments())
                    {
                        final DrawableMolecule molecule4 = (DrawableMolecule)next;
                        // Each fragment is converted with toRenderable, and its atoms and bonds
                        // join the flat scene lists alongside the molecule itself.
                        final RenderableMolecule renderableMolecule = molecule4.toRenderable();
                        this.context.getObjects().getAtoms().addAll(renderableMolecule.getAtoms());
                        this.context.getObjects().getBonds().addAll(renderableMolecule.getBonds());
                        this.context.getObjects().getMolecules().add(renderableMolecule);
                    }
                }
                else
                {
                    // Pairing used for IC3 and CIF: getRings feeds atoms, getRingFragments bonds,
                    // getRingList molecules and getRingAtoms rings.
                    this.context.getObjects().getAtoms().addAll(document.getRings());
                    this.context.getObjects().getBonds().addAll(document.getRingFragments());
                    this.context.getObjects().getMolecules().addAll(document.getRingList());
                    this.context.getObjects().getRings().addAll(document.getRingAtoms());
                }
                // Copies the document's id registry into the current scene's undo manager after
                // the objects have been added.
                this.context.getViewHost().getSceneManager().getCurrent().getUndoManager().copyFrom(document.getIdRegistry());
                try
                {
                    document.readSheet(this.context);
                }
                catch (final DialogMessage dialogMessage)
                {
                    new MessageDialog(MessageType.WARNING, dialogMessage, this.context.getViewHost().getFrame(), new JButton[0]).initialize();
                }
            }
            if (fileFormat != FileFormat.IC3)
            {
                // IC3 loads skip the fit; IC3 is the format writeStructure stores the camera in.
                this.context.getViewHost().fitCameraToScene();
            }
            this.context.getViewHost().setProgress(-1.0f, null);
            this.context.getViewHost().getMainMenuBar().updateMenuState();
            this.context.refresh();
        }
        catch (Exception ex)
        {
            this.context.getViewHost().setProgress(-1.0f, null);
            this.context.getViewHost().getMainMenuBar().updateMenuState();
            this.context.refresh();
            throw ex;
        }
    }

    // Load from text string
    public final void loadFromString(final String s, final String s2)
    {
        // Content and file name are stored first, even when the format is not one parsed here or
        // either value is null.
        this.context.getObjects().setContent(s);
        this.context.getObjects().setFileName(s2);
        FileFormat detectedFormat;
        // Format comes from the file name alone; a null string or name, or any format besides PDB
        // and MMTF, ends the call after storing.
        if (s2 != null && s != null && ((detectedFormat = FileFormat.fromName(s2)) == FileFormat.PDB || detectedFormat == FileFormat.MMTF))
        {
            this.context.getViewHost().setProgress(0.1f, "Reading PDB File...");
            PdbStructureBuilder pdbStructureBuilder = (detectedFormat == FileFormat.MMTF) ? new MmtfFormat() : new PdbFileParser();
            if (pdbStructureBuilder instanceof PdbFileParser)
            {
                PdbFileParser pdbFileParser = (PdbFileParser)pdbStructureBuilder;
                pdbFileParser.setSkipBondSearch(false);
                try (BufferedReader bufferedReader = new BufferedReader(new StringReader(s)))
                {
                    pdbFileParser.parse(bufferedReader);
                }
                catch (IOException ex)
                {
                    // Read failures are printed, not thrown, and createRepresentations still runs
                    // on whatever was parsed.
                    ex.printStackTrace();
                }
            }
            else
            {
                MmtfFormat mmtfFormat = (MmtfFormat)pdbStructureBuilder;
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(
                    new ByteArrayInputStream(Base64.decodeToBytes(s))))
                {
                    mmtfFormat.readStream(bufferedInputStream);
                }
                catch (IOException ex2)
                {
                    ex2.printStackTrace();
                }
            }
            // Unlike loadStructure, this passes true and does no camera fit, menu update or
            // refresh.
            pdbStructureBuilder.createRepresentations(this.context, true);
            this.context.getViewHost().setProgress(-1.0f, null);
        }
    }
}
