package app.settings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;

/**
 * Works only as SoftKeyboard.LoadMoreScrollListener. Any other subclass fails the cast in b.
 */
public abstract class EndlessScrollListener extends RecyclerView.p_2
{
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy)
    {
        int visibleItemCount = layoutManager.y();
        int totalItemCount = layoutManager.I();
        int firstVisibleItem = layoutManager.j1();

        //End reach. Load next page
        SoftKeyboard keyboard = ((SoftKeyboard.LoadMoreScrollListener) this).this$0;
        // More items are requested only when no load is running, not everything is loaded, and the
        // visible window reaches the end.
        if (!keyboard.loading && !keyboard.allLoaded && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0)
        {
            // Set before loading so later scroll events don't start a second load. The offset is
            // the current item count.
            keyboard.loading = true;
            keyboard.loadItems(keyboard.items.size());
        }
    }

}
