// Stand-in for the structure-search sources (PubChem, ChemSpider and ChemExper), run on this machine
// (127.0.0.1). Each source's client is pointed at http://127.0.0.1:PORT/SOURCE/ through its base URL
// setting (PubChemSource.baseUrl and the like). The compounds come from data/compounds.txt: a header
// line "id|title|synonyms|formula|weight|IUPAC name|SMILES" followed by the molfile and "$$$$".
// It answers, in the form of PubChem's REST interface:
//  - GET .../compound/{name|smiles|formula}/{text}/cids/TXT: the ids of the matching compounds, one a
//    line (a name matches the title or a synonym, case ignored), or 404 PUGREST.NotFound;
//  - GET .../compound/cid/{id}/property/Title/TXT: the compound's title;
//  - GET .../compound/cid/{id}/property/MolecularFormula,MolecularWeight,IUPACName/CSV;
//  - GET .../compound/cid/{id}/SDF: the molfile with the formula, weight and IUPAC name as data fields.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StructureSources {

    private final List<String[]> compounds = new ArrayList<>();
    private HttpServer server;

    /** Reads the compounds from the data file (data/compounds.txt). */
    public StructureSources(Path dataFile) throws IOException {
        for (String record : Files.readString(dataFile, StandardCharsets.UTF_8).split("\\$\\$\\$\\$\r?\n")) {
            if (record.isBlank()) continue;
            int end = record.indexOf('\n');
            String[] fields = record.substring(0, end).split("\\|", -1);
            String[] compound = new String[8];
            System.arraycopy(fields, 0, compound, 0, 7);
            compound[7] = record.substring(end + 1);
            compounds.add(compound);
        }
    }

    /** Runs the stand-in from a shell: COMPOUNDS_FILE [PORT] (no port: a free one); prints the port it listens on. */
    public static void main(String[] args) throws IOException {
        System.out.println(new StructureSources(Path.of(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    /** Starts on a free port of 127.0.0.1 and returns that port. */
    public int start() throws IOException {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1 (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // path: /source/compound/...; the decoded path keeps a searched text whole
        String[] parts = exchange.getRequestURI().getPath().split("/");
        int at = 0;
        while (at < parts.length && !parts[at].equals("compound")) at++;
        String body = null;
        if (at + 3 < parts.length && parts[at + 1].equals("cid")) {
            String[] c = find(parts[at + 2]);
            String what = parts[at + 3];
            if (c != null && what.equals("SDF")) {
                body = c[7] + "> <PUBCHEM_MOLECULAR_FORMULA>\n" + c[3] + "\n\n> <PUBCHEM_MOLECULAR_WEIGHT>\n"
                        + c[4] + "\n\n> <PUBCHEM_IUPAC_NAME>\n" + c[5] + "\n\n$$$$\n";
            } else if (c != null && what.equals("property") && at + 4 < parts.length) {
                if (parts[at + 4].equals("Title")) body = c[1] + "\n";
                else body = "\"CID\",\"MolecularFormula\",\"MolecularWeight\",\"IUPACName\"\n"
                        + c[0] + ",\"" + c[3] + "\",\"" + c[4] + "\",\"" + c[5] + "\"\n";
            }
        } else if (at + 4 < parts.length && parts[at + 3].equals("cids")) {
            StringBuilder ids = new StringBuilder();
            for (String[] c : compounds) {
                if (matches(c, parts[at + 1], parts[at + 2])) ids.append(c[0]).append('\n');
            }
            if (ids.length() > 0) body = ids.toString();
        }
        byte[] out = (body == null ? "Status: 404\nCode: PUGREST.NotFound\n" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String[] find(String id) {
        for (String[] c : compounds) if (c[0].equals(id)) return c;
        return null;
    }

    private static boolean matches(String[] c, String type, String text) {
        switch (type) {
            case "name":
                if (c[1].equalsIgnoreCase(text)) return true;
                for (String synonym : c[2].split(",")) if (synonym.equalsIgnoreCase(text)) return true;
                return false;
            case "formula":
                return c[3].equals(text);
            case "smiles":
                return c[6].equals(text);
            default:
                return false;
        }
    }
}
