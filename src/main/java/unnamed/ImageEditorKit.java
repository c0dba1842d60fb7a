/*
 * HTML editor kit whose views come from an ImageViewFactory wrapping the standard HTML factory;
 * the factory is created on first request and reused, so images are resolved through
 * FallbackImageView.
 */
package unnamed;

import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;

public final class ImageEditorKit extends HTMLEditorKit {
  // =========================================================================
  private ViewFactory viewFactory = null;
  // =========================================================================
  public final ViewFactory getViewFactory() {
    if (viewFactory == null)
      viewFactory = new ImageViewFactory(super.getViewFactory());
    return viewFactory;
  }
}
