/*
 * Column operation of type DROP_CONSTRAINT that carries a constraint reference and returns it
 * unchanged.
 */
package ZenraTor;

public class DropConstraintAction extends ColumnOperation {
   private final TableRef constraint;

   public DropConstraintAction(TableRef constraint) {
      super(OperationType.DROP_CONSTRAINT);
      this.constraint = constraint;
   }

   public TableRef getConstraint() {
      return this.constraint;
   }
}
