package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsDocumentTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    private static final String MOL = "ethanol\n  test\n\n"
            + "  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.2500    1.2990    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0\n"
            + "  2  3  1  0\n"
            + "M  END\n";

    /** An autosave of the program's own document reads back its structure and the file it belongs to. */
    @Test
    public void autosaveReadsBack() throws Exception {
        Document3 mol = FileFormat.MOL.createDocument();
        mol.read(new InputSource(MOL));
        DocumentWriter writer = (DocumentWriter) FileFormat.ICL.createDocument();
        writer.setTitle("/tmp/ethanol.icl");
        StringWriter text = new StringWriter();
        writer.writeAutosave(new BufferedWriter(text), "autosave", mol.getFragments(), new ArrayList(), new DocumentProperties());
        DocumentWriter reader = new DocumentWriter();
        reader.read(new InputSource(text.toString()));
        assertEquals("/tmp/ethanol.icl", reader.getFilePath());
        assertEquals(1, reader.getMolecules().size());
        Molecule3 molecule = (Molecule3) reader.getMolecules().get(0);
        assertEquals(3, molecule.getAtoms().size());
        assertEquals(2, molecule.getBonds().size());
        assertEquals("O", ((Atom3) molecule.getAtoms().get(2)).getSymbol());
    }

    /** A 3D scene document keeps its molecules and the saved file its autosave belongs to. */
    @Test
    public void sceneDocumentReadsBack() throws Exception {
        Document3 mol = FileFormat.MOL.createDocument();
        mol.setFinished(true);
        mol.read(new InputSource(MOL));
        ArrayList scene = new ArrayList();
        scene.add(((Molecule4) mol.getFragments().get(0)).toRenderable());
        SceneWriter writer = (SceneWriter) FileFormat.IC3.createDocument();
        writer.setKind(new RenderableMolecule());
        writer.setSettings(new CameraSettings());
        writer.setSourceFile("/tmp/ethanol.ic3");
        StringWriter text = new StringWriter();
        writer.writeScene(new BufferedWriter(text), "scene", scene, new ArrayList(), new DocumentProperties());
        SceneWriter reader = new SceneWriter();
        reader.setKind(new RenderableMolecule());
        reader.setFinished(true);
        reader.read(new InputSource(text.toString()));
        assertEquals("/tmp/ethanol.ic3", reader.getRestorePath());
        assertEquals(1, reader.getRingList().size());
        assertEquals(3, reader.getRings().size());
        assertEquals(2, reader.getRingFragments().size());
    }
}
