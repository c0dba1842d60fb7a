/*
 * The class setup points user.home at a new temporary directory and sets AppConfig.current if it
 * is unset. Before each test, the data directory is created and the constants and tautomer files
 * are removed, so every test starts with neither file present. refusal runs the check and returns
 * the code of the ActivationDialog it throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The licence check with no licence, or one the program did not write: it refuses, and the command
 * mode prints its licence error instead of running.
 */
public class AppLicenceTest {

    @BeforeClass
    public static void home() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        if (AppConfig.current == null) {
            AppConfig.current = new BioTupleInfo();
        }
    }

    @Before
    public void noLicence() throws Exception {
        Files.createDirectories(AppPaths.dataDir);
        Files.deleteIfExists(AppPaths.constantsFile);
        Files.deleteIfExists(AppPaths.tautomerFile);
    }

    private static int refusal() {
        try {
            LicenseChecker.verifyLicense();
        } catch (Exception e) {
            // Any other exception fails here. A check that throws nothing reaches fail, and the
            // return after it only satisfies the int return type.
            assertTrue(e instanceof ActivationDialog);
            return ((ActivationDialog) e).getCode();
        }
        fail("the licence check passed");
        return -1;
    }

    @Test
    public void withoutLicenceTheCheckAsksForAnActivationCode() {
        assertEquals(0, refusal());
    }

    @Test
    public void aLicenceFileTheProgramDidNotWriteIsRefused() throws Exception {
        Files.writeString(AppPaths.constantsFile, "<license><title value=\"x\"/><isotopeHalfLife value=\"-1\"/></license>");
        assertEquals(0, refusal());
    }

    @Test
    public void afterATrialWasUsedTheCheckSaysSo() throws Exception {
        // Only the file's existence is set up, with empty content, and that alone moves the
        // expected code from 0 to 4.
        Files.writeString(AppPaths.tautomerFile, "");
        assertEquals(4, refusal());
    }

    @Test
    public void commandModePrintsTheLicenceErrorInsteadOfTheVersion() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(buffer));
        try {
            new CommandRunner(new String[] { "-version" });
        } finally {
            // Restored in finally, so a throwing constructor cannot leave later tests printing
            // into the buffer.
            System.setOut(old);
        }
        assertTrue(buffer.toString().startsWith("ERROR: Unable to validate license"));
    }
}
