/*
 * Runs a two-player four-in-a-row game on a 5-row by 6-column board. A click on the centred grid
 * image picks a column. add_circle then drops a disc coloured for current_turn into that column's
 * lowest free hole and records it in score_table and circle_images. hasWon then scans the row, the
 * column and both diagonals through the new disc. A win or a full board goes through blink, which
 * clears update_game so later clicks are ignored, flashes the discs involved and then calls win.
 */
package jj.app.cyf.games;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class FourInARow extends CyfGame {

	private Group circles_group;
	private Image grid_img;
	/**
	 * Owner of each hole, indexed [row][col] with row 0 at the bottom; Player.None marks an empty
	 * hole, and circle_images holds the disc actor for each filled hole at the same indices.
	 */
	private Player[][] score_table;

	/* Grid and circles' properties */
	private final int rows = 5;
	private final int cols = 6;
	/**
	 * Distance from the grid image's left and bottom edges to the centre of the first hole; with
	 * circles_gap as the spacing, the hole at column 2, row 1 is centred at grid x + 105 + 402 and
	 * grid y + 105 + 201.
	 */
	private final float first_circle_center = 105f;
	private final float circles_gap = 201f;
	private Image[][] circle_images = new Image[rows][cols];
			
	public FourInARow(MainClass app) {
		super(app);		
		this.setGameTitle("FOUR_IN_A_ROW");
		this.setGameInstructions("FIAR_INSTRUCTIONS");
	}

	@Override
	public void queueResourcesForLoading(AssetManager assets) {
		assets.load("gfx/games/fiar/grid.png", Texture.class, linearParams);
		assets.load("gfx/games/cc/cc_circle.png", Texture.class);
	}

	@Override
	protected void init_skin() {
		skin.add("fiar_grid", assets.get("gfx/games/fiar/grid.png", Texture.class));
		skin.add("cc_circle", assets.get("gfx/games/cc/cc_circle.png", Texture.class));
	}
	
	@Override
	protected void init_content() {
		init_bg_table();
		init_player_bars();
		init_player_turns();
		init_grid();
		randomTurn();
	}

	private void init_grid() {
		
		// The group is added to the stage before the grid image, so discs are drawn underneath the
		// grid.
		circles_group = new Group();
		stage.addActor(circles_group);
		
		grid_img = new Image(skin.getDrawable("fiar_grid"));
		grid_img.setX((stage.getViewport().getWorldWidth() / 2) - (grid_img.getWidth() / 2));
		grid_img.setY((stage.getViewport().getWorldHeight() / 2) - (grid_img.getHeight() / 2));
		stage.addActor(grid_img);
		
		/* Calculate when the user tapped a hole, and place a circle there */
		grid_img.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				if (update_game) {
					/* We calculate where the click landed in the X axis */
					for(int col = 0; col < cols; col++) {
						// Each column takes a 200.592-wide band of the grid's local x: a click at
						// x = 450 falls in column 2 (401.18 to 601.78). A click exactly on a
						// boundary goes to the lower column, because the loop stops at the first
						// match.
						if (x >= col * 200.592f && x <= (col + 1) * 200.592f) {
							// A column takes a disc only while its top row is empty; a click on a
							// full column still reaches the full-board check below.
							if (score_table[rows - 1][col] == Player.None) {
								add_circle(col);	
							}
							
							/* The board is full when no free hole is left */
							boolean board_full = true;
							// Gathers every disc while scanning so that a full board can flash
							// them all; the scan stops at the first empty hole.
							ArrayList<Image> all_circles = new ArrayList<Image>();
							all_circles_found:
								for(int row = 0; row < rows; row++) {
									for(int i = 0; i < cols; i++) {
										if (score_table[row][i] == Player.None)	{
											board_full = false;
											break all_circles_found;
										} else {
											all_circles.add(circle_images[row][i]);
										}
									}
								}
							
							// A disc that fills the board with a line of four has already
							// stopped the game for its win, which stands.
							if (board_full && update_game) {
								// With no winner, current_turn is cleared, so blink later ends the
								// game with win(Player.None).
								current_turn = Player.None;
								blink(all_circles);
								sounds.playWrong();
							}
							break;
						}
					}
					sounds.playButtonclick();
				}
			}
		});
		
		// Every hole starts as Player.None rather than null, which the click listener and
		// add_circle rely on when comparing cells.
		score_table = new Player[rows][cols];
		for(int row = 0; row < rows; row++)	{
			for(int col = 0; col < cols; col++) {
				score_table[row][col] = Player.None;
			}
		}
	}

	/* Adds a circle at the first free row. */
	private void add_circle(int column) {		
		// The only caller checks that the column's top row is empty, so the row search below
		// always finds a free hole.
		Image circle_img = new Image(skin.getDrawable("cc_circle"));
		
		if (current_turn == Player.Blue) {
			circle_img.setColor(COLOR_BLUE);
		} else if (current_turn == Player.Red) {
			circle_img.setColor(COLOR_RED);
		}
		
		circles_group.addActor(circle_img);
		
		/* Find the current [free] row. */
		int first_free = 0;
		// Rows fill from 0 upward, so the first empty row is where the disc comes to rest.
		for(int row = 0; row < rows; row++) {
			if (score_table[row][column] == Player.None) {
				first_free = row;
				break;
			}
		}
		
		// The first moveTo has no duration and puts the disc 100 units above the top of the view.
		// The second drops it over one second with a bounce to the hole centre, using the same
		// offsets as first_circle_center and circles_gap.
		circle_img.addAction(sequence(moveTo(grid_img.getX() + first_circle_center + (column * circles_gap) - (circle_img.getWidth()/2), stage.getViewport().getWorldHeight() + 100f),
					moveTo(grid_img.getX() + first_circle_center + (column * circles_gap) - (circle_img.getWidth()/2), 
							grid_img.getY() + first_circle_center + (first_free * circles_gap) - (circle_img.getHeight()/2), 1f, Interpolation.bounceOut)));
		// The board is updated at once, before the drop animation ends, so the win check below
		// already sees the new disc.
		score_table[first_free][column] = current_turn;
		circle_images[first_free][column] = circle_img;
		
		/* Check for a win */
		if(hasWon(column, first_free, current_turn)) {
			// On a win the turn is not switched, so blink's later win(current_turn) names the
			// player who placed this disc.
			sounds.playCorrect();
		} else {
			switchTurn();
		}		
	}

	/*
	 * Check if there is a streak of 4 through the given position (row, column
	 * or one of the diagonals), returns true when one is found
	 */
	private boolean hasWon(int col, int row, Player player) {
		// Each of the four scans counts consecutive cells owned by player and keeps their images;
		// any other cell resets both. The first run of four is flashed and ends the check, so only
		// one line blinks even if a disc completes two.
		int streak = 0;
		ArrayList<Image> images_for_blinking = new ArrayList<Image>();
		for (int i = 0; i < cols; i++) {
			if (score_table[row][i] == player) {
				streak++;
				images_for_blinking.add(circle_images[row][i]);
			} else {
				streak = 0;
				images_for_blinking.clear();
			}
			if (streak == 4) {
				this.blink(images_for_blinking);
				return true;
			}
		}

		streak = 0;
		images_for_blinking.clear();
		for (int i = 0; i < rows; i++) {
			if (score_table[i][col] == player) {
				streak++;
				images_for_blinking.add(circle_images[i][col]);
			} else {
				streak = 0;
				images_for_blinking.clear();
			}
			if (streak == 4) {
				this.blink(images_for_blinking);
				return true;
			}
		}

		/* Walk to the start of the diagonal at the board's edge */
		int x = col;
		int y = row;
		// Steps up and left to an edge; the scan then runs down and right. For a disc at column 2,
		// row 1, the walk stops at (0,3), and the scan covers (0,3), (1,2), (2,1) and (3,0).
		while (x > 0 && y < rows - 1) {
			x--;
			y++;
		}
		streak = 0;
		images_for_blinking.clear();
		for (int i = x, j = y; i < cols && j >= 0; i++, j--) {
			if (score_table[j][i] == player) {
				streak++;
				images_for_blinking.add(circle_images[j][i]);
			} else {
				streak = 0;
				images_for_blinking.clear();
			}
			if (streak == 4) {
				this.blink(images_for_blinking);
				return true;
			}
		}

		/* Walk to the start of the other diagonal at the board's edge */
		x = col;
		y = row;
		// Steps up and right to an edge; the scan then runs down and left across the board.
		while (x < cols - 1 && y < rows - 1) {
			x++;
			y++;
		}
		streak = 0;
		images_for_blinking.clear();
		for (int i = x, j = y; i >= 0 && j >= 0; i--, j--) {
			if (score_table[j][i] == player) {
				streak++;
				images_for_blinking.add(circle_images[j][i]);
			} else {
				streak = 0;
				images_for_blinking.clear();
			}
			if (streak == 4) {
				this.blink(images_for_blinking);
				return true;
			}
		}

		return false;
	}

	/**
	 * Each disc waits one second, which lets the one-second drop finish, then fades out and in
	 * three times at 0.3 s per fade. The stage waits the same 0.3 × 6 + 1 = 2.8 seconds before
	 * calling win, so the result comes after the flashing.
	 */
	private void blink(ArrayList<Image> images) {
		update_game = false;
		
		float duration = 0.3f;
		for (Image img : images) {
			img.addAction(sequence(delay(1f), fadeOut(duration), fadeIn(duration), fadeOut(duration), fadeIn(duration), fadeOut(duration), fadeIn(duration)));
		}

		stage.addAction(sequence(delay(duration * 6 + 1f), run(new Runnable() {
		    @Override
		    public void run() {
		        win(current_turn);
		    }
		})));
		
	}
}
