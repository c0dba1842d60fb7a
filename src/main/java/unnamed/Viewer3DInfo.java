/*
 * Supplies the fixed identity of one product to ProgramInfo: name, default version, description,
 * web domain, logo paths, help keys, data-folder suffix, brand color and product id. Its name
 * contains a space, so getCompactName drops it. That compact form names the icon files and the
 * settings folder.
 */
package unnamed;

import java.awt.Color;

public final class Viewer3DInfo extends ProgramInfo {
  public Viewer3DInfo() {
    super();
  }

  @Override
  public final String getProductName() {
    return "ChemDoodle 3D";
  }

  @Override
  public final String getDefaultVersion() {
    return "4.0.1";
  }

  @Override
  public final String getDescription() {
    return "3D Chemical and Biological Visualization Software";
  }

  @Override
  public final String getDomain() {
    return "molecule-viewer.example";
  }

  @Override
  public final String getLargeLogoPath() {
    return "/materials/images/logo/ChemDoodle3D128x128.png";
  }

  @Override
  public final String getSmallLogoPath() {
    return "/materials/images/logo/ChemDoodle3D16x16.png";
  }

  @Override
  public final String getQuickStartGuideKey() {
    return "quickStartGuide3D";
  }
  
  @Override
  public final String getAboutKey() {
    return "about3D";
  }

  @Override
  public final String getFileSuffix() {
    // AppPaths uses this suffix for the hidden data folder, giving "~/.c3uf".
    return "c3uf";
  }
  
  @Override
  public final Color getBrandColor() {
    // Packed 0xRRGGBB: red 0x96, green 0xb9, blue 0xff.
    return new Color(0x96b9ff);
  }
  
  @Override
  public final Object getProductId() {
    return FileFormat.IC3;
  }
}
