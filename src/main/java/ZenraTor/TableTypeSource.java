package ZenraTor;

/**
 * The table types a driver lists: those of tables and those of views.
 */
public interface TableTypeSource {

    public String[] getTableTypes();

    /**
     * View types come from a call separate from table types.
     */
    public String[] getViewTypes();
}
