package ZenraTor;

/**
 * What names a replication in its status row: the table it fills, the source and destination,
 * and its query as the printer writes it.
 */
class ReplicationInfo {

    /**
     * The source is the server the session reads from.
     */
    static String sourceName(SessionContext session) {
        return session.getProperty("server");
    }

    /**
     * No setting of the session names the destination database, so it has no name here.
     */
    static String destinationName(SessionContext session) {
        return null;
    }

    /**
     * A replication is known by the table it fills, the table its status row is kept under.
     */
    static String replicateId(QueryDefinition statement) {
        // Throws NullPointerException when the query has no table: no FROM and none set.
        return statement.getTable().getName();
    }

    static String buildId(String replicateId, String source, String destination) {
        // The fields are joined by |: t, s and a null destination give "t|s|null".
        return replicateId + "|" + source + "|" + destination;
    }

    /**
     * The statement's command, whose text is the statement as the printer writes it.
     */
    static CommandInfo normalize(QueryStatement statement) {
        // The command wraps the statement as it is now; later edits to the tree are not copied.
        return new CommandInfo(statement);
    }

    static String toText(CommandInfo command) {
        return command.getSql();
    }
}
