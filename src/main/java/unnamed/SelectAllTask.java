/*
 * Runnable that selects all text in one HexQuadField, so the selection can be queued on the event
 * thread.
 */
package unnamed;

final class SelectAllTask implements Runnable {
   private HexQuadField field;

   SelectAllTask(HexQuadField field) {
      this.field = field;
   }

   @Override
   public final void run() {
      this.field.selectAll();
   }
}
