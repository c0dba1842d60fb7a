package unnamed;

import java.awt.Color;

/**
 * Provides a cached representation of the state of a mutable potential object.
 */
final class SavedState
{
  private PotentialFunction mode;
  private DistanceFunction law;
  private float             strength;
  private final boolean     visible;
  private final boolean     locked;
  private Color             color;
  private SurfaceColorEdit  owner;

  /**
   * Caches the state of the potential for the enclosing surface.
   * 
   * @param the potential instance whose values are cached
   */
  public SavedState(final SurfaceColorEdit owner, final LipophilicityPotential source)
  {
    super();
    this.owner = owner;
    this.mode = PotentialFunction.NONE;
    this.law = DistanceFunction.COULOMB;
    this.strength = 8;
    this.color = Color.WHITE;
    // The colour-by-function flag is read from the owner's surface, not from the potential.
    locked = owner.surface.isColorByFunction();

    this.mode = source.getPotentialType();
    this.law = source.getDistanceFunction();
    // strength holds the cutoff value, and visible holds the use-cutoff flag.
    this.strength = source.getCutoff();
    this.visible = source.isUseCutoff();
    this.color = source.getColor();
  }

  /**
   * Writes the cached values back to the given potential.
   * 
   * @param the potential instance to be saved with cached values
   */
  public final void saveTo(final LipophilicityPotential dest)
  {
    // Restores the colour-by-function flag of the owner's surface whatever dest is, before any of
    // the potential's values are written.
    owner.surface.setColorByFunction(this.locked);
    dest.setPotentialType(this.mode);
    dest.setDistanceFunction(this.law);
    dest.setCutoff(this.strength);
    dest.setUseCutoff(this.visible);
    dest.setColor(this.color);
  }
}
