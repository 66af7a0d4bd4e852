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

    protected abstract ResultSetReader execute() throws Exception;

    /**
     * The result as the caller gets it; by default the result of execute.
     */
    protected ResultSetReader process(ResultSetReader result) throws Exception {
        return result;
    }

    /**
     * The statement the task runs.
     */
    protected CommandInfo statement;

    private RowContext parameters;

    /**
     * The values of the statement's @name parameters.
     */
    public void setParameters(RowContext parameters) {
        this.parameters = parameters;
    }

    public RowContext getParameters() {
        return this.parameters;
    }

    /**
     * Runs the task with the given parameter values: validate, prepare, execute, then process.
     */
    public ResultSetReader executeWith(RowContext parameters) throws Exception {
        // Parameters are set first so validate, prepare and execute all see them. An exception in
        // any step stops the rest, and process is not called.
        setParameters(parameters);
        validate();
        prepare();
        // process receives whatever execute returns, null included.
        return process(execute());
    }

    /**
     * Refuses a task that may not run; by default every task may.
     */
    protected void validate() throws Exception {
    }

    public void close() throws Exception {
    }

    /**
     * Whether validate checks what the provider allows, and the provider's capabilities.
     */
    protected boolean checkCapabilities = true;
    protected DataProvider capabilities;

    /**
     * The statement as the executor prepared it, and what the executor hands its work to.
     */
    protected Statement prepared;
    protected Handler handler;

    /**
     * The engine's executor of the statements tasks hand on.
     */
    protected RequestExecutor getExecutor() {
        // A new executor is created on each call; none is kept.
        return new RequestExecutor();
    }
}
