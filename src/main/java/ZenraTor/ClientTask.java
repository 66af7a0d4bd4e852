package ZenraTor;

/**
 * A task over a statement's result: complete() moves it to its next row, close() closes it.
 */
class ClientTask {
    protected ResultSetReader delegate;

    protected ClientTask(ResultSetReader delegate) {
        this.delegate = delegate;
    }

    public boolean complete() throws Exception {
        // Passes the delegate's next() result through; the task keeps no state of its own.
        return this.delegate.next();
    }

    public void close() throws Exception {
        this.delegate.close();
    }
}
