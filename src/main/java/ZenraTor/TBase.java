package ZenraTor;

import java.io.Serializable;

/**
 * T is the implementing type itself; F enumerates its field ids.
 */
public interface TBase<T extends TBase<T, F>, F extends TFieldIdEnum>
  extends Serializable
{
  public void read(TProtocol iprot) throws TException;

  public void write(TProtocol oprot) throws TException;
}
