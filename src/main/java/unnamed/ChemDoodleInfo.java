/*
 * Supplies the fixed identity of one product to DesktopProgramInfo: name, default version,
 * description, web domain, logo paths, help keys, data-folder suffix, brand color and a product id
 * taken from FileFormat.
 */
package unnamed;

import java.awt.Color;

public final class ChemDoodleInfo extends DesktopProgramInfo {
  public ChemDoodleInfo() {
    super();
  }

  @Override
  public final String getProductName() {
    return "ChemDoodle";
  }

  @Override
  public final String getDefaultVersion() {
    return "9.1.0";
  }

  @Override
  public final String getDescription() {
    return "Chemical and Biological Publishing Software";
  }

  @Override
  public final String getDomain() {
    return "structure-editor.example";
  }

  @Override
  public final String getLargeLogoPath() {
    return "/materials/images/logo/ChemDoodle128x128.png";
  }

  @Override
  public final String getSmallLogoPath() {
    return "/materials/images/logo/ChemDoodle16x16.png";
  }

  @Override
  public final String getQuickStartGuideKey() {
    return "quickStartGuide2D";
  }

  @Override
  public final String getAboutKey() {
    return "about2D";
  }

  @Override
  public final String getFileSuffix() {
    // AppPaths uses this suffix for the hidden data folder, giving "~/.cduf".
    return "cduf";
  }
  
  @Override
  public final Color getBrandColor() {
    // Packed 0xRRGGBB: red 0xa7, green 0xdb, blue 0x8f.
    return new Color(0xa7db8f);
  }
  
  @Override
  public final Object getProductId() {
    return FileFormat.ICL;
  }
}
