package com.evberen.ott.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evberen.ott.FixedAspectRatioFrameLayout;
import com.evberen.ott.R;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Drives the main screen's player pane ("watch while"): the player (R.id.player_fragment_container) with its
 * meta-info and up-next panes below, shown maximised, minimised to a mini player at the bottom right, full screen,
 * or hidden. It tells its Listener (MainActivity) each change.
 * mState: 0 hidden, 1 maximised, 2 minimised. The sliding value given to WWL_onSliding goes from 0 (maximised) to
 * 1 (minimised), and from 2 to 3 while the mini player slides out sideways.
 */
public class WatchWhileLayout extends FrameLayout {

    public interface Listener {
        void WWL_maximized();

        void WWL_minimized();

        void WWL_onClicked();

        void WWL_onHided();

        void WWL_onSliding(float alpha);
    }

    private static final long ANIMATION_MS = 250;
    private static final float MINI_SCALE = 0.5f;

    public int mState = 0;
    public boolean mIsFullscreen = false;
    /** The vertical offset of the player when it is minimised. */
    public int mMaxY = 0;

    private Listener mListener;
    private ValueAnimator mAnimator;
    private View mTapOverlay;
    private float mSlide = 0f;
    /** The player's own ratio (its layout's 16:9), which full screen sets aside for the window's. */
    private float mPlayerRatio;

    public WatchWhileLayout(Context context) {
        super(context);
    }

