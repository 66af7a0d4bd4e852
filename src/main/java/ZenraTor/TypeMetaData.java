package ZenraTor;

import java.io.Serializable;

public class TypeMetaData implements Serializable
{
  public final byte type;
  public final boolean isBinary;

  public TypeMetaData(byte type)
  {
    this(type, false);
  }

  /**
   * The one-argument form sets isBinary to false.
   */
  public TypeMetaData(byte type, boolean isBinary)
  {
    this.type = type;
    this.isBinary = isBinary;
  }
}
