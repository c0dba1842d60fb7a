/*
 * Applies one spacing value to a fixed group of bonds, and on restore puts back each bond's own
 * earlier spacing. The constructor copies the list and records every bond's spacing by index, so
 * restore pairs bonds[i] with originalTextures[i]. Apply and restore can then be called in either
 * order and repeated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Undoable edit that sets one texture thickness on a group of bonds and can restore each bond's earlier
 * thickness.
 */
public final class BondTextureChange extends Perspective {
   private final ArrayList bonds;
   /**
    * Recorded once at construction; entry i belongs to bonds.get(i).
    */
   private final float[] originalTextures;
   private final float texture;

   public BondTextureChange(EditorApp app, ArrayList bondList, float texture) {
      super(app);
      this.bonds = new ArrayList();
      this.texture = texture;
      // A null list gives an empty change whose apply and restore do nothing.
      if (bondList != null) {
         this.bonds.addAll(bondList);
      }

      this.originalTextures = new float[this.bonds.size()];

      for(int i = 0; i < this.originalTextures.length; ++i) {
         this.originalTextures[i] = ((DrawableBond)bondList.get(i)).getSpacing();
      }

   }

   @Override
   public final void apply() {
      Iterator iterator = this.bonds.iterator();

      while(iterator.hasNext()) {
         DrawableBond bond;
         (bond = (DrawableBond)iterator.next()).setSpacing(this.texture);
      }

   }

   @Override
   public final void restore() {
      for(int i = 0; i < this.originalTextures.length; ++i) {
         ((DrawableBond)this.bonds.get(i)).setSpacing(this.originalTextures[i]);
      }

   }

   @Override
   public final String describe() {
      return "Changed the stroke texture of " + this.bonds.size() + " bonds";
   }
}
