/*
 * Names the jTDS JDBC driver class for a SQL Server dialect, and newInstance creates another
 * adapter of this same type.
 */
package ZenraTor;

class JtdsDriverAdapter extends SqlServerDialect {

    public JtdsDriverAdapter() {
        super.setDriverClassName("net.sourceforge.jtds.jdbc.Driver");
    }

    @Override
    public String getDriverClassName() {
        return "net.sourceforge.jtds.jdbc.Driver";
    }

    @Override
    protected ConnectionSource newInstance() {
        return new JtdsDriverAdapter();
    }
}
