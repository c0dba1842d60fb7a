/*
 * Describes one file format by display name, MIME type and extension list, and answers extension
 * matches and clipboard flavors for it. The constructor builds the HTML label first and then
 * reorders the same extension array in place. As a result the label keeps the order passed in,
 * while getExtensions and getDefaultExtension see the sorted order.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Collections;

public final class FileType {

   private String mimeType;
   private String name;
   private String htmlLabel;
   private String[] extensions;
   private String defaultExtension;

   public FileType(String name, String mimetype, String[] extensions) {
      this(name, mimetype, extensions, (String)null);
   }

   public FileType(String name, String mimetype, String[] extensions, String defaultExtension) {
      this.name = name;
      this.mimeType = mimetype;
      this.extensions = extensions;
      this.defaultExtension = defaultExtension;
      // Only the first extension is checked, and a match only prints a warning; construction
      // carries on.
      if(extensions[0].indexOf(44) >= 0) {
         System.err.println("Improperly Specified Extension: " + extensions[0]);
      }

      this.buildHtmlLabel();
      this.sortExtensions();
   }

   /**
    * Compares case-insensitively against every extension; an empty list gives false, and a null
    * argument throws on equalsIgnoreCase.
    */
   public final boolean accepts(String extension) {
      String[] exts;
      int length = (exts = this.extensions).length;

      for(int i = 0; i < length; ++i) {
         String check = exts[i];
         if(extension.equalsIgnoreCase(check)) {
            return true;
         }
      }

      return false;
   }

   public final DataFlavor getDataFlavor() {
      Object f;
      // A MIME type with parameters goes through MimeDataFlavor; if that throws
      // ClassNotFoundException the trace is printed and the plain DataFlavor below is returned
      // instead.
      if(this.mimeType.contains(";")) {
         try {
            f = new MimeDataFlavor(this.mimeType);
            return (DataFlavor)f;
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         }
      }

      f = new DataFlavor(this.mimeType, this.name);
      return (DataFlavor)f;
   }

   public final String getName() {
      return this.name;
   }

   public final String[] getExtensions() {
      return this.extensions;
   }

   public final String getHtmlLabel() {
      return this.htmlLabel;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   private void buildHtmlLabel() {
      StringBuilder buf = new StringBuilder("<html>" + this.name + " {");
      String[] exts;
      int length = (exts = this.extensions).length;

      for(int i = 0; i < length; ++i) {
         String extension = exts[i];
         // Each entry except one equal to the last extension gets a trailing comma, e.g.
         // {"png","gif"} gives "<html>Name {<b>png</b>, <b>gif</b>}</html>".
         buf.append("<b>" + extension + (extension.equals(this.extensions[this.extensions.length - 1])?"</b>":"</b>, "));
      }

      buf.append("}</html>");
      this.htmlLabel = buf.toString();
   }

   /**
    * Puts three-character extensions first and all others after, each group sorted
    * case-insensitively, then moves the default to the front if present (matched
    * case-sensitively). For example, {"jpeg","png","JPG"} with default "png" becomes
    * {"png","JPG","jpeg"}, written back into the constructor's array.
    */
   private void sortExtensions() {
      ArrayList one = new ArrayList(this.extensions.length);
      ArrayList two = new ArrayList(this.extensions.length);
      String[] exts;
      int length = (exts = this.extensions).length;

      String str;
      int i;
      for(i = 0; i < length; ++i) {
         str = exts[i];
         if(str.length() == 3) {
            one.add(str);
         } else {
            two.add(str);
         }
      }

      Collections.sort(one, String.CASE_INSENSITIVE_ORDER);
      Collections.sort(two, String.CASE_INSENSITIVE_ORDER);
      one.addAll(two);
      if(this.defaultExtension != null && one.remove(this.defaultExtension)) {
         one.add(0, this.defaultExtension);
      }

      for(i = 0; i < one.size(); ++i) {
         str = (String)one.get(i);
         this.extensions[i] = str;
      }

   }

   public final String toString() {
      return this.name;
   }

   public final String getDefaultExtension() {
      // Without a default this is the first entry after sorting, so the alphabetically first
      // three-character extension when one exists.
      return this.defaultExtension == null?this.extensions[0]:this.defaultExtension;
   }
}
