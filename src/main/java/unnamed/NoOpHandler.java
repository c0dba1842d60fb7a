package unnamed;

/**
 * No-op preferences handler.
 */
public final class NoOpHandler extends PreferencesPanel
{
  
  /**
   * No-op handler.
   */
  @Override
  public final void loadSettings()
  {
    // Nothing is read here.
    return;
  }
  
  
  /**
   * No-op handler.
   */
  @Override
  public final void saveSettings()
  {
    // Nothing is persisted here.
    return;
  }
}
