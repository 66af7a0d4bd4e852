package ZenraTor;

/**
 * Stand-in for the script engine's interface that turns the values an attribute reference found
 * into one string.
 */
public interface ValueResolver
{
    String resolve(String[] values, String[] attrs) throws DriverException;
}
