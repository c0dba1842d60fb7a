package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Hands a slider's changes to a listener added from outside, but not the ones a refresh makes
 * while the panels load.
 */
final class SliderListenerWrapper implements ChangeListener {
  private final SliderField owner;
  private final ChangeListener listener;

  SliderListenerWrapper(SliderField owner, ChangeListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public final void stateChanged(ChangeEvent e) {
    if (AbstractSettingPanel.updating || owner.hidden) return;
    listener.stateChanged(e);
  }
}
