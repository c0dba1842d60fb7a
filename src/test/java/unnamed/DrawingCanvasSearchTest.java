/*
 * Runs SearchMonitor.search on single-file SMILES documents in a temporary folder. The query
 * molecules are read through smiles(). A document that matches gives a result list, here of one
 * entry, and one that does not gives null. The last two flags choose whole-structure matching and
 * whether one query found is enough.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/** The search widget: documents in a folder are matched against the query structures. */
public class DrawingCanvasSearchTest {

    @BeforeClass
    public static void program() {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    private static Molecule3 smiles(String text) throws Exception {
        Document3 document = FileFormat.SMILES.newDocument();
        try (InputSource source = new InputSource(text)) {
            document.read(source);
        }
        // Only the first fragment of the parsed text is kept as the query.
        return (Molecule3) document.getFragments().get(0);
    }

    @Test
    public void documentsHoldingTheQueryAreFoundAndOthersAreNot() throws Exception {
        Path folder = Files.createTempDirectory("search");
        Path ethanol = Files.write(folder.resolve("ethanol.smi"), "CCO\n".getBytes());
        Path benzene = Files.write(folder.resolve("benzene.smi"), "c1ccccc1\n".getBytes());
        ArrayList queries = new ArrayList();
        queries.add(smiles("CO"));

        // As a substructure, C-O is found in CCO.
        assertEquals(1, SearchMonitor.search(ethanol, FileFormat.SMILES, queries, false, true).size());
        assertNull(SearchMonitor.search(benzene, FileFormat.SMILES, queries, false, true));
        // As a whole structure, C-O is not ethanol; with AND, every query must be found.
        assertNull(SearchMonitor.search(ethanol, FileFormat.SMILES, queries, true, true));
        queries.add(smiles("c1ccccc1"));
        // With the last flag true, one query found is enough, so ethanol still matches on C-O
        // alone.
        assertEquals(1, SearchMonitor.search(ethanol, FileFormat.SMILES, queries, false, true).size());
        // With that flag false, every query must be found, and ethanol has no benzene ring.
        assertNull(SearchMonitor.search(ethanol, FileFormat.SMILES, queries, false, false));
    }
}
