package ZenraTor;

/**
 * What a context gives by name: its options.
 */
public interface BaseContext {

    /**
     * Returns the option named by key as text.
     */
    public String getStringOption(String key);
}
