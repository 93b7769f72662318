/*
 * Pull-to-refresh works through a RefreshHeader added as the first row with height 0. onTouchEvent
 * sends half of each finger move to the header while it is attached and at the top, and on release
 * asks releaseAction whether the pull passed the threshold. Load-more comes through
 * WRecyclerView's OnLoadListener and is gated by mLoadingMore and the header state. The
 * LoadingListener's owner must call refreshComplete and loadMoreComplete when its work ends, or no
 * new refresh or load-more starts.
 */
package com.ixrotra.frame.widgets.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotra.frame.widgets.recycler.progressindicator.indicator.SemiCircleSpinIndicator;

/**
 * A WRecyclerView that tells its LoadingListener of a pull down at the top past the refresh
 * header's full height (onRefresh; the header spins until refreshComplete) and of a scroll to the
 * last item (onLoadMore; not again until loadMoreComplete).
 */
public class XRecyclerView extends WRecyclerView {
    private final RefreshHeader mHeader;
    private LoadingListener mListener;
    private boolean mLoadingMore;
    /**
     * -1 means no previous pointer position is known yet.
     */
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new RefreshHeader(context);
        addHeaderView(mHeader);
        setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoadMore() {
                // A load-more is skipped while one is pending or a refresh is running, so the two
                // never overlap.
                if (mListener != null && !mLoadingMore && mHeader.mState != BaseRefreshHeader.STATE_REFRESHING) {
                    // Set before the callback so a scroll arriving during onLoadMore cannot start
                    // a second load.
                    mLoadingMore = true;
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void refreshComplete() {
        mHeader.refreshComplete();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // ACTION_DOWN may go to a child and never reach this method, so the first event seen here
        // seeds the position.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float delta = e.getRawY() - mLastY;
            mLastY = e.getRawY();
            // A non-null parent means the header row is attached, and top >= 0 means the list is
            // scrolled fully to the top.
            if (mListener != null && mHeader.getParent() != null && mHeader.getTop() >= 0) {
                // Halved for resistance: at density 3 the threshold is 168 px, so the finger must
                // travel 336 px.
                mHeader.onMove(delta / 2);
                // While the header shows and no refresh runs, the event is kept from super, so the
                // pull grows the header instead of scrolling the list.
                if (mHeader.getLayoutParams().height > 0 && mHeader.mState != BaseRefreshHeader.STATE_REFRESHING) {
                    return false;
                }
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                || e.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // A second finger moves the reference point, so the next move reseeds it rather than
            // counting the jump between fingers.
            mLastY = -1;
        } else if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // Every other action, ACTION_UP and ACTION_CANCEL included, counts as the end of the
            // pull.
            mLastY = -1;
            if (mHeader.releaseAction() && mListener != null) {
                mListener.onRefresh();
            }
        } else {
            // A fresh gesture starts from the touch-down position.
            mLastY = e.getRawY();
        }
        return super.onTouchEvent(e);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The first row: as tall as the pull, and a spinning arc while refreshing.
     */
    private static class RefreshHeader extends FrameLayout implements BaseRefreshHeader {
        private final SemiCircleSpinIndicator mIndicator = new SemiCircleSpinIndicator();
        /**
         * 56 dp is the pull height that arms a refresh and also the height the header keeps while
         * refreshing.
         */
        private final int mRefreshHeight;
        private int mState = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            mRefreshHeight = (int) (56 * density);
            // Starts at height 0, so the row takes no space until pulled.
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            paint.setColor(0xFFFF6200);
            // Draws nothing itself; the indicator paints on it with the stroke paint above.
            View spinner = new View(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    mIndicator.draw(canvas, paint);
                }
            };
            // The indicator takes its width and height from this view, so it sizes its drawing to
            // the 28 dp box.
            mIndicator.setTarget(spinner);
            int size = (int) (28 * density);
            addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
        }

        private void setHeight(int height) {
            // Clamped at 0 so pulling back up past the start cannot give a negative height.
            getLayoutParams().height = Math.max(0, height);
            requestLayout();
        }

        @Override
        public void onMove(float delta) {
            // Moves are ignored while refreshing, so the header stays at mRefreshHeight until
            // refreshComplete.
            if (mState != STATE_REFRESHING) {
                setHeight(getLayoutParams().height + (int) delta);
                // Example with a 168 px threshold: heights 0 to 167 stay STATE_NORMAL, 168 and
                // above give STATE_RELEASE_TO_REFRESH.
                mState = getLayoutParams().height >= mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL;
            }
        }

        @Override
        public boolean releaseAction() {
            // An armed pull snaps back to the threshold height and starts the spinner; only this
            // case returns true and so triggers onRefresh.
            if (mState == STATE_RELEASE_TO_REFRESH) {
                mState = STATE_REFRESHING;
                setHeight(mRefreshHeight);
                mIndicator.setAnimationStatus(true);
                return true;
            }
            // A short pull collapses; a release during a refresh leaves the header as it is.
            if (mState == STATE_NORMAL) {
                setHeight(0);
            }
            return false;
        }

        @Override
        public void refreshComplete() {
            mState = STATE_DONE;
            // Cancels the animators before the header collapses.
            mIndicator.setAnimationStatus(false);
            setHeight(0);
            mState = STATE_NORMAL;
        }
    }
}
