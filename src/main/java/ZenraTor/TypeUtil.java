package ZenraTor;

/**
 * Sizes of the engine's value types.
 */
final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * The length, precision and scale of a JDBC type from their text; a missing one takes the
     * type's usual value. No size depends on the last argument.
     */
    static int[] resolvePrecision(TypeInfoProvider types, int sqlType, String length, String precision, String scale,
            boolean flag) {
        ColumnSizing sizing = types.getSizing(sqlType, size(length), size(precision), size(scale));
        // Always three entries, in the order length, precision, scale.
        return new int[] { sizing.length, sizing.precision, sizing.scale };
    }

    private static Integer size(String text) {
        // Blank means missing; text that is not a whole number throws NumberFormatException.
        return StringUtils.isBlank(text) ? null : Integer.valueOf(text.trim());
    }
}