    public WatchWhileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchWhileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Full screen, the player takes the whole window; otherwise its own ratio. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View player = player();
        if (player instanceof FixedAspectRatioFrameLayout) {
            FixedAspectRatioFrameLayout frame = (FixedAspectRatioFrameLayout) player;
            if (mPlayerRatio == 0) {
                mPlayerRatio = frame.mAspectRatio;
            }
            // the half pixel keeps the frame's rounding down from losing the window's last row
            frame.mAspectRatio = mIsFullscreen ? MeasureSpec.getSize(widthMeasureSpec) / (MeasureSpec.getSize(heightMeasureSpec) + 0.5f) : mPlayerRatio;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** A size change (the device turned) places the mini player again, for the new size. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mState == 2) {
            computeMaxY();
            applySlide(mSlide);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private View find(int id) {
        View root = getRootView();
        return root != null ? root.findViewById(id) : null;
    }

    private View player() {
        return find(R.id.player_fragment_container);
    }

    private void setPanesVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        View meta = find(R.id.meta_info_fragment);
        View upNext = find(R.id.up_next_fragment_container);
        // the up-next pane shows the item's meta info itself, but in landscape on a large screen (UpNextFragment.updateLayoutIfNeed)
        boolean metaPane = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.portrait_only);
        if (meta != null) {
            meta.setVisibility(metaPane ? visibility : View.GONE);
        }
        if (upNext != null) {
            upNext.setVisibility(visibility);
        }
    }

    private void computeMaxY() {
        View player = player();
        View root = getRootView();
        if (player != null && root != null && root.getHeight() > 0) {
            mMaxY = Math.max(0, root.getHeight() - player.getTop() - (int) (player.getHeight() * MINI_SCALE) - player.getHeight() / 2);
        }
    }

    /** Places the player at the given slide value: 0 maximised, 1 minimised. */
    private void applySlide(float slide) {
        mSlide = slide;
        View player = player();
        if (player == null) {
            return;
        }
        player.setPivotX(player.getWidth());
        player.setPivotY(0);
        float scale = 1f - (1f - MINI_SCALE) * slide;
        player.setScaleX(scale);
        player.setScaleY(scale);
        player.setTranslationY(mMaxY * slide);
        if (mListener != null) {
            mListener.WWL_onSliding(slide);
        }
    }

    public boolean canAnimate() {
        return mAnimator == null || !mAnimator.isRunning();
    }

    /** Puts the player at the given vertical offset (mMaxY: where the minimised player sits), without animation. */
    public void setAnimatePos(int y) {
        View player = player();
        if (player != null) {
            player.setTranslationY(y);
        }
        mSlide = mMaxY > 0 ? Math.min(1f, (float) y / mMaxY) : 0f;
    }

    /** Shows the player pane again from its current place, with the panes below it. */
    public void reset() {
        setVisibility(View.VISIBLE);
        View player = player();
        if (player != null) {
            player.setVisibility(View.VISIBLE);
            player.setTranslationX(0);
            player.setAlpha(1f);
        }
        removeTapOverlay();
    }

    /** Stops the running slide, if any, without its end action. */
    private void stopSlide() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }

    /** A slide does not outlive the window that it slides in (the activity recreated or gone): it stops without its end action. */
    @Override
    protected void onDetachedFromWindow() {
        stopSlide();
        super.onDetachedFromWindow();
    }

    private void animateSlide(float to, boolean animate, final Runnable end) {
        stopSlide();
        if (!animate) {
            applySlide(to);
            end.run();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mSlide, to);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(a -> applySlide((float) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end.run();
            }
        });
        mAnimator.start();
    }

    public void maximize(boolean animate) {
        reset();
        mState = 1;
        setPanesVisible(true);
        animateSlide(0f, animate, () -> {
            if (mListener != null) {
                mListener.WWL_maximized();
            }
        });
    }

    public void minimize(boolean animate) {
        if (mState == 0) {
            return;
        }
        computeMaxY();
        mState = 2;
        mIsFullscreen = false;
        setPanesVisible(false);
        animateSlide(1f, animate, () -> {
            addTapOverlay();
            if (mListener != null) {
                mListener.WWL_minimized();
            }
        });
    }

    /** Moves to the given state: 0 hidden, 1 maximised, 2 minimised. */
    public void slideTo(int state) {
        if (state == 1) {
            maximize(true);
        } else if (state == 2) {
            minimize(true);
        } else {
            exitPlayer();
        }
    }

    /** Slides the mini player out sideways (to the left when toLeft) and hides it. */
    public void slideHorizontal(boolean toLeft) {
        final View player = player();
        if (player == null) {
            exitPlayer();
            return;
        }
        stopSlide();
        final float distance = (toLeft ? -1 : 1) * Math.max(player.getWidth(), getRootView().getWidth());
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            player.setTranslationX(distance * f);
            player.setAlpha(1f - f);
            if (mListener != null) {
                mListener.WWL_onSliding(2f + f);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                exitPlayer();
            }
        });
        mAnimator.start();
    }

    public void exitPlayer() {
        exitPlayer(true);
    }

    /** Hides the player pane when the user leaves it; a running Cast session goes on playing on its device. */
    public void exitPlayer(CastSession castSession) {
        exitPlayer(true);
    }

    /** Hides the player pane; tells the listener when notify. */
    public void exitPlayer(boolean notify) {
        stopSlide();
        mState = 0;
        mIsFullscreen = false;
        removeTapOverlay();
        View player = player();
        if (player != null) {
            player.setVisibility(View.GONE);
            player.setTranslationX(0);
            player.setTranslationY(0);
            player.setScaleX(1f);
            player.setScaleY(1f);
            player.setAlpha(1f);
        }
        mSlide = 0f;
        setPanesVisible(false);
        if (notify && mListener != null) {
            mListener.WWL_onHided();
        }
    }

    public void enterFullscreen() {
        mIsFullscreen = true;
        setPanesVisible(false);
        applySlide(0f);
    }

    public void exitFullscreen() {
        mIsFullscreen = false;
        if (mState == 1) {
            setPanesVisible(true);
        }
    }

    public void exitFullscreenToMinimize() {
        mIsFullscreen = false;
        minimize(true);
    }

    /** Keeps the main content clear of the mini player (and of the bottom bar) while one shows. */
    public void addBottomPadding(Activity activity, boolean add) {
        View content = activity.findViewById(R.id.contentframe);
        View player = player();
        if (content == null) {
            return;
        }
        int padding = add && mState == 2 && player != null ? (int) (player.getHeight() * MINI_SCALE) : 0;
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), padding);
    }

    /** While minimised, a transparent layer over the mini player takes its taps (maximise) and side flings (close), but those on its own controls. */
    private void addTapOverlay() {
        View player = player();
        if (!(player instanceof ViewGroup) || mTapOverlay != null) {
            return;
        }
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mListener != null) {
                    mListener.WWL_onClicked();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    slideHorizontal(velocityX < 0);
                    return true;
                }
                return false;
            }
        });
        mTapOverlay = new View(getContext());
        mTapOverlay.setOnTouchListener((v, event) -> !onMiniControls((ViewGroup) player, event) && detector.onTouchEvent(event));
        ((ViewGroup) player).addView(mTapOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The touch lands on the mini player's own shown controls (play or pause, close), which take it themselves. */
    private static boolean onMiniControls(ViewGroup player, MotionEvent event) {
        View controls = player.findViewById(R.id.mini_controls_container);
        if (controls == null || !controls.isShown()) {
            return false;
        }
        Rect on = new Rect(0, 0, controls.getWidth(), controls.getHeight());
        player.offsetDescendantRectToMyCoords(controls, on);
        return on.contains((int) event.getX(), (int) event.getY());
    }

    private void removeTapOverlay() {
        if (mTapOverlay != null && mTapOverlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTapOverlay.getParent()).removeView(mTapOverlay);
        }
        mTapOverlay = null;
    }
}
