/*
 * A LinearLayout that adds pull-to-refresh. setPullDownElastic() puts a header from
 * IPullDownElastic at index 0 with a negative top margin, which hides it. Once the next child is
 * scrolled to its top, a downward drag is intercepted and the header's margin follows half the
 * finger distance. Meanwhile a small state machine switches the header's tips and arrow. On
 * release, the header either hides again or stays open while RefreshListener.onRefresh runs, and
 * the caller ends the refresh with finishRefresh(). Both a listener and an elastic header must be
 * set; without either, touches are handled as in a plain LinearLayout.
 */
package com.ixmezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixmezo.R;
import com.tool.cfg.Config;
import com.tool.util.StringUtils;

/**
 * A custom LinearLayout
 * <p/>
 */
public class PullDownScrollView extends LinearLayout {
    private static final String TAG = "PullDownScrollView";
    // 实际的padding的距离与界面上偏移距离的比例
    private static final int RATIO = 2;

    /**
     * Y of the last ACTION_DOWN seen during interception; the drag threshold is measured from it.
     */
    private int preY = 0;
    /**
     * Pixel size of ui_50_dip. It is used in the pull thresholds, and as the positive top margin
     * that holds the header open while loading.
     */
    private int mHeaderHeight;

    private Context mContext;
    private RefreshListener refreshListener;
    private IPullDownElastic mElastic;
    /**
     * True from an intercepted downward drag until the next ACTION_UP; move and up events are
     * handled only while it is set.
     */
    private boolean isElastic = false;
    /**
     * Top margin that hides the header: minus its height, first from ui_50_dip and then from the
     * elastic's own height.
     */
    private int mRawHeadViewMargionTop;
    private int mMarginTop;
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    /**
     * 标题栏实际的高度
     */
    private int mallTitleRealHeight;
    /**
     * 0 means pulled far enough to refresh, 1 means pulling but short of that, 2 (LOADING) means
     * refreshing, and 3 (DONE) means idle. The field starts at 0, which the first move turns into
     * 1 or DONE.
     */
    private int state;
    private static final int DONE = 3;
    private static final int LOADING = 2;
    /**
     * Y where the drag was intercepted; every distance in excuteMovePullToRefresh is measured from
     * here.
     */
    private int startY;
    private int headContentHeight;

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public PullDownScrollView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        mHeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_50_dip);
        mallTitleRealHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_45_dip);
        mRawHeadViewMargionTop = -mHeaderHeight;
        mMarginTop = mRawHeadViewMargionTop;
        // The arrow turns to -180 degrees when the pull passes the refresh threshold and back to 0
        // when it drops below; fillAfter keeps the final angle.
        animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
    }

    public interface RefreshListener {
        public void onRefresh(PullDownScrollView pullDownScrollView);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullDownElastic(IPullDownElastic elastic) {
        mElastic = elastic;
        // The elastic's height replaces the ui_50_dip default for the hidden margin. Because the
        // header goes in at index 0, the content becomes child 1, which is what canScroll()
        // inspects.
        headContentHeight = mElastic.getElasticHeight();
        mRawHeadViewMargionTop = -headContentHeight;
        mMarginTop = mRawHeadViewMargionTop;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headContentHeight);
        lp.topMargin = mRawHeadViewMargionTop;
        addView(mElastic.getElasticLayout(), 0, lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshListener == null || mElastic == null) {
            return super.onInterceptTouchEvent(ev);
        } else {
            printMotionEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    preY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean can = canScroll();
                    int dp = (int) (ev.getY() - preY);
                    // The drag is taken over only when it is not already taken, the content is at
                    // its top, and the finger has moved down at least a sixth of the header
                    // height; a 120 px header needs 20 px. Returning true sends the following
                    // events to onTouchEvent.
                    if (!isElastic && can && dp >= headContentHeight / 6) {
                        isElastic = true;
                        startY = (int) ev.getY();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        printMotionEvent(event);
        handleHeadElastic(event);
        return super.onTouchEvent(event);
    }

    private void handleHeadElastic(MotionEvent event) {
        if (refreshListener == null || mElastic == null) {
            return;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                // Moves are ignored while a refresh is running.
                if (state != LOADING && isElastic) {
                    excuteMovePullToRefresh(tempY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, DONE and state 1 both hide the header; only state 0, where the pull
                // passed the threshold, holds the header at mHeaderHeight and starts a refresh.
                // isElastic is cleared in every case so the next gesture must be intercepted
                // again.
                if (state != LOADING && isElastic) {
                    if (state == DONE) {
                        setMargin(mRawHeadViewMargionTop);
                    }
                    if (state == 1) {
                        state = DONE;
                        setMargin(mRawHeadViewMargionTop);
                        changeHeaderViewByState(state, false);
                    }
                    if (state == 0) {
                        state = LOADING;
                        setMargin(mHeaderHeight);
                        changeHeaderViewByState(state, false);
                        onRefresh();
                    }
                }
                isElastic = false;
                break;
        }
    }

    /**
     * With mHeaderHeight 150 px and a 135 px title, state 0 is reached only after a drag longer
     * than 570 px, because half the drag must reach 285. A drag of 135 px or less goes to DONE,
     * and the margin moves only past 135 px; at a 400 px drag it is 200 plus the hidden margin,
     * for example 200 - 150 = 50.
     */
    private void excuteMovePullToRefresh(int tempY) {
        if (state == 0) {
            if (tempY - startY > 0 && (tempY - startY) / RATIO < mHeaderHeight + mallTitleRealHeight) {
                state = 1;
                changeHeaderViewByState(state, true);
            } else if (tempY - startY <= mallTitleRealHeight) {
                state = DONE;
                changeHeaderViewByState(state, false);
            }
        }

        if (state == DONE) {
            if (tempY - startY > mallTitleRealHeight) {
                state = 1;
                changeHeaderViewByState(state, false);
            }
        }

        if (state == 1) {
            if ((tempY - startY) / RATIO >= mHeaderHeight + mallTitleRealHeight) {
                state = 0;
                changeHeaderViewByState(state, false);
            } else if (tempY - startY <= mallTitleRealHeight) {
                state = DONE;
                changeHeaderViewByState(state, false);
            }
        }
        if (tempY - startY > mallTitleRealHeight) {
            setMargin((tempY - startY) / RATIO + mRawHeadViewMargionTop);
        }
    }

    /**
     * The changed params are set back on the header so the new margin is laid out.
     */
    private void setMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mElastic.getElasticLayout().getLayoutParams();
        params.topMargin = margin;
        mElastic.getElasticLayout().setLayoutParams(params);
        mElastic.getElasticLayout().invalidate();
    }

    /**
     * The flag is true only when a move drops from state 0 to 1, so the arrow rotates back only in
     * that case.
     */
    private void changeHeaderViewByState(int state, boolean flag) {
        mElastic.changeElasticState(state, flag);
        switch (state) {
        case 0:
            mElastic.showArrow(VISIBLE);
            mElastic.showProgressBar(GONE);
            mElastic.showLastUpdate(VISIBLE);
            mElastic.setTips(mContext.getResources().getString(R.string.my_listview_header_hint_ready));
            mElastic.clearAnimation();// 清除动画
            mElastic.startAnimation(animation);// 开始动画效果
            break;
        case 1:
            mElastic.showArrow(VISIBLE);
            mElastic.showProgressBar(GONE);
            mElastic.showLastUpdate(VISIBLE);
            mElastic.setTips(mContext.getResources().getString(R.string.my_listview_header_hint_normal));
            // The last-update line shows the time stored under lastUpdateTime, or the current
            // formatted time when none is stored.
            mElastic.setLastUpdateText(Config.getString(mContext, "lastUpdateTime", StringUtils.formatDate(System.currentTimeMillis())));

            mElastic.clearAnimation();
            if (flag) {
                mElastic.startAnimation(reverseAnimation);
            }
            break;
        case 2:
            mElastic.showArrow(GONE);
            mElastic.showProgressBar(VISIBLE);
            mElastic.showLastUpdate(VISIBLE);
            mElastic.setTips(mContext.getResources().getString(R.string.my_listview_header_hint_loading));

            mElastic.clearAnimation();
            break;
        case 3:
            mElastic.showProgressBar(GONE);
            mElastic.clearAnimation();
            break;
        default:
            break;
        }
    }

    private void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh(this); // 回调方法，在这里去加载刷新的数据
        }
    }

    /**
     * The caller ends a refresh here. It records the given time, goes back to DONE and hides the
     * header. Without an elastic header it does nothing.
     */
    public void finishRefresh(String time) {
        if (mElastic == null) {
            return;
        }
        state = DONE;
        mElastic.setLastUpdateText(time);
        changeHeaderViewByState(state, false);

        mElastic.showArrow(VISIBLE);
        mElastic.showLastUpdate(VISIBLE);
        setMargin(mRawHeadViewMargionTop);
    }

    @Override
    public void computeScroll() {

    }

    /**
     * Only child 1, the content below the header, is checked. A list counts as at its top when it
     * is empty, or when position 0 is first and its top lies within 3 px of the list padding; for
     * example, a top of 12 with padding 10 passes. A ScrollView counts when scrollY is 0. Any
     * other content falls back to the public canScroll hook.
     */
    private boolean canScroll() {

        if (getChildCount() > 1) {
            View childAt1 = getChildAt(1);
            if (childAt1 instanceof AbsListView) {
                AbsListView child = (AbsListView) childAt1;
                if (child.getChildCount() == 0) {
                    // 列表为空时视为已在顶部
                    return true;
                }
                return (Math.abs(child.getChildAt(0).getTop() - child.getListPaddingTop()) < 3) && child.getFirstVisiblePosition() == 0 ? true
                        : false;
            }
            if (childAt1 instanceof ScrollView) {
                ScrollView child = (ScrollView) childAt1;
                return (child.getScrollY() == 0) ? true : false;
            }
        }
        return canScroll(this);
    }

    /**
     * Returns false, so content that is neither an AbsListView nor a ScrollView never starts a
     * pull unless a subclass overrides this.
     */
    public boolean canScroll(PullDownScrollView pullDownScrollView) {
        return false;
    }

    private void printMotionEvent(MotionEvent ev) {
    }
}
