/*
 * Runs a 4x4 merge game on an int board, which onCreate pairs with a grid of TextViews built in
 * code. A fling reaches the detector before the views see the touch, and its larger axis picks one
 * of four swipe calls, each of which runs move with a direction. move rebuilds every line, adds a
 * 2 when anything changed, stores a new best score through GamePreferences, redraws with show and
 * then checks canMove. The board and score are shared state that only newGame resets, and the
 * game-over dialog can call newGame again.
 */
package com.sy.isp.runnet.gamelibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * A 4x4 sliding-tiles game: a swipe slides every tile to that side, two equal tiles that meet
 * merge into one of twice the value and add it to the score, and after a move that changed the
 * board a 2 appears on a free cell. When no move is left a GameDialog ends the game.
 */
public class GameActivity extends Activity implements Swiper {

    static final int SIZE = 4;
    /** The four sides a swipe slides the tiles to. */
    private static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;

    int[][] board;
    int score;
    private final Random random = new Random();
    private TextView[][] cells;
    private TextView scoreView;
    private TextView bestView;
    private GestureDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        scoreView = (TextView) findViewById(R.id.game_score);
        bestView = (TextView) findViewById(R.id.game_best);
        LinearLayout boardView = (LinearLayout) findViewById(R.id.game_board);
        cells = new TextView[SIZE][SIZE];
        // Row height is 64 dp converted to pixels; each cell has width 0 and weight 1, so the four
        // cells split a row evenly.
        int height = (int) (64 * getResources().getDisplayMetrics().density);
        for (int r = 0; r < SIZE; r++) {
            LinearLayout row = new LinearLayout(this);
            for (int c = 0; c < SIZE; c++) {
                cells[r][c] = new TextView(this);
                cells[r][c].setGravity(Gravity.CENTER);
                cells[r][c].setTextSize(24);
                LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0, height, 1);
                cell.setMargins(4, 4, 4, 4);
                row.addView(cells[r][c], cell);
            }
            boardView.addView(row);
        }
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector go on tracking the gesture and report the
                // fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The larger displacement picks the axis, so a fling with dx 30 and dy -50 counts
                // as up.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) onSwipeRight(); else onSwipeLeft();
                } else {
                    if (dy > 0) onSwipeDown(); else onSwipeUp();
                }
                return true;
            }
        });
        newGame();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is fed to the detector before normal dispatch, so swipes register even over
        // child views; dispatch then goes on unchanged.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    void newGame() {
        board = new int[SIZE][SIZE];
        score = 0;
        addTile();
        addTile();
        show();
    }

    @Override
    public void onSwipeRight() {
        move(RIGHT);
    }

    @Override
    public void onSwipeLeft() {
        move(LEFT);
    }

    @Override
    public void onSwipeUp() {
        move(UP);
    }

    @Override
    public void onSwipeDown() {
        move(DOWN);
    }

    /** Row and column of the i-th cell of a line, counted from the side the tiles slide to. */
    private static int[] at(int direction, int line, int i) {
        switch (direction) {
            case LEFT: return new int[]{line, i};
            case RIGHT: return new int[]{line, SIZE - 1 - i};
            case UP: return new int[]{i, line};
            default: return new int[]{SIZE - 1 - i, line};
        }
    }

    private void move(int direction) {
        boolean changed = false;
        for (int line = 0; line < SIZE; line++) {
            // Collects the line's nonzero tiles in order from the target side, which drops the
            // gaps before merging.
            ArrayList<Integer> tiles = new ArrayList<>();
            for (int i = 0; i < SIZE; i++) {
                int[] p = at(direction, line, i);
                if (board[p[0]][p[1]] != 0) tiles.add(board[p[0]][p[1]]);
            }
            ArrayList<Integer> merged = new ArrayList<>();
            for (int i = 0; i < tiles.size(); i++) {
                if (i + 1 < tiles.size() && tiles.get(i).equals(tiles.get(i + 1))) {
                    merged.add(tiles.get(i) * 2);
                    score += tiles.get(i) * 2;
                    i++;
                } else {
                    merged.add(tiles.get(i));
                }
            }
            // Writes the merged values back from the target side and pads with 0. A swipe that
            // moves nothing leaves changed false, so no tile is added.
            for (int i = 0; i < SIZE; i++) {
                int[] p = at(direction, line, i);
                int value = i < merged.size() ? merged.get(i) : 0;
                if (board[p[0]][p[1]] != value) changed = true;
                board[p[0]][p[1]] = value;
            }
        }
        // Any change leaves a free cell: a merge frees one, and a slide needs a gap. The check
        // inside addTile therefore holds.
        if (changed) addTile();
        if (score > GamePreferences.getBestScore()) GamePreferences.saveBestScore(score);
        show();
        // Runs after show, so the final board is drawn before the dialog opens.
        if (!canMove()) gameOver();
    }

    private void addTile() {
        ArrayList<int[]> free = new ArrayList<>();
        for (int r = 0; r < SIZE; r++)
            for (int c = 0; c < SIZE; c++)
                if (board[r][c] == 0) free.add(new int[]{r, c});
        Validator.mustBeTrue(!free.isEmpty(), "a tile is added only where a cell is free");
        int[] p = free.get(random.nextInt(free.size()));
        board[p[0]][p[1]] = 2;
    }

    private boolean canMove() {
        // Comparing each cell with its right and lower neighbours covers every adjacent pair once.
        for (int r = 0; r < SIZE; r++)
            for (int c = 0; c < SIZE; c++)
                if (board[r][c] == 0
                        || (c + 1 < SIZE && board[r][c] == board[r][c + 1])
                        || (r + 1 < SIZE && board[r][c] == board[r + 1][c]))
                    return true;
        return false;
    }

    private void gameOver() {
        // The left button starts a fresh board in this activity; the right button closes the
        // activity.
        final GameDialog dialog = new GameDialog(this, "Game over\nScore: " + score, "New game", "Close");
        dialog.setOnGameDialogClickListener(new OnGameDialogClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                newGame();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void show() {
        for (int r = 0; r < SIZE; r++)
            for (int c = 0; c < SIZE; c++) {
                cells[r][c].setText(board[r][c] == 0 ? "" : String.valueOf(board[r][c]));
                cells[r][c].setBackgroundColor(board[r][c] == 0 ? 0xFFCDC1B4 : 0xFFEEE4DA);
            }
        scoreView.setText("Score: " + score);
        bestView.setText("Best: " + GamePreferences.getBestScore());
    }
}
