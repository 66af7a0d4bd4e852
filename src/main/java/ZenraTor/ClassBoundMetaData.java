package ZenraTor;

/**
 * TypeMetaData type used for STRUCT fields
 */
public class ClassBoundMetaData extends TypeMetaData {
  public final Class<? extends TBase> valueType;

  /**
   * Binds a type code to the struct class that values of this field hold.
   */
  public ClassBoundMetaData(byte type, Class<? extends TBase> clazz) {
    super(type);
    this.valueType = clazz;
  }
}
