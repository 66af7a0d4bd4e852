package ZenraTor;

import java.sql.Connection;

/**
 * The JDBC connection: AbstractConnection's methods over the connection's SessionContext.
 */
public class JdbcConnection extends AbstractConnection implements Connection {
    public final SessionContext session;

    public JdbcConnection(SessionContext session) {
        super(session);
        this.session = session;
    }

    @Override
    public ClassFactory createClassFactory() {
        return new ClassFactory();
    }
}
