package ZenraTor;

/**
 * One statement of a batch with the parameter values it was added with; rows is null when it was
 * added without any.
 */
public class BatchEntry {
    public final CommandInfo command;
    public final ParameterValues rows;

    /**
     * rows is kept as given, not copied.
     */
    public BatchEntry(CommandInfo command, ParameterValues rows) {
        this.command = command;
        this.rows = rows;
    }
}
