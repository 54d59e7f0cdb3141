/*
 * Makes a window added through WindowManager draggable and snaps it to the nearer horizontal
 * screen edge on release. attachWindow must run first, because the touch and animation code use
 * the stored params, window manager and root view directly. onInterceptTouchEvent decides when a
 * gesture counts as a drag (more than 5 px) and shows the drag styling. dispatchTouchEvent moves
 * the window by each raw delta and, on release, snaps it and records its position as fractions of
 * the screen size. refreshState and onLayoutUpdated recompute those fractions and the edge side
 * from the current params.
 */
package com.hihonor.remotedesktop.ui.view.floatwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.CommonUtils;

import app.floatwindow.FloatLayoutAnimListener;

import com.hihonor.remotedesktop.R;

/**
 * 浮窗根布局
 */
public class FloatLayout extends FrameLayout {

    public WindowManager.LayoutParams layoutParams;

    public WindowManager windowManager;

    public View rootView;

    public View floatView;

    public ImageView touchedBall;

    /**
     * Reused buffer that getLocationOnScreen fills in animateToEdge.
     */
    public int[] screenLocation = new int[2];

    public Context hostContext;

    /**
     * Set once a move strays more than 5 px from the down point. While it is true,
     * onInterceptTouchEvent returns true and children stop receiving the gesture.
     */
    public boolean intercepting = false;
    public float interceptDownX;
    public float interceptDownY;

    /**
     * Raw screen coordinates of the last handled event. Raw values are used because the window
     * itself moves under the finger, which would shift view-relative coordinates.
     */
    public int lastRawX;
    public int lastRawY;

    public int rawX;
    public int rawY;

    public int upRawX;
    public int upRawY;

    /**
     * Down and up points are compared on release to tell a tap from a drag.
     */
    public int downRawX;
    public int downRawY;

    public boolean dragging;

    /**
     * Window x and y as fractions of screen width and height; for example, x 540 on a 1080 px wide
     * screen gives 0.5.
     */
    public float curXWeight = 0.0f;
    public float curYWeight = 0.0f;

    /**
     * Records which edge the window was last snapped to.
     */
    public boolean onLeft = true;

