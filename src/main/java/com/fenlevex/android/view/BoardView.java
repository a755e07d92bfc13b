/*
 * Draws a pre-rendered board bitmap through a zoom and pan transform, with pulsing start arrows
 * and a drop hint icon on top. It turns touch input into taps, double-tap zoom toggles, drags with
 * fling, and pinch zooms. The touch handlers move three Dynamics values (zoom, panX, panY), and
 * calculateBounds turns them into boardToPixelsMatrix and its inverse, which drawing, drop
 * hit-testing and snap-point math all share. onDraw keeps the animation running by calling the
 * animate methods, which invalidate only while a value is still moving. setBoard must run before
 * touches or drawing take effect, since most methods read board, cellSize and boardOffset.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.evdevio.fenlevex.protocol.board.Board;
import com.evdevio.fenlevex.protocol.board.Category;
import com.evdevio.fenlevex.protocol.board.Cell;
import com.evdevio.fenlevex.protocol.board.CellType;
import com.fenlevex.android.R;
import com.fenlevex.android.domain.model.board.BoardUtils;
import com.fenlevex.android.domain.model.board.Coordinate;
import com.fenlevex.android.domain.model.game.Direction;
import com.fenlevex.android.domain.model.question.QuestionCategory;
import com.fenlevex.android.domain.model.question.QuestionTile;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.UiThread;

@EView
public class BoardView extends View {

    Board board;
    /**
     * Bitmap aspect ratio divided by view aspect ratio. getZoomX and getZoomY use it so both axes
     * get the same screen-pixels-per-bitmap-pixel scale. For example, a 400x400 bitmap in an
     * 800x1200 view gives a ratio of 1.5. At zoom z, zoomX is z and zoomY is z/1.5, so both actual
     * scales come to 2z.
     */
    private float ratio;
    private Bitmap boardBitmap;
    private float cellSize;
    /**
     * Margin in bitmap pixels before cell (0,0). It is added to cell positions for hit tests and
     * snap points, and applied as a canvas translate before the icons are drawn.
     */
    private int boardOffset;

    /**
     * Set when a tap ends and cleared by DoubleTapTimeoutTask. While it is set, a new touch within
     * doubleTapSlop of the previous one becomes a double tap.
     */
    boolean nextClickIsDoubleTap;
    BoardViewListener listener;
    /**
     * Written by BoardDropTarget. When it is non-null, a drop would land on its coordinate, and
     * onDraw paints it.
     */
    BoardIcon hintIcon;

    /**
     * Arrows are drawn, and the arrow animation repeats, only while this is true.
     */
    private boolean isUsersTurn = true;

    @Bean
    BoardBitmapBuilder boardBitmapBuilder;

    private boolean finished = false;

    private float startXPan;
    private float startYPan;
    private float startTouchDistance;
    private float startZoomLevel;
    private float touchStartY;
    private float touchStartX;

    /**
     * Zoom runs from 1.0 to 2.6, and each pan value is the fraction of the bitmap at the view
     * centre. Handlers steer these values by setting positions, velocities or min/max bounds, and
     * the animate methods step them with the animation clock.
     */
    private final Dynamics zoomLevel = new Dynamics(0.7f, 0.75f, 0.8f);  // 1.0 = no zoom
    private final Dynamics panX = new Dynamics(0.7f, 0.75f, 0.95f); // 0.5 = center
    private final Dynamics panY = new Dynamics(0.7f, 0.75f, 0.95f); // 0.5 = center

    private final Paint arrowPaint = new Paint();

    // bitmap stuff
    private final Paint boardPaint = new Paint();
    /**
     * sourceRect is the visible part of the bitmap and targetRect is where that part lands in the
     * view. The two matrices map between them in each direction.
     */
    private final RectF targetRect = new RectF();
    private final RectF sourceRect = new RectF();
    private final Matrix boardToPixelsMatrix = new Matrix();
    private final Matrix pixelsToBoardMatrix = new Matrix();
    /**
     * Scratch rectangles reused by animateArrow on every frame instead of allocating new ones.
     */
    RectF invalidationRect = new RectF();
    RectF tempRect = new RectF();

    /**
     * One of the touchState constants below. It decides what ACTION_MOVE and the end of a gesture
     * do.
     */
    private int touchState;

    private static final int touchStateNone = 0;
    private static final int touchStateTap = 1;
    private static final int touchStateFirstDoubleTap = 2;
    private static final int touchStateDrag = 3;
    private static final int touchStatePinch = 4;
    /**
     * Obtained on each ACTION_DOWN and recycled in endTouch, so it is null between gestures.
     */
    private VelocityTracker velocityTracker;
    /**
     * Counts moves within one gesture. At the fourth move the listener is told that a
     * non-double-tap interaction has started.
     */
    private int moveCounter = 0;
    private boolean nonDoubleTapStarted = false;
    /**
     * Posted after a tap to expire the double-tap window. It is also run directly to clear the
     * flag at once when a double tap is ruled out.
     */
    private final Runnable doubleTapChecker = new DoubleTapTimeoutTask(this);

    /*
    A touch that moves less than the touch slop counts as a tap, not as a drag.
     */
    private final int touchSlop;
    private final int doubleTapSlop;
    private final Bitmap arrowUp;
    private final Bitmap arrowDown;
    private final Bitmap arrowLeft;
    private final Bitmap arrowRight;
    private final Bitmap arrowNowhere;
    private final int menuHeight;
    private boolean arrowAnimationEnabled;

    public BoardView(Context c, AttributeSet attrs) {
        super(c, attrs);
        menuHeight = c.getResources().getDimensionPixelOffset(R.dimen.menu_height);
        touchSlop = ViewConfiguration.get(c).getScaledTouchSlop();
        doubleTapSlop = ViewConfiguration.get(c).getScaledDoubleTapSlop();
        arrowUp = BitmapFactory.decodeResource(c.getResources(), R.drawable.arrow_icon);
        arrowDown = BitmapFactory.decodeResource(c.getResources(), R.drawable.arrow_icon_down);
        arrowLeft = BitmapFactory.decodeResource(c.getResources(), R.drawable.arrow_icon_left);
        arrowRight = BitmapFactory.decodeResource(c.getResources(), R.drawable.arrow_icon_right);
        arrowNowhere = BitmapFactory.decodeResource(c.getResources(), R.drawable.arrow_icon_nowhere);

        arrowPaint.setFilterBitmap(true);

        boardPaint.setAntiAlias(true);
        boardPaint.setFilterBitmap(true);

        // The drop target is stored as the view's tag. It works by reading and writing this view's
        // package-private fields.
        initDropTarget();

        // init the zoom, pan and velocity
        panX.setPosition(0.5f, AnimationUtils.currentAnimationTimeMillis());
        panY.setPosition(0.5f, AnimationUtils.currentAnimationTimeMillis());
        zoomLevel.setPosition(1.0f, AnimationUtils.currentAnimationTimeMillis());
        // These bounds match the two levels the double-tap toggle switches between. Pinch zoom is
        // limited to the same range.
        zoomLevel.setMinMaxPositions(1.0f, 2.6f);
        zoomLevel.setRubberband(0.1f, 0.4f);
    }

    /**
     * Steps all three values to the current time. Matrices are recomputed and a redraw is
     * requested only while something still moves. Because onDraw calls this again, the draw/update
     * loop stops by itself once everything is at rest.
     */
    private void animatePinchPanBoard() {
        panX.update(AnimationUtils.currentAnimationTimeMillis());
        panY.update(AnimationUtils.currentAnimationTimeMillis());
        zoomLevel.update(AnimationUtils.currentAnimationTimeMillis());
        if (!panX.isAtRest() || !panY.isAtRest() || !zoomLevel.isAtRest()) {
            calculateBounds(zoomLevel.getPosition(), panX.getPosition(), panY.getPosition());
            invalidate();
        }
    }

    public int getApproximateCellHeight() {
        // Uses integer division of the view height by the number of rows, ignoring zoom, pan and
        // boardOffset; for example, 1200 / 10 gives 120.
        return getHeight() / board.getHeight();
    }

    public int getBoardSizeHeight() {
        return board.getHeight();
    }

    public int getBoardSizeWidth() {
        return board.getWidth();
    }

    public int getApproximateCellWidth() {
        return getWidth() / board.getWidth();
    }

    /**
     * Like animatePinchPanBoard, but only steps the zoom; pan positions are read without being
     * advanced.
     */
    void animateDoubleTapBoardZoom() {
        zoomLevel.update(AnimationUtils.currentAnimationTimeMillis());
        if (!zoomLevel.isAtRest()) {
            calculateBounds(zoomLevel.getPosition(), panX.getPosition(), panY.getPosition());
            invalidate();
        }
    }

    @UiThread
    public void animateArrow() {
        if (arrowAnimationEnabled) {
            // This gives a sine fade with a 1.5 s period. At 375 ms into a period f is 1 and alpha
            // is 255; at 1125 ms f is 0 and alpha is 0.
            float f = (float) (Math.sin(6.28f * (AnimationUtils.currentAnimationTimeMillis() / 1500f)) * 0.5f + 0.5f);
            arrowPaint.setAlpha((int) (f * 255));
            // Only the screen area covered by the start candidates is redrawn. Each cell rect is
            // shifted by the margin and mapped to view pixels, then added to the union.
            invalidationRect.setEmpty();
            for (Coordinate c : BoardUtils.getStartCandidates(board)) {
                getBoardRect(c, tempRect);
                tempRect.offset(boardOffset, boardOffset);
                boardToPixelsMatrix.mapRect(tempRect);
                invalidationRect.union(tempRect);
            }
            invalidate((int) (invalidationRect.left), (int) (invalidationRect.top), (int) (invalidationRect.right),
                    (int) (invalidationRect.bottom));
            // Repeats while it is the user's turn and the view is visible. Otherwise the loop
            // stops until setMyTurn or setArrowAnimationEnabled calls it again.
            if (isUsersTurn && getVisibility() == View.VISIBLE) animateArrow();
        }
    }

    public void setListener(BoardViewListener boardViewListener) {
        this.listener = boardViewListener;
    }

    /**
     * cellSize and boardOffset are read from the builder after makeBoardBitmap. The ratio is
     * computed before the bounds, because the zoom math uses it. The current zoom and pan are
     * kept.
     */
    public void setBoard(Board board, boolean empty) {
        this.board = board;
        boardBitmap = boardBitmapBuilder.makeBoardBitmap(board, empty);
        cellSize = boardBitmapBuilder.getCellSize();
        boardOffset = boardBitmapBuilder.getBoardOffset();
        calculateRatio();
        calculateBounds(zoomLevel.getPosition(), panX.getPosition(), panY.getPosition());
        invalidate();
    }

    /**
     * After this, onDraw draws nothing and calculateBounds returns early until setBoard runs
     * again. The board itself stays set, so touches are still handled.
     */
    public void freeBoardFromMemory() {
        if (boardBitmap != null && !boardBitmap.isRecycled()) {
            boardBitmap.recycle();
        }
        boardBitmap = null;
        boardBitmapBuilder.freeBitmap();
    }

    public boolean isStarted() {
        // The game counts as started once the board has a head cell.
        return getWormHeadCoordinate() != null;
    }

    public Coordinate getWormHeadCoordinate() {
        return BoardUtils.findHead(board);
    }

    public Coordinate getGoalCoordinate() {
        return BoardUtils.findGoal(board);
    }

    public Coordinate getStartCoordinate() {
        return BoardUtils.findStart(board);
    }

    /**
     * Falls back to the start cell when there is no head. Zooms to 2.6 and returns the view point
     * the cell will occupy once the animation settles.
     */
    public Point animateToWormHead() {
        Coordinate head = BoardUtils.findHead(board);
        if (head == null) {
            head = BoardUtils.findStart(board);
        }
        return animateToCoordinate(2.6f, head);
    }

    public Point animateToGoal() {
        Coordinate goal = BoardUtils.findGoal(board);
        return animateToCoordinate(2.6f, goal);
    }

    /**
     * Pins zoom at 1.0 and pan at the centre, then starts the animation. The bounds stay pinned
     * until a pinch resets the zoom bounds or a drag resets the pan bounds through limitPan.
     */
    public void zoomOut() {
        zoomLevel.setMinMaxPositions(1.0f, 1.0f);
        panX.setMinMaxPositions(0.5f, 0.5f);
        panY.setMinMaxPositions(0.5f, 0.5f);
        animatePinchPanBoard();
    }

    /**
     * Returning true keeps delivering the rest of the gesture to this view. The invalidate after
     * every event restarts the draw-driven animation loop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // just do nothing if we don't have a board
        if (board == null) return false;

        // detect event type
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // a finger goes down
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;

            // nr 2 finger goes down
            case MotionEvent.ACTION_POINTER_DOWN:
                startPinch(event);
                break;

            // the finger is dragged
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;

            // pinch gesture has ended
            case MotionEvent.ACTION_POINTER_UP:
                endPinch(event);
                break;

            // end drag and/or end tap
            default:
                // Any other action, including ACTION_UP and ACTION_CANCEL, ends the gesture.
                endTouch();
        }

        invalidate();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateRatio();
        calculateBounds(zoomLevel.getPosition(), panX.getPosition(), panY.getPosition());
    }

    @Override
    protected void onDraw(Canvas c) {

        if (board == null || boardBitmap == null) return;
        c.save();

        // apply bitmap mapping matrix
        c.concat(boardToPixelsMatrix);

        // draw the board bitmap
        if (boardBitmap != null && !boardBitmap.isRecycled()) {
            c.drawBitmap(boardBitmap, 0, 0, boardPaint);
        }
        // offset the canvas
        c.translate(boardOffset, boardOffset);
        for (Coordinate coordinate : BoardUtils.getStartCandidates(board)) {
            drawArrowIcon(c, coordinate, BoardUtils.getDirection(board, coordinate), arrowPaint);
        }
        if (hintIcon != null) {
            drawBoardIcon(c, hintIcon.bitmap, hintIcon.coord, null);
        }
        c.restore();

        // if the board is not being dragged or pinched
        if (touchState != touchStateDrag && touchState != touchStatePinch) {

            // animated zooming and panning the board
            animatePinchPanBoard();

            // animated double tap zoom-in
            animateDoubleTapBoardZoom();
        }
    }

    /**
     * Cell bounds in bitmap pixels, without the margin; for example, cell (2,3) at cellSize 40
     * gives (80, 120, 120, 160).
     */
    private void getBoardRect(Coordinate coordinate, RectF r) {
        r.set(coordinate.x * cellSize, coordinate.y * cellSize, (coordinate.x + 1) * cellSize, (coordinate.y + 1) * cellSize);
    }

    private void initDropTarget() {
        this.setTag(new BoardDropTarget(this));
    }

    /**
     * Looks up the tile category's icon resource and returns the bitmap behind that drawable.
     */
    final Bitmap getIconBitmap(Context c, QuestionTile questionTile) {
        int dieFaceRes = getCategoryIcon(questionTile.getCategory());
        BitmapDrawable bd = (BitmapDrawable) c.getResources().getDrawable(dieFaceRes);
        return bd.getBitmap();
    }

    private int getCategoryIcon(QuestionCategory category) {
        int dieFaceRes;
        dieFaceRes = category.getIconResId();
        return dieFaceRes;
    }

    /**
     * Returns the start candidate nearest the screen point, or null if none lies within 2.5 cells
     * (100 bitmap pixels at cellSize 40). Uses the start cell when there are no candidates. The
     * point is the transfer layer's, menuHeight pixels above the board, so Y is shifted before
     * mapping.
     */
    final Coordinate getClosestDropCoord(int x, int y) {
        float[] src = new float[2];
        src[0] = (float) x;
        src[1] = (float) y - menuHeight;
        pixelsToBoardMatrix.mapPoints(src);
        float touchX = (float) src[0];
        float touchY = (float) src[1];
        float minDistance = Float.MAX_VALUE;
        Coordinate closestCoordinate = null;
        List<Coordinate> coordinates = BoardUtils.getStartCandidates(board);
        for (Coordinate c : coordinates) {
            // Cell centre in bitmap pixels; for example, cell (2,3) with cellSize 40 and
            // boardOffset 10 gives (110, 150).
            float ax = c.x * cellSize + cellSize / 2 + boardOffset;
            float ay = c.y * cellSize + cellSize / 2 + boardOffset;
            float dx = ax - touchX;
            float dy = ay - touchY;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            if (distance < minDistance) {
                minDistance = distance;
                closestCoordinate = c;
            }
        }
        // With no candidates, only the start cell is tested, using the same distance rule.
        if (coordinates.size() == 0) {
            closestCoordinate = BoardUtils.findStart(board);
            float ax = closestCoordinate.x * cellSize + cellSize / 2 + boardOffset;
            float ay = closestCoordinate.y * cellSize + cellSize / 2 + boardOffset;
            float dx = ax - touchX;
            float dy = ay - touchY;
            minDistance = (float) Math.sqrt(dx * dx + dy * dy);
        }
        // The negated test also rejects a NaN distance.
        if (!(minDistance < cellSize * 2.5f)) closestCoordinate = null;
        return closestCoordinate;
    }

    private void startTouch(MotionEvent event) {

        // The previous touch-down point is kept so the new one can be compared with it for a
        // double tap.
        float pTouchX = touchStartX;
        float pTouchy = touchStartY;

        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);

        touchStartX = event.getX();
        touchStartY = event.getY();

        startXPan = panX.getPosition();
        startYPan = panY.getPosition();

        // A new touch too far from the last tap runs the checker, which clears the flag. The next
        // if then treats the touch as a plain tap.
        if (nextClickIsDoubleTap) {
            float touchedDistance = getDistance(pTouchX, pTouchy, touchStartX, touchStartY);
            if (touchedDistance < doubleTapSlop) {
                touchState = touchStateFirstDoubleTap;
            } else {
                // too far from the previous tap: no double tap, cancel the pending check
                this.doubleTapChecker.run();
                this.removeCallbacks(doubleTapChecker);
            }
        }
        if (!nextClickIsDoubleTap) {
            touchState = touchStateTap;
        }
        if (listener != null) {
            listener.onInteractionStart();
        }

    }

    /**
     * Acts only when exactly two pointers are down. The zoom bounds are reset because a double tap
     * or zoomOut may have pinned them.
     */
    private void startPinch(MotionEvent event) {
        velocityTracker.addMovement(event);
        if (event.getPointerCount() == 2) {
            zoomLevel.setMinMaxPositions(1.0f, 2.6f);
            startTouchDistance = getPinchDistance(event);
            startZoomLevel = zoomLevel.getPosition();
            // With two pointers, this is the index of the finger that was already down. Drag math
            // uses the midpoint, so the start point shifts by midpoint minus that finger to avoid
            // a jump. For example, a start at 100 with the finger now at 120 and a second finger
            // at 220 gives midpoint 170; the start becomes 150 and the delta stays 20.
            int pointerIndex = 1 - event.getActionIndex();
            touchStartX += getMiddleX(event) - event.getX(pointerIndex);
            touchStartY += getMiddleY(event) - event.getY(pointerIndex);
            touchState = touchStatePinch;
        }
    }

    /**
     * Order matters here: a tap may first turn into a drag, and a pinch updates the zoom before
     * handleDrag pans. handleDrag then uses the finger midpoint for both pinch and drag.
     */
    private void handleMove(MotionEvent event) {
        velocityTracker.addMovement(event);
        moveCounter++;
        if (moveCounter == 4) {
            if (listener != null) {
                listener.onNonDoubleTapStart();
            }
            nonDoubleTapStarted = true;
        }
        if (touchState == touchStateTap || touchState == touchStateFirstDoubleTap) {
            startDragIfNeeded(event);
        }
        if (touchState == touchStatePinch) {
            handlePinch(event);
        }
        if (touchState == touchStatePinch || touchState == touchStateDrag) {
            handleDrag(event);
        }
    }

    private void handlePinch(MotionEvent event) {
        // a change of the pinch distance by 300 pixels changes the zoom level by 2
        float currentDistance = getPinchDistance(event);
        float distanceDelta = currentDistance - startTouchDistance;
        float zoomDelta = 2 * distanceDelta / 300f;
        float newZoomLevel = startZoomLevel + zoomDelta;
        zoomLevel.setPosition(newZoomLevel, AnimationUtils.currentAnimationTimeMillis());
    }

    private void handleDrag(MotionEvent event) {
        // limitPan first sets pan bounds that fit the current zoom. Finger pixels are divided by
        // the view size times the per-axis zoom, and subtracted so the board follows the finger.
        // For example, in an 800-pixel-wide view at zoomX 2, a 200-pixel drag right lowers panX by
        // 200 / 1600 = 0.125.
        limitPan();
        float deltaX = (getMiddleX(event) - touchStartX);
        float deltaY = (getMiddleY(event) - touchStartY);
        float currentZoomLevel = zoomLevel.getPosition();
        panX.setPosition(startXPan - deltaX / (getWidth() * getZoomX(currentZoomLevel)), AnimationUtils.currentAnimationTimeMillis());
        panY.setPosition(startYPan - deltaY / (getHeight() * getZoomY(currentZoomLevel)), AnimationUtils.currentAnimationTimeMillis());
        calculateBounds(zoomLevel.getPosition(), panX.getPosition(), panY.getPosition());
    }

    /**
     * The pointer count still includes the lifting finger, so 2 means one finger stays down. The
     * state switches to drag so that finger keeps panning.
     */
    private void endPinch(MotionEvent event) {

        // pinch gesture ended
        velocityTracker.addMovement(event);
        if (event.getPointerCount() == 2) {
            if (touchState == touchStatePinch) {
                // transform the end touch coordinates to the drag coordinates, so we can
                // continue dragging with one finger
                int pointerIndex = 1 - event.getActionIndex();
                // This reverses the shift made in startPinch, so the remaining finger alone
                // continues from the current position.
                touchStartX += event.getX(pointerIndex) - getMiddleX(event);
                touchStartY += event.getY(pointerIndex) - getMiddleY(event);
            }
            touchState = touchStateDrag;
            animateDoubleTapBoardZoom();
        }
    }

    private void endTouch() {
        // Pinch and none states do nothing here. The code after the switch resets per-gesture
        // state and reports the end to the listener.
        switch (touchState) {
            case touchStateTap:
                handleTapEnd();
                break;
            case touchStateFirstDoubleTap:
                handleDoubleTapEnd();
                break;
            case touchStateDrag:
                handleDragEnd();
                break;
        }

        moveCounter = 0;
        if (listener != null && nonDoubleTapStarted) {
            listener.onNonDoubleTapEnd();
        }
        nonDoubleTapStarted = false;
        velocityTracker.recycle();
        velocityTracker = null;
        touchState = touchStateNone;
        if (listener != null) {
            listener.onInteractionEnd();
        }
    }

    /**
     * A single tap does nothing else here. It arms the double-tap window, which the checker closes
     * after the platform double-tap timeout.
     */
    private void handleTapEnd() {// finger was not moved
        nextClickIsDoubleTap = true;
        postDelayed(doubleTapChecker, ViewConfiguration.getDoubleTapTimeout());
    }

    /**
     * After a double-tap gesture the zoom toggles between the minimum and the
     * maximum level, and the board is panned towards the tapped point.
     */
    private void handleDoubleTapEnd() {
        // Normalises the zoom to 0–1 over 1.0–2.6, rounds it, flips it and scales it back. For
        // example, zoom 1.3 gives 0.1875, which rounds to 0 and becomes 2.6. Zoom 2.2 gives 0.75,
        // which rounds to 1 and becomes 1.0.
        float roundedPosition = (1f - Math.round((zoomLevel.getPosition() - 1.0f) / (2.6f - 1.0f))) * (2.6f - 1.0f) + 1.0f;
        // The pan is snapped to the tapped point, clamped for the target zoom rather than the
        // current one.
        setPanSnapPoint(roundedPosition, touchStartX, touchStartY);
        zoomLevel.setMinMaxPositions(roundedPosition, roundedPosition);
        animatePinchPanBoard();
    }

    private void handleDragEnd() {
        // Velocity is in pixels per 300 ms, converted to pan units the same way handleDrag
        // converts distance. For example, an 800-pixel-wide view at zoomX 1 with an x velocity of
        // -160 gives 0.2, which is above 0.1, so both axes get a fling.
        velocityTracker.computeCurrentVelocity(300);
        float zoom = zoomLevel.getPosition();
        float velocityY = -velocityTracker.getYVelocity() / (getHeight() * getZoomY(zoom));
        float velocityX = -velocityTracker.getXVelocity() / (getWidth() * getZoomX(zoom));
        if (velocityX > 0.1 || velocityX < -0.1 || velocityY > 0.1 || velocityY < -0.1) {
            panX.setVelocity(velocityX, AnimationUtils.currentAnimationTimeMillis());
            panY.setVelocity(velocityY, AnimationUtils.currentAnimationTimeMillis());
        }
        animatePinchPanBoard();
    }

    private float getDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns 0 with a single pointer. Only pointers 0 and 1 are measured.
     */
    private float getPinchDistance(MotionEvent event) {
        float distance = 0;
        if (event.getPointerCount() > 1) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(dx * dx + dy * dy);
        }
        return distance;
    }

    private void startDragIfNeeded(MotionEvent event) {
        // Once movement passes touchSlop, the start point is reset to the current point, so the
        // slop distance is not applied to the pan. Running the checker rules out a double tap.
        if (getDistance(touchStartX, touchStartY, event.getX(), event.getY()) > touchSlop) {
            touchState = touchStateDrag;
            touchStartX = event.getX();
            touchStartY = event.getY();
            // a drag is no double tap: cancel the pending check
            this.doubleTapChecker.run();
            this.removeCallbacks(doubleTapChecker);
        }
    }

    private void setPanSnapPoint(float zoom, float x, float y) {
        // Maps the view point into bitmap pixels with the current inverse matrix.
        float[] snapPoint = {x, y};
        pixelsToBoardMatrix.mapPoints(snapPoint);
        setPanSnapPointBoardCoords(zoom, snapPoint[0], snapPoint[1]);
    }

    /**
     * Converts a bitmap point to pan fractions, clamps them so the view stays within the board at
     * the given zoom, and pins both pans there. Returns null without a bitmap. For example, x = 40
     * on a 400-wide bitmap gives 0.1; at zoomX 2.6 the lower bound is 0.5 - 0.3077, so the value
     * becomes about 0.192.
     */
    private PointF setPanSnapPointBoardCoords(float zoom, float x, float y) {
        if (boardBitmap == null) return null;
        float xf = x / (float) boardBitmap.getWidth();
        float yf = y / (float) boardBitmap.getHeight();
        float zoomsnapx = getZoomX(zoom);
        float zoomsnapy = getZoomY(zoom);
        float minX = 0.5f - getMaxPanDelta(zoomsnapx);
        float maxX = 0.5f + getMaxPanDelta(zoomsnapx);
        float minY = 0.5f - getMaxPanDelta(zoomsnapy);
        float maxY = 0.5f + getMaxPanDelta(zoomsnapy);
        xf = Math.max(Math.min(xf, maxX), minX);
        yf = Math.max(Math.min(yf, maxY), minY);
        panX.setMinMaxPositions(xf, xf);
        panY.setMinMaxPositions(yf, yf);
        return new PointF(xf, yf);
    }

    /**
     * Midpoint of pointers 0 and 1, or the single pointer's position.
     */
    private float getMiddleX(MotionEvent event) {
        return event.getPointerCount() > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
    }

    private float getMiddleY(MotionEvent event) {
        return (event.getPointerCount() > 1) ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
    }

    /**
     * @param panX 0.5f = center of board, 0.0f=most left, 1.0f = most right of the board
     * @param panY 0.5f = center of board, 0.0f=most top, 1.0f = most bottom of the board
     */
    private void calculateBounds(float zoom, float panX, float panY) {
        // Before layout, or without a bitmap, the matrices are left as they were.
        if (boardBitmap == null) return;
        if (getWidth() == 0) return;
        int pixelWidth = getWidth();
        int pixelHeight = getHeight();
        int bitmapWidth = boardBitmap.getWidth();
        int bitmapHeight = boardBitmap.getHeight();
        // Screen pixels per bitmap pixel. With ratio applied through getZoomX and getZoomY, both
        // axes get the same value.
        float actualZoomX = getZoomX(zoom) * pixelWidth / bitmapWidth;
        float actualZoomY = getZoomY(zoom) * pixelHeight / bitmapHeight;
        // The source window is centred on the pan point and sized to view pixels divided by the
        // scale. For example, with an 800-pixel view, a 400-pixel bitmap and zoom 2, the scale is
        // 4; panX 0.5 gives left 200 - 100 = 100 and right 300.
        sourceRect.left = (int) (bitmapWidth * panX - pixelWidth / (actualZoomX * 2));
        sourceRect.top = (int) (bitmapHeight * panY - pixelHeight / (actualZoomY * 2));
        sourceRect.right = (int) (sourceRect.left + pixelWidth / actualZoomX);
        sourceRect.bottom = (int) (sourceRect.top + pixelHeight / actualZoomY);
        targetRect.left = getLeft();
        targetRect.top = getTop();
        targetRect.right = getRight();
        targetRect.bottom = getBottom();
        // Where the window runs past the bitmap, it is clipped, and the target shrinks by the same
        // amount in view pixels. The board then leaves an empty margin instead of being stretched.
        if (sourceRect.left < 0) {
            targetRect.left = targetRect.left + -sourceRect.left * actualZoomX;
            sourceRect.left = 0;
        }
        if (sourceRect.right > bitmapWidth) {
            targetRect.right = targetRect.right - (sourceRect.right - bitmapWidth) * (actualZoomX);
            sourceRect.right = bitmapWidth;
        }
        if (sourceRect.top < 0) {
            targetRect.top = targetRect.top + (-sourceRect.top) * actualZoomY;
            sourceRect.top = 0;
        }
        if (sourceRect.bottom > bitmapHeight) {
            targetRect.bottom = targetRect.bottom - (sourceRect.bottom - bitmapHeight) * actualZoomY;
            sourceRect.bottom = bitmapHeight;
        }
        boardToPixelsMatrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER);
        // The inverse matrix turns touch and drop points into bitmap pixels.
        pixelsToBoardMatrix.setRectToRect(targetRect, sourceRect, Matrix.ScaleToFit.CENTER);
    }

    /**
     * Pan bounds keep the visible window inside the bitmap at the current zoom.
     */
    private void limitPan() {
        float zoomposition = zoomLevel.getPosition();
        float x = getZoomX(zoomposition);
        float y = getZoomY(zoomposition);
        float minX = 0.5f - getMaxPanDelta(x);
        float maxX = 0.5f + getMaxPanDelta(x);
        float minY = 0.5f - getMaxPanDelta(y);
        float maxY = 0.5f + getMaxPanDelta(y);
        panX.setMinMaxPositions(minX, maxX);
        panY.setMinMaxPositions(minY, maxY);
    }

    private float getMaxPanDelta(float zoom) {
        float fromMin = 1.0f;
        float fromMax = zoom;
        // Gives the largest pan offset from centre as 0.5 * (z - 1) / z. Zoom 1 gives 0, which
        // keeps the board centred; zoom 2 gives 0.25, allowing pan from 0.25 to 0.75. Zoom below 1
        // is clamped to 0.
        return Math.max(0.0f, 0.5f * ((fromMax - fromMin) / (fromMax)));
    }

    /**
     * Calculates ratio between bitmap and screen width/height ratios
     */
    private void calculateRatio() {
        if (boardBitmap == null) return;
        if (getWidth() == 0) return;
        ratio = ((float) boardBitmap.getWidth() / (float) boardBitmap.getHeight())
                / ((float) getWidth() / (float) getHeight());
    }

    /**
     * Draws nothing when the game is finished or it is not the user's turn. A cell without a
     * direction, a non-plain cell or a category other than ANY gets the no-way arrow.
     */
    private void drawArrowIcon(Canvas canvas, Coordinate coordinate, Direction direction, Paint paint) {
        Bitmap arrow = null;
        if (!finished && isUsersTurn) {
            Cell cell = board.getCell(coordinate.x, coordinate.y);
            boolean plainCell = cell.getType() == CellType.PLAIN;
            boolean anyCategory = cell.getCategory() == Category.ANY;
            if (direction == null || !plainCell || !anyCategory) {
                arrow = arrowNowhere;
            } else {
                switch (direction) {
                    case UP:
                        arrow = arrowUp;
                        break;
                    case DOWN:
                        arrow = arrowDown;
                        break;
                    case LEFT:
                        arrow = arrowLeft;
                        break;
                    case RIGHT:
                        arrow = arrowRight;
                        break;
                    default:
                        break;
                }
            }
            drawBoardIcon(canvas, arrow, coordinate, paint);
        }
    }

    /**
     * Fills one cell's square in canvas units, rounded to whole pixels. The whole bitmap is scaled
     * into it.
     */
    private void drawBoardIcon(Canvas canvas, Bitmap bitmap, Coordinate coordinate, Paint paint) {
        final Rect dest = new Rect();
        float x = coordinate.x * cellSize;
        float y = coordinate.y * cellSize;
        dest.set(Math.round(x), Math.round(y), Math.round(x + cellSize), Math.round(y + cellSize));
        canvas.drawBitmap(bitmap, null, dest, paint);
    }

    private float getZoomX(float zoom) {
        return Math.min(zoom, ratio * zoom);
    }

    private float getZoomY(float zoom) {
        return Math.min(zoom, zoom / ratio);
    }

    /**
     * Computes the target cell centre in bitmap pixels and the clamped pan for that point first.
     * It then finds where the point will sit in the view under the target zoom and pan.
     */
    private Point animateToCoordinate(float zoom, Coordinate coordinate) {
        float x = boardOffset + (coordinate.x + 0.5f) * cellSize;
        float y = boardOffset + (coordinate.y + 0.5f) * cellSize;
        PointF panSnapPoint = setPanSnapPointBoardCoords(zoom, x, y);
        Point touchPoint = getPixelPosOf(x, y, zoom, panSnapPoint.x, panSnapPoint.y);
        zoomLevel.setMinMaxPositions(zoom, zoom);
        animatePinchPanBoard();
        return touchPoint;
    }

    /**
     * The matrices are temporarily rebuilt for the target state to map the point, then restored,
     * because onDraw and touch handling use them. The result is truncated to whole pixels.
     */
    private Point getPixelPosOf(float x, float y, float zoom, float panX, float panY) {
        float curZoom = zoomLevel.getPosition();
        float curPanX = this.panX.getPosition();
        float curPanY = this.panY.getPosition();
        calculateBounds(zoom, panX, panY);
        float[] snapPoint = {x, y};
        boardToPixelsMatrix.mapPoints(snapPoint);
        calculateBounds(curZoom, curPanX, curPanY);
        return new Point((int) snapPoint[0], (int) snapPoint[1]);
    }

    public void setArrowAnimationEnabled(boolean arrowAnimationEnabled) {
        // Setting this also starts the arrow loop, which keeps running only while it is enabled.
        this.arrowAnimationEnabled = arrowAnimationEnabled;
        animateArrow();
    }

    public void setFinished(boolean finished) {
        // No redraw is requested here; the arrows disappear on the next draw.
        this.finished = finished;
    }

    /**
     * Starts the arrow loop again. When false, animateArrow redraws once and does not repeat.
     */
    public void setMyTurn(boolean isUsersTurn) {
        this.isUsersTurn = isUsersTurn;
        animateArrow();
    }

    /**
     * coord is mutable so BoardDropTarget.hint can move the icon without reloading its bitmap.
     */
    static class BoardIcon {

        Bitmap bitmap;
        Coordinate coord;

        public BoardIcon(Bitmap bitmap, Coordinate coord) {
            this.bitmap = bitmap;
            this.coord = coord;
        }
    }

    /**
     * onNonDoubleTapStart fires at a gesture's fourth move, and onNonDoubleTapEnd follows in
     * endTouch only in that case. onQuestionDropped is called from BoardDropTarget.drop.
     */
    public interface BoardViewListener {

        void onInteractionStart();

        void onInteractionEnd();

        void onNonDoubleTapStart();

        void onNonDoubleTapEnd();

        void onQuestionDropped(Board board, QuestionTile questionTile, Coordinate dropCoordinate);
    }
}
