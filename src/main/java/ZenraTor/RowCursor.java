/*
 * Adapts an Iterator to ValueCursor: next advances and reports whether a row exists, and value
 * gives the current row, which is null before the first next and stays on the last row after the
 * end.
 */
package ZenraTor;

import java.util.Iterator;

class RowCursor implements ValueCursor {
   private Iterator rows;
   private Object row;

   RowCursor(Iterator rows) {
      this.rows = rows;
   }

   @Override
   public boolean next() {
      if (!this.rows.hasNext()) {
         return false;
      } else {
         this.row = this.rows.next();
         return true;
      }
   }

   @Override
   public Object value() {
      return this.row;
   }
}
