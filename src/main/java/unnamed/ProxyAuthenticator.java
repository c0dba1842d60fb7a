package unnamed;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Supplies the same user and password for every proxy authentication request it is asked for.
 */
final class ProxyAuthenticator extends Authenticator {
    private final String user;

    private final String password;

    public ProxyAuthenticator(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public final PasswordAuthentication getPasswordAuthentication() {
        // Builds a new char array on each call; password must not be null. A server's own
        // challenge gets nothing.
        return getRequestorType() != RequestorType.PROXY ? null : new PasswordAuthentication(this.user, this.password.toCharArray());
    }
}
