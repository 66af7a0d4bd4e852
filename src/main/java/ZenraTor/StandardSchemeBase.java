package ZenraTor;

/**
 * Fields with their headers, as the binary protocol sends them.
 */
public abstract class StandardSchemeBase<T extends TBase>
  implements Scheme<T>
{
}
