/*
 * Runs a two-color flipping game. The constructor builds four fixed grid layouts. init_content
 * draws the background and player bars, then init_circles lays out one randomly chosen layout as
 * colored circles, and each click on a circle flips its color. The counters blue_circles and
 * red_circles are set by init_circles and kept in step by the click listener, which declares a
 * winner once every circle in current_table has one color. The circle texture is queued for
 * loading and added to the skin as cc_circle by init_skin, and CC_Circle needs that drawable, so
 * circles can only be built after init_skin.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class ColorConqueror extends CyfGame {

    // ========== global vars
    private CC_TABLE current_table;
    /**
     * Lists every layout so init_circles can pick one by random index; all four are filled in the
     * constructor.
     */
    public final CC_TABLE[] TABLES;
    private int blue_circles, red_circles;


    public ColorConqueror(MainClass main_)
    {
        super(main_);
        setGameTitle("COLOR_CONQUEROR");
        setGameInstructions("CC_INSTRUCTIONS");

        // init tables
        TABLE_1 = new CC_TABLE(3, 3,
            new int[][] {
                {0, 0}, {0, 1}, {0, 2},
                {1, 0}, {1, 1}, {1, 2},
                {2, 0}, {2, 1}, {2, 2}
            }
        );
        // rows counts the distinct first values (x positions, 0 to 3 here) and cols the distinct
        // second values (y positions); init_circles centers the group with them in that sense.
        TABLE_2 = new CC_TABLE(4, 3,
            new int[][] {
                {0, 0}, {0, 1}, {0, 2},
                {1, 0}, {1, 1}, {1, 2},
                {2, 0}, {2, 1}, {2, 2},
                {3, 0}, {3, 1}, {3, 2}
            }
        );
        TABLE_3 = new CC_TABLE(3, 4,
            new int[][] {
                {0, 0}, {0, 1}, {0, 2}, {0, 3},
                {1, 0}, {1, 1}, {1, 2}, {1, 3},
                {2, 0}, {2, 1}, {2, 2}, {2, 3}
            }
        );
        // Same 4 by 4 span as a full square but with the four corners left out, so it holds 12
        // circles like TABLE_2 and TABLE_3.
        TABLE_4 = new CC_TABLE(4, 4,
            new int[][] {
                       {1, 0}, {2, 0},
                {0, 1}, {1, 1}, {2, 1}, {3, 1},
                {0, 2}, {1, 2}, {2, 2}, {3, 2},
                       {1, 3}, {2, 3}
            }
        );
        TABLES = new CC_TABLE[] {TABLE_1, TABLE_2, TABLE_3, TABLE_4};
    }

    @Override
    public void queueResourcesForLoading(AssetManager assets)
    {
        assets.load("gfx/games/cc/cc_circle.png",
                Texture.class, linearParams);
    }

    @Override
    protected void init_skin()
    {
        // ====== CC_CIRCLE
        skin.add("cc_circle", assets.get("gfx/games/cc/cc_circle.png", Texture.class));
    }

    @Override
    protected void init_content()
    {
        init_bg_table();
        init_player_bars();
        init_circles();

    } // END init_content

    public final CC_TABLE     TABLE_1;
    public final CC_TABLE     TABLE_2;
    public final CC_TABLE     TABLE_3;
    public final CC_TABLE     TABLE_4;
    /**
     * Holder for one layout: each circles entry is a pair whose first value scales the circle's X
     * and second its Y.
     */
    class CC_TABLE {
        public int rows;
        public int cols;
        public int[][] circles;
        public CC_TABLE(int rows_, int cols_, int[][] circles_){
            rows = rows_;
            cols = cols_;
            circles = circles_;
        }
    }

    private void init_circles()
    {
        // A new layout is drawn on every call, and both counters restart at zero so they match
        // only the circles built here.
        current_table = TABLES[rand.nextInt(TABLES.length)];
        Color color;
        blue_circles = 0;
        red_circles  = 0;
        Group circles_group = new Group();
        float circle_width = 0f;
        for (int[] circle : current_table.circles) {
            color = rand.nextInt(2) == 0 ? COLOR_RED : COLOR_BLUE;
            // Caps each color at half the circle count. With 12 circles, once 6 are blue every
            // later one is red (and the reverse), so the split is exactly 6 and 6. With 9 the half
            // is 4.5, so neither color passes 5 and the board starts 5 to 4. Either way it never
            // starts all one color.
            if (blue_circles >= (current_table.circles.length / 2f))
                color = COLOR_RED;
            if (red_circles >= (current_table.circles.length / 2f))
                color = COLOR_BLUE;
            // Comparing by reference works here because color always holds one of the two
            // constants.
            if (color == COLOR_BLUE)
                blue_circles++;
            if (color == COLOR_RED)
                red_circles++;
            CC_Circle new_circle = new CC_Circle();
            // Every circle has the same width, so the last one's width is enough for centering the
            // group below.
            circle_width = new_circle.getWidth();
            new_circle.setColor(color);
            // Spacing is 1.3 widths, leaving a gap of 0.3 width between neighbours.
            new_circle.setX(circle[0] * (new_circle.getWidth() * 1.3f));
            new_circle.setY(circle[1] * (new_circle.getWidth() * 1.3f));
            circles_group.addActor(new_circle);
        }
        // rows * 1.3w overshoots the drawn span by one trailing 0.3w gap, so adding 0.15w centers
        // the circles. With w = 100 and rows = 3 the circles cover 0 to 360 and the group starts
        // at half the world width minus 180.
        circles_group.setX(stage.getViewport().getWorldWidth()  / 2f - ((current_table.rows * (circle_width * 1.3f)) / 2f) + circle_width * .15f);
        circles_group.setY(stage.getViewport().getWorldHeight() / 2f - ((current_table.cols * (circle_width * 1.3f)) / 2f) + circle_width * .15f);
        stage.addActor(circles_group);
    } // END init_circles
    class CC_Circle extends Image {
        public CC_Circle() {
            super(skin.getDrawable("cc_circle"));
            init_listener();
        }
        private void init_listener()
        {
            addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Clicks do nothing while update_game is off.
                        if (update_game) {
                            // Compared with equals, by component value, because Actor.setColor
                            // copies the color values into the actor's own Color rather than
                            // keeping the constant.
                            if (getColor().equals(COLOR_BLUE)) {
                                setColor(COLOR_RED);
                                red_circles++;
                                blue_circles--;
                            } else if (getColor().equals(COLOR_RED)) {
                                setColor(COLOR_BLUE);
                                blue_circles++;
                                red_circles--;
                            }
                            // Counts are checked after the flip, so the click that turns the last
                            // odd circle ends the game for the color that now covers the whole
                            // board.
                            if (blue_circles == current_table.circles.length) {
                                win(Player.Blue, 1f);
                                sounds.playCorrect();
                            } else if (red_circles == current_table.circles.length) {
                                win(Player.Red, 1f);
                                sounds.playCorrect();
                            }
                            // The click sound plays on every accepted click, after the win sound
                            // when there is one.
                            sounds.playButtonclick();
                        }
                    }
                }
            );
        }
    } // END CC_Circle


} // END class ColorConqueror
