/*
 * Answers JDBC parameter metadata questions by forwarding to a ParameterInfo source. It translates
 * JDBC's one-based indexes to the source's zero-based positions and rewraps DriverException as
 * SQLException. Every indexed query first checks that the index lies between 1 and the parameter
 * count captured at construction. A separate per-parameter type array, filled through setType,
 * lets resolveType report a locally assigned type.
 */
package ZenraTor;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.sql.Types;

public abstract class ParamMetaData
{
  ParameterInfo source = null;
  private int paramCount;
  private int[] paramTypes;
  
  public ParamMetaData(ParameterInfo source)
  {
    this.source = source;
    // The count is read once here and fixes both the valid index range and the size of the local
    // type array.
    this.paramCount = source.getCount();
    this.paramTypes = new int[this.paramCount];
  }
  
  public String getParameterClassName(int index)
    throws SQLException
  {
    checkIndex(index);
    int type = getParameterType(index);
    return JdbcTypeMapper.getClassName(type);
  }
  
  public int getParameterCount()
    throws SQLException
  {
    return this.paramCount;
  }
  
  public int getParameterMode(int index)
    throws SQLException
  {
    checkIndex(index);
    try
    {
      int mode = this.source.getMode(index - 1);
      // Only the in-out and out modes pass through; any other mode reported by the source becomes
      // parameterModeIn.
      switch (mode)
      {
      case ParameterMetaData.parameterModeInOut: 
        return ParameterMetaData.parameterModeInOut;
      case ParameterMetaData.parameterModeOut: 
        return ParameterMetaData.parameterModeOut;
      }
      return ParameterMetaData.parameterModeIn;
    }
    catch (DriverException e)
    {
      throw SqlExceptionUtil.toSqlException(e);
    }
  }
  
  public String getParameterName(int index)
    throws SQLException
  {
    checkIndex(index);
    try
    {
      // Unlike the other lookups, any exception from the source is converted here, not just
      // DriverException.
      return this.source.getName(index - 1);
    }
    catch (Exception e)
    {
      throw SqlExceptionUtil.toSqlException(e);
    }
  }
  
  public int getParameterType(int index)
    throws SQLException
  {
    checkIndex(index);
    try
    {
      return this.source.getType(index - 1);
    }
    catch (DriverException e)
    {
      throw SqlExceptionUtil.toSqlException(e);
    }
  }
  
  public String getParameterTypeName(int index)
    throws SQLException
  {
    checkIndex(index);
    int type = getParameterType(index);
    try
    {
      return TypeNames.nameOf(type);
    }
    catch (DriverException e)
    {
      throw SqlExceptionUtil.toSqlException(e);
    }
  }
  
  public int getPrecision(int index)
    throws SQLException
  {
    checkIndex(index);
    try
    {
      return this.source.getPrecision(index - 1);
    }
    catch (DriverException e)
    {
      throw SqlExceptionUtil.toSqlException(e);
    }
  }
  
  public int getScale(int index)
    throws SQLException
  {
    checkIndex(index);
    try
    {
      return this.source.getScale(index - 1);
    }
    catch (DriverException e)
    {
      throw SqlExceptionUtil.toSqlException(e);
    }
  }
  
  public int isNullable(int index)
    throws SQLException
  {
    checkIndex(index);
    try
    {
      // The source's boolean maps to parameterNullable or parameterNoNulls, so
      // parameterNullableUnknown is never returned.
      return this.source.isNullable(index - 1) ? ParameterMetaData.parameterNullable : ParameterMetaData.parameterNoNulls;
    }
    catch (DriverException e)
    {
      throw SqlExceptionUtil.toSqlException(e);
    }
  }
  
  public boolean isSigned(int index)
    throws SQLException
  {
    return false;
  }
  
  public boolean isWrapperFor(Class<?> iface)
    throws SQLException
  {
    return false;
  }
  
  public <T> T unwrap(Class<T> iface)
    throws SQLException
  {
    return null;
  }
  
  public boolean isArray(int index)
    throws SQLException
  {
    checkIndex(index);
    try
    {
      // The array flag is the source's IsArray property text, parsed by StringUtils.toBoolean with
      // false as the default.
      String isArray = this.source.getProperty(index - 1, "IsArray");
      return StringUtils.toBoolean(isArray, false);
    }
    catch (DriverException e)
    {
      throw SqlExceptionUtil.toSqlException(e);
    }
  }
  
  // an unset parameter type defaults to 12 (VARCHAR)
  int resolveType(int index)
    throws SQLException
  {
    checkIndex(index);
    // Zero marks a slot never assigned by setType, since a new int array starts filled with zeros.
    if (this.paramTypes[(index - 1)] == 0) {
      return Types.VARCHAR;
    }
    return this.paramTypes[(index - 1)];
  }
  
  void setType(int index, int type)
    throws SQLException
  {
    checkIndex(index);
    this.paramTypes[(index - 1)] = type;
  }
  
  void checkIndex(int index)
    throws SQLException
  {
    int count = getParameterCount();
    // Indexes are one-based: with three parameters, 1 through 3 pass, while 0 or 4 raise a
    // SQLException naming the index.
    if ((1 > index) || (index > count)) {
      throw SqlExceptionUtil.newSqlException(ErrorFactory.localize("Index [{0}] in the parameter metadata is out of range.", Integer.valueOf(index)));
    }
  }
}
