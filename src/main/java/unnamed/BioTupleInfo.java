/*
 * Supplies the fixed identity of one product to ProgramInfo: name, default version, description,
 * web domain, logo paths, help keys, data-folder suffix, brand color and product id.
 */
package unnamed;

import java.awt.Color;

public final class BioTupleInfo extends ProgramInfo {
  public BioTupleInfo() {
    super();
  }

  @Override
  public final String getProductName() {
    return "BioTuple";
  }

  @Override
  public final String getDefaultVersion() {
    return "2.0.0";
  }

  @Override
  public final String getDescription() {
    return "Bioinformatics Tools and Data System";
  }

  @Override
  public final String getDomain() {
    return "sequence-suite.example";
  }

  @Override
  public final String getLargeLogoPath() {
    return "/materials/images/logo/BioTuple128x128.png";
  }

  @Override
  public final String getSmallLogoPath() {
    return "/materials/images/logo/BioTuple16x16.png";
  }

  @Override
  public final String getQuickStartGuideKey() {
    return "quickStartGuideBT";
  }
  
  @Override
  public final String getAboutKey() {
    return "aboutBT";
  }

  @Override
  public final String getFileSuffix() {
    // AppPaths uses this suffix to name the hidden data folder, giving "~/.btuf".
    return "btuf";
  }
  
  @Override
  public final Color getBrandColor() {
    // Packed 0xRRGGBB, so red is 0xff, green 0xbe and blue 0x6b, with alpha fixed at opaque.
    return new Color(0xffbe6b);
  }
  
  @Override
  public final Object getProductId() {
    return BioTupleProductKind.BTP;
  }
}
