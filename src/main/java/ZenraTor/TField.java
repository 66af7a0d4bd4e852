package ZenraTor;

/**
 * Header of one struct field: its name, type code and numeric id.
 */
public class TField
{
  public final String name;
  public final byte type;
  public final short id;

  public TField(String name, byte type, short id)
  {
    this.name = name;
    this.type = type;
    this.id = id;
  }
}
