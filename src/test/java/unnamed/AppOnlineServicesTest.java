/*
 * Tests the app's online features end to end against a local OnlineServices server that each test
 * starts on its own port. Before each test that port becomes the HTTP proxy and HTTPS is turned
 * off, so the app's plain-HTTP requests reach the server. Files the server stores land in a
 * temporary folder that assertions read directly. Most tests build the main window with
 * AppWindowStartTest.mainWindow, queue a command on the event thread, then poll with shown for the
 * dialog it opens. The static helpers shown, click, ethanolDrawn and account are also used by
 * other test classes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.OnlineServices;

/**
 * The relay requests go, through the proxy setting, to the online services stand-in on this
 * machine; the LabArchives upload goes to the server that its sign-in names.
 */
public class AppOnlineServicesTest {

    private OnlineServices services;
    /**
     * Temporary folder the server keeps uploads in; tests read saved files straight from it, for
     * example store/chemist/ethanol.json.
     */
    private Path store;
    /**
     * Port the server bound: used as the proxy port and typed as the server address in the sign-in
     * dialog of the entry upload.
     */
    private int port;
    /** The settings file that a sign-in writes (the user's own one): put back after each test. */
    private byte[] kept;

    @Before
    public void start() throws Exception {
        // AppConfig.current is static and may already be set by another test class, so it is only
        // filled when empty.
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        // The server gets the data folder stubs/standin/data and a fresh temporary store, whose
        // path is kept in store for the assertions.
        services = new OnlineServices(Paths.get("stubs/standin/data"), store = Files.createTempDirectory("store"));
        port = services.start();
        // With HTTPS off the app's requests use http, which is the only scheme the http.proxyHost
        // and http.proxyPort properties below apply to.
        Preferences.useHttps.value = false;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        // Null when no settings file exists, so stop deletes a file a test created instead of
        // writing empty bytes.
        kept = Files.exists(AppPaths.preferencesFile) ? Files.readAllBytes(AppPaths.preferencesFile) : null;
    }

    @After
    public void stop() throws Exception {
        // Restores the settings file and clears the proxy properties so later tests connect
        // directly, then stops the server.
        if (kept == null) Files.deleteIfExists(AppPaths.preferencesFile); else Files.write(AppPaths.preferencesFile, kept);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        services.stop();
    }

    @Test
    public void activationIsRefusedByTheLicenceServer() throws Exception {
        Element reply = new ActivateTask(null, "ABCD1234EFGH5678", null).sendRequest();
        // The request goes through the proxy, and the reply is expected to hold an error element
        // whose value attribute is 30001.
        assertEquals("30001", reply.getChild("error").getAttributeValue("value"));
    }

    @Test
    public void theUpdateCheckShowsTheNewestVersionsChanges() throws Exception {
        AppWindowStartTest.mainWindow();
        // perform is queued without waiting, so the test thread stays free to poll for the dialog
        // it opens; waiting on it could block while a modal dialog is up.
        EventQueue.invokeLater(new CheckUpdatesAction(EditorApp.getInstance())::perform);
        JDialog update = shown("Update Available");
        String text = AppMainWindowTest.all(update.getContentPane(), JEditorPane.class, new ArrayList<>()).get(0).getText();
        EventQueue.invokeAndWait(update::dispose);
        // Only the newest version's notes must appear: 9.2.0 and its change text, and not 9.1.0.
        assertTrue(text, text.contains("9.2.0") && text.contains("New style sheets for journals") && !text.contains("9.1.0"));
    }

    /** A check the user starts, with the check at the start turned off, still offers a newer version, compared number by number. */
    @Test
    public void aUsersUpdateCheckComparesVersionsByNumberWithTheStartsCheckOff() throws Exception {
        AppWindowStartTest.mainWindow();
        String version = ProgramInfo.current.getVersion();
        // The version and the start-check preference are static state shared with other tests, so
        // both are put back in the finally block.
        boolean atStart = Preferences.checkUpdatesDuringSplash.value;
        Preferences.checkUpdatesDuringSplash.value = false;
        try {
            EventQueue.invokeLater(new CheckUpdatesAction(EditorApp.getInstance())::perform);
            EventQueue.invokeAndWait(shown("Update Available")::dispose);
            // 9.10.0 is higher than 9.2.0 when parts are compared as numbers (10 > 2) but lower
            // when compared as text ("1" < "2"), so a "No Updates Available" answer shows a
            // numeric comparison.
            ProgramInfo.current.setVersion("9.10.0");
            EventQueue.invokeLater(new CheckUpdatesAction(EditorApp.getInstance())::perform);
            EventQueue.invokeAndWait(shown("No Updates Available")::dispose);
        } finally {
            Preferences.checkUpdatesDuringSplash.value = atStart;
            ProgramInfo.current.setVersion(version);
        }
    }

