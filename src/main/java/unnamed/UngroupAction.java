/*
 * Wraps an UngroupEdit in a DescribedEdit whose text lists the group's members and parts, read
 * once at construction.
 */
package unnamed;

public final class UngroupAction extends DescribedEdit
{
    public UngroupAction(EditorApp source, GroupShape group)
    {
        super(new UngroupEdit(source, group), "Ungrouped " + summarize(null, null, group == null ? null : group.getMembers(), group == null ? null : group.getParts(), null));

    }
}
