package ZenraTor;

/**
 * The statement a JDBC call hands to the provider: its SQL text, parsed.
 */
public class QueryState {
    private final CommandInfo command;

    public QueryState(String sql) throws DriverException {
        this.command = CommandInfo.parse(sql);
    }

    /**
     * With the connection's QueryPassthrough on, text the parser cannot read is kept as written.
     */
    public QueryState(String sql, SessionContext context) throws DriverException {
        // With QueryPassthrough unset the default is false, so the text goes through the strict
        // parse.
        this.command = StringUtils.toBoolean(context.getProperty("QueryPassthrough"), false) ? CommandInfo.parsePassthrough(sql) : CommandInfo.parse(sql);
    }

    public CommandInfo getCommand() {
        return this.command;
    }

    /**
     * The kind of request; the driver's statements are all plain ones (0), none reads deleted
     * rows (4). A dialect gives its own statements their kind.
     */
    public int getCommandType() {
        // Zero for both parsing constructors, which leave it unset.
        return this.commandType;
    }

    private int commandType;

    public QueryState(CommandInfo command, int commandType) {
        this.command = command;
        // command is final, and each constructor sets it exactly once.
        this.commandType = commandType;
    }
}
