/*
 * Rewrites calls to alternative function names into their canonical equivalents, keeping the
 * original arguments. Other items go to the parent rewrite.
 */
package ZenraTor;

import java.util.Hashtable;

class FunctionAliases extends StringPredicate {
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
      // The name is upper-cased before lookup, so "stdev" and "Stdev" both become STDDEV.
      return (Condition)(this.matches(item) ? new FunctionCall((String)aliases.get(item.getName().toUpperCase()), ((FunctionCall)item).getArguments()) : super.rewrite(item));
   }

   @Override
   public boolean matches(ColumnItem item) {
      return item instanceof FunctionCall && aliases.containsKey(item.getName().toUpperCase());
   }
}
