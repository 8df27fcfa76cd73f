/*
 * Draws a vertical wheel of adapter items, with the current item centered on a highlight drawable,
 * and turns vertical drags into item changes. During a drag, scroll adds the movement to
 * scrollingOffset and converts each full row height into a step of currentItem. The remainder is
 * kept as a pixel shift for onDraw, and on release it either snaps to the neighbouring item or is
 * dropped. setCurrentItem is where the index is clamped and change listeners are told.
 */
package com.evsaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evsaza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 * 显示WheelAdapter的条目，中间一行是当前项；上下拖动滚动，松手时停到最近的一项，首尾不越界。
 * 当前项改变时通知OnWheelChangedListener，开始/结束拖动时通知OnWheelScrollListener。
 */
public class WheelView extends View {
    /** 可见行数 */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem;
    /** 条目相对静止位置向下移动的像素(拖动中) */
    private int scrollingOffset;
    private float lastY;
    private boolean isScrolling;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable centerDrawable;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** 换数据：当前项保留，超出新条目数时停到最后一项 */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        int count = getCount();
        // With an empty new adapter setCurrentItem returns at once, so currentItem keeps its old
        // value; with 3 items and currentItem 7 it moves to 2 and listeners hear the change.
        if (currentItem >= count) {
            setCurrentItem(count - 1);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 选中某项(越界时取首尾)，有变化时通知OnWheelChangedListener */
    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Clamped first, so setCurrentItem(-1) gives 0, and listeners run only when the clamped
        // index differs.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** 行高：控件高度的五分之一(未布局时按字号) */
    private int getItemHeight() {
        // E.g. a height of 250 gives 50 px rows.
        return getHeight() >= VISIBLE_ITEMS ? getHeight() / VISIBLE_ITEMS : (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int center = getHeight() / 2;
        centerDrawable.setBounds(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2);
        centerDrawable.draw(canvas);
        // Offset that puts the text's vertical middle on y, since drawText takes a baseline.
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        // i runs from -3 to 3, one row beyond each visible edge, so rows sliding in during a drag
        // are drawn; indexes outside the adapter are skipped.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index >= 0 && index < getCount()) {
                paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
                canvas.drawText(adapter.getItem(index), getWidth() / 2, center + i * itemHeight + scrollingOffset + baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            // With no items the view does not take the gesture.
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            if (getParent() != null) {
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Scrolling starts on the first move, so a tap without movement fires no scroll
            // callbacks.
            if (!isScrolling) {
                isScrolling = true;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
            }
            scroll((int) (event.getY() - lastY));
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (isScrolling) {
                // 移过半行就停到下一项
                if (Math.abs(scrollingOffset) > getItemHeight() / 2) {
                    // With 40 px rows an offset of -30 exceeds 20, so currentItem steps forward by
                    // one; an offset of +15 does not, and the item stays.
                    setCurrentItem(currentItem - Integer.signum(scrollingOffset));
                }
                scrollingOffset = 0;
                isScrolling = false;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
            }
            break;
        default:
            break;
        }
        return true;
    }

    /** 向下拖动dy像素：每满一行当前项前移一项，到首尾不再移动 */
    private void scroll(int dy) {
        int itemHeight = getItemHeight();
        scrollingOffset += dy;
        // Integer division truncates toward zero, so only whole rows move the item. Example with
        // 40 px rows: currentItem 5 and offset 95 give 95/40 = 2, so target is 3 and the offset
        // becomes 95 - 80 = 15, drawn as a 15 px shift down.
        int target = Math.max(0, Math.min(getCount() - 1, currentItem - scrollingOffset / itemHeight));
        scrollingOffset -= (currentItem - target) * itemHeight;
        // At the first item a downward remainder, or at the last an upward one, is dropped, so the
        // wheel cannot be dragged past its ends.
        if ((target == 0 && scrollingOffset > 0) || (target == getCount() - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        setCurrentItem(target);
        invalidate();
    }
}
