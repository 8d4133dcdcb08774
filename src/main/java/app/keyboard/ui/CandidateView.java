/*
 * Draws a horizontally scrollable strip of suggestion words and reports a tapped word back to the
 * keyboard service by index. setCandidates copies the list and resets touch and scroll state.
 * onDraw lays the words out left to right, records each word's start and width, highlights the
 * word under the touch point and computes contentWidth. onTouchEvent and the gesture detector feed
 * touchX, scrolling and the scroll position back into the next draw. A word is picked on finger
 * lift, or when a move reaches the top edge, using the pressedIndex found by the last draw.
 */
package app.keyboard.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.settings.KeyboardPrefs;
import com.dordenia.apps.myphotokeyboard.customkeyboard.SoftKeyboard;
import com.utapy.emoji.photo.keyboard.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that displays candidates for auto completion. The user can
 * tap a suggestion to pick that up as an output string.
 */
public class CandidateView extends View {
    
    /**
     * Receives pickCandidate calls, so it must be set through setService before touches arrive.
     */
    public SoftKeyboard service;
    public static final List<String> emptyList = new ArrayList<String>();
    public List<String> candidates;
    public boolean boldFirst;
    public int contentWidth;
    /**
     * onDraw animates the scroll position toward this value; onScroll sets it to the dragged
     * position so no animation follows a drag.
     */
    public int targetScrollX;
    public Drawable selector;
    /**
     * Last touch x in view coordinates, -1 after the finger lifts.
     */
    public int touchX = -1;
    /**
     * Index of the word under the finger as found by the last onDraw, -1 when there is none.
     */
    public int pressedIndex;
    /**
     * Start x and width of each word in content coordinates, filled per index by onDraw.
     */
    public int[] itemWidths = new int[32];
    public int[] itemStarts = new int[32];
    public Paint paint;
    public int otherColor;
    public int normalColor;
    public int recommendedColor;
    public int verticalPadding;
    public GestureDetector gestureDetector;
    /**
     * Background padding, read once on the first draw and then cached.
     */
    public Rect padding;
    /**
     * Set by a drag and cleared on finger down; while set, no word is highlighted and lifting the
     * finger picks nothing.
     */
    public boolean scrolling;
    
    public void setService(SoftKeyboard listener) {
        service = listener;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }
    @Override
    public void onMeasure(int measuredWidth, int measuredHeight) {
        // The width request is a nominal 20sp. The height fits one text line plus the vertical
        // padding and the selector's top and bottom padding, each resolved against the parent's
        // measure specs.
        final int desiredWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
              
        final Rect padding = new Rect();
        selector.getPadding(padding);
        setMeasuredDimension(resolveSize(desiredWidth, measuredWidth), resolveSize((int) paint.getTextSize() + 
                verticalPadding+ padding.top + padding.bottom
                , measuredHeight));
    }

