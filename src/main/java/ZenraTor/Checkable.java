package ZenraTor;

/**
 * A result that can check itself.
 */
public interface Checkable {

    /**
     * Runs the check and may throw, unlike isValid.
     */
    public boolean check() throws Exception;

    public boolean isValid();
}
