/*
 * Runs one 3x3 tic-tac-toe board as a series of rounds: the board is loaded as textures, put in
 * the skin and centred on the stage. Each click on the board background is matched against nine
 * cell rectangles, and a hit on an empty cell records current_turn and animates an O or X. After
 * each mark the board looks for a line: a line blinks it and raises that player's score, and a
 * score of 3 leads to win. A full board with no line blinks every mark. Either way, blinking
 * clears update_game until a reset scheduled by blink empties the board again.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class TicTacToe extends CyfGame {

    /**
     * Cell size and grid line thickness in board texture pixels: cell k starts at k * (293 + 48),
     * so the three cells start at 0, 341 and 682.
     */
    private final float
            square_size = 293,
            line_height = 48;

    public TicTacToe(final MainClass mainClass) {
        super(mainClass);
        setGameTitle("TIC_TAC_TOE");
        setGameInstructions("TTT_INSTRUCTIONS");
    }

    @Override
    public void queueResourcesForLoading(final AssetManager assets) {
        // The board texture loads with default parameters and only the two mark textures use
        // linearParams; all three must be fully loaded before init_skin reads them back with
        // assets.get.
        assets.load("gfx/games/ttt/ttt_table.png", Texture.class);
        assets.load("gfx/games/ttt/o.png", Texture.class, linearParams);
        assets.load("gfx/games/ttt/x.png", Texture.class, linearParams);
    }

    @Override
    protected void init_skin() {
        // These skin names are the ones TTT_Table looks up for the board and for the O and X
        // marks.
        skin.add("ttt_table", assets.get("gfx/games/ttt/ttt_table.png", Texture.class));
        skin.add("ttt_o", assets.get("gfx/games/ttt/o.png", Texture.class));
        skin.add("ttt_x", assets.get("gfx/games/ttt/x.png", Texture.class));
    }

    @Override
    protected void init_content() {
        init_bg_table();
        init_player_bars();
        init_player_turns();
        init_score_labels();
        init_ttt_table();

        randomTurn();
    }

    private void init_ttt_table() {

        // The board is centred on the stage using the board texture's size, which TTT_Table
        // reports through its getWidth override.
        TTT_Table ttt_table = new TTT_Table();
        ttt_table.setX(stage.getViewport().getWorldWidth() / 2 - ttt_table.getWidth() / 2);
        ttt_table.setY(stage.getViewport().getWorldHeight() / 2 - ttt_table.getWidth() / 2);
        stage.addActor(ttt_table);
    }

    /**
     * The board actor: holds the cell state, the placed mark images and the click handling for one
     * round at a time.
     */
    class TTT_Table extends Group {

        /**
         * Only this image has the click listener, so the x and y seen by the listener are in the
         * board texture's local space.
         */
        private Image bg = new Image(skin.getDrawable("ttt_table"));

        /**
         * Cell owners, with Player.None for empty cells; the first index follows x and the second
         * follows y, matching touch_areas.
         */
        private Player[][] score_table;

        /**
         * Placed marks, parallel to score_table; an entry stays null until its cell is played and
         * goes back to null on reset.
         */
        private Image[][] mark_images;

        private Rectangle[][] touch_areas;

        public TTT_Table() {
            addActor(bg);

            score_table = new Player[3][3];
            for(int i = 0; i < 3; i++) {
                for(int j = 0; j < 3; j++) {
                    score_table[i][j] = Player.None;
                }
            }

            mark_images = new Image[3][3];

            touch_areas = new Rectangle[3][3];
            for(int i = 0; i < 3; i++) {
                for(int j = 0; j < 3; j++) {

                    // Example: cell (1, 2) covers x 341 to 634 and y 682 to 975; points on the
                    // 48-pixel grid lines fall in no cell.
                    touch_areas[i][j] = new Rectangle(i * (square_size + line_height), j * (square_size + line_height),
                            square_size, square_size);
                }
            }

            bg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // While marks are blinking, update_game is false, so clicks are ignored and no
                    // sound plays.
                    if(update_game) {
                        for(int i = 0; i < 3; ++i) {
                            for(int j = 0; j < 3; ++j) {
                                // The cells do not overlap, so at most one cell matches a click; a
                                // click on an occupied cell changes nothing.
                                if(touch_areas[i][j].contains(x, y) && score_table[i][j] == Player.None) {
                                    score_table[i][j] = current_turn;

                                    // Blue is drawn with the O texture and any other player with
                                    // the X texture.
                                    final Image mark_img = new Image(skin.getDrawable(current_turn == Player.Blue ? "ttt_o" : "ttt_x"));
                                    mark_img.setOrigin(Align.center);
                                    mark_img.setX(touch_areas[i][j].x + square_size/2 - mark_img.getWidth()/2);
                                    mark_img.setY(touch_areas[i][j].y + square_size/2 - mark_img.getHeight()/2);
                                    // The mark first jumps to zero scale and then grows back to
                                    // full size over 0.4 s around its centred origin.
                                    mark_img.addAction(sequence(scaleTo(0, 0), scaleTo(1, 1, 0.4f, Interpolation.exp5Out)));
                                    mark_images[i][j] = mark_img;
                                    addActor(mark_img);

                                    // hasWon does more than test: on a line it starts the blinks
                                    // and increments the scorer's label, so it runs once per
                                    // placed mark.
                                    if(hasWon(i, j, current_turn)) {
                                        // Checked 1.5 s later, so the blink is under way first;
                                        // win runs only when the player's score has reached
                                        // exactly 3.
                                        addAction(sequence(delay(1.5f), run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(current_turn == Player.Blue) {
                                                    if(blue_score_label.getScore() == 3) {
                                                        win(Player.Blue);
                                                    }
                                                }else if(current_turn == Player.Red) {
                                                    if(red_score_label.getScore() == 3) {
                                                        win(Player.Red);
                                                    }
                                                }
                                            }
                                        })));

                                        sounds.playCorrect();
                                    } else if(!isDraw()) {
                                        switchTurn();
                                    }
                                }
                            }
                        }
                        // Played on every click while update_game is true, including clicks on
                        // grid lines or on occupied cells.
                        sounds.playButtonclick();
                    }
                }
            });

        }

        /**
         * The group reports the background image's size, which init_ttt_table uses for centring.
         */
        @Override
        public float getWidth() {
            return bg.getWidth();
        }

        @Override
        public float getHeight() {
            return bg.getHeight();
        }

        /**
         * A board with all nine cells owned counts as a draw because this is only called after
         * hasWon found no line for the last mark.
         */
        private boolean isDraw() {
            boolean  result = true;
            if(score_table[0][0] != Player.None && score_table[0][1] != Player.None &&
                score_table[0][2] != Player.None && score_table[1][0] != Player.None &&
                score_table[1][1] != Player.None && score_table[1][2] != Player.None &&
                score_table[2][0] != Player.None && score_table[2][1] != Player.None &&
                score_table[2][2] != Player.None) {
                blink(mark_images[0][0]);
                blink(mark_images[0][1]);
                blink(mark_images[0][2]);
                blink(mark_images[1][0]);
                blink(mark_images[1][1]);
                blink(mark_images[1][2]);
                blink(mark_images[2][0]);
                blink(mark_images[2][1]);
                blink(mark_images[2][2]);
                sounds.playWrong();
            }else {
                result = false;
            }
            return result;
        }

        /**
         * Checks the line of cells that share first index i, the line that shares second index j,
         * and both diagonals. The diagonals are checked whatever i and j are. Only the first
         * matching line is blinked and scored, so a move that completes two lines still adds one
         * point.
         */
        private boolean hasWon(int i, int j, Player p) {
            boolean result = true;
            if(score_table[i][0] == p && score_table[i][1] == p && score_table[i][2] == p) {
                blink(mark_images[i][0]);
                blink(mark_images[i][1]);
                blink(mark_images[i][2]);

                if(p == Player.Blue) {
                    blue_score_label.increment();
                }else if(p == Player.Red) {
                    red_score_label.increment();
                }

            } else if(score_table[0][j] == p && score_table[1][j] == p && score_table[2][j] == p) {
                blink(mark_images[0][j]);
                blink(mark_images[1][j]);
                blink(mark_images[2][j]);

                if(p == Player.Blue) {
                    blue_score_label.increment();
                }else if(p == Player.Red) {
                    red_score_label.increment();
                }

            } else if(score_table[2][0] == p && score_table[1][1] == p && score_table[0][2] == p) {
                blink(mark_images[2][0]);
                blink(mark_images[1][1]);
                blink(mark_images[0][2]);

                if(p == Player.Blue) {
                    blue_score_label.increment();
                }else if(p == Player.Red) {
                    red_score_label.increment();
                }

            } else if(score_table[0][0] == p && score_table[1][1] == p && score_table[2][2] == p) {
                blink(mark_images[0][0]);
                blink(mark_images[1][1]);
                blink(mark_images[2][2]);

                if(p == Player.Blue) {
                    blue_score_label.increment();
                }else if(p == Player.Red) {
                    red_score_label.increment();
                }

            } else
                result = false;

            return result;


        }

        /**
         * Clears update_game and fades the image out and in three times after a 0.4 s delay,
         * starting a 2.2 s reset timer on the board.
         */
        private void blink(final Image img) {
            update_game = false;
            float duration = 0.3f;
            img.addAction(sequence(delay(0.4f), fadeOut(duration), fadeIn(duration),
                    fadeOut(duration), fadeIn(duration), fadeOut(duration), fadeIn(duration)));
            // only the first blink of a round schedules the table reset
            if(!this.hasActions()) {
                this.addAction(sequence(delay(6 * duration + 0.4f), run(new Runnable() {
                    @Override
                    public void run() {
                        update_game = true;
                        reset();
                    }
                })));
            }
        }

        /**
         * Empties every cell and removes each placed mark from the group, so the next round starts
         * with an empty score_table and no mark images.
         */
        private void reset() {
            for(int i = 0; i < 3; i++) {
                for(int j = 0; j < 3; j++) {
                    score_table[i][j] = Player.None;
                    if(mark_images[i][j] != null) {
                        mark_images[i][j].remove();
                        mark_images[i][j] = null;
                    }
                }
            }
        }

    }

}
