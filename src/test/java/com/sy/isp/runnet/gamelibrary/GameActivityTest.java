/*
 * Drives the game screen's swipe handlers on boards and scores the test writes straight into the
 * activity's fields. It checks merging, scoring and the new tile after a move. It also checks that
 * a board with no move left shows the game-over dialog with the score, that its left button resets
 * the score, and that a new activity reads the best score kept from the earlier game.
 */
package com.sy.isp.runnet.gamelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void swipeMergesEqualTilesAndScores() {
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        game.board = new int[][]{{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        game.score = 0;

        // Row 0 [2,2,0,0] slides left to [4,0,0,0]; the merged value is added to the score, 0 + 4
        // = 4.
        game.onSwipeLeft();
        assertEquals(4, game.board[0][0]);
        assertEquals(4, game.score);

        game.board = new int[][]{{4, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {4, 0, 0, 0}};
        // The two 4s in column 0 meet at the bottom row: 8 lands at [3][0] and the score becomes 4
        // + 8 = 12.
        game.onSwipeDown();
        assertEquals(8, game.board[3][0]);
        assertEquals(12, game.score);
        int tiles = 0;
        for (int[] row : game.board) for (int cell : row) if (cell != 0) tiles++;
        assertEquals("a move that changed the board adds one tile", 2, tiles);
    }

    @Test
    public void gameOverShowsDialogAndBestScoreSurvives() {
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        // Only the two 2s in row 0 are equal neighbours; the test expects the left swipe that
        // merges them to end the game with score 4.
        game.board = new int[][]{{2, 2, 8, 16}, {8, 16, 2, 4}, {4, 8, 16, 2}, {8, 16, 2, 4}};
        game.score = 0;

        game.onSwipeLeft();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameDialog && dialog.isShowing());
        // The dialog's message contains the final score, 4.
        assertTrue(((TextView) dialog.findViewById(R.id.game_dialog_textview_msg)).getText().toString().contains("4"));
        dialog.findViewById(R.id.game_dialog_button_left).performClick();
        assertEquals(0, game.score);

        // A fresh activity shows the best score from the finished game, so it outlives the
        // activity that set it.
        GameActivity again = Robolectric.setupActivity(GameActivity.class);
        assertEquals("Best: 4", ((TextView) again.findViewById(R.id.game_best)).getText().toString());
    }
}
