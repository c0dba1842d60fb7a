/*
 * Reports an unexpected exception by putting its string form, usually its class name and message,
 * into the HTML details.
 */
package unnamed;

public final class UnknownErrorDialog extends DialogMessage {

	public UnknownErrorDialog(Exception e) {
		super("Unknown Error", "An unknown error occured.", "<h2>Error</h2>The cause of this error is unknown." + "<br><br>The specific Java error is:<br><br><div align=\"center\"><font style=\"BACKGROUND-COLOR: #DDDDDD\"><i>" + e + "</i></font></font></div><br><br>");
	}
}
