package unnamed;

import javax.swing.ImageIcon;

/**
 * The kind of a MessageDialog: it picks the dialog's icon, its input row and its buttons.
 */
public enum MessageType {
    ERROR, WARNING, MESSAGE, CONFIRM, QUESTION_YES_NO, QUESTION_STRING_INPUT, QUESTION_INTEGER_INPUT,
    QUESTION_DIMENSION_INPUT, ANSWER_TEXT_AREA, ANSWER_HTML_AREA;

    public final ImageIcon getIcon() {
        switch (this) {
            case ERROR:
                return MessageDialog.errorIcon;
            case WARNING:
                return MessageDialog.warningIcon;
            case CONFIRM:
                return MessageDialog.confirmIcon;
            case MESSAGE:
            case ANSWER_TEXT_AREA:
            case ANSWER_HTML_AREA:
                return MessageDialog.messageIcon;
            default:
                return MessageDialog.questionIcon;
        }
    }
}