    @Test
    public void signedInTheOnlineFileStoreSavesListsOpensAndRemovesTheAccountsFiles() throws Exception {
        EditorApp app = ethanolDrawn();
        // The assertion right after the call expects the session to be set once execute returns.
        new LoginRequest(app, "chemist", "secret", true, null, null, null, 0, false).execute();
        assertTrue(app.getSettings().isLoggedIn());
        StringWriter icl = new StringWriter();
        // try-with-resources closes the buffered writer, which flushes the icl text into the
        // StringWriter before toString reads it.
        try (BufferedWriter out = new BufferedWriter(icl)) {
            new DocumentWriter().write(out, "ethanol", app.getDocument().getMolecules(), app.getDocument().getDrawables(), new DocumentProperties());
        }
        // Uploads the document under the name ethanol with extension icl; the listing below
        // expects exactly that one name.
        new SaveFileTask(app, "ethanol", "icl", icl.toString()).execute();
        GetSavesRequest list = new GetSavesRequest(app);
        list.execute();
        assertArrayEquals(new String[] { "ethanol" }, list.getFilenames());
        // Loading into the open document touches Swing, so it runs on the event thread and the
        // test waits for it to finish.
        EventQueue.invokeAndWait(new GetFileRequest(app, "ethanol", false)::execute);
        assertEquals("ethanol", app.getWindows().getDocumentView().getCurrent().getFileName());
        // Three atoms (C, C, O) show the drawing came back intact from the server.
        assertEquals(3, ((Molecule3) app.getDocument().getMolecules().get(0)).getAtoms().size());
        new RemoveFileTask(app, "ethanol").execute();
        list = new GetSavesRequest(app);
        list.execute();
        assertEquals(0, list.getFilenames().length);
        // Clears the session so later tests start signed out.
        app.getSettings().clear();
    }

