// Stand-in for the Windows registry library's error (a host that no registry serves), unchecked as the
// callers use it: thrown when the registry can't be reached, which is always the case away from Windows.
package at.jta;

public class RegistryErrorException extends RuntimeException {
   public RegistryErrorException(String message) {
      super(message);
   }
}