    public CandidateView(Context context) {
        super(context);
        selector = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        // The selector is fixed in the pressed state, so drawing it always shows the pressed
        // highlight.
        selector.setState(new int[] {
        android.R.attr.state_enabled,
        android.R.attr.state_focused,
        android.R.attr.state_window_focused,
        android.R.attr.state_pressed
        });
        final Resources resources = context.getResources();
        
        setBackgroundColor(resources
                .getColor(R.color.candidate_background));
        
        normalColor = resources.getColor(R.color.candidate_normal);
        recommendedColor = resources.getColor(R.color.candidate_recommended);
        otherColor = resources.getColor(R.color.candidate_other);
        verticalPadding = resources.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        
        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setTextSize(resources.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);
        
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
                scrolling = true;
                int sx = (int) (getScrollX() + distanceX);
                // A drag is clamped at the left end so the strip never scrolls before the first
                // word.
                if (sx < 0) {
                	sx = 0;
                }
                // A move that would show space past the last word is undone. For example, width
                // 300, contentWidth 500, scroll 190 and distanceX 20 give 210; 300 + 210 > 500, so
                // the strip stays at 190.
                if (getWidth() + sx > contentWidth) {
                	sx =(int) (sx - distanceX);
                }
                // Matching targetScrollX to the new position keeps onDraw's animation from pulling
                // the strip back.
                targetScrollX = sx;
                scrollTo(sx, getScrollY());
                invalidate();
                return true;
            }
        });
        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public void setCandidates(final List<String> candidates, boolean completions) {
    	this.candidates = emptyList;
    	touchX = -1;
    	pressedIndex = -1;
        invalidate();
    	// The list is copied, so later changes to the caller's list do not show until
    	// setCandidates runs again.
    	this.candidates = (candidates == null) ? emptyList :
    		new ArrayList<String>(candidates);
    	// When true the first word is drawn as the recommended one, otherwise the second word is.
    	boldFirst = completions;
    	scrollTo(0, 0);
    	targetScrollX = 0;
        this.invalidate();
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A null canvas is accepted; the loop then only measures words, updating pressedIndex and
        // contentWidth without painting.
        if (canvas != null) {
            super.onDraw(canvas);
        }
        contentWidth = 0;
        final List<String> candidates = this.candidates; 
        if (candidates == null) {
            return;
        }
        
        if (padding == null) {
            padding = new Rect(0, 0, 0, 0);
            if (getBackground() != null) {
                getBackground().getPadding(padding);
            }
        }
        
        final int count = candidates.size();
        final Rect bgPadding = this.padding;
        final Paint paint = this.paint;
        final int touchX = this.touchX;
        final int scrollX = getScrollX();
        final boolean scrolled = this.scrolling;
        final boolean boldFirst = this.boldFirst;
        // Baseline that centres the text vertically, since ascent is negative. For example, height
        // 60, text size 30 and ascent -28 give 15 + 28 = 43.
        final int y = (int) (((getHeight() - paint.getTextSize()) / 2.0f) - paint.ascent());
        int x = 0;
        final int height = getHeight();
        final Drawable selector = this.selector;
        
        KeyboardPrefs.refresh();

        for (int i = 0; i < count; i++) {
            String suggestion = candidates.get(i);
            
            float textWidth = paint.measureText(suggestion);
            // Each word gets 60 px of margin on both sides. For example, text 80 px wide takes 200
            // px and is drawn from x + 60.
            final int wordWidth = (int) textWidth + 120;
            
            final int wordLeft = x;
            final int wordRight = x + wordWidth;
            itemStarts[i] = x;
            itemWidths[i] = wordWidth;
            
            paint.setColor(normalColor);

            // touchX + scrollX turns the view coordinate into a content coordinate. The word whose
            // [wordLeft, wordRight) range holds it is highlighted and becomes pressedIndex, unless
            // a drag is in progress.
            if (touchX + scrollX >= wordLeft && touchX + scrollX < wordRight && !scrolled) {
                if (canvas != null) {
                    canvas.translate(x, 0);
                    selector.setBounds(0, bgPadding.top, wordWidth, height);
                    selector.draw(canvas);
                    canvas.translate(-x, 0);
                }
                pressedIndex = i;
            }

            if (canvas != null ) {
            	// The recommended word is bold in recommendedColor. Index 0 otherwise keeps
            	// normalColor, and every other word uses otherColor.
            	if ((i == 1 && !boldFirst)|| (i == 0 && boldFirst)) {
            		paint.setFakeBoldText(true);
            		paint.setColor(recommendedColor);
            	} else if (i != 0) {
            		paint.setColor(otherColor);
            	}
                canvas.drawText(suggestion, x + 60, y, paint);
                paint.setColor(otherColor);
                // A divider in otherColor marks each word's right edge.
                canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top,
                		x + wordWidth + 0.5f, height + 1, paint);
                paint.setFakeBoldText(false);
            }
            x += wordWidth;
        }
        contentWidth = x;
        
        // Each frame moves the strip 20 px toward targetScrollX and snaps to it once reached or
        // passed. invalidate drives the next frame, and a layout pass is requested on arrival.
        if (targetScrollX != getScrollX()) {
            // to animate to a new position

        	int localScrollX = getScrollX();
        	int step = 20;
        	if (targetScrollX > localScrollX) {
        		localScrollX += step;
        		if (localScrollX >= targetScrollX) {
        			localScrollX = targetScrollX;
        			requestLayout();
        		}
        	} else {
        		localScrollX -= step;
        		if (localScrollX <= targetScrollX) {
        			localScrollX = targetScrollX;
        			requestLayout();
        		}
        	}
            scrollTo(localScrollX, getScrollY());
            invalidate();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent me) {
    	  // Only events the detector reports as handled, such as scrolls, stop here; the rest
    	  // update touchX and go through the switch.
    	  if (gestureDetector.onTouchEvent(me)) {
              return true;
          }
    	  
    	final int action = me.getAction();
        final int x = (int) me.getX();
        final int y = (int) me.getY();
        touchX = x;
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            	scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that reaches the top edge picks the word under the finger at once.
                // pressedIndex is cleared so the lift that follows does not pick it again.
                if (y <= 0) {
                    // Fling up!?
                	if (pressedIndex >= 0 ) {
                		service.pickCandidate(pressedIndex);
                		pressedIndex = -1;
                	}
                }
                break;
            case MotionEvent.ACTION_UP:
            	// A lift after a drag picks nothing; either way the touch state is reset and the
            	// strip is redrawn without a highlight.
            	if (!scrolling) {
            		if (pressedIndex >= 0) {
            			service.pickCandidate(pressedIndex);
            		}
            	}
            	pressedIndex = -1;
                touchX = -1;
                invalidate();
                requestLayout();
                return true;
            default:
                return true;
        }
        invalidate();
        return true;
    }
    
}
