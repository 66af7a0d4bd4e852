package ZenraTor;

public class ListMetaData extends TypeMetaData
{
  /**
   * The type description of each element of the list.
   */
  public final TypeMetaData elemMetaData;

  public ListMetaData(byte type, TypeMetaData elemMetaData)
  {
    super(type);
    this.elemMetaData = elemMetaData;
  }
}
