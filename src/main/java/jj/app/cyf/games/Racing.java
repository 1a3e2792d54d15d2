/*
 * Runs a two-player tap race: each player's circle climbs a vertical road one step for every full
 * press and release of that player's run button, and the first to complete 70 steps wins.
 * init_game registers the loaded textures in the skin before any RunButton or RacingPlayer is
 * built, since both look up their drawables there. Each RunButton holds its own player and step
 * count and moves that player directly from its touch listener.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class Racing extends CyfGame {
	private RacingPlayer blue_player, red_player;
	private final int steps_to_finishline = 70;
	/**
	 * Set in init_game so that 70 steps carry a circle from y 0 to the road's top: a road 1080
	 * tall and a circle 100 tall give (1080 - 100) / 70 = 14 units per step.
	 */
	private float step;
	
	public Racing(MainClass app) {
		super(app);
		setGameTitle("RACING");
		setGameInstructions("RACING_INSTRUCTIONS");
	}

	@Override
	public void queueResourcesForLoading(AssetManager assets_manager) {
        //Load road, circle & run icon
        assets_manager.load ("gfx/games/racing/road.png", Texture.class);
        assets_manager.load ("gfx/games/racing/circle.png", Texture.class, linearParams);
        assets_manager.load ("gfx/games/racing/run_icon.png", Texture.class, linearParams);
	}

	@Override
	protected void init_content() {
		init_bg_table();
		init_player_bars();
		init_game();
	}
	
	private void init_game(){
		//Add assets to skin (road, circle & run icon)
        skin.add("road", assets.get("gfx/games/racing/road.png", Texture.class));
        // These names must be registered before the RacingPlayer and RunButton constructors below
        // read them from the skin.
        skin.add("circle", assets.get("gfx/games/racing/circle.png", Texture.class));
        skin.add("run_icon", assets.get("gfx/games/racing/run_icon.png", Texture.class));
		
		//Add road
		Image road_img = new Image(skin.getDrawable("road"));
		// The road is stretched to the full world height, keeps the texture's width and is centred
		// horizontally.
		road_img.setHeight(stage.getViewport().getWorldHeight());
		road_img.setX(stage.getViewport().getWorldWidth()/2 - road_img.getWidth()/2);
		road_img.setY(0);
		stage.addActor(road_img);
		
		//Add players
		blue_player = new RacingPlayer(Player.Blue, COLOR_BLUE);
		red_player = new RacingPlayer(Player.Red, COLOR_RED);
		stage.addActor(blue_player);
		stage.addActor(red_player);
		
		//Set players initial position
		float road_center_x = road_img.getX()+road_img.getWidth()/2;
		// Each circle is centred in its own lane, a quarter of the road's width left or right of
		// the road's centre.
		float road_quarter_width = road_img.getWidth()/4;
		blue_player.setX(road_center_x - road_quarter_width - blue_player.getWidth()/2);
		red_player.setX(road_center_x + road_quarter_width - red_player.getWidth()/2);
		
		//Add run buttons
		RunButton blue_run_btn = new RunButton(blue_player);
		// The two buttons are turned in opposite directions so each faces its player from that
		// player's side of the screen.
		blue_run_btn.rotateBy(-90);
		blue_run_btn.setX(stage.getViewport().getWorldWidth()/4-blue_run_btn.getWidth()/2);
		blue_run_btn.setY(stage.getViewport().getWorldHeight()/2+blue_run_btn.getWidth()/2);
		stage.addActor(blue_run_btn);
		
		RunButton red_run_btn = new RunButton(red_player);
		red_run_btn.rotateBy(90);
		red_run_btn.setX(stage.getViewport().getWorldWidth()*0.75f + red_run_btn.getWidth()/2);
		red_run_btn.setY(blue_run_btn.getY()-red_run_btn.getWidth());
		stage.addActor(red_run_btn);
		
		//Calculate step px
		step = (road_img.getHeight()-blue_player.getHeight())/steps_to_finishline;
	}
	
	class RunButton extends Table {
		private boolean touching = false;
		private RacingPlayer player;
		/**
		 * Completed presses on this button; it is compared with steps_to_finishline after each
		 * release.
		 */
		int steps = 0;
		
		public RunButton(RacingPlayer player_arg){
			super();
			player = player_arg;
			
	    	// Group rotation only takes effect with transform enabled, and the centred origin
	    	// makes rotateBy turn the button about its middle.
	    	setTouchable(Touchable.enabled);
	    	setOrigin(Align.center); 
	    	setTransform(true);
			
	        setBackground(skin.getDrawable("whitepx"));
			// The white pixel background is tinted by the actor's colour, giving a solid button in
			// the player's colour.
			setColor(player.getColor());
			
			Image run_img = new Image(skin.getDrawable("run_icon"));
			add(run_img).pad(40).padLeft(80).padRight(140);
			
			Table bottom_border = new Table();
	        bottom_border.setBackground(skin.getDrawable("whitepx"));
	        // A darker strip: 30/255 is taken from each RGB channel while alpha stays unchanged.
	        bottom_border.setColor(getColor().cpy().sub(30/255f,30/255f,30/255f,0));
	        row();
	        add(bottom_border).fillX().expandX().height(20);
	        // pack sizes the table to its content, so the getWidth values used to place it in
	        // init_game are valid.
	        this.pack();
	        
	    	addListener(new ClickListener(){
	    		@Override
	    	    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	    			// touching makes a second finger's press count for nothing until release, and
	    			// returning true makes this listener receive the matching touchUp.
	    			if(update_game && !touching){
	    				// rotation/90 is -1 for the blue button and +1 for the red one, so a press
	    				// shifts it 5 units left or right and the release shifts it back.
	    				setX(getX() + 5*(getRotation()/90));
	    				touching = true;
	    				sounds.playButtonclick();
	    				return true;
	    			}else
	    				return false;
		        }
	    		
	    		@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
	    			if(update_game && touching){
	    				setX(getX() - 5*(getRotation()/90));
	    				touching = false;
	    				
	    				//Advance player one step
	    				player.setY(player.getY() + step);
	    				steps++;
	    				
	    				// Equality fires only once, on exactly the 70th step, and reports this
	    				// button's player to win.
	    				if(steps == steps_to_finishline) {
	    					sounds.playCorrect();
	    					win(player.player, 1.5f);
	    				}
	    			}
				}
	    	});
		}
	}

	class RacingPlayer extends Image {
		/**
		 * The player identity this circle stands for, passed to win when its button reaches the
		 * finish.
		 */
		public Player player;
		
		public RacingPlayer(Player player, Color color){
			super(skin.getDrawable("circle"));
			this.player = player;
			this.setColor(color);
		}
	}
}
