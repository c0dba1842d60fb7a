/*
 * DataFlavor that keeps the exact MIME string it was built from, parameters included.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;

public final class MimeDataFlavor extends DataFlavor {

   private final String mimeType;

   public MimeDataFlavor(String mimeType) throws ClassNotFoundException {
      super(mimeType);
      this.mimeType = mimeType;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   public final String getSubType() {
      // For "text/plain; charset=utf-8" this gives "plain; charset=utf-8"; a string without "/"
      // comes back whole.
      return this.mimeType.substring(this.mimeType.indexOf("/") + 1);
   }
}
