package ZenraTor;

import java.sql.Types;

/**
 * Converts TIME column text; a TIME type named in KeepRawStringDataTypes is given as text
 * unchanged.
 */
class TimeConverter extends DateTimeConverter {

    @Override
    public Object convert(String value, int targetJdbcType, int targetRsType) throws DriverException {
        // With keepRawString on, only a VARCHAR target skips conversion; other targets still go
        // through the parent.
        if (this.keepRawString && targetJdbcType == Types.VARCHAR) {
            return value;
        }
        return super.convert(value, targetJdbcType, targetRsType);
    }
}
