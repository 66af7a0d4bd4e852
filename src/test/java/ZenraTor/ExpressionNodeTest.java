package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ExpressionNodeTest {

  private static ConstantExpressionEvaluator constant(DataType type, String text) {
    return new ConstantExpressionEvaluator(new LiteralValue(type, text));
  }

  @Test
  void aNumberOverFifteenDigitsBecomesADecimal() throws Exception {
    // 17 significant digits (10 before the point, 7 after) is more than fifteen. The type is
    // therefore DECIMAL with precision 17 and scale 7, and the value a BigDecimal.
    // 123456789.123456 has 15 digits and stays DOUBLE.
    ConstantExpressionEvaluator wide = constant(DataType.NUMBER, "1234567890.1234567");
    PrecisionInfo info = wide.getPrecisionInfo(new RowContext());
    assertEquals(Types.DECIMAL, info.type);
    assertEquals(17, info.precision);
    assertEquals(7, info.scale);
    assertEquals(new BigDecimal("1234567890.1234567"), wide.evaluate(new RowContext(), null));
    assertEquals(Types.DOUBLE, constant(DataType.NUMBER, "123456789.123456").getPrecisionInfo(new RowContext()).type);
  }

  @Test
  void lazyConditionalIsUnsetWhenTheConditionIsFalse() throws Exception {
    LazyConditional unmet = new LazyConditional(constant(DataType.BOOLEAN, "false"), constant(DataType.STRING, "x"));
    // UNSET is a shared marker, compared by identity and distinct from null.
    assertSame(LazyConditional.UNSET, unmet.evaluate(new RowContext(), null));
    // A numeric 1 counts as a true condition.
    LazyConditional met = new LazyConditional(constant(DataType.NUMBER, "1"), constant(DataType.STRING, "x"));
    assertEquals("x", met.evaluate(new RowContext(), null));
  }

  @Test
  void isNullTakesTheFirstValueInArgumentZerosType() throws Exception {
    // The first argument is a null NUMBER declared DECIMAL with scale 2. ISNULL falls through to
    // 7.5 but gives it that type, so the result has two decimals: 7.50.
    ProcessingHandler decimal = new ConstantExpressionEvaluator(new LiteralValue(DataType.NUMBER, null, new PrecisionInfo(Types.DECIMAL, 10, 10, 2)));
    IsNullFunction isNull = new IsNullFunction(null, Arrays.asList(decimal, constant(DataType.NUMBER, "7.5")));
    assertEquals(new BigDecimal("7.50"), isNull.evaluate(new RowContext(), null));
    // When every argument is null the result is null.
    assertNull(new IsNullFunction(null, Arrays.asList(decimal, ConstantExpressionEvaluator.NULL_INSTANCE)).evaluate(new RowContext(), null));
  }

  @Test
  void flattenXmlGivesTheKeysValues() throws Exception {
    FlattenXmlFunction flatten = new FlattenXmlFunction();
    // The keys follow the XML. Values come out in key order, each followed by a comma, and a
    // missing key (c) gives an empty value.
    assertEquals("x,1,", flatten.evaluate(new String[] {"<r><a>1</a><b>x</b></r>", "b", "a", "c"}));
    // A document with no keys fails, and the error code is the function's name.
    ConversionException e = assertThrows(ConversionException.class, () -> flatten.evaluate(new String[] {"<r/>"}));
    assertEquals("FLATTENXML", e.getCode());
  }

  @Test
  void literalSimplifierSelectsOneInAnExists() throws Exception {
    // Only the plain EXISTS over SELECT * becomes SELECT 1. The NOT EXISTS with a named column and
    // the IN subquery are left as written.
    CommandInfo command = CommandInfo.parse("SELECT * FROM t WHERE EXISTS (SELECT * FROM u WHERE u.id = t.id)"
        + " AND NOT EXISTS (SELECT a FROM v) AND id IN (SELECT * FROM w)");
    new LiteralSimplifier(null, new ArrayList<Exception>()).visit(command.getStatement(), null);
    assertEquals("SELECT * FROM t WHERE EXISTS (SELECT 1 FROM u WHERE u.id = t.id)"
        + " AND NOT EXISTS (SELECT a FROM v) AND id IN (SELECT * FROM w)", command.getStatement().toSql());
  }
}
