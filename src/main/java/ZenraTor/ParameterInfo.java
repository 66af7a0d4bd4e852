package ZenraTor;

/**
 * The parameters of a call, by 0-based index: their mode (1 in, 2 in and out, 4 out), name, JDBC
 * type, sizes and named properties.
 */
public interface ParameterInfo {

    /**
     * Valid indexes run from 0 to getCount() - 1.
     */
    public int getCount();

    public int getMode(int index) throws DriverException;

    public String getName(int index) throws DriverException;

    public int getType(int index) throws DriverException;

    public int getPrecision(int index) throws DriverException;

    public int getScale(int index) throws DriverException;

    public boolean isNullable(int index) throws DriverException;

    public String getProperty(int index, String name) throws DriverException;
}
