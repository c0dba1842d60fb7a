package unnamed;

import org.jdom.Element;

/**
 * Request task for a rejected license. Responses and errors are ignored.
 */
public final class LicenseRejectedHandler extends RelayTask
{
  
  /**
   * Public constructor.
   * 
   * @param abstraction on the top-level application state
   */
  public LicenseRejectedHandler(final AppLifecycle abstraction)
  {
    // Sends the rejected-license request only. Neither the response nor a connection failure is
    // acted on by the empty handlers below.
    super(abstraction, RequestType.REJECTED_LICENSE);
  }

  /**
   * No-op handler implementation.
   * 
   * @param the XML document representing the server response
   */
  @Override
  protected final void handleResponse(final Element doc)
  {
    // no-op
  }

  /**
   * No-op handler implemention.
   */
  @Override
  protected final void handleError(final ConnectionFailureDialog handler)
  {
    // no-op
  }
}
