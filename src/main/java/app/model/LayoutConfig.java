/*
 * The constructor receives a column count, a top count and two boolean flags; the class declares
 * no fields.
 */
package app.model;

public class LayoutConfig
{


    public LayoutConfig(int columns, int topCount, boolean scrollDirection, boolean stackFromEnd)
    {
    }
}
