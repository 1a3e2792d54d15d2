/*
 * Builds a two-player screen with a 200-wide vertical strip centred in the view as ground and a
 * 60-unit square on each side of it, blue on the right and red on the left, both at 15% of the
 * view height. A touch on the stage starts a square's jump, which pushes it sideways away from the
 * strip. Per-frame acceleration then turns it back, and overlapping the strip ends the jump and
 * snaps the square to its starting spot. All motion happens in PlayerSquare.act and only while
 * update_game is set.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class JumpSquares extends CyfGame {

	private Image ground;
	private PlayerSquare red_player;
	private PlayerSquare blue_player;
	private ArrayList<Image> obstacles = new ArrayList<Image>();

	public JumpSquares(MainClass app) {
		super(app);
		this.setGameTitle("JUMP_SQUARES");
		this.setGameInstructions("JUMP_SQUARES_INSTRUCTIONS");
	}

	@Override
	protected void init_content() {
		init_bg_table();
		init_player_bars();
		init_playground();
	}
	
	private void init_playground() {
		init_ground();
		init_players();
		init_obstacles();
	}
	
	private void init_ground() {
		ground = new Image(skin.getDrawable("whitepx"));
		ground.setColor(Color.valueOf("846e63"));
		ground.setWidth(200f);
		ground.setHeight(stage.getViewport().getWorldHeight());
		ground.setX((stage.getViewport().getWorldWidth() / 2) - (ground.getWidth() / 2));
		ground.setY(0);
		stage.addActor(ground);
	}
	
	private void init_players() {
		blue_player = new PlayerSquare(Player.Blue, COLOR_BLUE);
		// Each square starts edge to edge with the strip, and original_x records that spot for the
		// reset on landing. The direction sign makes blue jump right and red jump left, both away
		// from the strip.
		blue_player.setX(ground.getX() + ground.getWidth());
		blue_player.setOriginalX(blue_player.getX());
		blue_player.setY(stage.getViewport().getWorldHeight() * 0.15f);
		blue_player.setDirection(1);
		stage.addActor(blue_player);
		
		red_player = new PlayerSquare(Player.Red, COLOR_RED);
		red_player.setX(ground.getX() - red_player.getWidth());
		red_player.setOriginalX(red_player.getX());
		red_player.setY(stage.getViewport().getWorldHeight() * 0.15f);
		red_player.setDirection(-1);
		stage.addActor(red_player);
	}
	
	private void init_obstacles() {
		
	}
	
	class PlayerSquare extends Image
	{
		private float original_x;
		private final float size = 60f;
		private int direction = 1;
		private int current_pointer = -1;
		private boolean isJumping = false;
		private boolean reached_max_vel = false;
		private float velocity = 0f;
		private float acceleration = 0f;
		private Player player;
		
		public PlayerSquare(Player pl, Color col) {
			super(skin.getDrawable("whitepx"));
			player = pl;
			setWidth(size);			
			setHeight(size);
			setColor(col);
			// The listener sits on the stage, so a touch anywhere on it can start the jump.
			// current_pointer remembers the finger that started it, and returning true makes the
			// stage deliver that finger's touchUp here; another finger going down meanwhile does
			// not jump.
			stage.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (!update_game)
						return false;
					if (current_pointer == -1) {
						current_pointer = pointer;
						jump();
					}
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					if (current_pointer == pointer) {
						current_pointer = -1;
					}
				}
			});
		}
		
		public void setOriginalX(float x) {
			original_x = x;
		}
		
		public void setDirection(int dir) {
			direction = dir;
		}
		
		public void jump() {
			// A call during a jump does nothing, so the 120 is added only once per jump.
			if (!isJumping) {
				acceleration += 120f;
				isJumping = true;
			}
		}
		
		@Override
		public void act(float delta) {
			if (update_game) {
				if (isJumping) {
					// Acceleration drops by 10 each frame, whatever delta is, and is added to
					// velocity. From a 120 start, velocity goes 110, 210, and so on, peaks at 660
					// on frame 12 and is back to 0 on frame 23, after which the square moves back
					// toward the strip.
					acceleration -= 10f;
					velocity += acceleration;
					setX(getX() + (velocity * direction * delta));
					
					/* Landing back on the ground ends the jump */
					if (box_collision(this, ground)) {
						velocity = 0f;
						acceleration = 0f;
						isJumping = false;
						reached_max_vel = false;
						setX(original_x);
					}
				}
			}
			super.act(delta);
		}
		
		private boolean box_collision(Image actor, Image other) {
			return (actor.getX() < other.getX() + other.getWidth() &&
					   actor.getX() + actor.getWidth() > other.getX() &&
					   actor.getY() < other.getY() + other.getHeight() &&
					   actor.getY() + actor.getHeight() > other.getY());
		}
	}

}
