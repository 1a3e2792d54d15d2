/*
 * Runs ultimate tic-tac-toe: a big board holds nine small boards drawn at 0.3 scale, each with its
 * own cells, marks and click areas. A click on an open small board places a mark, checks that
 * board with the shared hasWon and isDraw, and reports any win or draw to the big board through
 * add_score. Then the turn switches and parent.setActivated uses the cell just played to choose
 * which small board opens next. The big board keeps its own 3x3 table of results and calls win
 * after a line of won boards, or with Player.None once all nine boards are decided.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class UltimateTicTacToe extends CyfGame {

    public UltimateTicTacToe(MainClass mainClass) {
        super(mainClass);
        setGameTitle("ULTIMATE_TTT");
        setGameInstructions("ULTIMATE_TTT_INSTRUCTIONS");
    }

    @Override
    public void queueResourcesForLoading(AssetManager assets) {
        // The same O and X textures as the single-board game are loaded, together with one grid
        // texture used for both the big and the small boards.
        assets.load("gfx/games/ultimatettt/uttt_table.png", Texture.class, linearParams);
        assets.load("gfx/games/ttt/o.png", Texture.class, linearParams);
        assets.load("gfx/games/ttt/x.png", Texture.class, linearParams);
    }

    @Override
    protected void init_skin() {
        skin.add("uttt_table", assets.get("gfx/games/ultimatettt/uttt_table.png", Texture.class));
        skin.add("ttt_o", assets.get("gfx/games/ttt/o.png", Texture.class));
        skin.add("ttt_x", assets.get("gfx/games/ttt/x.png", Texture.class));
    }

    @Override
    protected void init_content() {
        // No score labels are created here, unlike the single-board game; the result is decided by
        // one big-board line.
        init_bg_table();
        init_player_bars();
        init_player_turns();
        init_ttt_table();

        randomTurn();
    }

    private void init_ttt_table() {
        BigTable big_table = new BigTable();
        big_table.setX(stage.getViewport().getWorldWidth() / 2 - big_table.getWidth() / 2);
        big_table.setY(stage.getViewport().getWorldHeight() / 2 - big_table.getWidth() / 2);
        stage.addActor(big_table);
    }

    /**
     * Shared by small and big boards: returns the three images of the first completed line that
     * contains index i or j, or of either diagonal, or null when none is complete. On the big
     * board some returned entries can be null, because drawn boards store no image.
     */
    private Image[] hasWon(int i, int j, Player p, Player[][] score_table, Image[][] mark_images) {
        Image[] result = null;
        if(score_table[i][0] == p && score_table[i][1] == p && score_table[i][2] == p) {
            result = new Image[]{mark_images[i][0], mark_images[i][1], mark_images[i][2]};
        } else if(score_table[0][j] == p && score_table[1][j] == p && score_table[2][j] == p) {
            result = new Image[]{mark_images[0][j], mark_images[1][j], mark_images[2][j]};
        } else if(score_table[2][0] == p && score_table[1][1] == p && score_table[0][2] == p) {
            result = new Image[]{mark_images[2][0], mark_images[1][1], mark_images[0][2]};
        } else if(score_table[0][0] == p && score_table[1][1] == p && score_table[2][2] == p) {
            result = new Image[]{mark_images[0][0], mark_images[1][1], mark_images[2][2]};
        }
        return result;
    }

    /**
     * Any owner other than Player.None fills a cell, so drawn boards marked Player.PlaceHolder
     * count as filled on the big board.
     */
    private boolean isDraw(Player[][] score_table, Image[][] mark_images) {
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 3; j++) {
                if(score_table[i][j] == Player.None) return false;
            }
        }
        return true;
    }

    /**
     * One small board. Its cell state and clicks are local, while wins and draws are passed up to
     * the BigTable that built it.
     */
    class SmallTable extends Group {

        /**
         * With scale 0.3, square_size is 98.4 and line_height is 7.8, so cells start at 0, 106.2
         * and 212.4 in scaled units.
         */
        private float scale_factor = 0.3f;

        private float square_size = 328 * scale_factor;
        private float line_height = 26 * scale_factor;

        /**
         * Starts true, so any small board can take the first move.
         */
        private boolean activated = true;

        /**
         * Null while play is open, the winning player after a line, or Player.PlaceHolder after a
         * draw.
         */
        private Player wonBy = null;

        private BigTable parent;

        /**
         * This board's position in the big board, sent back with add_score.
         */
        private int big_i, big_j;

        private Image bg, touchable_bg;
        private Rectangle[][] touch_areas;

        private Player[][] score_table;

        private Image[][] mark_images;

        public SmallTable(BigTable parent, int i, int j) {

            this.parent = parent;

            big_i = i;
            big_j = j;

            bg = new Image(skin.getDrawable("uttt_table"));
            bg.setScale(scale_factor);
            // Centres the scaled texture in a 328-unit box: x = (328 − width × 0.3) / 2, and y
            // takes the same value because the box is square.
            bg.setX((square_size / scale_factor - bg.getWidth() * scale_factor) / 2);
            bg.setY(bg.getX());

            touchable_bg = new Image(skin.getDrawable("whitepx"));
            // A 328 × 328 tinted square behind the grid; its visibility is the highlight that
            // setActivated toggles.
            touchable_bg.setWidth(square_size / scale_factor);
            touchable_bg.setHeight(square_size / scale_factor);
            touchable_bg.setColor(Color.valueOf("f7efb5"));
            addActor(touchable_bg);

            addActor(bg);

            touch_areas = new Rectangle[3][3];
            score_table = new Player[3][3];
            mark_images = new Image[3][3];

            for(int k = 0; k < 3; k++) {
                for(int l = 0; l < 3; l++) {
                    touch_areas[k][l] = new Rectangle(k * (square_size + line_height), l * (square_size + line_height), square_size, square_size);

                    score_table[k][l] = Player.None;
                }
            }

            init_listener();
        }

        private void init_listener() {
            bg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (update_game) {
                        if (activated && wonBy == null) {
                            // Click coordinates arrive in the grid image's unscaled space;
                            // multiplying by 0.3 puts them in the same units as touch_areas.
                            x *= scale_factor;
                            y *= scale_factor;
                            for (int i = 0; i < 3; ++i) {
                                for (int j = 0; j < 3; ++j) {
                                    if (touch_areas[i][j].contains(x, y) && score_table[i][j] == Player.None) {
                                        score_table[i][j] = current_turn;

                                        final Image mark_img = new Image(skin.getDrawable(current_turn == Player.Blue ? "ttt_o" : "ttt_x"));
                                        mark_img.setWidth(mark_img.getWidth() * scale_factor);
                                        mark_img.setHeight(mark_img.getHeight() * scale_factor);
                                        mark_img.setOrigin(Align.center);
                                        // bg's offset is added because marks are children of the
                                        // SmallTable, not of the grid image.
                                        mark_img.setX(bg.getX() + touch_areas[i][j].x + square_size / 2 - mark_img.getWidth() / 2);
                                        mark_img.setY(bg.getY() + touch_areas[i][j].y + square_size / 2 - mark_img.getHeight() / 2);
                                        mark_img.addAction(sequence(scaleTo(0, 0), scaleTo(1, 1, 0.4f, Interpolation.exp5Out)));
                                        mark_images[i][j] = mark_img;
                                        addActor(mark_img);

                                        sounds.playButtonclick();

                                        // check if there is a winner
                                        Image[] has_won = hasWon(i, j, current_turn, score_table, mark_images);
                                        if (has_won != null) {

                                            // darken the small table
                                            for(Actor child : getChildren()) {
                                                // Subtracts 0.5 from each child's alpha to darken
                                                // the board. This happens once, since setting wonBy
                                                // blocks further marks here.
                                                child.getColor().sub(0, 0, 0, 0.5f);
                                            }

                                            // add large mark image to small table
                                            final Image big_mark = new Image(skin.getDrawable(current_turn == Player.Blue ? "ttt_o" : "ttt_x"));
                                            big_mark.setOrigin(Align.center);
                                            // The large mark keeps its natural size and is centred
                                            // over the scaled grid.
                                            big_mark.setX(bg.getX() + bg.getWidth() * scale_factor / 2 - big_mark.getWidth() / 2);
                                            big_mark.setY(bg.getY() + bg.getHeight() * scale_factor / 2 - big_mark.getHeight() / 2);
                                            big_mark.addAction(sequence(scaleTo(0, 0), scaleTo(1, 1, 0.4f, Interpolation.exp5Out)));

                                            addActor(big_mark);

                                            sounds.playCorrect();

                                            wonBy = current_turn;

                                            // Records the win in the big board, which may end the
                                            // game.
                                            parent.add_score(big_i, big_j, current_turn, big_mark);
                                        } else if (isDraw(score_table, mark_images)) {
                                            // Player.PlaceHolder marks a drawn board as decided
                                            // and filled without giving it to either player.
                                            wonBy = Player.PlaceHolder;
                                            parent.add_score(big_i, big_j, Player.PlaceHolder, null);
                                        }

                                        // The turn switches after every placed mark, and the cell
                                        // indices i and j pick the next board: playing cell (2, 0)
                                        // opens only board (2, 0), unless that board is already
                                        // decided, in which case every board opens.
                                        switchTurn();
                                        parent.setActivated(i, j);
                                    }
                                }

                            }
                        } else {
                            // Clicks on a closed or decided board only play the wrong sound.
                            sounds.playWrong();
                        }
                    }
                }
            });
        }

        /**
         * sets this small tic-tac-toe table to be active or inactive
         *
         * if true:
         * user can put new marks on this table,
         * small tic-tac-toe is highlighted with touchable_bg
         *
         * if false:
         * user cannot put new marks on this table (a click only plays the wrong sound),
         * touchable_bg of small tic-tac-toe is hidden
         *
         * @param activated true if small table should be activated, false if not
         */
        public void setActivated(boolean activated) {
            this.activated = activated;
            if(activated) {
                touchable_bg.setVisible(true);
            } else {
                touchable_bg.setVisible(false);
            }
        }

        public Player getWonBy() {
            return wonBy;
        }

        @Override
        public float getWidth() {
            // Reports the 328-unit highlight size, which BigTable uses to centre each small board
            // in its cell.
            return touchable_bg.getWidth();
        }

    }

    class BigTable extends Group {

        /**
         * Big-board cell size and line thickness in texture pixels, giving a 354-unit step between
         * cells.
         */
        private float
                square_size = 328,
                line_height = 26;

        private Image bg = new Image(skin.getDrawable("uttt_table"));

        /**
         * The nine small boards, indexed the same way as score_table and as the cell indices
         * passed to setActivated.
         */
        private SmallTable[][] tables;

        private Player[][] score_table;
        private Image[][] mark_images;

        public BigTable() {
            addActor(bg);

            tables = new SmallTable[3][3];

            score_table = new Player[3][3];
            mark_images = new Image[3][3];

            for(int i = 0; i < 3; i++) {
                for(int j = 0; j < 3; j++) {
                    SmallTable st = new SmallTable(this, i, j);
                    // Each small board is centred in its big cell: x = i × 354 + 164 − 164, so
                    // boards sit at 0, 354 and 708.
                    st.setX(i * (square_size + line_height) + square_size / 2 - st.getWidth() / 2);
                    st.setY(j * (square_size + line_height) + square_size / 2 - st.getWidth() / 2);
                    addActor(st);
                    tables[i][j] = st;

                    score_table[i][j] = Player.None;

                }
            }
        }

        @Override
        public float getWidth() {
            return bg.getWidth();
        }

        /**
         * Opens board (i, j) and closes the rest, unless board (i, j) is already decided, in which
         * case all nine open; decided boards still reject marks through their wonBy check.
         */
        public void setActivated(int i, int j) {
            boolean all_set_value = false;
            if(tables[i][j].getWonBy() != null) {
                all_set_value = true;
            }
            for(int k = 0; k < 3; k++) {
                for(int l = 0; l < 3; l++) {
                    if(k == i && l == j) {
                        tables[k][l].setActivated(true);
                    }else {
                        tables[k][l].setActivated(all_set_value);
                    }
                }
            }
        }

        public void add_score(int i, int j, Player p, Image mark_image) {
            // Stores the small board's result; mark_image is null for a drawn board.
            score_table[i][j] = p;
            mark_images[i][j] = mark_image;

            // Drawn boards only fill their cell; a line of them wins for nobody.
            Image[] has_won = p == Player.PlaceHolder ? null : hasWon(i, j, p, score_table, mark_images);
            if(has_won != null) {
                for(Image img : has_won) {
                    blink(img);
                }
                // 2.2 equals the blink length, 0.4 + 6 × 0.3.
                win(p, 2.2f);
            } else {
                // With no line, a big board whose nine cells are all decided ends with
                // win(Player.None) after blinking every stored mark.
                if(isDraw(score_table, mark_images)) {
                    for(int s = 0; s < 3; s++) {
                        for(int t = 0; t < 3; t++) {
                            blink(mark_images[s][t]);
                        }
                    }
                    win(Player.None, 2.2f);
                }
            }
        }

        private void blink(final Image img) {
            // Skips null entries, which come from drawn boards that have no large mark.
            if(img != null) {
                // Clears update_game so no more marks are taken once the game result is decided;
                // BigTable never sets it back to true.
                update_game = false;
                float duration = 0.3f;
                img.addAction(sequence(delay(0.4f), fadeOut(duration), fadeIn(duration),
                        fadeOut(duration), fadeIn(duration), fadeOut(duration), fadeIn(duration)));
            }
        }

    }

}
