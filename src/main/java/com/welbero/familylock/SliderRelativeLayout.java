/*
 * Lets the user drag the img_drag handle upward inside this layout. On touch-down over the handle,
 * the real view is hidden and dispatchDraw paints a copy at mLastMoveY, which move events keep
 * between 0 and the handle's resting top. Releasing at the top sends AlarmConfig.alarmMessageWhat
 * to the handler given through setMainHandler, so that handler must be set before a drag can end.
 * Releasing anywhere else posts backDragTask on dragHandler, and onDragFinished puts the handle
 * back at rest and shows it again.
 */
package com.welbero.familylock;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welbero.affectionlock.R;

/**
 * 锁屏滑块:拖动手柄到顶端后通知主画面拨打电话,
 * 未到顶端松开则手柄滑回原位
 */
public class SliderRelativeLayout extends RelativeLayout {
    
    static final String TAG = "SliderRelativeLayout";
    
    /**
     * Milliseconds between two steps of the way back.
     */
    static final int BACK_STEP_DELAY = 10;
    
    /**
     * Pixels per millisecond on the way back.
     */
    static final float BACK_VELOCITY = 1.5f;
    
    /**
     * Top of the drawn handle in the slider while it is dragged or slides back.
     */
    int mLastMoveY;
    
    ImageView dragView;
    
    final SliderMessageHandler dragHandler;
    
    final DragBackTask backDragTask;
    
    private Handler mainHandler;
    
    /**
     * Distance from the handle's top to the finger at touch-down, so the handle keeps its grip
     * point while moving; e.g. top 400 and a touch at 430 give 30.
     */
    private int touchOffset;
    
    public SliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHandler = new SliderMessageHandler(this);
        backDragTask = new DragBackTask(this);
    }
    
    public void setMainHandler(Handler handler) {
        mainHandler = handler;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a child with id img_drag, since the touch and draw code
        // use dragView directly.
        dragView = findViewById(R.id.img_drag);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Only a touch on the resting handle starts a drag.
            boolean dragging = y >= dragView.getTop() && y < dragView.getBottom()
                    && event.getX() >= dragView.getLeft() && event.getX() < dragView.getRight();
            if (dragging) {
                touchOffset = y - dragView.getTop();
                mLastMoveY = dragView.getTop();
                dragView.setVisibility(INVISIBLE);
            }
            // Returning false here means this view gets no move or up events of that gesture, so
            // the move and up cases below only run during a drag.
            return dragging;
        case MotionEvent.ACTION_MOVE:
            // Clamps to the range 0 to the resting top: with top 400 and offset 30, a finger at
            // 200 puts the handle at 170, a finger at 10 at 0, and a finger at 600 back at 400.
            mLastMoveY = Math.max(0, Math.min(dragView.getTop(), y - touchOffset));
            invalidate();
            return true;
        case MotionEvent.ACTION_UP:
            // Only exactly 0, the clamp's lower bound, counts as reaching the top.
            if (mLastMoveY <= 0) {
                // The handle reached the top: the lock screen starts the call.
                mainHandler.sendEmptyMessage(AlarmConfig.alarmMessageWhat);
            } else {
                dragHandler.postDelayed(backDragTask, BACK_STEP_DELAY);
            }
            return true;
        default:
            return true;
        }
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // While it is dragged or slides back, the handle is drawn at mLastMoveY in its place.
        if (dragView.getVisibility() != VISIBLE) {
            // save and restore keep the translation from shifting anything drawn after the handle.
            canvas.save();
            canvas.translate(dragView.getLeft(), mLastMoveY);
            dragView.draw(canvas);
            canvas.restore();
        }
    }
    
    /**
     * 手柄回到原位
     */
    void onDragFinished() {
        // The position is reset before the view is shown, so the resting view and mLastMoveY agree
        // again.
        mLastMoveY = dragView.getTop();
        dragView.setVisibility(VISIBLE);
        invalidate();
    }
}
