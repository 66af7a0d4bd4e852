package ZenraTor;

/**
 * Stand-in for the bundled SQL engine's task factory, which the tree does not hold: a task is a
 * SqlCommand of the given kind over the text, parsed when it runs, once its @name parameters have
 * their values.
 */
public class QueryFactory {

    public Task createTask(SessionContext connection, int kind, String sql) {
        SqlCommand command = new SqlCommand();
        command.setConnection(connection);
        command.setCommand(new CommandInfo(sql, null, StatementType.UNPARSED));
        command.setCommandType(kind);
        return command;
    }
}
