/*
 * Reports a failed network attempt as a dialog whose message and HTML details depend on an integer
 * error type from 0 to 4. The constructor picks the message through messageFor and leaves the
 * details empty. buildDetails must be called afterwards, with a description of the attempted
 * action, to fill them. The troubleshooting and unreachable texts are built once at class load and
 * shared by every instance. markFailed switches the dialog to type 2 and rebuilds the details.
 */
package unnamed;

public final class ConnectionFailureDialog extends DialogMessage {

	/**
	 * troubleshootingHtml serves types 0 and 1; unreachableHtml serves type 2.
	 */
	private static final String troubleshootingHtml;
	private static final String unreachableHtml;
	static {
		StringBuilder sb = new StringBuilder();
		sb.append("Could not connect to the server, please double check your internet connections and try again.");
		sb.append("<br><br><h2>Toubleshooting</h2><br>");
		sb.append("<h3>Firewall Issues</h3>");
		sb.append("If you connect to the internet through any firewall (corporate or personal) that blocks Java applications, you must contact a system administrator to allow " + AppConfig.current.getProductName() + " to connect to the internet.<br><br>");
		sb.append("<h3>Proxy Issues</h3>");
		sb.append("If you use a proxy to access the internet, " + AppConfig.current.getProductName() + " will use the default system proxy information to connect to the internet. If that fails, then you will need to manually define the proxy settings in the 'proxy.config' file that is located in the 'config' folder in the " + AppConfig.current.getProductName() + " installation folder.");
		troubleshootingHtml = sb.toString();
		unreachableHtml = "Due to unknown reasons, the iChemLabs servers are inaccessible. This situation will resolve itself soon. If you continue to see this message, please contact support: " + HtmlUtil.hyperlinkText(StructureEditor.getSupportUrl());
	}
	/**
	 * Not final because markFailed overwrites it after construction.
	 */
	private int errorType;

	public ConnectionFailureDialog(int errorType) {
		// messageFor is static so it can run inside the super call, before any field is set.
		super("Connection Failure", messageFor(errorType), "");
		this.errorType = errorType;
	}

	/**
	 * Type 2 and unknown types return an empty message.
	 */
	private static String messageFor(int errorType) {
		String s = "";
		switch (errorType) {
		case 0:
			s = AppConfig.current.getProductName() + " cannot connect to the internet.";
			break;
		case 1:
			s = AppConfig.current.getProductName() + " is unable to communicate to the internet. Please contact your administrator for assistance.";
			break;
		case 2:
			break;
		case 3:
			s = "When attempting to connect to iChemLabs servers, " + AppConfig.current.getProductName() + " was redirected to a different destination.";
			break;
		case 4:
			s = "The iChemLabs servers are inaccessable and the url connection has timed out.";
			break;
		}
		return s;
	}

	public final void buildDetails(String action) {
		// Type 2 always replaces the caller's action with a fixed update-check sentence, so its
		// Action heading appears even when action is null.
		if (errorType == 2)
			action = "Checking with iChemLabs for " + AppConfig.current.getProductName() + " updates.";
		String actionText = "";
		// A null or empty action leaves out the Action and Explanation headings, so the details
		// begin directly with the explanation text.
		if (action != null && action.length() > 0)
			actionText = "<h2>Action</h2>" + action + " Unfortunately this action has failed. Sorry for any inconvenience.<br><br><h2>Explanation</h2>";
		// Types outside 0 to 4 call no setDetails, which leaves the details as they were.
		switch (errorType) {
		case 0:
		case 1:
			setDetails(actionText + troubleshootingHtml);
			break;
		case 2:
			setDetails(actionText + unreachableHtml + "<br><br>You may disable the automatic updater and opt to check for updates manually in the Preferences menu.");
			break;
		case 3:
			setDetails(actionText + AppConfig.current.getProductName() + " may be trying to connect to the internet through a proxy or internet service that is directing you to an initial login screen." + "<br><br><h2>Solution</h2>Open your internet browser and log into your internet service.");
			break;
		case 4:
			setDetails(actionText + "Most likely, the company that hosts our servers is experiencing technical difficulties. We apologize for any inconveniences. We are doing everything in our power to restore our servers and ensure that this event does not happen again.");
			break;
		}
	}

	/**
	 * Sets type 2 and rebuilds the details with no action; the type-2 branch in buildDetails still
	 * supplies the update-check action. The message chosen in the constructor is left unchanged.
	 */
	public final void markFailed(int type) {
		errorType = 2;
		buildDetails(null);
	}
}
