package ZenraTor;

/**
 * A database the remoting host serves: its name and the source of its tables.
 */
public class DatabaseEntry {
    public final String name;
    public final MetadataProvider tableSource;

    public DatabaseEntry(String name, MetadataProvider tableSource) {
        this.name = name;
        this.tableSource = tableSource;
    }
}
