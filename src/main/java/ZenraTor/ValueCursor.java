package ZenraTor;

/**
 * Goes through values one at a time: next() moves to the next one, value() gives it.
 */
public interface ValueCursor {

    public boolean next();

    public Object value();
}
