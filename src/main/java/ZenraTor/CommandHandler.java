package ZenraTor;

/**
 * Runs a command in the scope of a table.
 */
public interface CommandHandler {
    void handle(CommandInfo command, TableRef table) throws Exception;
}
