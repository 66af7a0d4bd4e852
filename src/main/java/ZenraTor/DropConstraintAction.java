package ZenraTor;

public class DropConstraintAction extends ColumnOperation {
   private final LimitKey constraint;

   /**
    * The operation type is always DROP_CONSTRAINT, and the constraint cannot change after
    * construction.
    */
   public DropConstraintAction(LimitKey constraint) {
      super(OperationType.DROP_CONSTRAINT);
      this.constraint = constraint;
   }

   public LimitKey getConstraint() {
      return this.constraint;
   }
}
