/*
 * Runs dots and boxes on a 6 by 6 grid of dots. init_dab_table builds the dots and every
 * connecting Line. A click on an unused Line activates it and passes it to check, which tests the
 * one or two boxes that line borders. A completed box is drawn in the current player's color by
 * add_square and counted by add_score, which ends the game once all 25 boxes are taken. Completing
 * nothing passes the turn, completing something keeps it. The lines array, the sizes and the
 * scores are state shared by all these steps.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class DotsAndBoxes extends CyfGame {

    // ======== global vars
    private Group dab_table;
    /**
     * lines[0][i][j] is the vertical line from dot (i, j) up to (i, j+1), and lines[1][i][j] the
     * horizontal line from (i, j) right to (i+1, j). Entries past the last dot in that direction
     * stay null.
     */
    private Line[][][] lines;
    private float square_size, dot_size, line_length;
    private int blue_score, red_score;
    private static final int cols = 6;
    private static final int rows = 6;

    public DotsAndBoxes(MainClass main_)
    {
        super(main_);
        // Placeholder sizes; init_dab_table recomputes dot_size and square_size from the screen
        // height before any Line is built.
        square_size = 140f;
        dot_size = 64f;
        lines = new Line[2][cols][rows];
        setGameTitle("DOTS_AND_BOXES");
        setGameInstructions("DAB_INSTRUCTIONS");
    }





    @Override
    protected void init_content()
    {
        init_bg_table();
        init_player_bars();
        // The starting player is chosen before the board exists, so add_square can read
        // current_turn from the first click.
        init_player_turns();
        randomTurn();
        init_dab_table();
        // Scores restart at zero every time the content is built.
        blue_score = 0;
        red_score = 0;

    } // END init_content

    private void init_dab_table()
    {
        dab_table = new Group();
        // Worked sizes: with a world height of 1000, table_size is 900, dot_size 48.6 and
        // square_size (900 - 6 * 48.6) / 5 = 121.68, so six dots and five gaps fill exactly 900.
        float table_size = stage.getViewport().getWorldHeight() * .9f;
        dot_size = table_size * .054f;
        square_size = (table_size - (dot_size * rows)) / (rows - 1);
        // A line spans exactly one gap, so it meets the dots at both ends.
        line_length = square_size;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                Image dot = new Image(skin.getDrawable("whitepx"));
                dot.setWidth(dot_size);
                dot.setHeight(dot_size);
                dot.setColor(Color.valueOf("444444"));
                // i runs along x and j along y, with dots placed dot_size + line_length apart.
                dot.setX(i * (dot_size + line_length));
                dot.setY(j * (dot_size + line_length));
                dab_table.addActor(dot);
                // add lines
                Line line;
                // The last column of dots has nothing to its right, so no horizontal line starts
                // there.
                if (i < rows - 1){
                    // add horizontal line
                    line = new Line(i, j, i + 1, j);
                    // Dots are square, so adding the height puts the line just right of the dot.
                    line.setX(dot.getX() + dot.getHeight());
                    line.setY(dot.getY());
                    dab_table.addActor(line);
                    lines[1][i][j] = line;
                }
                // Likewise, the top row of dots gets no vertical line.
                if (j < cols - 1){
                    // add vertical line
                    line = new Line(i, j, i, j + 1);
                    line.setX(dot.getX());
                    line.setY(dot.getY() + dot.getHeight());
                    dab_table.addActor(line);
                    lines[0][i][j] = line;
                }

            }
        }
        // Centers the square board of side table_size in the world.
        dab_table.setX(stage.getViewport().getWorldWidth()  / 2f - (table_size) / 2f);
        dab_table.setY(stage.getViewport().getWorldHeight() / 2f - (table_size) / 2f);
        stage.addActor(dab_table);

    } // END init_dab_table

    private void add_square(int i, int j)
    {
        // Box (i, j) fills the gap between dot columns i and i+1 and dot rows j and j+1, so its
        // corner sits one dot_size past dot (i, j).
        Image square = new Image(skin.getDrawable("whitepx"));
        square.setWidth(square_size);
        square.setHeight(square_size);
        square.setColor(current_turn == Player.Blue ? COLOR_BLUE : COLOR_RED);
        square.setX((i * (dot_size + square_size)) + dot_size);
        square.setY((j * (dot_size + square_size)) + dot_size);
        dab_table.addActor(square);
    } // END add_square

    private void check(Line line)
    {
        // Any finished box keeps the current player on; otherwise the turn passes.
        boolean completed = false;
        if (line.isVertical()) {
            // check square to the left
            if (line.i1 > 0) {
                // A vertical line at column i1 is the right side of box (i1-1, j1), which also
                // needs its own left side and its bottom and top horizontal lines. The guard above
                // skips the board's left edge, where no such box exists.
                if (
                    lines[0][line.i1 - 1][line.j1].isActivated() &&
                    lines[1][line.i1 - 1][line.j1].isActivated() &&
                    lines[1][line.i1 - 1][line.j1 + 1].isActivated()
                ) {
                    add_square(line.i1 - 1, line.j1);
                    completed = true;
                    // Both sides are checked even after a success, because one line can close two
                    // boxes, each scoring a point.
                    add_score();
                }
            }
            // check square to the right
            if (line.i1 < cols - 1) {
                // The box to the right, (i1, j1), takes its right side from column i1+1 and its
                // bottom and top from the horizontal lines starting at column i1.
                if (
                    lines[0][line.i1 + 1][line.j1].isActivated() &&
                    lines[1][line.i1 + 0][line.j1].isActivated() &&
                    lines[1][line.i1 + 0][line.j1 + 1].isActivated()
                ) {
                    add_square(line.i1, line.j1);
                    completed = true;
                    add_score();
                }
            }
        } else {
            // check square to the top
            if (line.j1 < rows - 1) {
                // A horizontal line at row j1 is the bottom of box (i1, j1), whose top is the line
                // at j1+1 and whose sides are the vertical lines at columns i1 and i1+1.
                if (
                    lines[1][line.i1][line.j1 + 1].isActivated() &&
                    lines[0][line.i1][line.j1 + 0].isActivated() &&
                    lines[0][line.i1 + 1][line.j1 + 0].isActivated()
                ) {
                    add_square(line.i1, line.j1);
                    completed = true;
                    add_score();
                }
            }
            // check square to the bottom
            if (line.j1 > 0) {
                // Below the line, box (i1, j1-1) uses it as its top edge.
                if (
                    lines[1][line.i1][line.j1 - 1].isActivated() &&
                    lines[0][line.i1][line.j1 - 1].isActivated() &&
                    lines[0][line.i1 + 1][line.j1 - 1].isActivated()
                ) {
                    add_square(line.i1, line.j1 - 1);
                    completed = true;
                    add_score();
                }
            }
        }
        // Passing the turn only on a move that closes nothing lets a player who closes a box move
        // again.
        if (!completed) {
            switchTurn();
        } else {
            sounds.playCorrect();
        }
    } // END check

    private void add_score()
    {
        if (current_turn == Player.Blue) {
            blue_score++;
        } else if (current_turn == Player.Red) {
            red_score++;
        }
        // 6 by 6 dots make 5 by 5 = 25 boxes, so this sum is reached only when the board is full.
        if (blue_score + red_score == 25) {
            if (blue_score > red_score) {
                win(Player.Blue);
            } else if (red_score > blue_score){
                win(Player.Red);
            } else {
                win(Player.None);
            }
        }
    } // END add_score

    // ====================== Line
    class Line extends Image {
        /**
         * Endpoints in dot coordinates; only one coordinate differs between them, which isVertical
         * and isHorizontal test.
         */
        public int i1, j1, i2, j2;
        /**
         * Set on the first click and never cleared by the listener, so each line can be played
         * once.
         */
        private boolean activated;

        public Line(int i1_, int j1_, int i2_, int j2_)
        {
            super(skin.getDrawable("whitepx"));
            activated = false;
            setIJ(i1_, j1_, i2_, j2_);
            setColor(Color.valueOf("9e9e9e"));
            init_listener();
        }

        private void init_listener()
        {
            addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (update_game) {
                            // Clicking an already activated line only plays the click sound, so it
                            // neither scores nor passes the turn.
                            if (!isActivated()) {
                                setActivated(true);
                                check(Line.this);
                            }
                            sounds.playButtonclick();
                        }
                    }
                }
            );
        } // END init_listener

        public void setIJ(int i1_, int j1_, int i2_, int j2_)
        {
            i1 = i1_;
            j1 = j1_;
            i2 = i2_;
            j2 = j2_;
            // Sizes come from dot_size and line_length. A Line built before init_dab_table set
            // them would get the placeholder dot_size and a zero line_length.
            if (isVertical()){
                setWidth(dot_size);
                setHeight(line_length);
            } else if (isHorizontal()){
                setWidth(line_length);
                setHeight(dot_size);
            }
        } // END setIJ

        public boolean isVertical()
        {
            return (i1 == i2);
        } // END isVertical

        public boolean isHorizontal()
        {
            return (j1 == j2);
        } // END isHorizontal

        public boolean isActivated()
        {
            return activated;
        } // END isActivated

        public void setActivated(boolean ac)
        {
            activated = ac;
            if (activated) {
                // Activation animates the tint over 0.2 seconds, while deactivation snaps straight
                // back to the tint a new Line starts with.
                addAction(Actions.color(Color.valueOf("8CC63E"), .2f));
            } else {
                setColor(Color.valueOf("9e9e9e"));
            }
        } // END setActivated

    } // ====================== END Line


} // END class DotsAndBoxes
