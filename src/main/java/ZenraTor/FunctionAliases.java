package ZenraTor;

import java.util.Hashtable;

class FunctionAliases extends DateFunctionRewriter {
   /**
    * Keys are upper case because lookups upper-case the function name first.
    */
   private static Hashtable aliases = new Hashtable();

   static {
      aliases.put("STDEV", "STDDEV");
      aliases.put("STDEVP", "STDDEV_POP");
      aliases.put("VAR", "VARIANCE");
      aliases.put("VARP", "VAR_POP");
      aliases.put("LEN", "LENGTH");
      aliases.put("SPLIT", "SPLIT_PART");
      aliases.put("STRTODATE", "TO_TIMESTAMP");
   }

   @Override
   public Condition rewrite(ColumnItem item) throws Exception {
      // Renames the function and keeps its argument list; names not in the table go to the date
      // rewriter.
      return (Condition)(this.canRewrite(item) ? new FunctionItem((String)aliases.get(item.getName().toUpperCase()), ((FunctionItem)item).getArguments()) : super.rewrite(item));
   }

   @Override
   public boolean canRewrite(ColumnItem item) {
      return item instanceof FunctionItem && aliases.containsKey(item.getName().toUpperCase());
   }
}
