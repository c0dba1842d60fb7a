package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Whether the online account features (sign-in, online saves and sync) are offered. They are,
 * unless the installation's application config sets online_accounts=false.
 */
public final class AccountFlags {
    public static boolean enabled = true;

    private AccountFlags() {
    }

    public static void load() {
        if (!Files.exists(AppPaths.applicationConfigFile)) {
            return;
        }
        Properties config = new Properties();
        try (Reader reader = Files.newBufferedReader(AppPaths.applicationConfigFile)) {
            config.load(reader);
            enabled = !"false".equalsIgnoreCase(config.getProperty("online_accounts", "true").trim());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
