package ZenraTor;

/**
 * The name is passed to writeStructBegin; the struct carries no field list of its own.
 */
public final class TStruct
{
  public final String name;

  public TStruct(String name)
  {
    this.name = name;
  }
}
