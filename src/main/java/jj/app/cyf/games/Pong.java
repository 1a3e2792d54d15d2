/*
 * Runs a two-player touch Pong match on one screen: each player drags a paddle by touching their
 * half of the screen, and a point goes to the other side when the ball reaches a coloured wall.
 * init_content builds all shapes, the ball and the score label from the stage's world size, and
 * adds each paddle's input adapter to the shared input multiplexer. update_game then advances the
 * ball and fades the overlays on each frame, and pre_stage_draw renders the shapes followed by the
 * ball sprite. Ball.update reads and changes the outer class's paddles, walls, overlays and scores
 * directly, and calls win once either side reaches five points.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class Pong extends CyfGame {
	//Rendering tools
	private ShapeRenderer shapeRenderer;
	private SpriteBatch batch;
	
	/**
	 * Half-screen tints that stay invisible until a goal flashes the conceding side; their bounds
	 * also become each paddle's touch area.
	 */
	private ColorRectangle blue_overlay, red_overlay;
	private ColorRectangle blue_wall, red_wall;
	private ColorRectangle center_separator;
	
	private Paddle blue_paddle, red_paddle;
	private Ball ball;
	
	private int blue_score, red_score;
	private Label score_label;
	
	public Pong(MainClass app) {
		super(app);
		setGameTitle("PONG");
		setGameInstructions("PONG_INSTRUCTIONS");
	}

	@Override
	public void queueResourcesForLoading(AssetManager assets_manager) {
		//Load ball
        assets_manager.load ("gfx/games/pong/ball.png", Texture.class, linearParams);
	}
	
	@Override
	protected void init_content() {
        // Each start builds new ones, so those of the last start go first.
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
            batch.dispose();
        }
        shapeRenderer = new ShapeRenderer();
        batch = new SpriteBatch();
        
        //Create center separator
        float center_separator_width = 8f;
        // Centred on the middle of the world: with width 8 its left edge sits at worldWidth/2 - 4.
        center_separator = new ColorRectangle(Color.valueOf("a7a9ab"), 
        										stage.getViewport().getWorldWidth()/2 - center_separator_width/2,
        										0, 
        										center_separator_width,
        										stage.getViewport().getWorldHeight());
        
        //Init scores
        blue_score = 0; red_score = 0;
        
        // Order matters: overlays must exist before init_paddles copies them as touch areas, and
        // walls before the paddles are placed against them.
        init_overlays();
        init_walls();
        init_paddles();
        init_ball();
        init_score_label();
	}
	
	//Init overlay rectangles for touch effect
	private void init_overlays(){
        blue_overlay = new ColorRectangle(COLOR_BLUE, 
        								0, 
        								0, 
        								stage.getViewport().getWorldWidth()/2f, 
        								stage.getViewport().getWorldHeight());
        // Alpha 0 keeps the overlay hidden, because pre_stage_draw skips it until a goal raises
        // the alpha.
        blue_overlay.color.a = 0f;
        
        red_overlay = new ColorRectangle(COLOR_RED, 
						        		stage.getViewport().getWorldWidth()/2f, 
						        		0, 
						        		stage.getViewport().getWorldWidth()/2f, 
						        		stage.getViewport().getWorldHeight());
        red_overlay.color.a = 0f;
	}
	
	//Init walls (left & right)
	private void init_walls(){
		float wall_width = 20f;
		
		blue_wall = new ColorRectangle(COLOR_BLUE,
										0, 
										0, 
										wall_width, 
										stage.getViewport().getWorldHeight());
		
		red_wall = new ColorRectangle(COLOR_RED,
										stage.getViewport().getWorldWidth()-wall_width, 
										0, 
										wall_width, 
										stage.getViewport().getWorldHeight());
	}
	
	//Init paddles: blue & red
	private void init_paddles(){
		//Blue paddle
		blue_paddle = new Paddle(COLOR_BLUE);
		// With a 20-wide wall the blue paddle's left edge lands at x 50; the red one mirrors it at
		// worldWidth - 20 - 110 - 30, that is worldWidth - 160.
		blue_paddle.setX(blue_wall.getX()+blue_wall.getWidth() + 30);
		blue_paddle.setY(stage.getViewport().getWorldHeight()/2 - blue_paddle.getHeight()/2);
		// Rectangle.set copies the overlay's bounds, so the paddle responds only to touches on its
		// own half.
		blue_paddle.setTouchArea(blue_overlay);
		
		//Red paddle
		red_paddle = new Paddle(COLOR_RED);
		red_paddle.setX(red_wall.getX() - red_paddle.getWidth() - 30);
		red_paddle.setY(blue_paddle.getY());
		red_paddle.setTouchArea(red_overlay);
		
        //Attach touch event handlers
        InputMultiplexer input_multiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();
        input_multiplexer.addProcessor(blue_paddle.getInputAdapter());
        input_multiplexer.addProcessor(red_paddle.getInputAdapter());
	}
	
	//Init ball
	private void init_ball(){
		ball = new Ball();
        ball.setX(stage.getViewport().getWorldWidth()/2 - ball.getWidth()/2);
        ball.setY(stage.getViewport().getWorldHeight()/2 - ball.getHeight()/2);
        
        //Manage ball direction randomly
        int random_x = (rand.nextInt(2)==1)? 1 : -1;
        int random_y = (rand.nextInt(2)==1)? 1 : -1;
        
        // Speed itself starts at 0 and climbs toward this cap in Ball.update.
        ball.setMaxSpeed(1700f);
        // Velocity components scale the speed: at 1700 with a 1/60 delta the ball moves about
        // 0.55*1700/60 ≈ 15.6 units right or left per frame.
        ball.setVelocity(0.55f*random_x, 0.45f*random_y);
	}
	
	//Init score label
	private void init_score_label(){
	    score_label = new Label("0 - 0", skin.getCambria72());
	    score_label.setColor(Color.BLACK);
	    score_label.setAlignment(Align.center);
	    score_label.setX(stage.getViewport().getWorldWidth()/2 - score_label.getWidth()/2);
	    score_label.setY(stage.getViewport().getWorldHeight()-score_label.getHeight()-30);
	    stage.addActor(score_label);
	}
	
	//Updates score label text
	private void update_scores(){
		score_label.setText(blue_score+"  -  "+red_score);
    }

	@Override
	protected void update_game(float delta) {
    	// While the base class's update_game flag is false, both the ball and the overlay fades
    	// freeze.
    	if(update_game){    	
	        ball.update(delta);
			
	        // The fade is per call, not per second: from 0.9 an overlay disappears after 45
	        // updates, and Math.max stops it at exactly 0 so the draw check skips it.
	        if(blue_overlay.color.a > 0)
	        	blue_overlay.color.a = Math.max(0f, blue_overlay.color.a - 0.02f);
			if(red_overlay.color.a > 0)
				red_overlay.color.a = Math.max(0f, red_overlay.color.a - 0.02f);
    	}
	}

	@Override
	protected void pre_stage_draw(float delta) {
        // Uses the stage camera so shapes and the ball are drawn in the same world units as the
        // stage actors.
        shapeRenderer.setProjectionMatrix(stage.getCamera().combined); 
        batch.setProjectionMatrix(stage.getCamera().combined); 

        // Blending must be on for the overlays' partial alpha to show as a tint; overlays are
        // drawn first so the separator, walls and paddles appear over them.
        Gdx.gl.glEnable(GL20.GL_BLEND);

        //Draw shapes
        shapeRenderer.begin(ShapeType.Filled);        
        {
        	//Draw overlays
        	if(blue_overlay.color.a > 0)
        		blue_overlay.draw(shapeRenderer);
        	if(red_overlay.color.a > 0)
        		red_overlay.draw(shapeRenderer);
        	
        	//Draw center separator
        	center_separator.draw(shapeRenderer);
        	
        	//Draw walls
        	blue_wall.draw(shapeRenderer);
        	red_wall.draw(shapeRenderer);
        	
        	//Draw paddles
        	blue_paddle.draw(shapeRenderer);
        	red_paddle.draw(shapeRenderer);
        }
        shapeRenderer.end();
        
        //Draw ball (using sprite batch)
        batch.begin();
        {
        	// Drawn after the shape pass ends, so the ball appears on top of every shape.
        	ball.draw(batch);
        }
        batch.end();
	}
	
    //Transforms vector into world coordinates
    private void unproject_touch (Vector3 vector) {
        // Converts in place from screen pixels, whose y grows downward, to world coordinates.
        stage.getCamera().unproject(vector);
    }

    //Class for storing a Rectangle and its color
    class ColorRectangle extends Rectangle {
    	public Color color = Color.BLACK;

    	public ColorRectangle(Color c, float x, float y, float width, float height) {
			super(x, y, width, height);
			// Copying keeps alpha changes on an overlay from altering the shared COLOR_BLUE or
			// COLOR_RED.
			color = c.cpy();
		}
		
	    public void setColor(float r, float g, float b, float a) {
	        this.color.set(r, g, b, a);
	    }
	    
	    public void draw(ShapeRenderer shapeRenderer){
	    	shapeRenderer.setColor(color);
	    	shapeRenderer.rect(x, y, width, height);
	    }
    }
    
    //Class for managing paddle input and behavior
    class Paddle extends ColorRectangle {
    	private static final float paddle_width = 110f, paddle_height = 350f;
    	private Rectangle touch_area;
    	private Vector3 touch = new Vector3(0,0,0);
    	/**
    	 * Pointer id of the finger that grabbed the paddle, or -1 when free; only that finger can
    	 * drag or release it.
    	 */
    	private int current_pointer = -1;
    	
	    private InputAdapter paddle_input_adapter = new InputAdapter(){
	        @Override
	        public boolean touchDown (int screenX, int screenY, int pointer, int button) {
	            touch.set(screenX, screenY, 0);
	            unproject_touch(touch);
	            // A finger claims the paddle only when none holds it and the touch falls inside
	            // this paddle's half, and the paddle then jumps to centre on it.
	            if(update_game && current_pointer == -1) {
	                if(touch_area.contains(touch.x, touch.y)) {
	                    current_pointer = pointer;
		            	setY(touch.y - getHeight()/2);
	                }
	            }
	            // Returning false lets the other paddle and any later processors still receive the
	            // same event.
	            return false;
	        }

	        @Override
	        public boolean touchUp (int screenX, int screenY, int pointer, int button) {
	            touch.set(screenX, screenY, 0);
	            unproject_touch(touch);
	            // Only the owning finger's release frees the paddle, so lifting another finger
	            // leaves it held.
	            if(update_game && current_pointer == pointer) {
	                current_pointer = -1;
	            }
	            return false;
	        }


	        @Override
	        public boolean touchDragged (int screenX, int screenY, int pointer) {
	            touch.set(screenX, screenY, 0);
	            unproject_touch(touch);
	            if(update_game && current_pointer == pointer) {
	            	// Only y follows the finger, keeping the paddle centred on the touch; x stays
	            	// fixed.
	            	setY(touch.y - getHeight()/2);
	            }
	            return false;
	        }
	    };
	    
		public Paddle(Color c) {
			super(c, 0, 0, paddle_width, paddle_height);
			touch_area = new Rectangle();
		}
		
		public void setTouchArea(Rectangle rect){
			this.touch_area.set(rect);
		}
		
		public void setTouchArea(float x, float y, float w, float h){
			this.touch_area.set(x, y, w, h);
		}
		
		public InputAdapter getInputAdapter(){
			return paddle_input_adapter;
		}
    }

    //Class ball
    class Ball extends Sprite {
    	private float maxspeed;
    	private Vector2 velocity = new Vector2();
    	private float speed = 0;
    	private final float limit = 6000;
    	
    	public Ball(){
    		super(assets.get("gfx/games/pong/ball.png", Texture.class));
    		// Centring the origin makes setRotation spin the ball about its middle.
    		setOrigin(getWidth()/2,getHeight()/2);
    	}
    	
    	//Adds extra speed to max-speed
    	private void increaseMaxSpeed(){
    		// The check precedes the add, so the cap can pass the limit once: from 1700 it rises
    		// to 5900, then to 6100, and stops.
    		if(maxspeed < limit)
        		maxspeed += 200;
    	}

    	//Updates ball position and managing collision detection with paddles, walls and screen borders
    	public void update(float delta){
    		//Increase speed until it reaches max-speed
    	    if(speed < maxspeed) speed += 10;
    	    
    	    //Set ball rotation and make it roll
    	    setRotation(getRotation() + (speed/3)*delta*(-velocity.x/Math.abs(velocity.x)));
    	    
    	    //Update position with current speed and velocity
    	    setX(getX() + velocity.x * speed * delta);
    	    // Speed grows by 10 per call until it reaches maxspeed (170 calls from 0 to 1700);
    	    // rotation turns at speed/3 degrees per second, its sign opposite to velocity.x, so
    	    // the ball rolls in the direction it travels.
    	    setY(getY() + velocity.y * speed * delta);
    	    
    	    //Check paddle collisions
    	    if(getBoundingRectangle().overlaps(blue_paddle) && ball.velocity.x < 0){
    	    	// Each check also requires motion toward the object, so a ball still overlapping
    	    	// after reversing is not flipped back on the next frame.
    	    	ball.velocity.x *= -1;
    	    	// Each paddle return raises the cap by 200, and speed then climbs toward it 10 at
    	    	// a time.
    	    	increaseMaxSpeed();
    	    	sounds.playPongInterface();
    	    }else if(getBoundingRectangle().overlaps(red_paddle) && ball.velocity.x > 0){
    	    	ball.velocity.x *= -1;
    	    	increaseMaxSpeed();
    	    	sounds.playPongInterface();
    	    }
    	    
    	    //Check vertical screen borders collisions
    	    if(getY() <= 0 && ball.velocity.y < 0){
    	    	ball.velocity.y *= -1;
    	    	sounds.playPongInterface();
    	    }else if(getY() >= stage.getViewport().getWorldHeight() - ball.getHeight() && ball.velocity.y > 0){
    	    	ball.velocity.y *= -1;
    	    	sounds.playPongInterface();
    	    }
    	    
    	    //If the ball crosses blue wall, add one point to red player
    	    if(getBoundingRectangle().overlaps(blue_wall) && ball.velocity.x < 0){
    	    	ball.velocity.x *= -1;
    	    	// A goal resets both speed and cap to 1700 at once; the ball is not re-centred but
    	    	// rebounds off the wall.
    	    	speed = maxspeed = 1700f;
    	    	red_score++; 
    	    	update_scores();
    	    	// Flashes the side that conceded; update_game fades it back out.
    	    	blue_overlay.color.a = 0.9f;
    	    	// Equality fires only on the goal that brings the score to exactly 5.
    	    	if(red_score == 5)
    	    		win(Player.Red);
    	    	sounds.playPongHit();
    	    }else if(getBoundingRectangle().overlaps(red_wall) && ball.velocity.x > 0){
    	    	ball.velocity.x *= -1;
    	    	speed = maxspeed = 1700f;
    	    	blue_score++;
    	    	red_overlay.color.a = 0.9f;
        	    update_scores();
    	    	if(blue_score == 5)
    	    		win(Player.Blue);
    	    	sounds.playPongHit();
    	    }
    	}
    	
    	public void setMaxSpeed(float maxspeed){
    		this.maxspeed = maxspeed;
    	}
    	
    	public void setVelocity(float x, float y){
    		velocity.set(x,y);
    	}
    }
}
