/*
 * Reports that a data source's online service could not be reached, with details that repeat the
 * failed query as a link. A null dataSource puts the literal text "null" in each of the four
 * places its name appears. The query string is inserted into the HTML as given.
 */
package unnamed;

public final class OnlineServiceErrorDialog extends DialogMessage {

	public OnlineServiceErrorDialog(DataSource dataSource, String query) {
		super("Connection Failure", AppConfig.current.getProductName() + " can not access " + (dataSource == null ? "null" : dataSource.getName()) + "'s online services.", "Attempted to query " + (dataSource == null ? "null" : dataSource.getName()) + "'s online system with the following query:<br><br><a href=\"" + query + "\">" + query + "</a>" + "<br><br>" + "MolGrabber requires an active internet connection to access " + (dataSource == null ? "null" : dataSource.getName()) + "'s online services. Please check to make sure your internet connection is functioning properly. Otherwise, " + (dataSource == null ? "null" : dataSource.getName()) + " is having technical difficulties and should be back in service within a few hours.");
	}
}
