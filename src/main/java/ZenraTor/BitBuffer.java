package ZenraTor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * A node of the AMQP 1.0 type system: a primitive value, or a list or map of nodes, optionally
 * behind a descriptor, that encodes itself to AMQP bytes.
 */
class BitBuffer
{
    private BitBuffer descriptor;
    /**
     * The AMQP constructor: 0x40 null, 0x45 empty list, 0xc0/0xd0 list, 0xc1/0xd1 map, else a
     * primitive type. An 8-bit list or map is written in its 32-bit form when it does not fit.
     */
    private int formatCode = 0x40;
    private Object value;
    private ArrayList<BitBuffer> fields = new ArrayList<BitBuffer>();
    /**
     * Only parseJson clears this, on text that is not a JSON object; reset sets it back.
     */
    private boolean valid = true;

    BitBuffer()
    {
    }

    private static BitBuffer primitive(int formatCode, Object value)
    {
        BitBuffer node = new BitBuffer();
        // A null value always becomes AMQP null, whatever code was asked for.
        node.formatCode = value == null ? 0x40 : formatCode;
        node.value = value;
        return node;
    }

    public void setDescriptor(BitBuffer descriptor)
    {
        this.descriptor = descriptor;
    }

    public void setFormatCode(int formatCode)
    {
        this.formatCode = formatCode;
    }

    public long getDescriptorCode()
    {
        // Gives -1 when there is no descriptor or it holds no number.
        return toLong(this.descriptor, -1L);
    }

    /**
     * A list element; one that was never set is AMQP null.
     */
    public BitBuffer getField(int index)
    {
        BitBuffer node = index < this.fields.size() ? this.fields.get(index) : null;
        // A fresh null node rather than Java null, so the to... readers fall back to their
        // defaults.
        return node == null ? new BitBuffer() : node;
    }

    /**
     * Sets a list element; the slots before it that were never set hold null.
     */
    public void setField(BitBuffer node, int index)
    {
        // Example: setField(n, 2) on an empty list gives [null, null, n].
        while (this.fields.size() <= index) {
            this.fields.add(null);
        }
        this.fields.set(index, node);
    }

    public boolean has(int index)
    {
        return index < this.fields.size() && this.fields.get(index) != null;
    }

    /**
     * A ulong, the type of descriptor codes.
     */
    public BitBuffer createDescriptor(long value)
    {
        return primitive(0x80, value);
    }

    public BitBuffer encodeString(String value)
    {
        return primitive(0xa1, value);
    }

    public BitBuffer encodeSymbol(String value)
    {
        return primitive(0xa3, value);
    }

    /**
     * A uint.
     */
    public BitBuffer fromLong(long value)
    {
        return primitive(0x70, value);
    }

    /**
     * A ushort.
     */
    public BitBuffer encodeInt(int value)
    {
        return primitive(0x60, value);
    }

    /**
     * A ubyte.
     */
    public BitBuffer fromInt(int value)
    {
        return primitive(0x50, value);
    }

    public BitBuffer fromBoolean(boolean value)
    {
        return primitive(0x56, value);
    }

    public BitBuffer fromBytes(byte[] value)
    {
        return primitive(0xa0, value);
    }

    public long toLong(BitBuffer node, long defaultValue)
    {
        // Any Number type counts, so a ubyte and a double both read; a double is truncated.
        return node != null && node.value instanceof Number ? ((Number)node.value).longValue() : defaultValue;
    }

    public int toInt(BitBuffer node, int defaultValue)
    {
        // The cast keeps the low 32 bits, so a uint above Integer.MAX_VALUE comes back negative.
        return (int)toLong(node, defaultValue);
    }

    public int toInt(BitBuffer node)
    {
        return toInt(node, 0);
    }

    public boolean toBoolean(BitBuffer node, boolean defaultValue)
    {
        return node != null && node.value instanceof Boolean ? (Boolean)node.value : defaultValue;
    }

    public String readString(BitBuffer node, String defaultValue)
    {
        return node != null && node.value instanceof String ? (String)node.value : defaultValue;
    }

    /**
     * The primitive keys and values of a map node; pairs with a null or compound part are left out.
     */
    public Hashtable toHashtable(BitBuffer node)
    {
        Hashtable table = new Hashtable();
        // Fields alternate key, value; an odd trailing key is ignored.
        for (int i = 0; node != null && i + 1 < node.fields.size(); i += 2) {
            BitBuffer key = node.fields.get(i);
            BitBuffer val = node.fields.get(i + 1);
            if (key != null && key.value != null && val != null && val.value != null) {
                table.put(key.value, val.value);
            }
        }
        return table;
    }

