package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * One table's change in a sync block: the table (qualified when a table element gives catalog,
 * schema and name), its values before and after, and whether the after values are an upsert.
 */
class SyncTableSpec {
    public String catalogName;
    public String schemaName;
    /**
     * tableName starts empty and catalogName and schemaName start null, unless set.
     */
    public String tableName = "";
    public boolean qualified;
    public boolean upsert;
    /**
     * Both lists start empty and are changed in place.
     */
    public List<ChangeEntry> beforeValues = new ArrayList<ChangeEntry>();
    public List<ChangeEntry> afterValues = new ArrayList<ChangeEntry>();
}
