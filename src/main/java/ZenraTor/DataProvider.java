package ZenraTor;

/**
 * What a provider that writes rows answers a DML statement: whether it has a capability (such as
 * 8, UPSERT), the write strategy it uses for a table (such as BULK_UPSERT), and its settings.
 */
public interface DataProvider {

    public boolean supports(int capability);

    public String getStrategy(String table);

    public String getProperty(ConfigKey key);
}
