package ZenraTor;

/**
 * Task whose work is all in execute(); prepare does nothing and process returns its input
 * unchanged.
 */
class ConnectionTask extends Task
{
    @Override
    protected void prepare() throws Exception
    {
    }

    @Override
    protected ClientInfo process(final ClientInfo clientInfo) throws Exception
    {
        return clientInfo;
    }

    @Override
    protected ClientInfo execute() throws Exception
    {
        // Registry loading runs only when a location is configured; a null or empty location skips
        // it.
        final String location = this.context.getSettings().getLocation();
        if (!StringUtils.isNullOrEmpty(location)) {
            // Loads before the request is built, so the registry is filled before the builder
            // runs.
            SessionRegistry.load(location, false);
        }
        // Builds in mode 0 with a null second argument.
        return new RequestBuilder(this.connection, null).setMode(0).build();
    }
}
