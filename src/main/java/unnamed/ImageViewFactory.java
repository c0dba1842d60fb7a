/*
 * Decorating view factory: the wrapped factory builds every view, and only views that come back as
 * ImageView are replaced by a FallbackImageView built from the element's SRC attribute. All other
 * views pass through unchanged, so the rest of the HTML renders as usual.
 */
package unnamed;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.ImageView;

final class ImageViewFactory implements ViewFactory {
  // =========================================================================
  private final ViewFactory factory;
  // =========================================================================
  public ImageViewFactory(ViewFactory factory) {
    this.factory = factory;
  }
  // =========================================================================
  public final View create(Element element) {
    View view = factory.create(element);
    if (view instanceof ImageView) {
      // The raw attribute string is passed on as a class-path resource name, not resolved against
      // any base URL.
      String src = (String) element.getAttributes().getAttribute(HTML.Attribute.SRC);
      view = new FallbackImageView(element, src);
    }
    return view;
  }
}