    public FloatLayout(Context context) {
        super(context);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定浮窗根View和LayoutParams，用于检测和拖拽计算
     *
     * @param params 浮窗Params
     * @param windowManager windowManager
     * @param rootView 浮窗根布局
     */
    public void attachWindow(WindowManager.LayoutParams params, WindowManager windowManager,
        View rootView) {
        // Must be called before any touch or animation reaches this layout.
        hostContext = getContext();
        this.layoutParams = params;
        this.windowManager = windowManager;
        this.rootView = rootView;
        this.floatView = this.rootView.findViewById(R.id.float_view);
        this.touchedBall = this.rootView.findViewById(R.id.iv_touched_ball);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A null event or a disabled layout is consumed here and never reaches the children.
        if (event == null) {
            return true;
        }

        int action = event.getAction();
        if (!isEnabled()) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                this.downRawX = (int) event.getRawX();
                this.downRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The window moves on every move event, even below the 5 px intercept threshold,
                // and updateViewLayout applies each new position at once.
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();

                int deltaX = rawX - lastRawX;

                layoutParams.x += deltaX;

                int deltaY = rawY - lastRawY;

                layoutParams.y += deltaY;
                windowManager.updateViewLayout(rootView, layoutParams);

                lastRawX = rawX;
                lastRawY = rawY;

                break;
            case MotionEvent.ACTION_UP:
                upRawX = (int) event.getRawX();
                upRawY = (int) event.getRawY();

                // Any movement of 1 px or more on either axis between down and up counts as a
                // drag.
                if (Math.abs(downRawX - upRawX) < 1
                    && Math.abs(downRawY - upRawY) < 1) {
                    // 判定为点击
                } else {
                    // 判定为拖动
                    dragging = true;
                }

                if (dragging) {
                    // Restores full alpha and scale and hides the ball before snapping.
                    setDraggingStyle(false, 0);

                    // The window goes to the edge nearer its centre. The animation's first frame
                    // writes the start position into layoutParams.x, so the weights below see that
                    // position; they are taken again from the edge when the snap ends.
                    if (layoutParams.x + rootView.getWidth() / 2
                        > CommonUtils.getScreenWidth(hostContext) / 2) {
                        // Example: on a 1080 px screen a 200 px view released at x 500 has its
                        // centre at 600, which is past 540, so x becomes 1080 - 200 - margin.
                        layoutParams.x =
                            (int) (CommonUtils.getScreenWidth(hostContext) - rootView.getWidth()
                                - hostContext.getResources()
                                    .getDimension(R.dimen.margin_x_space));
                        animateToEdge();
                        onLeft = false;
                    } else {
                        onLeft = true;
                        layoutParams.x = (int) hostContext.getResources()
                            .getDimension(R.dimen.margin_x_space);
                        animateToEdge();
                    }

                    if (layoutParams != null) {
                        int curX = layoutParams.x;
                        int curY = layoutParams.y;
                        // A zero coordinate or a zero screen size leaves the previous weight
                        // unchanged; the size check also avoids dividing by zero.
                        if (curX != 0) {
                            if (CommonUtils.getScreenWidth(hostContext) != 0) {
                                curXWeight = Math.abs(curX) * 1.0f
                                    / CommonUtils.getScreenWidth(hostContext);
                            }
                        }

                        if (curY != 0) {
                            if (CommonUtils.getScreenHeight(hostContext) != 0) {
                                curYWeight = Math.abs(curY) * 1.0f
                                    / CommonUtils.getScreenHeight(hostContext);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * 浮窗气泡移动动画
     */
    public void animateToEdge() {
        // Starts from where the window is drawn on screen rather than from layoutParams.x, which
        // the caller has already moved to the edge. This makes the slide begin at the release
        // point.
        int viewWidth = rootView.getWidth();
        rootView.getLocationOnScreen(screenLocation);

        int originalX = screenLocation[0];
        int screenWidth = CommonUtils.getScreenWidth(hostContext);
        int destinationX;
        if (originalX + viewWidth / 2 <= screenWidth / 2) {
            destinationX = (int) hostContext.getResources().getDimension(R.dimen.margin_x_space);
        } else {
            destinationX = screenWidth - viewWidth
                - (int) hostContext.getResources().getDimension(R.dimen.margin_x_space);
        }

        // Slides x over 150 ms with deceleration and pushes each frame to the window manager.
        // FloatLayoutAnimListener receives this layout.
        ValueAnimator animator = ValueAnimator.ofInt(originalX, destinationX);
        animator.setDuration(150);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            if (animation == null) {
                return;
            }

            Object animatedValue = animation.getAnimatedValue();
            if (animatedValue instanceof Integer) {
                layoutParams.x = (int) animatedValue;
                windowManager.updateViewLayout(rootView, layoutParams);
            }
        });

        animator.addListener(new FloatLayoutAnimListener(this));
        animator.start();
    }

    /**
     * 按浮窗当前位置刷新其在屏幕上的比例，供旋转后重新定位
     */
    public void refreshState() {
        // Uses absolute values, so a negative offset gives the same weight as its positive
        // counterpart. A zero screen size leaves the old weight in place.
        int screenWidth = CommonUtils.getScreenWidth(hostContext);
        int screenHeight = CommonUtils.getScreenHeight(hostContext);
        if (screenWidth != 0) {
            curXWeight = Math.abs(layoutParams.x) * 1.0f / screenWidth;
        }
        if (screenHeight != 0) {
            curYWeight = Math.abs(layoutParams.y) * 1.0f / screenHeight;
        }
    }

    /**
     * 旋转后按新位置贴到较近的一侧
     */
    public void onLayoutUpdated() {
        int screenWidth = CommonUtils.getScreenWidth(hostContext);
        int margin = (int) hostContext.getResources().getDimension(R.dimen.margin_x_space);
        // Applies the same centre rule as a release, but at once and without animation. The
        // weights are not updated here; refreshState recomputes them.
        onLeft = layoutParams.x + rootView.getWidth() / 2 <= screenWidth / 2;
        layoutParams.x = onLeft ? margin : screenWidth - rootView.getWidth() - margin;
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    private int getParamX() {
        return layoutParams.x;
    }

    private int getParamY() {
        return layoutParams.y;
    }

    /**
     * The ball's left margin is set only while the ball is hidden, so it is placed under the
     * finger when a drag starts and then stays put. While dragging, the float view shrinks to 90%
     * at 70% alpha.
     */
    public final void setDraggingStyle(boolean isDragging, int xOffset) {
        if (isDragging) {
            if (touchedBall.getVisibility() == GONE) {
                ViewGroup.LayoutParams params = touchedBall.getLayoutParams();
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).leftMargin = xOffset;
                    touchedBall.requestLayout();
                }
            }
            floatView.setAlpha(0.7f);
            floatView.setScaleX(0.9f);
            floatView.setScaleY(0.9f);
            touchedBall.setVisibility(VISIBLE);
        } else {
            floatView.setAlpha(1.0f);
            floatView.setScaleX(1.0f);
            floatView.setScaleY(1.0f);
            touchedBall.setVisibility(GONE);
        }
    }

    /**
     * 判断是否在左侧
     *
     * @return boolean
     */
    public boolean isOnLeft() {
        return onLeft;
    }

    /**
     * 获取当前X轴位置
     *
     * @return 当前X轴的位置
     */
    public float getCurXWeight() {
        return curXWeight;
    }

    /**
     * 获取当前Y轴位置
     *
     * @return 当前Y轴的位置
     */
    public float getCurYWeight() {
        return curYWeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepting = false;
                interceptDownX = event.getRawX();
                interceptDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares raw screen positions; a move of more than 5 px on either axis starts
                // interception. The offset centres the ball on the touch x inside this layout.
                if (Math.abs(interceptDownX - event.getRawX()) > 5.0f
                    || Math.abs(interceptDownY - event.getRawY()) > 5.0f) {
                    intercepting = true;
                    setDraggingStyle(true, (int) (event.getX() - touchedBall.getWidth() / 2));
                } else {
                    intercepting = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        // When not intercepting, the default FrameLayout decision applies.
        boolean intercept = intercepting;
        if (!intercepting) {
            intercept = super.onInterceptTouchEvent(event);
        }
        return intercept;
    }
}
