/*
 * Runs on a worker thread after the filetype dialog is confirmed: it applies the native format
 * group, then the third-party group, then closes the association log entry with a separator line.
 */
package unnamed;

import at.jta.RegistryErrorException;

final class AssociationTask implements Runnable {
   private ContinueButtonListener owner;

   AssociationTask(ContinueButtonListener owner) {
      this.owner = owner;
   }

   public final void run() {
      FileAssociations associations = FileAssociations.getInstance();

      // Both groups share one try, so a registry error in the native group also skips the
      // third-party group; the separator is still appended.
      try {
         this.owner.nativeFormats.applyAll();
         this.owner.thirdPartyFormats.applyAll();
      } catch (RegistryErrorException e) {
         e.printStackTrace();
      }

      associations.appendSeparator();
   }
}
