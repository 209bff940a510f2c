/*
 * A focusable text view that switches its rounded background and text color between a normal, a
 * hover and a selected look. Hover enter, move and exit events set the hovered state.
 * onHoverChanged then picks the background and, if enabled, takes focus, while focus changes feed
 * back into setHovered so focus and hover share one look. setSelected stores the flag that decides
 * the background once hover ends, and it tells the listener. When a left compound drawable is set,
 * onDraw shifts the canvas so the icon and text are centered together.
 */
package com.lenovo.stv.payment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lenovo.stv.payment.R;

public class HoverTextView extends TextView {
    private static final String TAG = "HoverTextView";
    /**
     * Holds a color resource id, not a color value; -1 means unset, so the getters fall back to
     * R.color.color_white.
     */
    int hoverTextColor = -1;
    int normalTextColor = -1;
    Drawable normalBgDrawable = null;
    Drawable hoverBgDrawable = null;
    Drawable selectBgDrawable = null;

    /**
     * Corner radius for the built-in shapes; each eight-value array repeats it as the x and y
     * radius of all four corners.
     */
    private float radius = 8f;
    private boolean isStroke = false;
    /**
     * Written by setSelected; decides whether hover exit restores the selected or the normal
     * background.
     */
    public boolean isSelect;

    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(boolean isSelected);
    }

    /**
     * When true, becoming hovered pulls focus to this view; isFocus(false) turns that off.
     */
    private boolean isFocus = true;

    public HoverTextView(Context context) {
        super(context);
        init();
    }

    public HoverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HoverTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setWillNotDraw(false);

        // Both fields are still -1 here, so each call yields the white fallback id, which
        // setTextColor resolves through getColor.
        hoverTextColor = getHoverTextColor();
        normalTextColor = getNormalTextColor();

        normalBgDrawable = getNormalBgShape();
        // getHoverBgShape never stores what it builds, so this assignment is what caches the hover
        // shape.
        hoverBgDrawable = getHoverBgShape();
        selectBgDrawable = getSelectBgDrawable();

        setBackgroundDrawable(normalBgDrawable);
        setTextColor(getContext().getResources().getColor(getNormalTextColor()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawable = this.getCompoundDrawables();
        if (drawable != null) {
            Drawable drawleft = drawable[0];
            if (drawleft != null) {
                // Example: width 200, text 80, icon 24, padding 8 gives a body of 112, a right
                // padding of 88 and a shift of 44, so icon and text span 44 to 156.
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = 0;
                drawableWidth = drawleft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                this.setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                // center the left drawable together with the text
                canvas.translate((getWidth() - bodyWidth) / 2, 0);

            }
        }

        super.onDraw(canvas);
    }

    public void setOnItemSelectedClickListener(OnItemSelectedListener l) {
        mOnItemSelectedListener = l;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_HOVER_ENTER:
                setHovered(true);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                setHovered(false);
                break;
            default:
                break;
        }
        // Reports the event as unhandled, so hover state is updated here without consuming the
        // event.
        return false;
    }

    @Override
    public void onHoverChanged(boolean hovered) {
        super.onHoverChanged(hovered);
        if (hovered) {
            setBackgroundDrawable(hoverBgDrawable);
            setTextColor(getContext().getResources().getColor(getHoverTextColor()));
        } else {
            // Hover ended, so the selected flag chooses the stroked select shape or the plain one;
            // the text returns to the normal color either way.
            if (isSelect) {
                setBackgroundDrawable(selectBgDrawable);
            } else {
                setBackgroundDrawable(normalBgDrawable);
            }
            setTextColor(getContext().getResources().getColor(getNormalTextColor()));
        }
        // onFocusChanged calls setHovered(true) again, but the state is unchanged, so this does
        // not loop.
        if (isFocus && hovered) {
            requestFocusFromTouch();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setHovered(focused);
    }

    @Override
    public void setSelected(boolean isSelect) {
        super.setSelected(isSelect);
        this.isSelect = isSelect;
        if (isSelect) {
            // The getters return the cached or injected shape, or build a default if the field is
            // null; while hovered this replaces the hover background.
            setBackgroundDrawable(getSelectBgDrawable());
        } else {
            setBackgroundDrawable(getNormalBgShape());
        }
        // Called on every setSelected, even when the state does not change.
        if(null != mOnItemSelectedListener) {
            mOnItemSelectedListener.onItemSelected(isSelect);
        }
    }

    public void isFocus(boolean f) {
        this.isFocus = f;
    }

    /***
     * @deprecated
     */
    public void isStroke(boolean isStroke) {
        this.isStroke = false;
    }

    /***
     * @deprecated
     */
    public boolean getIsStroke() {
        return this.isStroke;
    }

    /**
     * Left-to-right gradient through four color resources, rebuilt on each call while the field is
     * null.
     */
    protected Drawable getHoverBgShape() {
        Drawable drawable = hoverBgDrawable;
        if (drawable == null) {
            GradientDrawable shape = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] {
                            getContext().getResources().getColor(
                                    R.color.color_gradient_start),
                            getContext().getResources().getColor(
                                    R.color.color_gradient_cener_top),
                            getContext().getResources().getColor(
                                    R.color.color_gradient_cener_bottom),
                            getContext().getResources().getColor(
                                    R.color.color_gradient_end) });
            shape.setCornerRadii(new float[] { radius, radius, radius, radius,
                    radius, radius, radius, radius });
            drawable = shape;
        }
        return drawable;
    }

    Drawable getNormalBgShape() {
        Drawable drawable = normalBgDrawable;
        if (drawable == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(getContext().getResources().getColor(
                    R.color.color_white_twenty));
            shape.setCornerRadii(new float[] { radius, radius, radius, radius,
                    radius, radius, radius, radius });
            normalBgDrawable = shape;
            drawable = shape;
        }
        return drawable;
    }

    Drawable getSelectBgDrawable() {
        Drawable drawable = selectBgDrawable;
        if (drawable == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setStroke(2, getContext().getResources().getColor(
                    R.color.color_blue));
            shape.setColor(getContext().getResources().getColor(
                    R.color.color_white_twenty));
            shape.setCornerRadii(new float[] { radius, radius, radius, radius,
                    radius, radius, radius, radius });
            selectBgDrawable = shape;
            drawable = shape;
        }
        return drawable;
    }

    protected int getHoverTextColor() {
        return hoverTextColor == -1 ? R.color.color_white : hoverTextColor;
    }

    int getNormalTextColor() {
        return normalTextColor == -1 ? R.color.color_white : normalTextColor;
    }

    /**
     * Only shapes built after this call use the new value; those created in init keep 8.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Takes a color resource id and applies it at once, even when not hovered; the next hover
     * change sets the matching color again.
     */
    public void setHoverlTextColor(int color) {
        this.hoverTextColor = color;
        setTextColor(getContext().getResources().getColor(
                this.hoverTextColor));
        invalidate();
    }

    public void setNormalTextColor(int color) {
        this.normalTextColor = color;
        setTextColor(getContext().getResources().getColor(
                this.normalTextColor));
        invalidate();
    }

    public void setHoverlBgDrawable(Drawable bgDrawable) {
        this.hoverBgDrawable = bgDrawable;
        setBackgroundDrawable(this.hoverBgDrawable);
    }

    public void setNormalBgDrawable(Drawable bgDrawable) {
        this.normalBgDrawable = bgDrawable;
        setBackgroundDrawable(this.normalBgDrawable);
    }

    /**
     * Unlike the other setters, this one does not show the drawable at once; it appears on the
     * next setSelected(true) or on hover exit while selected.
     */
    public void setSelectBgDrawable(Drawable bgDrawable) {
        this.selectBgDrawable = bgDrawable;
    }
}
