/*
 * Runs a two-player checkers match on an 8 by 8 board of scene2d images, with each Disc stored in
 * discs at the column i and row j it is drawn on. Tapping a disc of the player to move makes
 * MoveAnalyzer show its steps and capture chains as pulsing markers. Tapping a marker switches the
 * turn and fires linked Move objects hop by hop. After the last hop, a count of zero legal moves
 * for the player now to move calls win_other.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class Checkers extends CyfGame {
	/**
	 * Discs per player derive from this as (8 * 3) / 2 = 12.
	 */
	private static final int table_size = 8;
	private Image light_bg;

	/**
	 * Indexed [i][j], with i the column (x) and j the row (y); null marks an empty square.
	 */
	private Disc[][] discs;
	private float square_size;
	/**
	 * Used both for the slide and for the delay before the next hop or the end-of-move check.
	 */
	private final float move_anim_time = 0.3f;
	private MoveAnalyzer move_analyzer;

	public Checkers(MainClass game) {
		super(game);
		setGameTitle("CHECKERS");
		setGameInstructions("CHECKERS_INSTRUCTIONS");
	}

	@Override
	public void queueResourcesForLoading(AssetManager assets) {
		assets.load("gfx/games/checkers/checkers_disc.png", Texture.class, linearParams);
		assets.load("gfx/games/checkers/queen.png", Texture.class, linearParams);
		assets.load("gfx/games/checkers/move.png", Texture.class, linearParams);
	}


	@Override
	protected void init_skin() {
		skin.add("checkers_disc", assets.get("gfx/games/checkers/checkers_disc.png", Texture.class));
		skin.add("queen", assets.get("gfx/games/checkers/queen.png", Texture.class));
		skin.add("move", assets.get("gfx/games/checkers/move.png", Texture.class));
	}

	//GAME
	@Override
	protected void init_content() {
		init_bg_table();
		init_player_bars();
		init_player_turns();
		init_checkers();
		randomTurn();
	}

	private void init_checkers() {
		discs = new Disc[table_size][table_size];

		// The board fills the viewport height, so a world 800 high gives 100-unit squares.
		square_size = stage.getViewport().getWorldHeight() / table_size;

		light_bg = new Image(skin.getDrawable("whitepx"));
		light_bg.setColor(Color.valueOf("c2b59b"));
		light_bg.setWidth(square_size * table_size);
		light_bg.setHeight(light_bg.getWidth());
		light_bg.setX(stage.getViewport().getWorldWidth() / 2f - light_bg.getWidth()/2f);
		light_bg.setY(0f);
		stage.addActor(light_bg);

		for(int i = 0; i < table_size; i++) {
			for(int j = 0; j < table_size; j++) {
				// Dark squares, and all discs, take the squares where i + j is odd.
				if((i + j) % 2 == 0)
					continue;

				Image square = new Image(skin.getDrawable("whitepx"));
				square.setColor(Color.BLACK);
				square.setWidth(square_size);
				square.setHeight(square_size);

				square.setX(light_bg.getX() + i * square_size);
				square.setY(light_bg.getY() + j * square_size);

				stage.addActor(square);
			}
		}

		//add checkers
		//Blue player
		int discs_added = 0;

		// Fills odd squares column by column from i = 0, 4 per column, until 12 are placed in
		// columns 0 to 2. The inner break leaves only the j loop, so the outer check stops the i
		// loop.
		for(int i = 0; i < table_size; i++) {
			for(int j = 0; j < table_size; j++) {
				if((i + j) % 2 == 0)
					continue;

				Disc d = new Disc(Player.Blue);
				// A new disc has i and j at 0, so this first setPos nulls discs[0][0], a light
				// square that never holds a disc.
				d.setPos(i, j, false);
				stage.addActor(d);

				discs[i][j] = d;	

				discs_added++;

				if(discs_added == (table_size * 3) / 2)
					break;
			}

			if(discs_added == (table_size * 3) / 2)
				break;
		}

		//Red player
		discs_added = 0;

		// Same count from the opposite corner, filling columns 7, 6 and 5.
		for(int i = (table_size - 1); i >= 0; i--) {
			for(int j = (table_size - 1); j >= 0; j--) {
				if((i + j) % 2 == 0)
					continue;

				Disc d = new Disc(Player.Red);
				d.setPos(i, j, false);
				stage.addActor(d);

				discs[i][j] = d;

				discs_added++;
				
				if(discs_added == (table_size * 3) / 2)
					break;
			}

			if(discs_added == (table_size * 3) / 2)
				break;
		}

		move_analyzer = new MoveAnalyzer();
	}
	
	
	private float getFieldCenterX(int i) {
		// Example: with the board at x 300 and 100-unit squares, column 2 is centered at 300 + 200
		// + 50 = 550.
		return light_bg.getX() + i*square_size + square_size / 2f;
	}
	
	private float getFieldCenterY(int j) {
		return light_bg.getY() + j*square_size + square_size / 2f;
	}

	class Disc extends Group {
		public Player player;
		public int i, j;
		/**
		 * Sign of the forward column step: +1 for Blue, starting at low i, and -1 for Red.
		 */
		public int direction;
		public boolean is_queen;

		private Image disc_img;

		public Disc(Player player) {
			this.player = player;
			this.is_queen = false;

			disc_img = new Image(skin.getDrawable("checkers_disc"));
			disc_img.setWidth(square_size * 0.8f);
			disc_img.setHeight(square_size * 0.8f);

			if(player == Player.Blue) {
				disc_img.setColor(COLOR_BLUE);
				direction = 1;
			}
			else
			if(player == Player.Red) {
				disc_img.setColor(COLOR_RED);
				direction = -1;
			}

			addActor(disc_img);

			init_listener();
		}

		@Override
		public float getWidth() {
			return disc_img.getWidth();
		}

		@Override
		public float getHeight() {
			return disc_img.getHeight();
		}

		private void init_listener() {
			disc_img.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// AvailableMove sets update_game to false while a move plays out, so taps
					// during that time do nothing.
					if(!update_game)
						return;

					if(current_turn != player)
						sounds.playWrong();
					else {
						sounds.playButtonclick();

						//analyze move
						move_analyzer.analyze_move(Disc.this);
					}
				}

			});

		}

		/**
		 * Centers the disc on square (i, j), at once or by sliding, then moves its reference in
		 * discs from the old square to the new one. Because the new cell is written first, the two
		 * squares must differ. Reaching column 7 as Blue or column 0 as Red crowns the disc.
		 */
		public void setPos(int i, int j, boolean animate) {
			
			if(!animate) {
				setX(getFieldCenterX(i) - getWidth()/2f);
				setY(getFieldCenterY(j) - getHeight()/2f);
			}
			else {
				addAction(Actions.sequence(Actions.moveTo(getFieldCenterX(i) - getWidth()/2f, getFieldCenterY(j) - getWidth()/2f, move_anim_time)));
			}	

			//swap pos in array
			discs[i][j] = this;

			//dereference from old small pos
			discs[this.i][this.j] = null;

			this.i = i;
			this.j = j;

			if((!is_queen)
					&&
					((direction == 1 && i == (table_size - 1)) || 
							(direction == -1) && (i == 0)))
				make_queen();
		}

		/**
		 * The crown is turned -90 degrees for Blue and +90 for Red, and scaled to 60 percent of
		 * the disc's width. It is centered by its unscaled size around a center origin, and
		 * ignores touches so taps reach the disc image.
		 */
		private void make_queen() {
			is_queen = true;

			Image queen_icon_img = new Image(skin.getDrawable("queen"));
			queen_icon_img.setTouchable(Touchable.disabled);
			queen_icon_img.setOrigin(Align.center);
			queen_icon_img.rotateBy(90f*(-direction));
			queen_icon_img.setScale((getWidth() * 0.6f) / queen_icon_img.getWidth());
			queen_icon_img.setX((getWidth() / 2f) - (queen_icon_img.getWidth() / 2f));
			queen_icon_img.setY((getHeight()/2f) - (queen_icon_img.getHeight() / 2f));

			addActor(queen_icon_img);

			sounds.playCorrect();
		}
		
		/**
		 * The copy stands at a virtual square for chain analysis: it is neither added to the stage
		 * nor written into discs.
		 */
		public Disc cpy(int new_i, int new_j) {
			Disc d = new Disc(player);
			
			d.i = new_i;
			d.j = new_j;
			
			d.direction = this.direction;
			d.is_queen = this.is_queen;
		
			return d;
		}
	}
	
	/**
	 * Capture chains link hops through prev_move, built back to front by the analyzer and replayed
	 * front to back by fire.
	 */
	class Move {
		public Disc disc;
		public IntPoint move_to;
		public IntPoint remove_enemy;
		public Move next_move;
		public Move prev_move;
		public int prev_moves_count = 0;
		
		public Move(Disc disc, IntPoint move_to, IntPoint remove_enemy, Move prev_move) {
			this.disc = disc;
			this.move_to = move_to;
			this.remove_enemy = remove_enemy;
			this.prev_move = prev_move;
		
			if(prev_move != null)
				prev_moves_count = prev_move.prev_moves_count + 1;
		}
		
		public Move(Disc disc, IntPoint move_to) {
			this(disc, move_to, null, null);
		}
		
		/**
		 * Fired on a chain's last hop, it walks back to the first hop, setting next_move links and
		 * clearing prev_move so the walk runs once. Each hop slides the disc, then after
		 * move_anim_time removes the captured disc and fires the next hop.
		 */
		public void fire() {
			if(prev_move != null) {
				//queue moves
				Move t = prev_move;
				t.next_move = this;
				prev_move = null;
				
				t.fire();
			}
			else {
				// Chained hops hold the copy from cpy, so the disc is found by board position,
				// where the real disc stands when that hop fires.
				discs[disc.i][disc.j].setPos(move_to.i, move_to.j, true);

				stage.addAction(Actions.sequence(Actions.delay(move_anim_time), Actions.run(new Runnable() {

					@Override
					public void run() {
						if(remove_enemy != null) {
							discs[remove_enemy.i][remove_enemy.j].remove();
							discs[remove_enemy.i][remove_enemy.j] = null;
						}
						
						if(next_move != null)
							next_move.fire();
						else {
							//check for win
							int total_possible_moves = 0;
							
							for(int i = 0; i < table_size; i++) {
								for(int j = 0; j < table_size; j++) {
									if(discs[i][j] != null) {
										if(discs[i][j].player == current_turn) {
											total_possible_moves += move_analyzer.count_possible_moves(discs[i][j]);
										}
									}
								}
							}
							
							// No discs or no legal moves both give zero here.
							if(total_possible_moves == 0) 
								win_other(current_turn, 2.5f);
							else
								update_game = true;
						}
					}
					
				})));
			}
		}
		
	}
	
	class AvailableMove extends Image {
		public int i, j;
		public Move move;
		
		/**
		 * A click clears every marker, including this one, switches the turn and then plays the
		 * move, which blocks the discs until its last hop has landed.
		 */
		public AvailableMove(IntPoint position, Move move_p) {
			super(skin.getDrawable("move"));
			
			this.i = position.i;
			this.j = position.j;
		
			this.move = move_p;
			
			setWidth(square_size * 0.95f);
			setHeight(getWidth());
			setOrigin(getWidth()/2f, getHeight()/2f);
			
			setX(getFieldCenterX(position.i) - getWidth()/2f);
			setY(getFieldCenterY(position.j) - getHeight()/2f);
			
			addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					move_analyzer.clear_current_analyzing_move();
					switchTurn();
					// No disc takes a tap until the move has played out.
					update_game = false;
					move.fire();
				}
				
			});
			
			addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.5f), Actions.scaleTo(1f, 1f, 0.5f))));
		}
	}
	
	class IntPoint {
		public int i, j;
		public IntPoint(int i, int j) {
			this.i = i;
			this.j = j;
		}
	}
	
	/**
	 * visited stops the chain search from expanding a square twice within one analysis.
	 */
	class MoveAnalyzer {
		private Disc current_analyzing_disc;
		private ArrayList<AvailableMove> available_moves;
		private boolean visited[][];
		
		public MoveAnalyzer() {
			available_moves = new ArrayList<AvailableMove>();
			visited = new boolean[table_size][table_size];
			
			for(int i = 0; i < table_size; i++) {
				for(int j = 0; j < table_size; j++) {
					visited[i][j] = false;
				}
			}
		}
		
		/**
		 * Analyzes without adding markers to the stage, reads the count, then clears everything,
		 * leaving no selection.
		 */
		public int count_possible_moves(Disc disc) {
			analyze_move(disc, false, null, true);
			int count = available_moves.size();
			clear_current_analyzing_move();
			return count;
		}
		
		public void analyze_move(Disc disc) {
			analyze_move(disc, false, null, false);
		}
		
		public void analyze_move(Disc disc, boolean chaining, Move prev_move, boolean just_count) {
			
			// Only top-level calls handle selection: tapping the selected disc again clears its
			// markers, and another disc replaces them.
			if(!chaining) {
				if(current_analyzing_disc != null && current_analyzing_disc.i == disc.i && current_analyzing_disc.j == disc.j) {
					//double tap, clear state
					clear_current_analyzing_move();
					return;
				}
				
				clear_current_analyzing_move();
				current_analyzing_disc = disc;
			}
			
			if(visited[disc.i][disc.j])
				return;
			else
				visited[disc.i][disc.j] = true;
			
			ArrayList<IntPoint> possible_moves = new ArrayList<IntPoint>();
			
			possible_moves.add(new IntPoint(disc.i + disc.direction, disc.j - 1));
			possible_moves.add(new IntPoint(disc.i + disc.direction, disc.j + 1));
			
			if(disc.is_queen) {
				possible_moves.add(new IntPoint(disc.i - disc.direction, disc.j - 1));
				possible_moves.add(new IntPoint(disc.i - disc.direction, disc.j + 1));
			}
		
			ArrayList<AvailableMove> moves_to_add = new ArrayList<AvailableMove>();
			
			for(IntPoint move : possible_moves) {
				if(!valid_pos(move.i, move.j))
					continue;
					
				Disc neighbor = discs[move.i][move.j];
				
				// Plain steps count only on the first hop; inside a chain only captures do.
				if(neighbor == null) {
					if(!chaining)
						if(available_free(move.i, move.j, prev_move)) {
							//free, set possible move here
							Move m = new Move(disc, move);
							AvailableMove available_move = new AvailableMove(move, m);
							moves_to_add.add(available_move);
						}
				
				}
				else {
					if(disc.player != neighbor.player) {
						analyze_attack_move(disc, new IntPoint(neighbor.i, neighbor.j), prev_move, just_count);
					}
				}		
			}
			
			// Plain steps are added after captures and only to unmarked squares, so a square
			// reached both ways keeps the capture.
			for(AvailableMove move : moves_to_add) {
				if(available_free(move.i, move.j, null)) {
					//add list part
					if(!just_count)
						stage.addActor(move);
					available_moves.add(move);
				}
			}

		}
		
		/**
		 * The step from disc to enemy is repeated to land past it: disc (2, 3) and enemy (3, 4)
		 * give landing (4, 5). The landing must be on the board, empty and unmarked.
		 */
		public void analyze_attack_move(Disc disc, IntPoint attack_pos, Move prev_move, boolean just_count) {
			if(disc == null || !valid_pos(attack_pos.i, attack_pos.j))
				return;
			
			int delta_i = attack_pos.i - disc.i;
			int delta_j = attack_pos.j - disc.j;
			
			IntPoint new_pos = new IntPoint(attack_pos.i + delta_i, attack_pos.j + delta_j);
			
			if(!valid_pos(new_pos.i, new_pos.j))
				return;
			
			if(discs[new_pos.i][new_pos.j] == null) {   
				if(available_free(new_pos.i, new_pos.j, prev_move)) {
					//it's free, add move
					Move attack_move = new Move(disc, new_pos, attack_pos, prev_move);
					AvailableMove available_move = new AvailableMove(new_pos, attack_move);
					
					if(!just_count)
						stage.addActor(available_move);
					available_moves.add(available_move);
				
					//try to attack another disc, with virtual queued disc pos
					analyze_move(disc.cpy(new_pos.i, new_pos.j), true, attack_move, just_count);
				}
			}
		}
		
		public boolean available_free(int i, int j, Move prev_move) {
			for(AvailableMove available_move : available_moves) {
				if(available_move.i == i && available_move.j == j)
					return false;
			}
			return true;
		}
		
		/**
		 * Removes every marker from the stage and resets the selection and visited grid for the
		 * next analysis.
		 */
		public void clear_current_analyzing_move() {
			for(Image i : available_moves) 
				i.remove();
			
			available_moves.clear();
			
			current_analyzing_disc = null;
			
			for(int i = 0; i < table_size; i++) {
				for(int j = 0; j < table_size; j++)
					visited[i][j] = false;
			}
		}
		
		public boolean valid_pos(int i, int j) {
			return i >= 0 && i < table_size && j >= 0 && j < table_size;
		}
	}
}
