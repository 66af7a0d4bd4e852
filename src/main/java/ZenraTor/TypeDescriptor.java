/*
 * Pairs an integer type code with a Java class; NONE (code 0) and SOME (code 1) are shared
 * instances carrying no class.
 */
package ZenraTor;

public class TypeDescriptor {
    public static TypeDescriptor NONE = new TypeDescriptor(0, null);
    public static TypeDescriptor SOME = new TypeDescriptor(1, null);
    public final int code;
    public final Class javaType;

    public TypeDescriptor(int code, Class javaType) {
        this.code = code;
        this.javaType = javaType;
    }
}
