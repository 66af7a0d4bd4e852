/*
 * Gives AbstractContainer concrete Row, Cell and Meta objects and Vector storage for rows, columns
 * and keys. It forwards row and cell update callbacks to the owner when the owner is a Listener.
 */
package ZenraTor;

import java.util.Vector;

public class RowContainer extends AbstractContainer<Row, Cell, Meta> {
   private Vector rows;
   private Vector columns;
   private Vector keys;
   private Listener listener;

   public RowContainer(Object owner, Object context) {
      super(owner, context, 0);
      this.rows = new Vector();
      this.columns = new Vector();
      this.keys = new Vector();
      // An owner that is not a Listener leaves listener null, so both update callbacks then do
      // nothing.
      if (owner instanceof Listener) {
         this.listener = (Listener)owner;
      }

   }

   @Override
   protected Row createRow() {
      return new Row();
   }

   @Override
   protected Cell createCell() {
      return new Cell();
   }

   @Override
   protected Meta createMeta() {
      return new Meta();
   }

   @Override
   protected Vector getRows() {
      // Recreated if null, so the base class always gets a non-null vector; getColumns and getKeys
      // do the same.
      if (this.rows == null) {
         this.rows = new Vector();
      }

      return this.rows;
   }

   @Override
   protected Vector getColumns() {
      if (this.columns == null) {
         this.columns = new Vector();
      }

      return this.columns;
   }

   @Override
   protected Vector getKeys() {
      if (this.keys == null) {
         this.keys = new Vector();
      }

      return this.keys;
   }

   @Override
   public void onRowsUpdated(int index, int count, boolean[] flags) {
      if (this.listener != null) {
         this.listener.onRowsUpdated(index, count, flags);
      }

   }

   @Override
   public void onCellUpdated(int index, String name, String typeName, long length, String value, String label, String extra) {
      if (this.listener != null) {
         this.listener.onCellUpdated(index, name, typeName, length, value, label, extra);
      }

   }
}
