/*
 * HTML image view that looks up the image source as a class-path resource rather than through the
 * document's base URL, and uses a bundled failure image when that resource is missing. getImage
 * loads lazily and caches its result, while getImageURL repeats the same lookup on every call.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.text.Element;
import javax.swing.text.html.ImageView;

final class FallbackImageView extends ImageView {

  //~ Instance fields ----------------------------------------------------------------------------
	
	private final String source;
	private Image image = null;

	//~ Constructors -------------------------------------------------------------------------------
	
	public FallbackImageView(Element element, String source) {
		super(element);
		this.source = source;
	}
	
	//~ Methods ------------------------------------------------------------------------------------
	public final Image getImage() {
		// Loaded only on the first call; later calls return the cached image.
		if (image == null) {
			URL url = getClass().getClassLoader().getResource(source);
			if (url == null) {
				System.err.println("Could not find image: " + source);
				// A missing resource is replaced by the bundled placeholder, so the view still has
				// an image to paint.
				image = Toolkit.getDefaultToolkit().getImage(
						getClass().getClassLoader().getResource(
								"materials/images/failedLoad.png"));
			}
			else {
				image = Toolkit.getDefaultToolkit().getImage(url);
			}
			ImageIcon imageIcon = new ImageIcon();
			imageIcon.setImage(image);
		}
		return image;
	}
	
	public final URL getImageURL() {
		try {
			URL url = getClass().getClassLoader().getResource(source);
			if (url != null) {
				return url;
			}
			return getClass().getClassLoader().getResource("materials/"
					+ "images/failedLoad.png");
		}
		catch (Exception e) {
			e.printStackTrace();
			return getClass().getClassLoader().getResource(
					"materials/images/failedLoad.png");
		}
	} 
}
