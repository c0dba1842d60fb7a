// Stand-in for the vendor's online services, run on this machine (127.0.0.1). The program reaches it
// through its proxy setting (config/proxy.config, proxy.ip and proxy.port) for the vendor's hosts, and
// through the LabArchives base URL setting for the LabArchives API. It answers:
//  - the relay (POST .../hq_v030000/HQ): the licence server's activation, deactivation and renewal are
//    always refused; sign-in is a plain stand-in that accepts any user name with a password and opens
//    a session; the online file store saves, lists, returns and removes each account's files in a
//    folder; the version check answers the newest version listed in versions.txt;
//  - the update feed (GET /updates.php?product=&version=): the changes in changelog.txt made in the
//    given version;
//  - the news feed (GET /feed/rss2/): an RSS document of the items in news.txt;
//  - the LabArchives API: user_access_info signs in (plain stand-in), add_attachment stores the
//    uploaded entry archive after checking that it holds its manifest.
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class OnlineServices {

    private static final String CONFIRM = "$Official_iChemLabs_Relay";
    private final Path dataDir;
    private final Path storeDir;
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer server;

    /** dataDir holds versions.txt, changelog.txt and news.txt; storeDir receives the stored files. */
    public OnlineServices(Path dataDir, Path storeDir) {
        this.dataDir = dataDir;
        this.storeDir = storeDir;
    }

    /** Runs the stand-in from a shell: DATA_DIR STORE_DIR [PORT] (no port: a free one); prints the port it listens on. */
    public static void main(String[] args) throws IOException {
        System.out.println(new OnlineServices(Path.of(args[0]), Path.of(args[1])).start(args.length > 2 ? Integer.parseInt(args[2]) : 0));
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
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "" : uri.getPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String reply;
        String type = "text/xml";
        int status = 200;
        try {
            if (path.contains("/hq_v030000/HQ")) {
                reply = seal(relay(new String(body, StandardCharsets.UTF_8)));
                type = "text/plain";
            } else if (path.endsWith("/updates.php")) {
                reply = updates(query.get("product"), query.get("version"));
                type = "text/html";
            } else if (path.endsWith("/feed/rss2/")) {
                reply = news();
            } else if (path.endsWith("api/users/user_access_info")) {
                reply = labArchivesSignIn(query.get("login_or_email"), query.get("password"));
            } else if (path.endsWith("api/entries/add_attachment")) {
                reply = labArchivesAttach(query.get("uid"), query.get("filename"), body);
            } else {
                status = 404;
                reply = "not found";
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            reply = e.getMessage();
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- relay ----

    private String relay(String sealed) {
        String text = open(sealed);
        if (text == null || !text.contains(CONFIRM)) {
            throw new IllegalArgumentException("not a relay request");
        }
        Element request = (Element) parse(text).getDocumentElement().getElementsByTagName("request").item(0);
        int action = Integer.parseInt(request.getAttribute("action"));
        Document reply = newDocument();
        Element root = reply.createElement("ichemlabs_relay");
        root.setAttribute("confirm", CONFIRM);
        reply.appendChild(root);
        String user = sessions.get(request.getAttribute("session_id"));
        switch (action) {
            case 0: // sign-in
                String name = request.getAttribute("username");
                Element response = child(root, "response");
                if (name.isEmpty()) {
                    response.setAttribute("warning", "incorrect username");
                } else if (request.getAttribute("password").isEmpty()) {
                    response.setAttribute("warning", "incorrect password");
                } else {
                    String session = UUID.randomUUID().toString();
                    sessions.put(session, name);
                    response.setAttribute("session_id", session);
                    response.setAttribute("role", "user");
                }
                break;
            case 1: // version check
                Element product = (Element) parse(text).getDocumentElement().getElementsByTagName("product_information").item(0);
                child(root, "response").setAttribute("version", latestVersion(product.getAttribute("product")));
                break;
            case 300: // activation
                child(root, "error").setAttribute("value", "30001");
                break;
            case 301: // deactivation
                child(root, "error").setAttribute("value", "30111");
                break;
            case 302: // renewal
                child(root, "error").setAttribute("value", "30201");
                break;
            case 50: // save
            case 51: // remove
            case 52: // list
            case 53: // open
            case 5: // verify credentials
                if (user == null) {
                    child(root, "error").setAttribute("value", "invalid session");
                } else {
                    store(action, user, request, child(root, "response"));
                }
                break;
            default:
                child(root, "response");
        }
        return write(reply);
    }

    private void store(int action, String user, Element request, Element response) {
        Path folder = storeDir.resolve(safe(user));
        try {
            Files.createDirectories(folder);
            String file = request.getAttribute("filename");
            switch (action) {
                case 50:
                    Files.writeString(folder.resolve(safe(file) + "." + safe(request.getAttribute("format"))), request.getTextContent());
                    break;
                case 51:
                    try (DirectoryStream<Path> stream = Files.newDirectoryStream(folder, glob(file))) {
                        for (Path p : stream) {
                            Files.delete(p);
                        }
                    }
                    break;
                case 52:
                    try (DirectoryStream<Path> stream = Files.newDirectoryStream(folder)) {
                        for (Path p : stream) {
                            String n = p.getFileName().toString();
                            child(response, "filename").setAttribute("value", n.substring(0, n.lastIndexOf('.')));
                        }
                    }
                    break;
                case 53:
                    try (DirectoryStream<Path> stream = Files.newDirectoryStream(folder, glob(file))) {
                        for (Path p : stream) {
                            String n = p.getFileName().toString();
                            response.setAttribute("format", n.substring(n.lastIndexOf('.') + 1));
                            response.setTextContent(Files.readString(p));
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private static String glob(String file) {
        return safe(file).replace("*", "\\*").replace("?", "\\?").replace("[", "\\[").replace("{", "\\{") + ".*";
    }

    private static String safe(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            throw new IllegalArgumentException("bad name");
        }
        return name;
    }

    /** versions.txt: one released version a line; the newest one, compared part by part as numbers. */
    private String latestVersion(String product) {
        String latest = "0";
        for (String line : lines("versions.txt")) {
            if (!line.isBlank() && java.lang.module.ModuleDescriptor.Version.parse(line.trim()).compareTo(java.lang.module.ModuleDescriptor.Version.parse(latest)) > 0) {
                latest = line.trim();
            }
        }
        return latest;
    }

    // ---- update and news feeds ----

    /** changelog.txt: "version change" a line; lists the changes made in version. */
    private String updates(String product, String version) {
        if (product == null || version == null) {
            throw new IllegalArgumentException("product and version are needed");
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Updates for ").append(escape(product)).append("</h1><ul>");
        for (String line : lines("changelog.txt")) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2 && parts[0].equals(version)) {
                html.append("<li><b>").append(escape(parts[0])).append("</b> ").append(escape(parts[1])).append("</li>");
            }
        }
        return html.append("</ul></body></html>").toString();
    }

    /** news.txt: "title|link|description|date (RFC 822)|category|creator" a line. */
    private String news() {
        Document rss = newDocument();
        Element root = rss.createElement("rss");
        root.setAttribute("version", "2.0");
        rss.appendChild(root);
        Element channel = child(root, "channel");
        child(channel, "title").setTextContent("News");
        for (String line : lines("news.txt")) {
            String[] parts = line.split("\\|", 6);
            if (parts.length == 6) {
                Element item = child(channel, "item");
                child(item, "title").setTextContent(parts[0]);
                child(item, "link").setTextContent(parts[1]);
                child(item, "description").setTextContent(parts[2]);
                child(item, "pubDate").setTextContent(parts[3]);
                child(item, "category").setTextContent(parts[4]);
                item.appendChild(rss.createElementNS("http://purl.org/dc/elements/1.1/", "dc:creator")).setTextContent(parts[5]);
            }
        }
        return write(rss);
    }

    // ---- LabArchives ----

    private String labArchivesSignIn(String login, String password) {
        Document doc = newDocument();
        Element users = doc.createElement("users");
        doc.appendChild(users);
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            child(users, "error").setTextContent("login failed");
        } else {
            child(users, "id").setTextContent(hex(digest("SHA-256", login.toLowerCase())).substring(0, 16));
        }
        return write(doc);
    }

    private String labArchivesAttach(String uid, String filename, byte[] archive) {
        if (uid == null || filename == null) {
            throw new IllegalArgumentException("uid and filename are needed");
        }
        boolean manifest = false;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
                manifest |= e.getName().equals("lamanifest.xml");
            }
            if (!manifest) {
                throw new IllegalArgumentException("the archive holds no lamanifest.xml");
            }
            Path folder = storeDir.resolve("labarchives").resolve(safe(uid));
            Files.createDirectories(folder);
            Files.write(folder.resolve(safe(filename)), archive);
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        Document doc = newDocument();
        Element entries = doc.createElement("entries");
        doc.appendChild(entries);
        child(child(entries, "entry"), "eid").setTextContent(hex(digest("SHA-256", uid + "/" + filename)).substring(0, 16));
        return write(doc);
    }

    // ---- helpers ----

    private List<String> lines(String name) {
        try {
            return Files.readAllLines(dataDir.resolve(name));
        } catch (IOException e) {
            return List.of();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static Element child(Element parent, String name) {
        Element e = parent.getOwnerDocument().createElement(name);
        parent.appendChild(e);
        return e;
    }

    private static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Document parse(String xml) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            InputStream in = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            return f.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable XML");
        }
    }

    private static String write(Document doc) {
        try {
            StringWriter w = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(w));
            return w.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // The relay's own cipher, the one the program's online data uses: AES-GCM under the relay key.
    private static final SecretKeySpec KEY = new SecretKeySpec(Arrays.copyOf(digest("SHA-256", "relay"), 16), "AES");

    private static String seal(String text) {
        try {
            byte[] nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, nonce));
            byte[] sealed = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(nonce, nonce.length + sealed.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return "CRY1:" + Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String open(String text) {
        try {
            byte[] in = Base64.getDecoder().decode(text.trim().substring(5));
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, in, 0, 12));
            return new String(c.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
