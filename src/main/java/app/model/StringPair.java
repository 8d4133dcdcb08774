/*
 * Two public string fields and no constructor, so both start null.
 */
package app.model;

public class StringPair
{
    public String first;
    public String second;
}
