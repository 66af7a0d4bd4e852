/*
 * Keeps a JDBC Connection handed to the constructor; nothing here reads it back.
 */
package ZenraTor;

import java.sql.Connection;

public class ConnectionHolder {
  private Connection connection = null;

  public ConnectionHolder(Connection connection) {
    this.connection = connection;
  }
}
