/*
 * Sets the paging controls from the current page: previous is enabled unless start is 0, next
 * while end is below total, and start 0, end 20, total 53 reads "1 to 20 of 53".
 */
package unnamed;

final class PageLabelUpdater implements Runnable
{
  private MolGrabberWindow window;

  PageLabelUpdater(final MolGrabberWindow window)
  {
    this.window = window;
  }

  @Override
  public final void run()
  {
    this.window.prevButton.setEnabled(this.window.searchResults.getStart() != 0);
    this.window.nextButton.setEnabled(this.window.searchResults.getEnd() < this.window.searchResults.getTotal());
    this.window.pageLabel.setText("<html>&nbsp;<b>" + (this.window.searchResults.getStart() + 1) + "</b> to <b>" + this.window.searchResults.getEnd() + "</b> of <i>" + this.window.searchResults.getTotal() + "</i></html>");
  }
}
