package ZenraTor;

/**
 * A unit of work run for a session.
 */
public abstract class Task {

    /**
     * The session the task runs for.
     */
    protected SessionContext connection;

    protected void prepare() throws Exception {
    }

    protected abstract ClientInfo execute() throws Exception;

    /**
     * The result as the caller gets it; by default the result of execute.
     */
    protected ClientInfo process(ClientInfo result) throws Exception {
        return result;
    }
}
