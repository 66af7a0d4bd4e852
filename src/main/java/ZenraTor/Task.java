package ZenraTor;

/**
 * A unit of work run for a session.
 */
public abstract class Task {
}
