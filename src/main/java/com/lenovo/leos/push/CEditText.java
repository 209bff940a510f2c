/*
 * An EditText driven only by keys. Touch is swallowed, Back hands focus to the enclosing
 * FrameLayout, and Enter takes focus and opens the soft keyboard. A private IME command also
 * returns focus to the parent.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class CEditText extends EditText {
	Context context;
	InputMethodManager imm;

	public CEditText(Context context) {
		super(context);
		this.context = context;
		// Kept for onKeyUp, which uses it to open the soft keyboard on Enter.
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		setImeOptions(EditorInfo.IME_ACTION_NEXT);
	}

	public boolean onPrivateIMECommand(String action, Bundle data) {
		// Requires the parent to be a FrameLayout; any other parent type throws ClassCastException
		// on the cast.
		if (action.equals("com.lenovo.ime.closed.up")) {
			((FrameLayout)this.getParent()).requestFocus();
			return true;
		}
		return super.onPrivateIMECommand(action, data);
	}    
    /**处理返回键和回车键，其余KeyUp事件转给父类处理
     */
    public boolean onKeyUp (int keyCode, KeyEvent event){
        // Assumes a background is set, because a view with no background gives a null drawable
        // here.
        Drawable drawable = this.getBackground();
        drawable.invalidateSelf();

    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			((FrameLayout)this.getParent()).requestFocus();
			return true;

		case KeyEvent.KEYCODE_ENTER:
			requestFocus();
			imm.showSoftInput(this, 0);
			return true;

		default:
			break;
		}
    	
        boolean ret = super.onKeyUp(keyCode, event);
        return ret;
    }
    
    /**拦截并消耗所有触摸事件
     */
    public boolean dispatchTouchEvent(MotionEvent event){
        // Consumes touches without calling super, so touch never moves the cursor or opens the
        // keyboard.
        return true;
    }
    public boolean onTouchEvent(MotionEvent event){
        return true;
	}
}
