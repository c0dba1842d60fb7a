package unnamed;

/**
 * Marks a tool button whose popup trigger resets the editor's open popup editor.
 */
interface PlainPopupItem {
}
