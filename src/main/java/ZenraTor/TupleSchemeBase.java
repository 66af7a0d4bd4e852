package ZenraTor;

/**
 * Fields without headers after a presence bit set, for the tuple protocol.
 */
public abstract class TupleSchemeBase<T extends TBase>
  implements Scheme<T>
{
}
