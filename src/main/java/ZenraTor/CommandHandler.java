package ZenraTor;

/**
 * Runs a command in the scope of a limit key.
 */
public interface CommandHandler {
    void handle(CommandInfo command, TableRef limitKey) throws Exception;
}
