/*
 * Mutable pair of an item position and whether that item is selected.
 */
package app.model;

public class SelectionState
{
    public int position;
    public boolean selected;

    public SelectionState(int position, boolean selected)
    {
        this.selected = selected;
        this.position = position;
    }
}
