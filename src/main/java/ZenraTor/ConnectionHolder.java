package ZenraTor;

public class ConnectionHolder {
  /**
   * Set only by the constructor; this class offers no getter.
   */
  private DbConnection connection = null;

  public ConnectionHolder(DbConnection connection) {
    this.connection = connection;
  }
}
