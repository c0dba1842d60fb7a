/*
 * Runs PubChemSource searches and detail fetches against a local StructureSources server loaded
 * from a compound list, not against the public service. The class setup starts that server, takes
 * the port its start returns and points the static PubChemSource.baseUrl at it. The class teardown
 * stops the server. Both tests depend on that setup having run and on the compounds in the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StructureSources;

public class BioSpectraStructureSearchTest {

    private static StructureSources sources;

    @BeforeClass
    public static void startSources() throws Exception {
        // ProgramInfo is filled only when still null, so a value set earlier in the same JVM is
        // kept.
        if (ProgramInfo.current == null) ProgramInfo.current = new BioTupleInfo();
        sources = new StructureSources(Paths.get("stubs/standin/data/compounds.txt"));
        int port = sources.start();
        // baseUrl is a static field, so every PubChemSource built after this line sends its
        // requests to the local server.
        PubChemSource.baseUrl = "http://127.0.0.1:" + port + "/pubchem/";
    }

    @AfterClass
    public static void stopSources() {
        sources.stop();
    }

    /** A search lists the matching compounds by title, and a compound brings its structure and data. */
    @Test
    public void searchesAndFetches() throws Exception {
        DataSource source = new PubChemSource();
        PagedResults page = source.search("ethyl alcohol", "name", 0, 20);
        assertEquals(1, page.getTotal());
        assertEquals("Ethanol", page.get(0).toString());
        CompoundDetails details = source.fetchDetails(page.get(0));
        assertEquals(1, details.getStructures().size());
        assertEquals("C2H6O", ((Pair) details.getProperties().get(0)).getSecond());
    }

    /** A search that finds nothing gives an empty page; paging starts at the asked offset. */
    @Test
    public void searchThatFindsNothing() throws Exception {
        DataSource source = new PubChemSource();
        PagedResults none = source.search("no such compound", "name", 0, 20);
        assertTrue(none.isEmpty());
        assertEquals(0, none.getTotal());
        // Asking from offset 1 gives a page whose start reports 1 even when nothing lies past that
        // offset; here that page is empty.
        PagedResults second = source.search("CH4O", "formula", 1, 20);
        assertEquals(1, second.getStart());
        assertTrue(second.isEmpty());
    }
}
