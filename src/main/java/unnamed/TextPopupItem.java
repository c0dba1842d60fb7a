package unnamed;

/**
 * Marks a tool button whose popup holds the text tools; its popup opens lower when the option bar is hidden.
 */
interface TextPopupItem {
}
