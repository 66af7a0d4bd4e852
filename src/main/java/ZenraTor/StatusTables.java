package ZenraTor;

/**
 * The status table kept in a destination database: the replication status table.
 */
class StatusTables {
    /**
     * One instance shared by all sessions; create makes the per-session ones.
     */
    private static final StatusTableBase current = new ReplicationStatusTable();

    static StatusTableBase current() {
        return current;
    }
}
