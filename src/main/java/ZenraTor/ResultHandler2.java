/*
 * Adds finishing, value assignment by index from a string, and reset to the ResultHandler
 * contract.
 */
package ZenraTor;

public abstract interface ResultHandler2
  extends ResultHandler
{
  public abstract void finishRead()
    throws DriverException;
  
  public abstract void setValueAt(int index, String value)
    throws DriverException;
  
  public abstract void reset();
}
