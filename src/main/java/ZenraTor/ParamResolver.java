package ZenraTor;

/**
 * Declares lookups that turn a session parameter, given by index and name, or a statement
 * reference into a Task.
 */
public interface ParamResolver
{

    public abstract Task resolveParam(SessionContext session, int index, String name) throws Exception;

    public abstract Task resolveRef(SessionContext session, CommandInfo statement) throws Exception;
}
