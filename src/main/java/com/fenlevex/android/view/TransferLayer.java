/*
 * Overlay frame that runs a drag-and-drop of a QuestionTile over its children. After transfer
 * starts a drag, the layer intercepts every touch. Each move records the finger position and
 * hit-tests the child tree for a view whose tag is a DropTarget, and that target is hinted. The up
 * event asks the target to drop, and the result goes to the TransferSource and then the
 * TransferListener before all drag state is cleared. While dragging, dispatchDraw paints the
 * tile's category icon at double size and half alpha, centred on the finger.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlevex.android.domain.model.question.QuestionCategory;
import com.fenlevex.android.domain.model.question.QuestionTile;

public class TransferLayer extends FrameLayout {

    private TransferListener listener;
    private Bitmap transferBitmap;
    private QuestionTile question;
    private TransferSource transferSource;
    /**
     * True from a successful transfer until handleTouchEnd; it gates interception, touch handling
     * and drawing.
     */
    private boolean transfering;
    private DropTarget dropTarget;
    /**
     * -1 means no move has arrived yet, and nothing is drawn until one does.
     */
    private int touchXPos = -1;
    private int touchYPos = -1;
    private final Paint paint = new Paint();
    private boolean disabled;
    private int xOffset;
    private int yOffset;

    public interface TransferListener {
        public void onTransferStart();

        public void onTransferEnd(boolean success, DropTarget dropTarget);
    }

    public TransferLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 128 of 255, so the dragged icon is drawn about half transparent.
        paint.setAlpha(128);
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    public boolean transfer(TransferSource transferSource, QuestionTile question) {
        // Returns false and starts nothing when the tile is null or transferring was turned off
        // through setTransferringEnabled.
        if (question != null && !disabled) {
            this.question = question;
            this.transferSource = transferSource;
            this.transferBitmap = getIconBitmpap(getContext(), question);
            // Half the bitmap size, subtracted in dispatchDraw to centre the icon on the finger.
            xOffset = (int)(transferBitmap.getWidth() * 0.5f);
            yOffset = (int)(transferBitmap.getHeight() * 0.5f);

            transfering = true;

            // notify all
            if (listener != null) {
                listener.onTransferStart();
            }

            return true;
        }
        else {
            return false;
        }

    }

    public void setTransferringEnabled(boolean enabled) {
        this.disabled = !enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the children only while a drag is active; otherwise touches pass
        // through.
        return transfering;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!transfering) {
            return false;
        }

        // Only MOVE, UP and CANCEL act; every other action just redraws.
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            handleMove(event);
            break;
        case MotionEvent.ACTION_UP:
            handleTouchEnd();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture ends the transfer without dropping on any target.
            if (dropTarget != null) {
                dropTarget.endHint();
                dropTarget = null;
            }
            handleTouchEnd();
            break;
        default:
            break;
        }

        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (transfering && touchXPos >= 0) {
            int restore = canvas.save();
            // Scaling by 2 about the touch point keeps the icon centred there. A 40x40 bitmap at
            // touch (100, 200) is drawn from (80, 180), which maps to (60, 160) through (140,
            // 240).
            canvas.scale(2.0f, 2.0f, touchXPos, touchYPos);
            canvas.drawBitmap(transferBitmap, touchXPos - xOffset, touchYPos - yOffset, paint);
            canvas.restoreToCount(restore);
        }
    }

    private Bitmap getIconBitmpap(Context context, QuestionTile question) {
        int categoryIcon = getCategoryIcon(question.getCategory());
        Drawable drawable = context.getResources().getDrawable(categoryIcon);
        // The category icon must be a bitmap resource, or this cast fails.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }

    private int getCategoryIcon(QuestionCategory category) {
        return category.getIconResId();
    }

    private void handleMove(MotionEvent event) {
        touchXPos = (int) event.getX();
        touchYPos = (int) event.getY();

        DropTarget currentTarget = findDropTarget(this, touchXPos, touchYPos);
        // On moving to another target, or to none, the old target's hint ends first; whatever
        // target is current is then hinted on every move.
        if (currentTarget != dropTarget) {
            if (dropTarget != null) {
                dropTarget.endHint();
            }
            dropTarget = currentTarget;
        }

        if (dropTarget != null) {
            dropTarget.hint(question, touchXPos, touchYPos);
        }
    }

    private void handleTouchEnd() {
        boolean success = false;
        if (dropTarget != null) {
            // With no move since transfer, dropTarget is still null and the drop counts as failed.
            success = dropTarget.drop(question, touchXPos, touchYPos);
        }

        // notify source
        if (transferSource != null) {
            if (success) {
                transferSource.onTransferOk();
            }
            else {
                transferSource.onTransferFailed();
            }
        }

        // notify all
        if (listener != null) {
            listener.onTransferEnd(success, dropTarget);
        }

        if (dropTarget != null) {
            dropTarget.endHint();
        }
        dropTarget = null;
        transferBitmap = null;
        transferSource = null;
        touchXPos = -1;
        touchYPos = -1;
        transfering = false;
    }

    private DropTarget findDropTarget(ViewGroup root, int xPos, int yPos) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // The comparisons are strict, so a point exactly on a child's edge matches nothing.
            // Child bounds are in the parent's coordinates, hence the offset passed when
            // recursing.
            if (child.getLeft() < xPos && xPos < child.getRight() && child.getTop() < yPos && yPos < child.getBottom()) {

                // recurse on matching child
                if (child instanceof ViewGroup) {
                    // The deepest tagged view wins; if nothing below matches, this child's own tag
                    // is tried.
                    DropTarget dropTarget = findDropTarget((ViewGroup) child, xPos - child.getLeft(), yPos
                            - child.getTop());
                    if (dropTarget != null) {
                        return dropTarget;
                    }
                }

                Object tag = child.getTag();
                if (tag != null && tag instanceof DropTarget) {
                    return (DropTarget) tag;
                }
            }
        }

        return null;
    }
}
