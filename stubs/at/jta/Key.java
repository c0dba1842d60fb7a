// Stand-in for the Windows registry library's key handle (a host that no registry serves).
package at.jta;

public class Key {
   final String path;

   Key(String path) {
      this.path = path;
   }

   public String getPath() {
      return this.path;
   }
}
