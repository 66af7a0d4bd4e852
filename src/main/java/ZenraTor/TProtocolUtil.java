package ZenraTor;

public class TProtocolUtil
{
  /**
   * Reads past one value of the given type, nested values included.
   */
  public static void skip(TProtocol prot, byte type) throws TException
  {
    // Type 0 (stop) is not handled and falls through to the exception, so callers check for it
    // first.
    switch (type) {
    case 2: prot.readBool(); break;
    case 3: prot.readByte(); break;
    case 4: prot.readDouble(); break;
    case 6: prot.readI16(); break;
    case 8: prot.readI32(); break;
    case 10: prot.readI64(); break;
    // Type 11 covers strings too; reading it as binary passes over the same bytes.
    case 11: prot.readBinary(); break;
    case 12:
      prot.readStructBegin();
      while (true) {
        TField field = prot.readFieldBegin();
        if (field.type == 0) {
          break;
        }
        // Recursion depth follows the nesting depth of the data.
        skip(prot, field.type);
        prot.readFieldEnd();
      }
      prot.readStructEnd();
      break;
    case 13:
      TMap map = prot.readMapBegin();
      // Sizes come from the stream; a size of zero or less skips nothing.
      for (int i = 0; i < map.size; i++) {
        skip(prot, map.keyType);
        skip(prot, map.valueType);
      }
      prot.readMapEnd();
      break;
    case 14:
    case 15:
      // A set is encoded as a list is.
      TList list = prot.readListBegin();
      for (int i = 0; i < list.size; i++) {
        skip(prot, list.elemType);
      }
      prot.readListEnd();
      break;
    default:
      throw new TProtocolException("Unrecognized type " + type);
    }
  }
}
