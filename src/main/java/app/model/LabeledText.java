/*
 * Pair of strings in which the second is optional; the one-argument constructor leaves second
 * null.
 */
package app.model;

public class LabeledText
{

    public String first = null;
    public String second = null;

    public LabeledText(String first)
    {
        this.first = first;
    }

    public LabeledText(String first, String second)
    {
        this.first = first;
        this.second = second;
    }
}
