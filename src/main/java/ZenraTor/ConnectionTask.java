/*
 * A task whose prepare and process steps do nothing, so only execute matters: it reads the
 * connection's Location property, loads the session registry from it when set, and returns a
 * result.
 */
package ZenraTor;

class ConnectionTask extends Task
{
    @Override
    protected void prepare() throws Exception
    {
    }

    @Override
    protected ResultSetReader process(final ResultSetReader result) throws Exception
    {
        return result;
    }

    @Override
    protected ResultSetReader execute() throws Exception
    {
        final String location = this.connection.getProperty("Location");
        // When Location is empty, loading is skipped but the zero-count result is still returned.
        if (!StringUtils.isEmpty(location)) {
            SessionRegistry.load(location, false);
        }
        // Builds an update count of 0 with a null second argument.
        return new RequestBuilder(this.connection, null).setUpdateCount(0).build();
    }
}