    /**
     * The encoded elements of a list or map, without its constructor, size and count.
     */
    public byte[] getPayload()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (BitBuffer field : this.fields) {
            // A slot that was never set encodes as 0x40, AMQP null.
            out.writeBytes(field == null ? new byte[] { 0x40 } : field.encode());
        }
        return out.toByteArray();
    }

    public byte[] encode()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (this.descriptor != null) {
            // 0x00 introduces a described type: the descriptor, then the value.
            out.write(0x00);
            out.writeBytes(this.descriptor.encode());
        }
        switch (this.formatCode) {
            case 0xc0: case 0xd0: case 0xc1: case 0xd1:
                byte[] payload = getPayload();
                int count = this.fields.size();
                // The 8-bit form has one byte each for size and count, and size includes the count
                // byte. Example: two 3-byte fields give c0 07 02 and then the 6 bytes.
                if (this.formatCode < 0xd0 && payload.length < 255 && count < 256) {
                    out.write(this.formatCode);
                    out.write(payload.length + 1);
                    out.write(count);
                }
                else {
                    // OR 0x10 turns c0/c1 into d0/d1. Here the size includes the 4-byte count,
                    // hence +4.
                    out.write(this.formatCode | 0x10);
                    writeNumber(out, payload.length + 4, 4);
                    writeNumber(out, count, 4);
                }
                out.writeBytes(payload);
                break;
            case 0x50: case 0x60: case 0x70: case 0x80: case 0x81:
                out.write(this.formatCode);
                // The width follows from the code: 0x50 gives 1 byte, 0x60 2, 0x70 4, and 0x80 and
                // 0x81 give 8.
                writeNumber(out, ((Number)this.value).longValue(), 1 << ((this.formatCode >> 4) - 5));
                break;
            case 0x82:
                out.write(0x82);
                writeNumber(out, Double.doubleToLongBits((Double)this.value), 8);
                break;
            case 0x56:
                out.write(0x56);
                out.write((Boolean)this.value ? 1 : 0);
                break;
            case 0xa0: case 0xa1: case 0xa3:
                // Strings go through StringUtils.toBytes; byte[] values are written as they are.
                byte[] data = this.value instanceof byte[] ? (byte[])this.value : StringUtils.toBytes((String)this.value);
                // Lengths up to 255 use the one-byte length form (a0, a1, a3). Longer ones use the
                // four-byte form (b0, b1, b3).
                if (data.length < 256) {
                    out.write(this.formatCode);
                    out.write(data.length);
                }
                else {
                    out.write(this.formatCode | 0x10);
                    writeNumber(out, data.length, 4);
                }
                out.writeBytes(data);
                break;
            default:
                // Any other code, including 0x40 and 0x45, is written alone with no value bytes.
                out.write(this.formatCode);
        }
        return out.toByteArray();
    }

    private static void writeNumber(ByteArrayOutputStream out, long value, int width)
    {
        for (int shift = (width - 1) * 8; shift >= 0; shift -= 8) {
            // Writes the low width bytes, highest first; higher bits are dropped.
            out.write((int)(value >>> shift));
        }
    }

    public void reset()
    {
        this.descriptor = null;
        this.formatCode = 0x40;
        this.value = null;
        this.fields.clear();
        this.valid = true;
    }

    /**
     * Makes this node the map of a JSON object, with symbol keys; other text leaves it invalid.
     */
    public void parseJson(String json)
    {
        reset();
        try {
            JsonElement element = JsonParser.parseString(json);
            // Only an object is accepted at the top. An array or scalar leaves the node reset and
            // invalid.
            this.valid = element.isJsonObject();
            if (this.valid) {
                readJson(this, element);
            }
        }
        catch (JsonParseException e) {
            this.valid = false;
        }
    }

    public boolean isValid()
    {
        return this.valid;
    }

    private static BitBuffer readJson(BitBuffer node, JsonElement element)
    {
        if (element.isJsonObject()) {
            node.formatCode = 0xc1;
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                // Object keys become symbols; string values become strings (0xa1).
                node.fields.add(primitive(0xa3, entry.getKey()));
                node.fields.add(readJson(new BitBuffer(), entry.getValue()));
            }
            return node;
        }
        if (element.isJsonArray()) {
            node.formatCode = 0xc0;
            for (JsonElement item : element.getAsJsonArray()) {
                node.fields.add(readJson(new BitBuffer(), item));
            }
            return node;
        }
        if (element.isJsonNull()) {
            // JSON null keeps the fresh node, which is AMQP null.
            return node;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return primitive(0x56, p.getAsBoolean());
        }
        if (p.isString()) {
            return primitive(0xa1, p.getAsString());
        }
        try {
            // Whole numbers that fit a long become 0x81. Text such as 1.5 or 1e3 falls back to a
            // double (0x82).
            return primitive(0x81, Long.parseLong(p.getAsString()));
        }
        catch (NumberFormatException e) {
            return primitive(0x82, p.getAsDouble());
        }
    }

    /**
     * Binary values are written as text, read as UTF-8 when the source is UTF-8, else as Latin-1.
     */
    public String toJson(boolean isSourceUtf8)
    {
        return new Gson().toJson(writeJson(this, isSourceUtf8));
    }

    private static JsonElement writeJson(BitBuffer node, boolean isSourceUtf8)
    {
        if (node == null || node.formatCode == 0x40) {
            return JsonNull.INSTANCE;
        }
        // A low nibble of 1 at c0 or above means a map, c1 or d1.
        if ((node.formatCode & 0x0f) == 1 && node.formatCode >= 0xc0) {
            JsonObject object = new JsonObject();
            for (int i = 0; i + 1 < node.fields.size(); i += 2) {
                // Keys are written with String.valueOf, and a later duplicate key overwrites an
                // earlier one.
                object.add(String.valueOf(node.fields.get(i).value), writeJson(node.fields.get(i + 1), isSourceUtf8));
            }
            return object;
        }
        // 0x45 and the remaining compound codes (c0, d0) come out as arrays.
        if (node.formatCode == 0x45 || node.formatCode >= 0xc0) {
            JsonArray array = new JsonArray();
            for (BitBuffer item : node.fields) {
                array.add(writeJson(item, isSourceUtf8));
            }
            return array;
        }
        if (node.value instanceof byte[]) {
            // Latin-1 maps each byte to one char, so any byte array decodes without error.
            return new JsonPrimitive(new String((byte[])node.value, isSourceUtf8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1));
        }
        if (node.value instanceof Number) {
            return new JsonPrimitive((Number)node.value);
        }
        if (node.value instanceof Boolean) {
            return new JsonPrimitive((Boolean)node.value);
        }
        return new JsonPrimitive(String.valueOf(node.value));
    }
}
