/*
 * Plain holder for a column's name, type and default value expression.
 */
package ZenraTor;

class ColumnDef {
  public String name;
  public String type;
  public SqlExpression defaultValue;
}
