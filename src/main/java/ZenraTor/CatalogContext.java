package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog the remoting host hands the INFORMATION_SCHEMA tables: the databases it serves.
 */
public class CatalogContext {
    /**
     * Starts empty and callers add entries directly; the list is shared, not copied.
     */
    public final List<DatabaseEntry> databases = new ArrayList<DatabaseEntry>();
}
