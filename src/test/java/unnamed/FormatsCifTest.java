/*
 * Checks CIF reading and writing in three ways. First, a molfile structure written as
 * _chemical_conn atom and bond loops reads back with the same atoms and bonds. Second, a file of
 * explicit atoms opens in the 3D window. Third, crystal atom sites in fractional coordinates are
 * placed in a cell and bonded. Those bonds come by distance, from a _geom_bond list, or after
 * expansion by symmetry operations. The crystal tests call setFinished(true) on the document
 * before read, and helper readCif does the same.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormatsCifTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    /**
     * Charge code 5 on the oxygen is -1. Bond 1-2 is double and bond 2-3 is single.
     */
    private static final String MOL = "ethenolate\n  test\n\n"
            + "  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    2.2500    1.2990    0.0000 O   0  5  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  2  0\n"
            + "  2  3  1  0\n"
            + "M  END\n";

    /** A structure written as CIF connectivity reads back with the same atoms and bonds. */
    @Test
    public void cifConnectivityReadsBack() throws Exception {
        Document3 mol = FileFormat.MOL.createDocument();
        mol.read(new InputSource(MOL));
        Molecule3 fragment = (Molecule3) mol.getFragments().get(0);
        StringWriter text = new StringWriter();
        // The structure is written under the name "x", with no graphics and default properties.
        // The bond-type tag shows that the connectivity loops were written.
        FileFormat.CIF.createDocument().write(new BufferedWriter(text), "x", mol.getFragments(), new ArrayList(), new DocumentProperties());
        assertTrue(text.toString().contains("_chemical_conn_bond_type"));
        Document3 cif = FileFormat.CIF.createDocument();
        cif.read(new InputSource(text.toString()));
        assertEquals(3, cif.getAtoms().size());
        assertEquals(2, cif.getBonds().size());
        // Atoms are matched by index, so the CIF writer and reader must keep the molfile order.
        // Only x is compared, within 0.001.
        for (int i = 0; i < 3; i++) {
            Atom3 a = (Atom3) fragment.getAtoms().get(i);
            Atom3 b = (Atom3) cif.getAtoms().get(i);
            assertEquals(a.getSymbol(), b.getSymbol());
            assertEquals(a.getFormalCharge(), b.getFormalCharge(), 0);
            assertEquals(a.getCoordinates().x, b.getCoordinates().x, 0.001);
        }
        for (int i = 0; i < 2; i++) {
            assertEquals(((Bond2) fragment.getBonds().get(i)).getBondOrder(), ((Bond2) cif.getBonds().get(i)).getBondOrder());
        }
    }

    /** A file of explicit atoms and bonds, with no cell, opens in the 3D window. */
    @Test
    public void explicitAtomsOpenIn3d() throws Exception {
        Project project = Scene3dViewTest.window();
        // There is no cell and no atom_site loop. Atoms carry display coordinates and numbers 1 to
        // 3, and the bond rows refer to those numbers.
        Path file = Files.writeString(Files.createTempFile("ethanol", ".cif"), "data_x\nloop_\n_chemical_conn_atom_number\n_chemical_conn_atom_type_symbol\n"
                + "_chemical_conn_atom_display_x\n_chemical_conn_atom_display_y\n_chemical_conn_atom_display_z\n1 C 0 0 0\n2 C 1.5 0 0\n3 O 2.25 1.3 0\n\n"
                + "loop_\n_chemical_conn_bond_atom_1\n_chemical_conn_bond_atom_2\n_chemical_conn_bond_type\n1 2 sing\n2 3 sing\n");
        Scene3dViewTest.open(project, file, FileFormat.CIF);
        assertEquals(3, project.getObjects().getAtoms().size());
        assertEquals(2, project.getObjects().getBonds().size());
    }

    /** Atom sites in fractional coordinates are placed in the cell and bonded by distance. */
    @Test
    public void crystalSitesBecomeBondedAtoms() throws Exception {
        // The cell is a cube of side 10, so fractional x 0.1 and 0.22 give Cartesian x 1.0 and
        // 2.2. Gamma carries an uncertainty, 90.0(1), which must read as 90.
        String text = "data_x\n_cell_length_a 10\n_cell_length_b 10\n_cell_length_c 10\n"
                + "_cell_angle_alpha 90\n_cell_angle_beta 90\n_cell_angle_gamma 90.0(1)\n"
                + "loop_\n_atom_site_label\n_atom_site_fract_x\n_atom_site_fract_y\n_atom_site_fract_z\n"
                + "C1 0.1 0.1 0.1\nO1 0.22 0.1 0.1\n";
        Document3 cif = FileFormat.CIF.createDocument();
        cif.setFinished(true);
        cif.read(new InputSource(text));
        assertEquals(2, cif.getAtoms().size());
        // The element comes from the site label, here O from O1.
        assertEquals("O", ((Atom3) cif.getAtoms().get(1)).getSymbol());
        // (0.22 - 0.1) * 10 = 1.2 apart along x.
        assertEquals(1.2, ((Atom3) cif.getAtoms().get(1)).getCoordinates().x - ((Atom3) cif.getAtoms().get(0)).getCoordinates().x, 0.001);
        // At 1.2 apart the C and O are joined by one bond.
        assertEquals(1, cif.getBonds().size());
    }

    /**
     * The same two sites in a cubic cell of side 10, with gamma written plainly. Tests append
     * further loops to it.
     */
    private static final String SITES = "data_x\n_cell_length_a 10\n_cell_length_b 10\n_cell_length_c 10\n"
            + "_cell_angle_alpha 90\n_cell_angle_beta 90\n_cell_angle_gamma 90\n"
            + "loop_\n_atom_site_label\n_atom_site_fract_x\n_atom_site_fract_y\n_atom_site_fract_z\n"
            + "C1 0.1 0.1 0.1\nO1 0.22 0.1 0.1\n";

    private static Document3 readCif(String text) throws Exception {
        Document3 cif = FileFormat.CIF.createDocument();
        cif.setFinished(true);
        cif.read(new InputSource(text));
        return cif;
    }

    /** Atom sites with the file's own bond list are bonded as listed. */
    @Test
    public void crystalSitesTakeTheListedBonds() throws Exception {
        // The bond is named by site labels C1 and O1 with its distance, 1.20.
        Document3 cif = readCif(SITES + "loop_\n_geom_bond_atom_site_label_1\n_geom_bond_atom_site_label_2\n_geom_bond_distance\nC1 O1 1.20\n");
        assertEquals(2, cif.getAtoms().size());
        assertEquals(1, cif.getBonds().size());
    }

    /** Symmetry operations without a space group name add the images of the sites. */
    @Test
    public void symmetryOperationsWithoutASpaceGroupAddTheImages() throws Exception {
        // The identity keeps C1 and O1. The inversion adds their images at -0.1 and -0.22 in x,
        // which makes 4 atoms. Each C-O pair is 1.2 apart, which gives 2 bonds. A site and its own
        // image are sqrt(3) * 2 ≈ 3.46 apart and stay unbonded.
        Document3 cif = readCif(SITES + "loop_\n_symmetry_equiv_pos_as_xyz\n'x, y, z'\n'-x, -y, -z'\n");
        assertEquals(4, cif.getAtoms().size());
        assertEquals(2, cif.getBonds().size());
    }
}
