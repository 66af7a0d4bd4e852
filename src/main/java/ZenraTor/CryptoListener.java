package ZenraTor;

/**
 * Receives the log calls of a crypto settings engine.
 */
public interface CryptoListener {

    void log(int level, String message);

    void logValue(long value, int index);
}