    @Test
    public void aSavedAccountSignsInAtTheStartWithNoFalseLoginError() throws Exception {
        AppWindowStartTest.mainWindow();
        EditorApp app = EditorApp.getInstance();
        // Starts signed out, so the login error checked below can only come from this sign-in.
        app.getSettings().clear();
        // the start builds the menus, then signs in with the saved account
        EventQueue.invokeAndWait(() -> new FileMenu4(app));
        new LoginRequest(app, "chemist", "secret", true, null, null, null, 0, false).execute();
        // Waits up to 5 s for each RelayThread alive at this point, so late replies of the sign-in
        // are handled before the dialog check.
        for (Thread relay : Thread.getAllStackTraces().keySet()) {
            if (relay instanceof RelayThread) {
                relay.join(5000);
            }
        }
        // An empty task runs only after every task queued before it, so any dialog those threads
        // scheduled is already showing when checked.
        EventQueue.invokeAndWait(() -> { });
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof MessageDialog && w.isShowing()));
        assertTrue(app.getSettings().isLoggedIn());
        app.getSettings().clear();
    }

    @Test
    public void fileLogOutEndsTheSessionAndTheStatusBarFollowsTheAccount() throws Exception {
        AppWindowStartTest.mainWindow();
        EditorApp app = EditorApp.getInstance();
        // the account an earlier sign-in saved, with which the start signs in
        Preferences.username.value = "chemist";
        Preferences.password.value = "secret";
        new PreferenceManager(app).save(false);
        new LoginRequest(app, "chemist", "secret", true, null, null, null, 0, false).execute();
        assertTrue(account(app).contains("chemist"));
        EventQueue.invokeAndWait(ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "File", "Log Out")::doClick);
        assertFalse(app.getSettings().isLoggedIn());
        assertFalse(account(app).contains("chemist"));
        // Log Out stays disabled once the session has ended.
        assertFalse(ActionsMenuTest.item(app.getWindows().getFrame().getJMenuBar(), "File", "Log Out").isEnabled());
        // the next start reads the saved settings: no account is left to sign in with
        new PreferenceManager(app).loadAll();
        assertNull(Preferences.username.value);
    }

    /** The 3D window's start, signed out: its File menu offers Log In and leaves the signed-in items off. */
    @Test
    public void signedOutTheStartsFileMenuOffersOnlyLogIn() throws Exception {
        Project project = Project.getInstance();
        project.getSettings().clear();
        // A one-element array lets the event-thread lambda hand the new bar back, since a lambda
        // cannot assign a local variable.
        MainMenuBar2[] bar = new MainMenuBar2[1];
        EventQueue.invokeAndWait(() -> bar[0] = new MainMenuBar2(project));
        assertTrue(ActionsMenuTest.item(bar[0], "File", "Log In...").isEnabled());
        assertFalse(ActionsMenuTest.item(bar[0], "File", "Refresh Online Files").isEnabled());
        assertFalse(ActionsMenuTest.item(bar[0], "File", "Log Out").isEnabled());
    }

    /** The 3D window's online save, past the Save button's trial check, uploads its scene. */
    @Test
    public void theThreeDWindowsOnlineSaveUploadsItsScene() throws Exception {
        Project project = Scene3dViewTest.window();
        Path file = Files.createTempFile("ethanol", ".mol");
        Files.writeString(file, AppWindowStartTest.ETHANOL);
        Scene3dViewTest.open(project, file, FileFormat.MOL);
        new LoginRequest(project, "chemist", "secret", true, null, null, null, 0, false).execute();
        // saveOnline runs on the event thread and saves the scene in the CWC_JS format under the
        // name ethanol.
        Scene3dViewTest.onEdt(() -> { project.getViewHost().getMainMenuBar().getFileMenu().getSaveAsOnlineAction().saveOnline("ethanol", FileFormat.CWC_JS); return null; });
        project.getSettings().clear();
        // The stored file is decrypted with the secondary cryptor, then searched for the oxygen
        // atom, written as "l":"O".
        String stored = Cryptor.getSecondaryCryptor().decrypt(Files.readString(store.resolve("chemist").resolve("ethanol.json")));
        assertTrue(stored, stored.contains("\"l\":\"O\""));
    }

    /** The texts of the status bar's labels. */
    static String account(EditorApp app) {
        // Joins every label's text, starting from an empty string when there are none, so callers
        // test for the user name with contains.
        return AppMainWindowTest.all(app.getToolBarManager().getStatusBar(), JLabel.class, new ArrayList<>()).stream().map(JLabel::getText).reduce("", String::concat);
    }

    /** The proxy's sign-in answers the proxy's challenge alone, never a server's. */
    @Test
    public void theProxySignInGoesToTheProxyAndNotToAServer() throws Exception {
        List<String> signIns = new ArrayList<>();
        com.sun.net.httpserver.HttpServer proxy = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Answers a request without Proxy-Authorization with 407 and a proxy challenge, and one
        // with it with 401 and a server challenge, logging both headers as a "proxy server" pair.
        proxy.createContext("/", exchange -> {
            signIns.add(exchange.getRequestHeaders().getFirst("Proxy-Authorization") + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            boolean proxySigned = exchange.getRequestHeaders().containsKey("Proxy-Authorization");
            exchange.getResponseHeaders().add(proxySigned ? "WWW-Authenticate" : "Proxy-Authenticate", "Basic realm=\"files\"");
            exchange.sendResponseHeaders(proxySigned ? 401 : 407, -1);
            exchange.close();
        });
        proxy.start();
        // Points the proxy at this handler instead of the OnlineServices port; stop clears the
        // property later.
        System.setProperty("http.proxyPort", Integer.toString(proxy.getAddress().getPort()));
        java.net.Authenticator.setDefault(new ProxyAuthenticator("chemist", "secret"));
        try {
            // The final status is 401: the authenticator answered the 407, then gave nothing for
            // the server's challenge.
            assertEquals(401, ((java.net.HttpURLConnection) new java.net.URL("http://files.example.org/").openConnection()).getResponseCode());
        } finally {
            java.net.Authenticator.setDefault(null);
            proxy.stop(0);
        }
        // The first request carries neither header and the retry only a Basic Proxy-Authorization;
        // a server sign-in would have logged a third request with Authorization set.
        assertEquals(Arrays.asList("null null", "Basic Y2hlbWlzdDpzZWNyZXQ= null"), signIns);
    }

    @Test
    public void helpNewsfeedShowsTheFeedsItemsWithDateCategoryAndAuthor() throws Exception {
        AppWindowStartTest.mainWindow();
        EventQueue.invokeLater(ActionsMenuTest.item(EditorApp.getInstance().getWindows().getFrame().getJMenuBar(), "Help", "Examplico Newsfeed")::doClick);
        JDialog news = shown("Examplico Newsfeed");
        String text = AppMainWindowTest.all(news.getContentPane(), JEditorPane.class, new ArrayList<>()).get(0).getText();
        EventQueue.invokeAndWait(news::dispose);
        // The feed item must show its category, its date and its author.
        assertTrue(text, text.contains("Releases") && text.contains("Mon, 07 Dec 2026 09:00:00") && text.contains("The developers"));
    }

    /** Ethanol, drawn in a new tab of the main window. */
    static EditorApp ethanolDrawn() throws Exception {
        AppWindowStartTest.mainWindow();
        EditorApp app = EditorApp.getInstance();
        Path file = Files.createTempFile("drawing", ".mol");
        Files.writeString(file, AppWindowStartTest.ETHANOL);
        // Opens a new tab named drawing.mol, then loads the ethanol file into it; checked
        // exceptions are wrapped because the Runnable cannot throw them.
        EventQueue.invokeAndWait(() -> {
            app.getWindows().getDocumentView().openDocument("drawing.mol", false);
            try (InputSource in = new InputSource(file)) {
                app.getFileExporter().load(FileFormat.findByExtension("mol"), in);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return app;
    }

    static JDialog shown(String title) throws InterruptedException {
        // Polls every 100 ms for up to 20 s for a showing JDialog with exactly this title, returns
        // the first match, and otherwise fails with an AssertionError.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    static void click(JDialog dialog, String text) {
        // Queued with invokeLater so a modal dialog opened by the click does not block the caller;
        // get throws NoSuchElementException when no button has this text.
        EventQueue.invokeLater(AppMainWindowTest.all(dialog.getContentPane(), AbstractButton.class, new ArrayList<>()).stream()
                .filter(button -> text.equals(button.getText())).findFirst().get()::doClick);
    }

    @Test
    public void aLabArchivesEntrySignsInAtTheChosenServerAndPostsTheDrawingsArchive() throws Exception {
        ethanolDrawn();
        // baseUrl and userId are static: baseUrl is saved and restored, and userId is cleared so
        // the post must ask for a sign-in.
        String base = LabArchivesUploader.baseUrl;
        LabArchivesUploader.userId = null;
        EventQueue.invokeLater(new LabArchivesUploader(EditorApp.getInstance())::uploadEntry);
        JDialog entry = shown("LabArchives Entry Information");
        // The first field takes the entry name drawing, which the server stores as drawing.zip.
        AppMainWindowTest.all(entry.getContentPane(), JTextField.class, new ArrayList<>()).get(0).setText("drawing");
        click(entry, "Post");
        // no user id yet: the post asks for a sign-in first
        JDialog auth = shown("LabArchives Authentication");
        List<JTextField> fields = AppMainWindowTest.all(auth.getContentPane(), JTextField.class, new ArrayList<>());
        fields.get(0).setText("chemist");
        fields.stream().filter(JPasswordField.class::isInstance).findFirst().get().setText("secret");
        // The last field takes the server address; pointing it at port sends the sign-in and
        // upload to the local server.
        fields.get(fields.size() - 1).setText("http://127.0.0.1:" + port);
        click(auth, "Authenticate");
        EventQueue.invokeAndWait(shown("LabArchives Entry")::dispose);
        LabArchivesUploader.baseUrl = base;
        // The user id set by the sign-in names the server's folder for this account; it is cleared
        // again for later tests.
        String id = LabArchivesUploader.userId;
        LabArchivesUploader.userId = null;

        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(store.resolve("labarchives").resolve(id).resolve("drawing.zip")))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
                // Records each entry's name, tagging the entry whose content contains
                // <la_manifest>; the order expected is manifest, drawing, then preview.
                names.add(e.getName() + (new String(zip.readAllBytes()).contains("<la_manifest>") ? " manifest" : ""));
            }
        }
        assertEquals(List.of("lamanifest.xml manifest", "drawing.icl", "preview.png"), names);
    }
}
