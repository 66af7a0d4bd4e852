/*
 * A plain holder for the fields of one configuration setting, with public fields and no behavior.
 */
package ZenraTor;

class ConfigEntry {
    public String alias;
    public String category;
    public String defaultValue;
    public String description;
    public boolean hidden;
    public String name;
    public boolean required;

    ConfigEntry() {
    }
}
