package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.OnlineServices;

/**
 * The relay requests go, through the proxy setting, to the online services stand-in on this
 * machine.
 */
public class AppOnlineServicesTest {

    private OnlineServices services;

    @Before
    public void start() throws Exception {
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
        services = new OnlineServices(Paths.get("stubs/standin/data"), Files.createTempDirectory("store"));
        int port = services.start();
        Preferences.useHttps.value = false;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
    }

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        services.stop();
    }

    @Test
    public void activationIsRefusedByTheLicenceServer() throws Exception {
        Element reply = new ActivateTask(null, "ABCD1234EFGH5678", null).sendRequest();
        assertEquals("30001", reply.getChild("error").getAttributeValue("value"));
    }

    @Test
    public void versionCheckAnswersTheNewestReleasedVersion() throws Exception {
        Element reply = new VersionRequest(null, true).sendRequest();
        assertEquals("9.2.0", reply.getChild("response").getAttributeValue("version"));
    }

    @Test
    public void signedInTheOnlineFileStoreSavesListsAndRemovesTheAccountsFiles() {
        EditorApp app = EditorApp.getInstance();
        new LoginRequest(app, "chemist", "secret", true, null, null, null, 0, false).execute();
        assertTrue(app.getSettings().isLoggedIn());
        new SaveFileTask(app, "ethanol", "mol", "CCO").execute();
        GetSavesRequest list = new GetSavesRequest(app);
        list.execute();
        assertArrayEquals(new String[] { "ethanol" }, list.getFilenames());
        new RemoveFileTask(app, "ethanol").execute();
        list = new GetSavesRequest(app);
        list.execute();
        assertEquals(0, list.getFilenames().length);
        app.getSettings().clear();
    }
}
