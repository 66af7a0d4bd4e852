package ZenraTor;

/**
 * Receives the log calls of a triple DES settings engine.
 */
public interface TripleDesListener {

    void log(int level, String message);
}
