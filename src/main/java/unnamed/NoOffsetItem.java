package unnamed;

/**
 * Marks a popup button whose side bar is drawn from its top rather than centred.
 */
interface NoOffsetItem {
}
