package unnamed;

/**
 * The title, message and optional HTML details of a MessageDialog. It is thrown where a reader or
 * writer stops with a message for the user.
 */
public class DialogMessage extends Exception {

    private final String title;
    private String message;
    private String details;

    public DialogMessage(String title) {
        this(title, "", null);
    }

    public DialogMessage(String title, String message) {
        this(title, message, null);
    }

    public DialogMessage(String title, String message, String details) {
        super(message);
        this.title = title;
        this.message = message;
        this.details = details;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getDetails() {
        return details;
    }

    public final void setDetails(String details) {
        this.details = details;
    }

    /** The first link of the message or its details, or "" when there is none. */
    public final String getUrl() {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(message + " " + details);
        return m.find() ? m.group(1) : "";
    }

    /** The extended message is shown as the dialog's details. */
    public final void setExtendedMessage(String extendedMessage) {
        this.details = extendedMessage;
    }
}
