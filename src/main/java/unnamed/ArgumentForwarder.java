/*
 * Connects SingleInstanceHost to AppLauncher.instance. The first instance initializes with its own
 * arguments, and arguments forwarded from later launches go to dispatch.
 */
package unnamed;

public final class ArgumentForwarder extends SingleInstanceHost implements Runnable {
    public ArgumentForwarder() {
        // Runs as the primary instance without reply sockets, so it always listens even when no
        // port has been recorded yet.
        super(AppPaths.socketPartnerFile, true, false);
    }

    @Override
    protected final void handleLocalArgs(final String[] _args) {
        AppLauncher.instance.initialize(_args);
    }

    @Override
    protected final void handleRemoteArgs(final String[] _args) {
        AppLauncher.instance.dispatch(_args);
    }
}
