/*
 * Reports taps on RecyclerView items to an OnItemClickListener with the item's adapter position
 * while letting touches pass through. onInterceptTouchEvent finds the child under the touch point,
 * then feeds the event to a GestureDetector whose onSingleTapUp returns true, so a completed
 * single tap fires the callback.
 */
package app.settings;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent report true for the
        // up event that ends a tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        View childView = null;

        float x = e.getX();
        float y = e.getY();

        // Searches from the last child down, so where children overlap the one drawn on top wins.
        for (int i = rv.getChildCount() - 1; i >= 0; i--)
        {
            View view = rv.getChildAt(i);
            float translationX = view.getTranslationX();
            float translationY = view.getTranslationY();
            // Bounds are shifted by translation, so moved or animating rows are hit where they
            // appear; edges are inclusive.
            if ((x >= view.getLeft() + translationX) && (x <= view.getRight() + translationX) && (y >= view.getTop() + translationY) && (y <= view.getBottom() + translationY))
            {
                childView = view;
                break;
            }
        }

        // Short-circuit order means the gesture detector only sees events over a child while a
        // listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e))
        {
            // NO_POSITION is passed when getChildViewHolder returns null for the tapped view.
            listener.onItemClick(childView, rv.getChildViewHolder(childView) != null ? rv.getChildViewHolder(childView).getAdapterPosition() : RecyclerView.NO_POSITION);
        }

        // Always false, so the RecyclerView keeps scrolling and its children still receive the
        // touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e)
    {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
