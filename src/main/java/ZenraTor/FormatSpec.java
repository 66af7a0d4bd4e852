/*
 * Plain holder of an integer type, a name and an argument array.
 */
package ZenraTor;

class FormatSpec {
   public int type;
   public String name;
   public Object[] args;
}
