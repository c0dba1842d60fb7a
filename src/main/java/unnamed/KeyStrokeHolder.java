/*
 * Contract for components whose key stroke can be read, replaced or restored from a default.
 */
package unnamed;

import javax.swing.KeyStroke;

public interface KeyStrokeHolder {

    KeyStroke getKeyStroke();

    void setKeyStroke(KeyStroke keyStroke);

    KeyStroke getDefaultKeyStroke();

}
