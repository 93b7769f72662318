// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from the app's calls: no registry
// serves 1.x (Maven Central has 2.x, under other packages). A layout for XML around one content view: pulling the
// content down past the header's height (or autoRefresh) refreshes, pulling it up at its end loads more when a
// load-more listener is set; finishRefresh / finishLoadMore spring it back.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * The load-more footer is a fixed text view, and there is no setRefreshFooter;
     * SmartRefreshLayout takes a RefreshFooter, which gets pull and state callbacks as the header
     * does.
     */
    private final TextView footer;
    private final int touchSlop;
    /**
     * The kernel handed to the header in onInitialized has no methods here, so a header cannot
     * drive the layout through it as it can through SmartRefreshLayout's RefreshKernel.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private RefreshHeader header;
    private boolean headerInitialized;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private int offset;
    private float downY;
    private boolean dragging, pullingDown;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setText("正在加载…");
        footer.setGravity(Gravity.CENTER);
        int pad = dp(16);
        footer.setPadding(0, pad, 0, pad);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) removeView(header.getView());
        header = refreshHeader;
        headerInitialized = false;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public void autoRefresh() {
        if (state == RefreshState.None) startRefresh();
    }

    public void finishRefresh() {
        if (state != RefreshState.Refreshing) return;
        int delay = header != null ? header.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) {
                animateTo(0);
                setState(RefreshState.None);
            }
        }, delay);
    }

    public void finishLoadMore() {
        if (state != RefreshState.Loading) return;
        animateTo(0);
        setState(RefreshState.None);
    }

    private void startRefresh() {
        if (header != null) header.onReleased(this, headerHeight(), headerHeight());
        animateTo(headerHeight());
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, headerHeight(), headerHeight());
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null && old != newState) header.onStateChanged(this, old, newState);
    }

    private int headerHeight() {
        int h = header != null ? header.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : dp(60);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Only a header set through setRefreshHeader is told apart from the content;
     * SmartRefreshLayout also accepts a header or footer declared as a child in XML, which here
     * would be taken as content if it came first.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footer && (header == null || child != header.getView())) return child;
        }
        return null;
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(value);
        if (header != null && value >= 0) {
            int h = headerHeight();
            if (dragging) header.onPulling(value / (float) h, value, h, h);
            else header.onReleasing(value / (float) h, value, h, h);
        }
    }

    private void animateTo(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target).setDuration(250);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    /** Starts a drag when a vertical move leaves the content nothing to scroll that way. */
    private boolean startsDrag(float y) {
        float dy = y - downY;
        if (state != RefreshState.None) return false;
        if (dy > touchSlop && !canScroll(content(), -1)) pullingDown = true;
        else if (dy < -touchSlop && loadMoreListener != null && !canScroll(content(), 1)) pullingDown = false;
        else return false;
        downY = y;
        dragging = true;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Pulls start only from the touch events seen here; SmartRefreshLayout is also a
        // nested-scrolling parent, and this class is not.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !dragging) {
            startsDrag(event.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startsDrag(event.getY())) return true;
                int h = headerHeight();
                // The pull follows the finger at half speed and stops hard at twice the header's
                // height; SmartRefreshLayout damps the pull more the further it goes past the
                // header.
                int o = (int) ((event.getY() - downY) / 2);
                if (pullingDown) {
                    setOffset(Math.max(0, Math.min(o, 2 * h)));
                    setState(offset >= h ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    setOffset(Math.min(0, Math.max(o, -2 * footer.getMeasuredHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                if (pullingDown && state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (!pullingDown && -offset >= footer.getMeasuredHeight()) {
                    animateTo(-footer.getMeasuredHeight());
                    setState(RefreshState.Loading);
                    loadMoreListener.onLoadMore(this);
                } else {
                    animateTo(0);
                    setState(RefreshState.None);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(exactWidth, child == content ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View content = content();
        if (content != null) content.layout(0, 0, width, height);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
        if (header != null) {
            View view = header.getView();
            view.layout(0, -view.getMeasuredHeight(), width, 0);
            if (!headerInitialized) {
                headerInitialized = true;
                header.onInitialized(kernel, view.getMeasuredHeight(), view.getMeasuredHeight());
            }
        }
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
    }
}
