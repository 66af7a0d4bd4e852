package ZenraTor;

/**
 * read fills struct from iprot, and write sends struct to oprot.
 */
public interface Scheme<T extends TBase>
{
  public void read(TProtocol iprot, T struct) throws TException;

  public void write(TProtocol oprot, T struct) throws TException;
}
