package ZenraTor;

/**
 * A connection context that takes part in opening the transports it is given to.
 */
public interface SessionExtension {
}
