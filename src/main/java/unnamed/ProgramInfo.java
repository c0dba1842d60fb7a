/*
 * Base for per-product descriptions. Subclasses supply name, version, logos, help keys, suffix,
 * color and id through abstract methods, and this class builds shared values from them. The
 * constructor calls those methods itself, so a subclass must be able to answer them before its own
 * constructor body runs. The subclasses shown here all return literals. The constructor also loads
 * window icons in eight sizes, using blank images for any that are missing.
 */
package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public abstract class ProgramInfo extends AppConfig {
  public static boolean secureTransport = false;
  private String version;

  public ProgramInfo() {
    version = getDefaultVersion();
    // Mac uses the large logo and every other system the small one. The path must start with "/"
    // so getResource looks it up from the class-path root.
    String logoPath = (System.getProperty("os.name").contains("Mac") ? getLargeLogoPath() : getSmallLogoPath());
    logoUrl = getClass().getResource(logoPath);
    String productName = getCompactName();
    Class cls = getClass();
    // Icons are found by compact name, so a product named "A B" looks for "AB16x16.png" and so on.
    // Field initializers run before the constructor body, which is why icons is already a list
    // here.
    icons.add(logo(cls.getResource("/materials/images/logo/" + productName + "16x16.png"), 16));
    icons.add(logo(cls.getResource("/materials/images/logo/" + productName + "24x24.png"), 24));
    icons.add(logo(cls.getResource("/materials/images/logo/" + productName + "32x32.png"), 32));
    icons.add(logo(cls.getResource("/materials/images/logo/" + productName + "48x48.png"), 48));
    icons.add(logo(cls.getResource("/materials/images/logo/" + productName + "64x64.png"), 64));
    icons.add(logo(cls.getResource("/materials/images/logo/" + productName + "128x128.png"), 128));
    icons.add(logo(cls.getResource("/materials/images/logo/" + productName + "256x256.png"), 256));
    icons.add(logo(cls.getResource("/materials/images/logo/" + productName + "512x512.png"), 512));
  }

  /** The logo at the given URL, or a blank placeholder of that size where the file is missing. */
  private static Image logo(URL url, int size) {
    // A missing resource gives a transparent ARGB image of the requested size, so the icon list
    // always holds eight entries.
    return url != null ? new ImageIcon(url).getImage() : new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
  }

  public final String getWebsiteUrl() {
    StringBuilder sb = new StringBuilder("http");
    if (Settings.useHttps.value) {
      sb.append('s');
    }
    sb. append("://www.");
    sb.append(getDomain());
    return sb.toString();
  }
  
  public abstract String getDomain();

  private URL logoUrl;

  /** Returns the product name, e.g. ChemDoodle 3D. */
  public abstract String getProductName();
  
  /** Returns product name without spaces, e.g. ChemDoodle. */
  public final String getCompactName() {
    // replaceAll takes a regex, but a single space matches only itself, so every space is removed.
    return getProductName().replaceAll(" ", "");
  }

  public abstract String getDefaultVersion();

  /** Returns full path excluding classpath. Must begin with '/' */
  public abstract String getLargeLogoPath();

  /** Returns full path excluding classpath. Must begin with '/' */
  public abstract String getSmallLogoPath();

  public abstract String getQuickStartGuideKey();
  
  public abstract String getAboutKey();

  public abstract String getFileSuffix();

  public abstract String getDescription();
  
  public abstract Color getBrandColor();
  
  public abstract Object getProductId();

  /**
   * Starts as getDefaultVersion and can be replaced through setVersion.
   */
  public final String getVersion() {
    return version;
  }

  public final void setVersion(String v) {
    version = v;
  }

  public final boolean isBeta() {
    // True for any "b" anywhere in the version, so "4.0.1b3" is beta. None of the default versions
    // shown contain one. AppPaths reads this while building its file names, so setVersion only
    // changes those names if it is called before AppPaths is initialized.
    return version.contains("b");
  }
  
  private ArrayList icons = new ArrayList();
  
  public final ArrayList getIcons() {
    return icons;
  }
}
