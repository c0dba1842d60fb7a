package unnamed;

/**
 * Checks made once the preferences are loaded: the program runs on Windows, macOS and Linux only,
 * and warns on any other system.
 */
final class StartupChecks {

    final void run() {
        if (!Environment.isWindows && !Environment.isMac && !Environment.isLinux) {
            new MessageDialog(MessageType.WARNING, new UnsupportedOsDialog(0), null, null).initialize();
        }
    }
}
