package unnamed;

/**
 * A program that runs as a desktop application and opens its own documents; such a program checks
 * a document's version against its own before reading it.
 */
public abstract class DesktopProgramInfo extends ProgramInfo {
}
