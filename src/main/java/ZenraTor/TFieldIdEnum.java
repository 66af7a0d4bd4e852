package ZenraTor;

/**
 * Lets a field enum report the numeric id it carries on the wire.
 */
public interface TFieldIdEnum
{
  public short getThriftFieldId();
}
