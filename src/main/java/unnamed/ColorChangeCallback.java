/*
 * Two callbacks taking a Color; ColorChooserOkListener calls only onColorChosen.
 */
package unnamed;

import java.awt.Color;

public interface ColorChangeCallback {

    public void onColorChosen(Color c);

    public void onColorChanged(Color c);

}
