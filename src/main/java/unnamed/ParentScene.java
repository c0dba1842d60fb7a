package unnamed;

/**
 * The owner of KeyValue and PropertyEntry records: the scene whose named properties they hold.
 * The records only keep a reference to it.
 */
public final class ParentScene
{
}
