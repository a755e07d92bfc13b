/*
 * Renders a game board into one ARGB bitmap. makeBoardBitmap sizes and allocates the bitmap,
 * halving the scale once if memory runs out. It then paints a rounded frame, every cell's tile
 * from its type and category, and finally a worm walked back from the head cell to the start cell.
 * The walk draws player backgrounds, player dividers, streak marks, category dots and multiplier
 * badges. Many decoded bitmaps are loaded once in init and reused across calls. The bitmap, the
 * shared scratch RectF and the static scaleFactor and borderSize stay as state between calls, so
 * getCellSize and getBoardOffset report the layout of the latest render.
 */
package com.fenlevex.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.google.analytics.tracking.android.Log;
import com.evdevio.fenlevex.protocol.board.Board;
import com.evdevio.fenlevex.protocol.board.Category;
import com.evdevio.fenlevex.protocol.board.Cell;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.analytics.FenlevexAnalytics;
import com.fenlevex.android.domain.model.board.Coordinate;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.ColorRes;

@EBean
public class BoardBitmapBuilder {
    /**
     * Static and shared by every instance: 1 for a full-size render, 0.5 after a failed
     * allocation. Every drawn width and offset is multiplied by it.
     */
    public static float scaleFactor = 1f;
    /**
     * Static margin around the grid in pixels, 40% of the unscaled tile width times scaleFactor.
     * For 200-pixel tiles it is 80, or 40 at half scale.
     */
    public static int borderSize;
    /**
     * Scratch bounds filled by measureText and read right after by the text-drawing methods.
     */
    private final Rect textRect = new Rect();
    private final Context context;
    /**
     * Fill paint for the multiplier badge; its colour is reset before each badge.
     */
    private final Paint tankPaint = new Paint();
    private final Paint paint = new Paint();
    /**
     * Alpha 128 (set in init) so blocked cells get a half-opaque wall over their normal tile.
     */
    private final Paint halfTransparentPaint = new Paint();
    @App
    Fenlevex app;
    @Bean
    FenlevexAnalytics analytics;

    /**
     * Width in pixels of the unscaled plain tile. Every tile bitmap is drawn as a square of this
     * width times scaleFactor, starting at the cell's origin.
     */
    private int cellSize;
    private Bitmap cellBg;
    private Bitmap start;
    private Bitmap goal;
    private Bitmap fiftyFifty;
    private Bitmap coinz;
    private Bitmap cellWall;
    private Bitmap extraTime;
    private Bitmap entertainmentMapBg;
    private Bitmap geographyMapBg;
    private Bitmap historyMapBg;
    private Bitmap literatureMapBg;
    private Bitmap natureMapBg;
    private Bitmap sportsMapBg;
    private Bitmap anyMapBg;
    private Bitmap historyWarMapBg;
    private Bitmap historyDiscoveryMapBg;
    private Bitmap historyDailyLifeMapBg;
    private Bitmap historyCivilizationsMapBg;
    private Bitmap historyScienceMapBg;
    private Bitmap historyMakersMapBg;
    private Bitmap entertainmentForced;
    private Bitmap geographyForced;
    private Bitmap historyForced;
    private Bitmap literatureForced;
    private Bitmap natureForced;
    private Bitmap sportsForced;
    private Bitmap historyWarForced;
    private Bitmap historyDiscoveryForced;
    private Bitmap historyDailyLifeForced;
    private Bitmap historyCivilizationsForced;
    private Bitmap historyScienceForced;
    private Bitmap historyMakersForced;
    private Bitmap entertainmentSmallDot;
    private Bitmap geographySmallDot;
    private Bitmap historySmallDot;
    private Bitmap literatureSmallDot;
    private Bitmap natureSmallDot;
    private Bitmap sportsSmallDot;
    private Bitmap anySmallDot;
    private Bitmap historyWarSmallDot;
    private Bitmap historyDiscoverySmallDot;
    private Bitmap historyDailyLifeSmallDot;
    private Bitmap historyCivilizationsSmallDot;
    private Bitmap historyScienceSmallDot;
    private Bitmap historyMakersSmallDot;
    private Bitmap entertainmentBigDot;
    private Bitmap geographyBigDot;
    private Bitmap historyBigDot;
    private Bitmap literatureBigDot;
    private Bitmap natureBigDot;
    private Bitmap sportsBigDot;
    private Bitmap anyBigDot;
    private Bitmap dotBg;
    private Bitmap historyWarBigDot;
    private Bitmap historyDiscoveryBigDot;
    private Bitmap historyDailyLifeBigDot;
    private Bitmap historyCivilizationsBigDot;
    private Bitmap historyScienceBigDot;
    private Bitmap historyMakersBigDot;
    private Bitmap myBg;
    private Bitmap opBg;
    private Bitmap opBgDown;
    private Bitmap opBgUp;
    private Bitmap opBgRight;
    private Bitmap opBgLeft;
    private Bitmap myBgDown;
    private Bitmap myBgUp;
    private Bitmap myBgRight;
    private Bitmap myBgLeft;
    private Bitmap playerDividerTop;
    private Bitmap playerDividerBottom;
    private Bitmap playerDividerLeft;
    private Bitmap playerDividerRight;
    private Bitmap pathEndBottom;
    private Bitmap pathEndLeft;
    private Bitmap pathEndRight;
    private Bitmap pathEndTop;
    private Bitmap pathStartBottom;
    private Bitmap pathStartLeft;
    private Bitmap pathStartRight;
    private Bitmap pathStartTop;
    /**
     * Badge colour for cells whose owner is "me" as decided by isCreator; colorTankOpponent covers
     * the other owner.
     */
    @ColorRes
    int colorTankMe;
    @ColorRes
    int colorTankOpponent;
    /**
     * Scratch destination rectangle that every drawBitmap call here overwrites first, so no value
     * in it lasts from one draw to the next.
     */
    RectF rect = new RectF();
    /**
     * Bitmap kept between renders. It is reused when the size matches and recycled when the size
     * changes.
     */
    private Bitmap boardBitmap;
    /**
     * Set by each makeBoardBitmap call. A cell counts as the opponent's when its state's
     * isOpponent flag equals this value.
     */
    private boolean isCreator;
    /**
     * Created in init and shared by all text drawing. Each caller resets the size, and measureText
     * may shrink it further.
     */
    private Paint textPaint;

