/*
 * Service entry point that runs a lookup at startup and then either marks itself active or records
 * the last stored value. It supplies its display name, description and the service instance.
 */
package ZenraTor;

public class RemotingDaemon extends RemotingServiceBase {

    /**
     * On startup, runs the lookup; a positive count sets the flag,
     * otherwise a non-empty stored value is recorded.
     */
    @Override
    public void initialize() throws Exception {
        // One-element array so the lookup can hand back its count.
        final int[] count = new int[1];

        BaseCommand.lookup(15, this.getClass(), properties, count);
        String lasttime = BaseCommand.getLastValue();

        // Decoded before the branch, although the result is used only when the count is not
        // positive.
        String decoded = StringCodec.decode(lasttime);
        if (count[0] > 0) {
            active = true;
        } else if (lasttime != null && lasttime.length() > 0) {
            // Reached only when the lookup found nothing and a stored value is present.
            record(decoded,
                "Acme JDBC Driver For Apache Impala 2023");
        }
    }

    @Override
    protected String getDisplayName() {

        return productName + " Remoting JDBC";
    }

    @Override
    public String getDescription() {
        return "Acme JDBC remoting daemon";
    }

    @Override
    protected DriverBase createService() {
        return new JdbcProtocolProvider();
    }

}
