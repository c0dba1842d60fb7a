/*
 * Shared type of the PostScript operator enums, letting PsWriter.writeOperator print any of them.
 */
package unnamed;

public interface PsOperator
{
    String getOperatorName();
}
