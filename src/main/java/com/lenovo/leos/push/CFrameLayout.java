/*
 * A FrameLayout that swallows all touch events for itself and its children, while key events still
 * reach it and the views inside it.
 */
package com.lenovo.leos.push;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CFrameLayout extends FrameLayout {
    public CFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFrameLayout(Context context) {
    	super(context);
	}

	/**捕获KeyUp事件转给父类处理
     */
    public boolean onKeyUp (int keyCode, KeyEvent event){
        boolean ret = super.onKeyUp(keyCode, event);
        return ret;
    }

    /**拦截并消耗所有触摸事件
     */
    public boolean dispatchTouchEvent(MotionEvent event){
        // Consuming touch here without calling super also keeps every child view from seeing any
        // touch; only key events pass down.
        return true;
    }
    public boolean onTouchEvent(MotionEvent event){
        return true;
	}
}