    /**
     * The context is stored only so that init can read resources after injection.
     */
    public BoardBitmapBuilder(final Context context) {
        this.context = context;
    }

    /**
     * Runs once after the annotated fields are injected. It loads all the tile bitmaps and derives
     * cellSize and the initial borderSize from the plain tile. It must finish before any render,
     * because every draw method reads those bitmaps.
     */
    @AfterInject
    void init() {
        loadCellBitmaps(context.getResources());
        // The plain tile's width sets the grid pitch for all cells; the other tiles are drawn at
        // their own size from the cell origin.
        cellSize = cellBg.getWidth();
        // Truncated here, while makeBoardBitmap rounds. For a 200-pixel tile both give 80.
        borderSize = (int) (cellSize * 0.4f);
        halfTransparentPaint.setAlpha(128);
        halfTransparentPaint.setAntiAlias(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Scaled pitch of one cell in the last render, for example 200 at full scale or 100 after the
     * fallback.
     */
    public float getCellSize() {
        return cellSize * scaleFactor;
    }

    /**
     * Offset from the bitmap edge to the first cell. It reflects the scale of the most recent
     * render.
     */
    public int getBoardOffset() {
        return borderSize;
    }

    /**
     * Returns the shared board bitmap drawn for the given board, or a bitmap left undrawn if it
     * was found recycled. Steps run in order: fix the scale and border, get a bitmap of that size,
     * paint the frame, shift the origin by the border, paint the cells, then paint the worm over
     * them.
     */
    public Bitmap makeBoardBitmap(final Board board, final boolean isCreator) {
        // The app's regular typeface replaces the default once it is available; if it is null, the
        // earlier typeface stays.
        final Typeface typeface = app.getRegularTypeface();
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
        // Each render first tries full scale again, even if the previous one fell back to half.
        scaleFactor = 1;
        this.isCreator = isCreator;
        final int boardWidth = board.getWidth();
        final int boardHeight = board.getHeight();
        borderSize = Math.round(0.4f * cellBg.getWidth() * scaleFactor);
        // Example: a 10 by 12 board with 200-pixel tiles gives border 80, width 10*200+160 = 2160
        // and height 12*200+160 = 2560.
        final int bitmapWidth = boardWidth * cellSize + 2 * borderSize;
        final int bitmapHeight = boardHeight * cellSize + 2 * borderSize;

        // The first attempt is not aggressive, so running out of memory only returns false. The
        // retry at half size (1080 by 1280 in the example) is aggressive and rethrows if it fails
        // again.
        if (!ensureBoardBitmap(bitmapWidth, bitmapHeight, false)) {
            scaleFactor *= 0.5;
            final int scaledBitmapWidth = Math.round(bitmapWidth * scaleFactor);
            final int scaledBitmapHeight = Math.round(bitmapHeight * scaleFactor);
            // The border is recomputed for the new scale: 80 becomes 40 in the example, matching
            // the halved pixel size.
            borderSize = Math.round(0.4f * cellBg.getWidth() * scaleFactor);
            ensureBoardBitmap(scaledBitmapWidth, scaledBitmapHeight, true);
        }
        // Drawing is skipped when the shared bitmap was recycled elsewhere but kept its size,
        // since ensureBoardBitmap reuses it without checking.
        if (boardBitmap != null && !boardBitmap.isRecycled()) {
            final Canvas canvas = new Canvas(boardBitmap);
            drawBackgroundAndBorder(canvas);
            // From here on, cell (0,0) is at canvas origin, so drawBoardMap and drawWorm place
            // cells only by x and y times the scaled pitch.
            canvas.translate(borderSize, borderSize);
            final Coordinate head = drawBoardMap(canvas, board);
            // A board with no head cell gets tiles only and no worm.
            if (head != null) {
                drawWorm(canvas, board, head);
            }
        }
        return boardBitmap;
    }

    /**
     * Keeps boardBitmap at exactly width by height. A bitmap that already matches is reused as is.
     * A different size is recycled before a new one is allocated. On OutOfMemoryError it records
     * the free memory, requests garbage collection, reports to analytics and tries once more. A
     * second failure returns false, or rethrows when aggressive is true.
     */
    private boolean ensureBoardBitmap(final int width, final int height, final boolean aggressive) {
        boolean success;
        if (boardBitmap == null || boardBitmap.getWidth() != width || boardBitmap.getHeight() != height) {
            // The old bitmap is released before allocating, so its memory can count towards the
            // new one. After a failure, the field is left null.
            if (boardBitmap != null && (boardBitmap.getWidth() != width || boardBitmap.getHeight() != height)) {
                boardBitmap.recycle();
                boardBitmap = null;
            }

            success = true;
            try {
                boardBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                // Free memory is read before System.gc so the report shows the state at the moment
                // of failure.
                final long freeMemInBytes = Runtime.getRuntime().freeMemory();
                System.gc();

                analytics.trackError(freeMemInBytes,
                                         aggressive ? "Board: Before GC (can die)" : "Board: Before GC", e);
                success = false;
                try {
                    boardBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    success = true;
                } catch (OutOfMemoryError e1) {
                    analytics.trackError(freeMemInBytes,
                                             aggressive ? "Board: After GC (will die)" : "Board: After GC", e);
                    // Only the half-scale attempt rethrows, because makeBoardBitmap has no smaller
                    // size left to try.
                    if (aggressive) {
                        Log.e("No memory left. Just die and let the app restart.");
                        throw e1;
                    }
                }
            }
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Drops the reference without recycling it and resets the shared scale. The next render
     * therefore allocates a new bitmap at full scale.
     */
    public void freeBitmap() {
        boardBitmap = null;
        scaleFactor = 1;
    }

    /**
     * Runs before the canvas is shifted by the border, so it covers the whole bitmap. The white
     * rounded rectangle is inset by half the border on each side and then outlined in black.
     * Example at 200-pixel tiles: border 80, inset 40, corner radius 20, stroke width 6.
     */
    private void drawBackgroundAndBorder(final Canvas canvas) {
        final float paddingLeftTop = 0.5f * borderSize;
        final RectF backgroundRect =
                new RectF(paddingLeftTop, paddingLeftTop, canvas.getWidth() - paddingLeftTop,
                          canvas.getHeight() - paddingLeftTop);

        final float cornerRadius = 0.1f * cellSize * scaleFactor;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0.03f * cellSize * scaleFactor);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);
    }

    /**
     * Visits cells column by column (x outer, y inner). Each tile is drawn in its own translated
     * frame, and the save/restoreToCount pair undoes the shift for the next cell. If several cells
     * report a head, the last one visited wins: highest x, then highest y. With no head it returns
     * null.
     */
    private Coordinate drawBoardMap(final Canvas canvas, final Board board) {
        Coordinate head = null;
        for (int x = 0; x < board.getWidth(); x++) {
            for (int y = 0; y < board.getHeight(); y++) {
                final Cell cell = board.getCell(x, y);
                final int count = canvas.save();
                canvas.translate(x * cellSize * scaleFactor, y * cellSize * scaleFactor);
                drawCellBackground(canvas, cell);
                if (cell.getState().isBlocked()) {
                    // Blocked state is an overlay: the wall is drawn at half alpha over whatever
                    // tile drawCellBackground produced.
                    rect.set(0, 0, cellWall.getWidth() * scaleFactor, cellWall.getHeight() * scaleFactor);
                    canvas.drawBitmap(cellWall, null, rect, halfTransparentPaint);
                }
                if (cell.getState().isHead()) {
                    head = new Coordinate(x, y);
                }
                canvas.restoreToCount(count);
            }
        }
        return head;
    }

    /**
     * Picks the tile by cell type. Plain and multiplier cells use their category's background;
     * goal layers its icon over the plain tile. A wall adds its category's locked icon, and none
     * is drawn for ANY. A type with no case draws nothing.
     */
    private void drawCellBackground(final Canvas canvas, final Cell cell) {

        switch (cell.getType()) {
            case PLAIN:
                // Plain cells fall back to the neutral tile when the category is ANY or
                // unrecognised.
                final Bitmap background = getCategoryBackground(cell, cellBg);
                rect.set(0, 0, background.getWidth() * scaleFactor, background.getHeight() * scaleFactor);
                canvas.drawBitmap(background, null, rect, paint);
                break;
            case START:
                rect.set(0, 0, start.getWidth() * scaleFactor, start.getHeight() * scaleFactor);
                canvas.drawBitmap(start, null, rect, paint);
                break;
            case GOAL:
                rect.set(0, 0, cellBg.getWidth() * scaleFactor, cellBg.getHeight() * scaleFactor);
                canvas.drawBitmap(cellBg, null, rect, paint);
                rect.set(0, 0, goal.getWidth() * scaleFactor, goal.getHeight() * scaleFactor);
                canvas.drawBitmap(goal, null, rect, paint);
                break;
            case WALL:
                rect.set(0, 0, cellWall.getWidth() * scaleFactor, cellWall.getHeight() * scaleFactor);
                canvas.drawBitmap(cellWall, null, rect, paint);
                final Bitmap categoryForeground = getLockedCategoryForeground(cell);
                if (categoryForeground != null) {
                    rect.set(0, 0, categoryForeground.getWidth() * scaleFactor,
                             categoryForeground.getHeight() * scaleFactor);
                    canvas.drawBitmap(categoryForeground, null, rect, paint);
                }
                break;
            case FREE_EXTRA_TIME:
                rect.set(0, 0, extraTime.getWidth() * scaleFactor, extraTime.getHeight() * scaleFactor);
                canvas.drawBitmap(extraTime, null, rect, paint);
                break;
            case FREE_COINZ:
                rect.set(0, 0, coinz.getWidth() * scaleFactor, coinz.getHeight() * scaleFactor);
                canvas.drawBitmap(coinz, null, rect, paint);
                break;
            case FREE_FIFTY_FIFTY:
                rect.set(0, 0, fiftyFifty.getWidth() * scaleFactor, fiftyFifty.getHeight() * scaleFactor);
                canvas.drawBitmap(fiftyFifty, null, rect, paint);
                break;
            case TIMES_0:
            case TIMES_2:
            case TIMES_3:
            case TIMES_4:
                // Multiplier cells fall back to the ANY background, and drawText then adds the
                // "xN" label; TIMES_0 shows "x0".
                final Bitmap bg = getCategoryBackground(cell, anyMapBg);
                rect.set(0, 0, bg.getWidth() * scaleFactor, bg.getHeight() * scaleFactor);
                canvas.drawBitmap(bg, null, rect, paint);
                drawText(canvas, cell.getType().getMultiplier());
                break;
        }
    }

    /**
     * Maps a wall cell's category to its locked icon. ANY and categories with no case give null,
     * and the caller then skips the icon.
     */
    private Bitmap getLockedCategoryForeground(Cell cell) {
        Bitmap ret;
        switch (cell.getCategory()) {
            case ANY:
                ret = null;
                break;
            case ENTERTAINMENT:
                ret = entertainmentForced;
                break;
            case GEOGRAPHY:
                ret = geographyForced;
                break;
            case HISTORY:
                ret = historyForced;
                break;
            case ARTS_AND_LITERATURE:
                ret = literatureForced;
                break;
            case SCIENCE_AND_NATURE:
                ret = natureForced;
                break;
            case SPORTS_AND_LEISURE:
                ret = sportsForced;
                break;
            case HISTORY_WAR:
                ret = historyWarForced;
                break;
            case HISTORY_DISCOVERY:
                ret = historyDiscoveryForced;
                break;
            case HISTORY_DAILY_LIFE:
                ret = historyDailyLifeForced;
                break;
            case HISTORY_CIVILIZATIONS:
                ret = historyCivilizationsForced;
                break;
            case HISTORY_SCIENCE:
                ret = historyScienceForced;
                break;
            case HISTORY_MAKERS:
                ret = historyMakersForced;
                break;
            default:
                ret = null;
                break;
        }
        return ret;
    }

    /**
     * Returns the background for the cell's own category, or the given default for ANY. A category
     * with no case is logged and also gets the default.
     */
    private Bitmap getCategoryBackground(final Cell cell, Bitmap defaultBitmap) {
        switch (cell.getCategory()) {
            case ANY:
                break;
            case ENTERTAINMENT:
                defaultBitmap = entertainmentMapBg;
                break;
            case GEOGRAPHY:
                defaultBitmap = geographyMapBg;
                break;
            case HISTORY:
                defaultBitmap = historyMapBg;
                break;
            case ARTS_AND_LITERATURE:
                defaultBitmap = literatureMapBg;
                break;
            case SCIENCE_AND_NATURE:
                defaultBitmap = natureMapBg;
                break;
            case SPORTS_AND_LEISURE:
                defaultBitmap = sportsMapBg;
                break;
            case HISTORY_WAR:
                defaultBitmap = historyWarMapBg;
                break;
            case HISTORY_DISCOVERY:
                defaultBitmap = historyDiscoveryMapBg;
                break;
            case HISTORY_DAILY_LIFE:
                defaultBitmap = historyDailyLifeMapBg;
                break;
            case HISTORY_CIVILIZATIONS:
                defaultBitmap = historyCivilizationsMapBg;
                break;
            case HISTORY_SCIENCE:
                defaultBitmap = historyScienceMapBg;
                break;
            case HISTORY_MAKERS:
                defaultBitmap = historyMakersMapBg;
                break;
            default:
                Log.d("Invalid cell data");
        }
        return defaultBitmap;
    }

    /**
     * Walks the worm from the head back to the start. Each cell's arrival direction gives the next
     * position, and the walk ends when getNextCell returns null, which it does as soon as the
     * current cell is the start. Three carried bitmaps pass between steps. Each helper draws its
     * half of a seam in the current cell and returns the matching half for the next cell, where it
     * is drawn first.
     */
    private void drawWorm(final Canvas canvas, final Board board, final Coordinate head) {
        Coordinate coordinate = head;
        Bitmap opPlayerDividerBitmap = null;
        Bitmap opPlayerDividerBg = null;
        Bitmap opPlayerDividerStreak = null;
        Cell cell = board.getCell(coordinate.x, coordinate.y);
        while (cell != null) {
            final Coordinate nextPosition = getNextPosition(cell, coordinate, board);
            final Cell nextCell = getNextCell(board, cell, nextPosition);

            // The shift covers only this cell's drawing and is undone before moving on, so later
            // positions are never offset by earlier ones.
            canvas.save();
            canvas.translate(coordinate.x * cellSize * scaleFactor, coordinate.y * cellSize * scaleFactor);

            // Draw order matters: the divider goes first, then the backgrounds cover all but its
            // edge, then the streak and the dot sit on top.
            opPlayerDividerBitmap = drawPlayerDivider(canvas, cell, nextCell, opPlayerDividerBitmap);
            opPlayerDividerBg = drawWormBackground(canvas, cell, nextCell, opPlayerDividerBg);
            opPlayerDividerStreak = drawWormStreak(canvas, cell, nextCell, opPlayerDividerStreak);
            drawQuestionDot(canvas, cell);

            canvas.restore();
            coordinate = nextPosition;
            cell = nextCell;
        }
    }

    /**
     * Draws any divider half carried from the previous cell and clears it. If ownership changes
     * between this cell and the next, it draws the half on the side facing the next cell and
     * returns the opposite half. Example: arriving from UP, the next cell is at y+1, so this cell
     * gets the bottom half and the next cell gets the top half.
     */
    private Bitmap drawPlayerDivider(final Canvas canvas, final Cell cell, final Cell nextCell,
                                     Bitmap opPlayerDividerBitmap) {
        if (opPlayerDividerBitmap != null) {
            rect.set(0, 0, opPlayerDividerBitmap.getWidth() * scaleFactor,
                     opPlayerDividerBitmap.getHeight() * scaleFactor);
            canvas.drawBitmap(opPlayerDividerBitmap, null, rect, paint);
            opPlayerDividerBitmap = null;
        }
        // No divider is started at the start cell, because nextCell is null there.
        if (nextCell != null && cell.getState().isOpponent() != nextCell.getState().isOpponent()) {
            switch (cell.getState().getArrivedFrom()) {
                case UP:
                    rect.set(0, 0, playerDividerBottom.getWidth() * scaleFactor,
                             playerDividerBottom.getHeight() * scaleFactor);
                    canvas.drawBitmap(playerDividerBottom, null, rect, paint);
                    opPlayerDividerBitmap = playerDividerTop;
                    break;
                case DOWN:
                    rect.set(0, 0, playerDividerTop.getWidth() * scaleFactor,
                             playerDividerTop.getHeight() * scaleFactor);
                    canvas.drawBitmap(playerDividerTop, null, rect, paint);
                    opPlayerDividerBitmap = playerDividerBottom;
                    break;
                case LEFT:
                    rect.set(0, 0, playerDividerRight.getWidth() * scaleFactor,
                             playerDividerRight.getHeight() * scaleFactor);
                    canvas.drawBitmap(playerDividerRight, null, rect, paint);
                    opPlayerDividerBitmap = playerDividerLeft;
                    break;
                case RIGHT:
                    rect.set(0, 0, playerDividerLeft.getWidth() * scaleFactor,
                             playerDividerLeft.getHeight() * scaleFactor);
                    canvas.drawBitmap(playerDividerLeft, null, rect, paint);
                    opPlayerDividerBitmap = playerDividerRight;
                    break;
            }
        }
        return opPlayerDividerBitmap;
    }

    /**
     * Steps one cell against the arrival direction: UP moves to y+1, DOWN to y-1, LEFT to x+1 and
     * RIGHT to x-1. Any other value leaves the position unchanged. The input coordinate is copied,
     * so the caller's coordinate is not modified.
     */
    private Coordinate getNextPosition(final Cell cell, final Coordinate coordinate, final Board board) {
        final Coordinate nextPosition = new Coordinate(coordinate);
        switch (cell.getState().getArrivedFrom()) {
            case UP:
                nextPosition.y++;
                break;
            case DOWN:
                nextPosition.y--;
                break;
            case LEFT:
                nextPosition.x++;
                break;
            case RIGHT:
                nextPosition.x--;
                break;
            default:
                break;
        }
        return nextPosition;
    }

    /**
     * The start cell ends the walk whatever its neighbours are, so the worm never runs past it.
     */
    private Cell getNextCell(final Board board, final Cell cell, final Coordinate nextPosition) {
        return cell.isStart() ? null : board.getCell(nextPosition.x, nextPosition.y);
    }

    /**
     * Draws the owner's base background for this cell. When the next cell has the same owner, it
     * also picks a directional piece for this cell and returns another piece to carry into the
     * next cell, so the two cells join without a seam. Horizontal pieces go under the piece
     * carried in from the previous cell. Vertical pieces go over it, stretched by one pixel at the
     * top and bottom.
     */
    private Bitmap drawWormBackground(final Canvas canvas, final Cell cell, final Cell nextCell,
                                      Bitmap opPlayerDividerBg) {
        boolean backgroundOverlay = false;
        boolean opRealPlayerDividerBitmap = false;
        final boolean opponent = cell.getState().isOpponent() == isCreator;
        Bitmap realBg = null;
        // Background carried over into the next cell of the worm
        Bitmap nextPlayerDividerBg = null;

        // The destination size comes from opBg even when myBg is drawn.
        rect.set(0, 0, opBg.getWidth() * scaleFactor, opBg.getHeight() * scaleFactor);
        canvas.drawBitmap(opponent ? opBg : myBg, null, rect, paint);

        if (nextCell != null && cell.getState().isOpponent() == nextCell.getState().isOpponent()) {
            switch (cell.getState().getArrivedFrom()) {
                case DOWN:
                    nextPlayerDividerBg = opponent ? opBgDown : myBgDown;
                    realBg = opponent ? opBgUp : myBgUp;
                    opRealPlayerDividerBitmap = true;
                    break;
                case UP:
                    nextPlayerDividerBg = opponent ? opBgUp : myBgUp;
                    realBg = opponent ? opBgDown : myBgDown;
                    opRealPlayerDividerBitmap = true;
                    break;
                case LEFT:
                    nextPlayerDividerBg = opponent ? opBgLeft : myBgLeft;
                    realBg = opponent ? opBgRight : myBgRight;
                    backgroundOverlay = true;
                    break;
                case RIGHT:
                    nextPlayerDividerBg = opponent ? opBgRight : myBgRight;
                    realBg = opponent ? opBgLeft : myBgLeft;
                    backgroundOverlay = true;
                    break;
            }

            // For horizontal moves, this cell's piece is drawn before the carried piece so the
            // carried piece lies on top.
            if (backgroundOverlay) {
                if (realBg != null) {
                    rect.set(0, 0, realBg.getWidth() * scaleFactor,
                             realBg.getHeight() * scaleFactor);
                    canvas.drawBitmap(realBg, null, rect, paint);
                }
            }
        }

        if (opPlayerDividerBg != null) {
            rect.set(0, 0, opPlayerDividerBg.getWidth() * scaleFactor,
                     opPlayerDividerBg.getHeight() * scaleFactor);
            canvas.drawBitmap(opPlayerDividerBg, null, rect, paint);
        }

        if (!backgroundOverlay) {
            if (realBg != null) {
                // Vertical pieces grow by one pixel at each end: for 200-pixel tiles the rectangle
                // is (0, -1, 200, 201), which covers the join line with the neighbouring cell.
                final float pixel = opRealPlayerDividerBitmap ? -1 : 0;
                rect.set(0, pixel, realBg.getWidth() * scaleFactor,
                         realBg.getHeight() * scaleFactor - pixel);
                canvas.drawBitmap(realBg, null, rect, paint);
            }
        }

        // The returned piece is chosen from this cell's owner; it is non-null only when the next
        // cell has the same owner.
        return nextPlayerDividerBg;
    }

    /**
     * Draws a streak half carried from the previous cell and clears it. If this cell is a streak
     * and not the start, it draws a path end on the side facing the next cell. It then returns the
     * matching half for that cell: a path-start piece when the next cell is the start, otherwise a
     * path-end piece.
     */
    private Bitmap drawWormStreak(final Canvas canvas, final Cell cell, final Cell nextCell,
                                  Bitmap opPlayerDividerStreak) {
        if (opPlayerDividerStreak != null) {
            rect.set(0, 0, opPlayerDividerStreak.getWidth() * scaleFactor,
                     opPlayerDividerStreak.getHeight() * scaleFactor);
            canvas.drawBitmap(opPlayerDividerStreak, null, rect, paint);
            opPlayerDividerStreak = null;
        }

        if (cell.getState().isStreak() && nextCell != null) {
            switch (cell.getState().getArrivedFrom()) {
                case DOWN:
                    rect.set(0, 0, pathEndTop.getWidth() * scaleFactor,
                             pathEndTop.getHeight() * scaleFactor);
                    canvas.drawBitmap(pathEndTop, null, rect, paint);
                    opPlayerDividerStreak =
                            nextCell.isStart() ? pathStartBottom : pathEndBottom;
                    break;
                case UP:
                    rect.set(0, 0, pathEndBottom.getWidth() * scaleFactor,
                             pathEndBottom.getHeight() * scaleFactor);
                    canvas.drawBitmap(pathEndBottom, null, rect, paint);
                    opPlayerDividerStreak =
                            nextCell.isStart() ? pathStartTop : pathEndTop;
                    break;
                case LEFT:
                    rect.set(0, 0, pathEndRight.getWidth() * scaleFactor,
                             pathEndRight.getHeight() * scaleFactor);
                    canvas.drawBitmap(pathEndRight, null, rect, paint);
                    opPlayerDividerStreak =
                            nextCell.isStart() ? pathStartLeft : pathEndLeft;
                    break;
                case RIGHT:
                    rect.set(0, 0, pathEndLeft.getWidth() * scaleFactor,
                             pathEndLeft.getHeight() * scaleFactor);
                    canvas.drawBitmap(pathEndLeft, null, rect, paint);
                    opPlayerDividerStreak =
                            nextCell.isStart() ? pathStartRight : pathEndRight;
                    break;
            }
        }
        return opPlayerDividerStreak;
    }

    /**
     * Decides how the cell's dot is drawn. If the category rule gives multiplier 1, a plain small
     * dot is drawn, with a dot backdrop when the tile's own multiplier exceeds 1. Otherwise a big
     * dot is drawn with "xN" centred in it. A state multiplier other than 1 then adds a badge in
     * the owner's colour.
     */
    private void drawQuestionDot(final Canvas canvas, final Cell cell) {
        Bitmap bigDot;
        Bitmap smallDot;
        // Example: a TIMES_3 cell whose state category differs from its own (and is not ANY)
        // yields 1, so it shows the backdrop and a small dot instead of "x3".
        final int multiplier = getMovementMultiplier(cell);

        if (multiplier == 1) {
            if (cell.getType().getMultiplier() > 1) {
                rect.set(0, 0, dotBg.getWidth() * scaleFactor, dotBg.getHeight() * scaleFactor);
                canvas.drawBitmap(dotBg, null, rect, paint);
            }
            smallDot = getSmallDot(cell);
            rect.set(0, 0, smallDot.getWidth() * scaleFactor, smallDot.getHeight() * scaleFactor);
            canvas.drawBitmap(smallDot, null, rect, paint);
        } else {
            bigDot = getBigDot(cell);
            rect.set(0, 0, bigDot.getWidth() * scaleFactor, bigDot.getHeight() * scaleFactor);
            canvas.drawBitmap(bigDot, null, rect, paint);
            drawTextInDot(canvas, multiplier);
        }

        // The badge uses the state's multiplier, which is separate from the tile type's multiplier
        // used above.
        final int cellMultiplier = cell.getState().getMultiplier();
        if (cellMultiplier != 1) {
            final boolean opponent = cell.getState().isOpponent() == isCreator;
            if (opponent) {
                drawMultiplierQuestion(canvas, cellMultiplier, colorTankOpponent);
            } else {
                drawMultiplierQuestion(canvas, cellMultiplier, colorTankMe);
            }
        }
    }

    /**
     * The tile multiplier counts only when the cell's category is ANY or matches the state's
     * category; otherwise the result is 1.
     */
    private int getMovementMultiplier(final Cell cell) {
        final int multiplier;
        if (cell.getCategory() == cell.getState().getCategory() || cell.getCategory() == Category.ANY) {
            multiplier = cell.getType().getMultiplier();
        } else {
            multiplier = 1;
        }
        return multiplier;
    }

    /**
     * Draws "xN" on a rounded colour badge in the lower-right corner. Example with 200-pixel tiles
     * and text bounds of 30 by 28: padding 10, margin 20, right 180, bottom 182, left 130, top
     * 134. The text baseline is at (140, 172) and the corner radius is 5.
     */
    private void drawMultiplierQuestion(final Canvas canvas, final int multiplier, final int color) {
        final int cellSizeScaled = Math.round(cellSize * scaleFactor);
        textPaint.setTextSize((int) (cellSize * scaleFactor * 0.20f));
        final String text = "x" + multiplier;
        // Text size starts at 20% of the cell and can only shrink here, so the badge sizes below
        // are taken from the final bounds.
        measureText(text, textRect);
        tankPaint.setColor(color);
        tankPaint.setAntiAlias(true);
        final int padding = (int) (cellSizeScaled * 0.05f);
        final int margin = (int) (cellSizeScaled * 0.10f);

        final int right = cellSizeScaled - margin;
        final int left = right - 2 * padding - textRect.width();
        final int bottom = cellSizeScaled - (int) (cellSizeScaled * 0.09f);
        final int top = bottom - 2 * padding - textRect.height();
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, rect.width() * 0.1f, rect.width() * 0.1f, tankPaint);
        canvas.drawText(text, left + padding, bottom - padding, textPaint);
    }

    /**
     * Labels multiplier tiles in the lower-right corner and skips multiplier 1. With 200-pixel
     * tiles the inset is 26, so the baseline is at y 174 and the text ends at x 174.
     */
    private void drawText(final Canvas canvas, final int multiplier) {
        if (multiplier != 1) {
            final int cellSizeScaled = Math.round(cellSize * scaleFactor);
            textPaint.setTextSize((int) (cellSize * scaleFactor * 0.25f));
            final String text = "x" + multiplier;
            measureText(text, textRect);
            final int textWidth = textRect.width();
            final int textOffset = (int) (cellSizeScaled * 0.13f);
            canvas.drawText(text, cellSizeScaled - textOffset - textWidth, cellSizeScaled - textOffset,
                            textPaint);
        }
    }

    /**
     * Centres "xN" in the big dot. Example with 200-pixel tiles and 40 by 30 bounds: x = 100 - 20
     * = 80 and baseline y = 100 + 15 = 115, using half the bounds height as the vertical centring.
     */
    private void drawTextInDot(final Canvas canvas, final int multiplier) {
        final int cellSizeScaled = Math.round(cellSize * scaleFactor);
        textPaint.setTextSize((int) (cellSize * scaleFactor * 0.25f));
        final String text = "x" + multiplier;
        measureText(text, textRect);
        final int textWidth = textRect.width();
        final float x = cellSizeScaled * 0.5f - 0.5f * textWidth;
        final float y = cellSizeScaled * 0.5f + 0.5f * textRect.height();
        canvas.drawText(text, x, y, textPaint);
    }

    // Shrinks the text size until the text is at most half a cell high
    private void measureText(final String text, final Rect textRect) {
        // The bounds are always written into the textRect field; every caller passes that same
        // field as the argument, so the result reaches them.
        final int cellSizeScaled = Math.round(cellSize * scaleFactor);
        textPaint.getTextBounds(text, 0, text.length(), this.textRect);
        // Each pass cuts the size by 10% until the height is at most half a cell, for example 100
        // pixels at full scale. Text that already fits keeps its starting size.
        while (this.textRect.height() > 0.5 * cellSizeScaled) {
            textPaint.setTextSize(textPaint.getTextSize() * 0.9f);
            textPaint.getTextBounds(text, 0, text.length(), this.textRect);
        }
    }

    /**
     * Chooses the big dot by the cell state's category, not the cell's own; categories with no
     * case give null.
     */
    private Bitmap getBigDot(final Cell cell) {
        Bitmap ret;
        switch (cell.getState().getCategory()) {
            case ANY:
                ret = anyBigDot;
                break;
            case ENTERTAINMENT:
                ret = entertainmentBigDot;
                break;
            case GEOGRAPHY:
                ret = geographyBigDot;
                break;
            case HISTORY:
                ret = historyBigDot;
                break;
            case ARTS_AND_LITERATURE:
                ret = literatureBigDot;
                break;
            case SCIENCE_AND_NATURE:
                ret = natureBigDot;
                break;
            case SPORTS_AND_LEISURE:
                ret = sportsBigDot;
                break;
            case HISTORY_WAR:
                ret = historyWarBigDot;
                break;
            case HISTORY_DISCOVERY:
                ret = historyDiscoveryBigDot;
                break;
            case HISTORY_DAILY_LIFE:
                ret = historyDailyLifeBigDot;
                break;
            case HISTORY_CIVILIZATIONS:
                ret = historyCivilizationsBigDot;
                break;
            case HISTORY_SCIENCE:
                ret = historyScienceBigDot;
                break;
            case HISTORY_MAKERS:
                ret = historyMakersBigDot;
                break;
            default:
                ret = null;
                break;
        }
        return ret;
    }

    /**
     * Chooses the small dot by the cell state's category, exactly as getBigDot does; categories
     * with no case give null.
     */
    private Bitmap getSmallDot(final Cell cell) {
        Bitmap ret;
        switch (cell.getState().getCategory()) {
            case ANY:
                ret = anySmallDot;
                break;
            case ENTERTAINMENT:
                ret = entertainmentSmallDot;
                break;
            case GEOGRAPHY:
                ret = geographySmallDot;
                break;
            case HISTORY:
                ret = historySmallDot;
                break;
            case ARTS_AND_LITERATURE:
                ret = literatureSmallDot;
                break;
            case SCIENCE_AND_NATURE:
                ret = natureSmallDot;
                break;
            case SPORTS_AND_LEISURE:
                ret = sportsSmallDot;
                break;
            case HISTORY_WAR:
                ret = historyWarSmallDot;
                break;
            case HISTORY_DISCOVERY:
                ret = historyDiscoverySmallDot;
                break;
            case HISTORY_DAILY_LIFE:
                ret = historyDailyLifeSmallDot;
                break;
            case HISTORY_CIVILIZATIONS:
                ret = historyCivilizationsSmallDot;
                break;
            case HISTORY_SCIENCE:
                ret = historyScienceSmallDot;
                break;
            case HISTORY_MAKERS:
                ret = historyMakersSmallDot;
                break;
            default:
                ret = null;
                break;
        }
        return ret;
    }

    /**
     * Decodes every tile, dot, background, divider and path piece once. They stay in memory for
     * the builder's lifetime and are drawn scaled, never re-decoded. cellBg is read right after
     * this returns to set cellSize.
     */
    private void loadCellBitmaps(final Resources resources) {
        cellBg = BitmapFactory.decodeResource(resources, R.drawable.cell_bg_test);
        cellWall = BitmapFactory.decodeResource(resources, R.drawable.cell_wall);
        start = BitmapFactory.decodeResource(resources, R.drawable.cell_start);
        goal = BitmapFactory.decodeResource(resources, R.drawable.cell_goal);
        fiftyFifty = BitmapFactory.decodeResource(resources, R.drawable.cell_50_50);
        coinz = BitmapFactory.decodeResource(resources, R.drawable.cell_coinz);
        extraTime = BitmapFactory.decodeResource(resources, R.drawable.cell_extra_time);
        entertainmentMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_entertainment_bg);
        geographyMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_geography_bg);
        historyMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_history_bg);
        literatureMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_literature_bg);
        natureMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_nature_bg);
        sportsMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_sports_bg);
        anyMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_any_bg);
        historyWarMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_war_bg);
        historyDiscoveryMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_discovery_bg);
        historyDailyLifeMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_daily_life_bg);
        historyCivilizationsMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_civilizations_bg);
        historyScienceMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_science_bg);
        historyMakersMapBg = BitmapFactory.decodeResource(resources, R.drawable.cell_makers_bg);
        entertainmentForced = BitmapFactory.decodeResource(resources, R.drawable.cell_entertainment);
        geographyForced = BitmapFactory.decodeResource(resources, R.drawable.cell_geography);
        historyForced = BitmapFactory.decodeResource(resources, R.drawable.cell_history);
        literatureForced = BitmapFactory.decodeResource(resources, R.drawable.cell_literature);
        natureForced = BitmapFactory.decodeResource(resources, R.drawable.cell_nature);
        sportsForced = BitmapFactory.decodeResource(resources, R.drawable.cell_sports);
        historyWarForced = BitmapFactory.decodeResource(resources, R.drawable.cell_war);
        historyDiscoveryForced = BitmapFactory.decodeResource(resources, R.drawable.cell_discovery);
        historyDailyLifeForced = BitmapFactory.decodeResource(resources, R.drawable.cell_daily_life);
        historyCivilizationsForced = BitmapFactory.decodeResource(resources, R.drawable.cell_civilizations);
        historyScienceForced = BitmapFactory.decodeResource(resources, R.drawable.cell_science);
        historyMakersForced = BitmapFactory.decodeResource(resources, R.drawable.cell_makers);
        entertainmentSmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_entertainment_dot_small);
        geographySmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_geography_dot_small);
        historySmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_history_dot_small);
        literatureSmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_literature_dot_small);
        natureSmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_nature_dot_small);
        sportsSmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_sports_dot_small);
        anySmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_any_dot_small);
        historyWarSmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_war_dot_small);
        historyDiscoverySmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_discovery_dot_small);
        historyDailyLifeSmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_daily_life_dot_small);
        historyCivilizationsSmallDot =
                BitmapFactory.decodeResource(resources, R.drawable.cell_civilizations_dot_small);
        historyScienceSmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_science_dot_small);
        historyMakersSmallDot = BitmapFactory.decodeResource(resources, R.drawable.cell_makers_dot_small);
        entertainmentBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_entertainment_dot_big);
        geographyBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_geography_dot_big);
        historyBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_history_dot_big);
        literatureBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_literature_dot_big);
        natureBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_nature_dot_big);
        sportsBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_sports_dot_big);
        anyBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_any_dot_big);
        dotBg = BitmapFactory.decodeResource(resources, R.drawable.cell_dot_bg);
        historyWarBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_war_dot_big);
        historyDiscoveryBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_discovery_dot_big);
        historyDailyLifeBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_daily_life_dot_big);
        historyCivilizationsBigDot =
                BitmapFactory.decodeResource(resources, R.drawable.cell_civilizations_dot_big);
        historyScienceBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_science_dot_big);
        historyMakersBigDot = BitmapFactory.decodeResource(resources, R.drawable.cell_makers_dot_big);
        myBg = BitmapFactory.decodeResource(resources, R.drawable.my_bg);
        opBg = BitmapFactory.decodeResource(resources, R.drawable.op_bg);
        opBgDown = BitmapFactory.decodeResource(resources, R.drawable.op_bg_down);
        opBgUp = BitmapFactory.decodeResource(resources, R.drawable.op_bg_up);
        opBgRight = BitmapFactory.decodeResource(resources, R.drawable.op_bg_right);
        opBgLeft = BitmapFactory.decodeResource(resources, R.drawable.op_bg_left);
        myBgDown = BitmapFactory.decodeResource(resources, R.drawable.my_bg_down);
        myBgUp = BitmapFactory.decodeResource(resources, R.drawable.my_bg_up);
        myBgRight = BitmapFactory.decodeResource(resources, R.drawable.my_bg_right);
        myBgLeft = BitmapFactory.decodeResource(resources, R.drawable.my_bg_left);
        playerDividerTop = BitmapFactory.decodeResource(resources, R.drawable.player_divider_top);
        playerDividerBottom = BitmapFactory.decodeResource(resources, R.drawable.player_divider_bottom);
        playerDividerLeft = BitmapFactory.decodeResource(resources, R.drawable.player_divider_left);
        playerDividerRight = BitmapFactory.decodeResource(resources, R.drawable.player_divider_right);
        pathEndBottom = BitmapFactory.decodeResource(resources, R.drawable.path_end_bottom);
        pathEndLeft = BitmapFactory.decodeResource(resources, R.drawable.path_end_left);
        pathEndRight = BitmapFactory.decodeResource(resources, R.drawable.path_end_right);
        pathEndTop = BitmapFactory.decodeResource(resources, R.drawable.path_end_top);
        pathStartBottom = BitmapFactory.decodeResource(resources, R.drawable.path_start_bottom);
        pathStartLeft = BitmapFactory.decodeResource(resources, R.drawable.path_start_left);
        pathStartRight = BitmapFactory.decodeResource(resources, R.drawable.path_start_right);
        pathStartTop = BitmapFactory.decodeResource(resources, R.drawable.path_start_top);
    }
}
