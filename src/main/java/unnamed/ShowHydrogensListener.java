/*
 * Hydrogen toggle: fetches the loaded compound again so loadMolecule rebuilds its structures,
 * collapsing hydrogens only while the toggle is off.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowHydrogensListener implements ActionListener
{
  private MolGrabberWindow window;

  ShowHydrogensListener(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void actionPerformed(final ActionEvent event)
  {
    if (this.window.currentResults != null)
      this.window.loadMolecule(this.window.currentResults.getCompound());
  }
}
