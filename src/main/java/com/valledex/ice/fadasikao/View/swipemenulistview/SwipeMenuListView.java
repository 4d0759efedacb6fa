/*
 * Wraps the caller's adapter so that each row is a frame holding the adapter's view over a menu
 * strip built by a SwipeMenuCreator. Both the intercept path and the touch path go through
 * handleSwipe. It turns a mostly horizontal drag past the touch slop into a sideways shift of the
 * touched row's content, then snaps the row fully open or shut on release. Only one row is tracked
 * as open; touching another row, or rebinding that row in the adapter, closes it. Taps on menu
 * items go to the listener with the row's adapter position and the item's index.
 */
package com.valledex.ice.fadasikao.View.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows show a menu (built by a SwipeMenuCreator) when swiped sideways; a tap on a
 * menu item reports the row position and the item index.
 */
public class SwipeMenuListView extends ListView {

    /** 向左滑，菜单在右边 */
    public static final int DIRECTION_LEFT = 1;
    /** 向右滑，菜单在左边 */
    public static final int DIRECTION_RIGHT = -1;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Sign of the drag: with DIRECTION_LEFT (1) a leftward drag (negative dx) grows the offset;
     * with DIRECTION_RIGHT (-1) a rightward drag does.
     */
    private int direction = DIRECTION_LEFT;
    /**
     * Horizontal travel in pixels a drag must exceed before it counts as a swipe.
     */
    private int touchSlop;
    private ListAdapter adapter;//调用者的adapter

    private float downX, downY;
    private boolean swiping;
    /**
     * The touched row's offset at the down event, so dragging a row that is already open continues
     * from its open width.
     */
    private int startOffset;
    private SwipeMenuLayout touchRow;//本次手势按下的行
    private SwipeMenuLayout openRow;//当前打开菜单的行

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /** DIRECTION_LEFT（1）或 DIRECTION_RIGHT（-1） */
    public void setSwipeDirection(int direction) {
        // Set this before rows are created: each row reads it once in its constructor to place its
        // menu, while setOffset reads it on every call.
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The unwrapped adapter is kept so isSwipEnable can check for BaseSwipListAdapter; the
        // list itself only sees the wrapper.
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Running here lets a swipe be claimed even when the move starts over a child view; once
        // this returns true, the children stop getting the gesture.
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once handleSwipe claims a gesture, the ListView's own scrolling and click handling are
        // skipped for the rest of it.
        return handleSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Returns true while the gesture is a sideways swipe of one row. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives an adapter position, so subtracting the first visible
                // position yields the child index; children not built by MenuAdapter give null,
                // and that gesture never swipes.
                int position = pointToPosition((int) downX, (int) downY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                // Touching any other row, or empty space, closes the open row at once; touching
                // the open row keeps it open so it can be dragged shut.
                if (openRow != null && openRow != touchRow) {
                    openRow.setOffset(0);
                    openRow = null;
                }
                startOffset = touchRow == null ? 0 : touchRow.offset;
                // Down is never consumed, so taps and list scrolling still start normally.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!swiping) {
                    // A swipe starts only on a row with a non-empty menu that the adapter allows,
                    // and only when horizontal travel beats both the slop and vertical travel;
                    // with slop 16, dx 20 and dy 25 the gesture stays a vertical scroll.
                    if (touchRow == null || touchRow.menuWidth == 0 || !isSwipEnable(touchRow.position)
                            || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
                        return false;
                    }
                    swiping = true;
                    // Stops enclosing scroll views from taking the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // 取消列表自己的按下、点击和长按
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The superclass is called directly so the cancel does not pass through
                    // handleSwipe again.
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // With DIRECTION_LEFT, startOffset 0 and dx -120 the offset becomes 120, which
                // setOffset then clamps to the menu width.
                touchRow.setOffset((int) (startOffset - dx * direction));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a swipe is left wholly to the ListView, so row taps
                // still work.
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // Release snaps past the halfway point: with a 200px menu an offset of 110 opens
                // fully and 90 closes.
                boolean open = touchRow.offset > touchRow.menuWidth / 2;
                touchRow.setOffset(open ? touchRow.menuWidth : 0);
                openRow = open ? touchRow : null;
                return true;
        }
        return false;
    }

    private boolean isSwipEnable(int position) {
        // Swiping is allowed on every row unless the adapter is a BaseSwipListAdapter, which then
        // decides per position.
        return !(adapter instanceof BaseSwipListAdapter) || ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position);
    }

    private void onMenuItemClick(SwipeMenuLayout row, int index) {
        // With no listener, or when it returns false, the row closes; a true return leaves it
        // open.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.setOffset(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    public interface OnMenuItemClickListener {
        /** 返回false时关闭菜单 */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** One row: the menu under the adapter's view, shown as the view moves aside. */
    private class SwipeMenuLayout extends FrameLayout {
        /**
         * Filled once by menuCreator in the constructor; the same object is handed to the listener
         * on each click.
         */
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * Sum of the item widths in pixels; offsets are clamped to it, and 0 disables swiping for
         * the row.
         */
        final int menuWidth;
        View contentView;
        /**
         * Set on every bind in MenuAdapter.getView; used for the swipe check and click reports.
         */
        int position;
        int offset;

        SwipeMenuLayout(Context context) {
            super(context);
            menu = new SwipeMenu();
            // With no creator the menu stays empty, so menuWidth is 0 and the row never swipes.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            int width = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView itemView = new TextView(context);
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                itemView.setTextColor(item.getTitleColor());
                itemView.setBackground(item.getBackground());
                // Captured per item so each click reports its own index in menu order.
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(SwipeMenuLayout.this, index);
                    }
                });
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            menuWidth = width;
            int gravity = direction == DIRECTION_RIGHT ? Gravity.START : Gravity.END;
            // The menu is added first, so the content view added later by setContentView draws
            // over it.
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
            menuView.setVisibility(INVISIBLE);
        }

        void setContentView(View view) {
            // Returns early when the caller's adapter gave back the same view it was handed as its
            // convert view.
            if (contentView == view) {
                return;
            }
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            // The width always fills the row; the height is the adapter view's own height when it
            // has layout params, else wrap content.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        }

        /** offset: 菜单露出的宽度，0为关闭 */
        void setOffset(int offset) {
            // Clamps to the range 0 to menuWidth: with a 200px menu a request of 250 gives 200 and
            // -30 gives 0.
            this.offset = Math.max(0, Math.min(menuWidth, offset));
            // The content moves left for DIRECTION_LEFT and right for DIRECTION_RIGHT, by exactly
            // the width of menu shown.
            contentView.setTranslationX(-this.offset * direction);
            menuView.setVisibility(this.offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    /** Wraps each view of the caller's adapter in a SwipeMenuLayout. */
    private class MenuAdapter implements WrapperListAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only wrapper rows are reused, and the row's previous adapter view goes to the
            // caller's adapter as its convert view.
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView
                    : new SwipeMenuLayout(parent.getContext());
            row.setContentView(adapter.getView(position, row.contentView, row));
            row.position = position;
            // A rebound row now shows another position, so it always starts closed and drops the
            // open state if it held it.
            if (row == openRow) {
                openRow = null;
            }
            row.setOffset(0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        /**
         * These methods forward unchanged, so counts, ids, view types and observers all come from
         * the caller's adapter.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
