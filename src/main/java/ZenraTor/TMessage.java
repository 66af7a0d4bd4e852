package ZenraTor;

/**
 * The header of a call or reply: type 1 is a call, 2 a reply, 3 an exception.
 */
public final class TMessage
{
  public final String name;
  public final byte type;
  /**
   * seqid pairs a reply with the call that carried the same number.
   */
  public final int seqid;

  public TMessage(String name, byte type, int seqid)
  {
    this.name = name;
    this.type = type;
    this.seqid = seqid;
  }
}
