// Stand-in for the Windows registry library (a host that no registry serves). The registry exists only
// on Windows: on any other system the constructor refuses with RegistryErrorException, as the real one
// does where it can't reach the registry, and the callers then leave file associations alone.
package at.jta;

import java.util.List;

public class Regor {
   public static final Key HKEY_CLASSES_ROOT = new Key("HKEY_CLASSES_ROOT");
   public static final Key HKEY_CURRENT_USER = new Key("HKEY_CURRENT_USER");

   public Regor() {
      throw new RegistryErrorException("The Windows registry is not available on " + System.getProperty("os.name"));
   }

   private static RegistryErrorException unavailable() {
      return new RegistryErrorException("The Windows registry is not available");
   }

   public Key openKey(Key parent, String path, int access) {
      throw unavailable();
   }

   public Key openKey(Key parent, String path) {
      throw unavailable();
   }

   public Key createKey(Key parent, String path) {
      throw unavailable();
   }

   public void closeKey(Key key) {
      throw unavailable();
   }

   public void flushKey(Key key) {
      throw unavailable();
   }

   public void delKey(Key parent, String path) {
      throw unavailable();
   }

   public List listKeys(Key key) {
      throw unavailable();
   }

   public int saveValue(Key key, String name, String value) {
      throw unavailable();
   }

   public byte[] readValue(Key key, String name) {
      throw unavailable();
   }

   public static String parseValue(byte[] value) {
      return value == null ? null : new String(value).replace("\0", "");
   }
}
