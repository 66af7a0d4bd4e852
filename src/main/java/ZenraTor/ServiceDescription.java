package ZenraTor;

import java.util.Vector;

/**
 * A script service: its documentation text and its input and output fields (FieldDefinition).
 */
public class ServiceDescription
{
    public String description = "";
    /**
     * Raw Vectors, so nothing checks what kind of element is added.
     */
    public Vector inputFields = new Vector();
    public Vector outputFields = new Vector();
}
