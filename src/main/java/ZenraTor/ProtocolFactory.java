package ZenraTor;

public interface ProtocolFactory
{
  /**
   * Gives the protocol that reads and writes over the given connection.
   */
  public TProtocol getProtocol(ThriftConnection transport);
}
