/*
 * Text label with a boxed Boolean flag; passing null stores null, and unboxing it then throws.
 */
package app.model;

public class OptionItem
{
    public String label = "";
    public Boolean enabled = false;

    public OptionItem(String label, Boolean enabled)
    {
        this.label = label;
        this.enabled = enabled;
    }
}
