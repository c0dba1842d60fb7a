package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FormatsFileFormatTest {

    /** Files are told apart by extension first and by their opening lines otherwise. */
    @Test
    public void formatsAreDetected() {
        assertEquals(FileFormat.MOL, FileFormat.fromExtension("MOL"));
        assertEquals(FileFormat.CDX, FileFormat.fromName("drawing.cdx"));
        assertEquals(FileFormat.CWC_JS, FileFormat.forName("json"));
        assertEquals(FileFormat.SMILES, FileFormat.fromCode("smiles"));
        assertEquals(FileFormat.CDX, FileFormat.fromHeader("VjCD0100\u0004\u0003\u0002\u0001"));
        assertEquals(FileFormat.CDXML, FileFormat.fromHeader("<?xml version=\"1.0\"?><!DOCTYPE CDXML><CDXML>"));
        assertEquals(FileFormat.INCHI, FileFormat.fromHeader("InChI=1S/CH4/h1H4"));
        assertEquals(FileFormat.SDF, FileFormat.fromHeader("a\n\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\nM  END\n$$$$"));
        assertEquals(FileFormat.MOL, FileFormat.fromHeader("a\n\n\n  1  0  0  0  0  0  0  0  0  0999 V2000"));
        assertEquals(FileFormat.PDB, FileFormat.fromHeader("HEADER    PROTEIN"));
        assertEquals(FileFormat.XYZ, FileFormat.fromHeader("3\nwater\nO 0 0 0"));
        assertEquals(FileFormat.SMILES, FileFormat.fromHeader("c1ccccc1O"));
        assertEquals(InputFormat.CIF, InputFormat.detectFromText("data_quartz\n_cell_length_a 4.9"));
        assertNull(FileFormat.fromHeader("two words\nand more"));
        assertEquals(IntConstants.ONE, FileFormat.MMTF.getKind());
    }
}
