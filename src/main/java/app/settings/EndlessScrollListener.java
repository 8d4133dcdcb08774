/*
 * Scroll listener for paged loading in a linear list: on each scroll it checks whether the last
 * visible row has reached the end of the loaded items and, if so, asks the keyboard to load the
 * next page. The keyboard's loading and allLoaded flags are shared state that keep a load from
 * starting while one is running or after everything has arrived.
 */
package app.settings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

/**
 * Works only as SoftKeyboard.LoadMoreScrollListener. Any other subclass fails the cast in onScrolled.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        //End reach. Load next page
        SoftKeyboard keyboard = ((SoftKeyboard.LoadMoreScrollListener) this).keyboard;
        // Example: 5 rows visible from position 15 with 20 items gives 20 >= 20, so loading
        // starts; an empty list reports first position -1 and is skipped.
        if (!keyboard.loading && !keyboard.allLoaded && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0)
        {
            // Set before loadItems so later scroll events do not start a second load while this
            // one runs.
            keyboard.loading = true;
            // The current item count is passed as the start offset for the next page.
            keyboard.loadItems(keyboard.items.size());
        }
    }

}
