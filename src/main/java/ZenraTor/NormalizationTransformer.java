/*
 * Reads normalization options from the global config on every call and, when they parse to
 * non-null, normalizes the statement with them; a failure there is logged at level 2 when a logger
 * exists and otherwise ignored. The statement then goes to the next transformer in the chain, or
 * is returned when there is none.
 */
package ZenraTor;

final class NormalizationTransformer extends TransformerBase {
    public NormalizationTransformer(TransformerBase impl) {
        super(impl);
    }

    @Override
    public CommandInfo transform(CommandInfo stmt) {
        String sopt = ConfigRegistry.instance.get(ConfigKey.NormalizationOptions, null);
        NormalizationOptions normOpts = NormalizationOptions.parse(sopt);
        if (normOpts != null) {
            try {
                stmt.normalize(normOpts, null);
            } catch(Exception ne) {
                if (logger != null) {
                    logger.log(2, logSource, StringUtils.getMessage(ne), null);
                }
            }
        }

        return next != null ? next.transform(stmt) : stmt;
    }
}
