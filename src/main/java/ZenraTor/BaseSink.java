package ZenraTor;

/**
 * Base of the callback interfaces a client implements to be told what a server sends.
 */
public interface BaseSink {
}
