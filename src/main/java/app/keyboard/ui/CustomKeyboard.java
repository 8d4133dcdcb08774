/*
 * Builds a keyboard layout from XML in which every key is an OffsetKey and the key with code 10 is
 * remembered as enterKey. OffsetKey changes hit-testing for the cancel key only.
 */
package app.keyboard.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

public class CustomKeyboard extends Keyboard {
    
    /** The enter key of this layout */
    public Key enterKey;

    
    public CustomKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y,
            XmlResourceParser parser) { 
        Key key = new OffsetKey(res, parent, x, y, parser);
   	     	
        // Code 10 is the newline character, so enterKey holds the last such key in the layout and
        // stays null when there is none.
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == 32) {  
        } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            new OffsetKey(res, parent, x, y, parser);
        } else if (key.codes[0] == -101) {
            new OffsetKey(res, parent, x, y, parser);
        }
        return key;
    }
    
    public static class OffsetKey extends Keyboard.Key{
	    
    public OffsetKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
	       super(res, parent, x, y, parser);
	   }
  	    
	    /**
	     * With y - 10 passed in, a touch up to 10 px below the cancel key still hits it and its
	     * top 10 px miss, apart from edge handling in the base class.
	     */
	    @Override
	   public boolean isInside(int x, int y) {
		   // The cancel key is tested with the touch point moved up 10 pixels
		   return super.isInside(x, codes[0]==Keyboard.KEYCODE_CANCEL? y-10 : y);
	   }
  }
}
