/*
 * Runs the shared frame of a two-player game screen: post_init builds welcome, game-over and pause
 * windows on the stage, keeps game logic blocked through update_game until Play is pressed, and
 * maps the Back key to a pause toggle. Optional helpers lay out a background, two side bars,
 * sliding turn labels and score labels, and init_player_turns and init_score_labels build the bars
 * first if needed. randomTurn and switchTurn move the turn marker between Blue and Red. win and
 * win_other fill the winner label, stop logic and show the game-over window. Title, instructions
 * and challenge must be set before post_init, since the windows read them once when built.
 */
package jj.app.cyf;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * This is the base class for all the games in this app, the most of the common
 * functionality shared between all the games has been implemented here. To
 * implement a new game; extend this class, create a new screen object and
 * implement it's event logic.
 */

public class CyfGame extends CyfScreen {

    /**
     * switchTurn only flips between Blue and Red; win shows the NONE_WON text for None, and any
     * other value leaves the winner label as it was.
     */
    public enum Player {Blue, Red, None, PlaceHolder};
    /**
     * Parsed from RGB hex strings and shared by the side bars, score labels and winner label, so
     * each player's elements match in color.
     */
    public final static Color COLOR_BLUE = Color.valueOf("408aff");
    public final static Color COLOR_RED = Color.valueOf("d23d47");

    // Main game's skeleton
    protected Table bg_table;
    /**
     * Null until init_player_bars runs; the turn and score helpers test bluePlayer_bar so the bars
     * are built only once.
     */
    protected PlayerBar bluePlayer_bar, redPlayer_bar;
    protected YourTurnLabel blue_turn_label, red_turn_label;
    protected ScoreLabel blue_score_label, red_score_label;

    // Game instructions
    protected String game_title, game_instructions;

    // Game state attributes
    protected boolean update_game, paused = false;
    // Whether game logic ran when the pause began
    private boolean resume_game;
    /**
     * Null until randomTurn sets it; while it is null, switchTurn changes nothing.
     */
    protected Player current_turn;

    // Challenge choosed by user to be the gambling goal for the game
    protected String selected_challenge;

    // Windows
    protected CyfWindow welcome_window, gameover_window, pause_window;
    protected Label winner_label;

    /*********************/
    /***** Overrides *****/
    /*********************/

    public CyfGame(MainClass m) {
        super( m );
    }

    /**
     * Empty here; a game screen can override it to queue its own assets.
     */
    public void queueResourcesForLoading( AssetManager add_manager_here ) {

    }

    @Override
    protected void update_game(float delta) {
        if( !update_game ) {

        }
    }

    @Override
    protected void post_init() {

        // Back button pressed
        stage.addListener( new InputListener() {

            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                // The first Back press pauses and the next one resumes; returning false leaves the
                // event unhandled.
                if( keycode == Input.Keys.BACK ) {
                    setPaused( !paused );
                }
                return false;
            }

        } );

        // Later actors draw over earlier ones, so the pause window, added last, sits above the
        // welcome and game-over windows; all three must exist before showWindow or setPaused is
        // called.
        init_welcome_window();
        init_gameover_window();
        init_pause_window();

        // Stays false until the Play button in the welcome window sets it.
        update_game = false; // Block game logic
        paused = false; // We are definitely not in pause_window state
        welcome_window.showWindow();

        // Lower the music
        if( sounds.getJazz1().isPlaying() ) sounds.decreaseJazz1();

    }

    /**
     * Pausing stops game logic. Resuming brings it back only if it ran when the pause began, so a
     * game not yet started or already over stays blocked; a game that unblocked itself meanwhile
     * (a tic-tac-toe round reset) stays unblocked.
     */
    private void setPaused( boolean p ) {
        if( p ) {
            paused = true;
            // Only reached from the Back key while not paused, so resume_game always holds the
            // value update_game had when the current pause began.
            resume_game = update_game;
            update_game = false;
            pause_window.showWindow();
        }
        else {
            paused = false;
            update_game = update_game || resume_game;
            pause_window.hideWindow();
        }
    }

    private void init_welcome_window() {

        welcome_window = new CyfWindow( mainClass, stage );
        stage.addActor( welcome_window );

        // game_title is a lang key, so setGameTitle must run before post_init.
        Label gamename_label = new Label( lang(game_title), skin.getCambria72() );
        gamename_label.setColor( Color.BLACK );
        gamename_label.setAlignment( Align.center );

        // The two-column span centers the title over the Back and Play buttons in the last row.
        welcome_window.content_table.row().colspan( 2 );
        welcome_window.content_table.add( gamename_label );

        Table instructions_table = new Table();

        instructions_table.pad( 20.f );
        instructions_table.setBackground( skin.getDrawable( "whitepx" ) );
        // The tint turns the white pixel drawable into a gray panel behind the instructions.
        instructions_table.setColor( Color.valueOf( "bcbcbc" ) );

        welcome_window.content_table.row().padTop( 35.f ).colspan( 2 );
        welcome_window.content_table.add( instructions_table );

        Label htp_label = new Label( lang("INSTRUCTIONS"), skin.getCambria42() );
        htp_label.setColor(Color.BLACK);
        htp_label.setAlignment( Align.center );

        instructions_table.add( htp_label );

        Label instructions_label = new Label( lang(game_instructions), skin.getCambria42() );
        instructions_label.setColor(Color.BLACK);
        instructions_label.setAlignment( Align.center );

        instructions_table.row().padTop( 30.f );

        instructions_table.add( instructions_label );
        instructions_table.pack();

        TextButton back_btn = new TextButton( lang("BACK"), skin.getRedButtonStyle() );
        back_btn.addListener( new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainClass.switchScreen( mainClass.home_screen );
            }

        });

        TextButton play_btn = new TextButton( lang("PLAY"), skin.getGreenButtonStyle() );
        play_btn.addListener( new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                welcome_window.hideWindow();
                // Starts game logic, which stays off until this click.
                update_game = true;
            }

        } );

        welcome_window.content_table.row().padTop( 60.f );
        welcome_window.content_table.add( back_btn );
        welcome_window.content_table.add( play_btn ).padLeft( 15.f );
        // Packing gives content_table its final size, which showWindow uses to center it.
        welcome_window.content_table.pack();

    }

    private void init_gameover_window() {

        gameover_window = new CyfWindow( mainClass, stage );
        stage.addActor( gameover_window );

        winner_label = new Label( "Place holder", skin.getCambria94() );
        winner_label.setColor( Color.BLACK );

        gameover_window.content_table.add( winner_label );
        Table challenge_table = new Table();

        challenge_table.center();

        challenge_table.setBackground( skin.getDrawable( "whitepx" ) );
        challenge_table.setColor( Color.valueOf( "8cc63e" ) );

        gameover_window.content_table.row().padTop( 50.f );
        // A fixed 1580×350 green box, so the challenge panel keeps its size whatever the length of
        // the text.
        gameover_window.content_table.add( challenge_table )
                .width( 1580 )
                .height( 350 );

        // Read once here and, unlike the other labels, not passed through lang; calling
        // setChallenge after post_init does not change this text.
        Label challenge_label = new Label( selected_challenge, skin.getCambria48() );

        challenge_label.setColor( Color.BLACK );
        challenge_label.setAlignment( Align.center );

        challenge_table.add( challenge_label );

        TextButton ok_btn = new TextButton( mainClass.lang("OKAY"), skin.getGreenButtonStyle() );

        ok_btn.addListener( new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainClass.switchScreen( mainClass.home_screen );
            }

        } );

        gameover_window.content_table.row().padTop( 50.f );
        gameover_window.content_table.add( ok_btn );
        gameover_window.content_table.pack();

    }

    private void init_pause_window() {

        pause_window = new CyfWindow( mainClass, stage );
        stage.addActor( pause_window );

        Label paused_label = new Label( lang("GAME_PAUSED"), skin.getCambria72() );
        paused_label.setColor( Color.BLACK );

        pause_window.content_table.add( paused_label )
                .colspan( 3 );

        TextButton quit_btn = new TextButton( lang("QUIT"), skin.getRedButtonStyle() );

        quit_btn.addListener( new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainClass.switchScreen( mainClass.home_screen );
            }

        });

        TextButton restart_btn = new TextButton( lang("RESTART"), skin.getGrayButtonStyle() );
       restart_btn.addListener( new ClickListener() {

           @Override
           public void clicked(InputEvent event, float x, float y) {
               // Restarts through the home screen's startSelectedGame instead of resetting this
               // screen's state.
               mainClass.home_screen.startSelectedGame();
           }
       });

       TextButton resume_btn = new TextButton( lang("RESUME"), skin.getGreenButtonStyle() );
       resume_btn.addListener( new ClickListener() {

           @Override
           public void clicked(InputEvent event, float x, float y) {
               // Takes the same path as a second Back press, so the saved resume_game decides
               // whether logic restarts.
               setPaused( false );
           }
       });

       // The nested table keeps the three buttons in one cell under the title.
       Table buttons_table = new Table();
       buttons_table.add( quit_btn )
               .padLeft( 5f )
               .padRight( 5f );
       buttons_table.add( restart_btn )
               .padLeft( 5f )
               .padRight( 5f );
       buttons_table.add( resume_btn )
               .padLeft( 5f )
               .padRight( 5f );

       pause_window.content_table.row().padTop( 30f );
       pause_window.content_table.add( buttons_table );

       pause_window.content_table.pack();
    }

    /*****************************/
    /***** Helper Functions  *****/
    /*****************************/

    protected void init_bg_table() {

        // Background table covering the whole screen
        bg_table = new Table();
        // A tinted white pixel that fills its parent; call this before adding other actors so it
        // draws under them.
        bg_table.setBackground( skin.getDrawable("whitepx") );
        bg_table.setColor( Color.valueOf("d2d1d2") );
        bg_table.setFillParent( true );

        stage.addActor( bg_table );
    }

    protected void init_player_bars() {

        bluePlayer_bar = new PlayerBar( COLOR_BLUE, "BLUE_PLAYER" );
        // Placement assumes the rotation origin is the bar's bottom-left corner (see PlayerBar).
        // In a 1920×1080 world the bar is 1080 by 120; raised to y=1080 and turned −90°, it covers
        // x 0–120 and y 0–1080. The red bar, placed at x=1920 and turned +90°, covers x 1800–1920.
        bluePlayer_bar.setY( bluePlayer_bar.getWidth() );
        bluePlayer_bar.rotateBy( -90.f ); // Turn the bar clockwise by 90 degrees

        stage.addActor( bluePlayer_bar );

        redPlayer_bar = new PlayerBar( COLOR_RED, "RED_PLAYER" );
        redPlayer_bar.rotateBy( 90.f ); // Turn the bar counterclockwise by 90 degrees
        redPlayer_bar.setX( stage.getViewport().getWorldWidth() );

        stage.addActor( redPlayer_bar );

    }

    protected void init_player_turns() {

        // Bar objects must be added first!
        if( bluePlayer_bar == null ) init_player_bars();

        blue_turn_label = new YourTurnLabel();
        blue_turn_label.rotateBy( -90.f );  // Turn the label clockwise by 90 degrees
        // The label group rotates around its own bottom-left corner, so its unrotated height
        // becomes its horizontal extent. These offsets put blue's label near the bottom of the
        // left side and red's near the top of the right side, each 20 units from the edge.
        blue_turn_label.setX( blue_turn_label.getLabelHeight() + 50.f );
        blue_turn_label.setY( blue_turn_label.getLabelWidth() + 20.f );
        // The current spot becomes the shown position, and the hidden one lies 200 units further
        // toward the screen's side edge; showUp and goAway slide the label between them.
        blue_turn_label.setVisibleX( blue_turn_label.getX() );
        blue_turn_label.setVisibleY( blue_turn_label.getY() );
        blue_turn_label.setInvisibleX( blue_turn_label.getX() - 200.f );
        blue_turn_label.setInvisibleY( blue_turn_label.getY() );

        stage.addActor( blue_turn_label );

        red_turn_label = new YourTurnLabel();
        red_turn_label.rotateBy( 90.f ); // Turn the label counterclockwise by 90 degrees
        // Depends on redPlayer_bar's x, which is why the bars are built first.
        red_turn_label.setX( redPlayer_bar.getX() - red_turn_label.getLabelHeight() - 50.f );
        red_turn_label.setY( stage.getViewport().getWorldHeight() - red_turn_label.getLabelWidth() - 20.f );
        red_turn_label.setVisibleX( red_turn_label.getX() );
        red_turn_label.setVisibleY( red_turn_label.getY() );
        red_turn_label.setInvisibleX( red_turn_label.getX() + 200.f );
        red_turn_label.setInvisibleY( red_turn_label.getY() );

        stage.addActor( red_turn_label );

    }

    protected void init_score_labels() {

        // Same guard as in init_player_turns, so calling both helpers builds the bars only once.
        if( bluePlayer_bar == null ) init_player_bars();

        blue_score_label = new ScoreLabel( COLOR_BLUE );
        blue_score_label.rotateBy( -90.f );
        blue_score_label.setX( blue_score_label.getLabelHeight() + 30.f );
        // The score labels take the opposite corners from the turn labels: blue at the top of the
        // left side, red at the bottom of the right side, each 20 units from the edge.
        blue_score_label.setY( stage.getViewport().getWorldHeight() - 20.f );

        stage.addActor( blue_score_label );

        red_score_label = new ScoreLabel( COLOR_RED );
        red_score_label.rotateBy( 90.f );
        red_score_label.setX( redPlayer_bar.getX() - red_score_label.getLabelHeight() - 30.f );
        red_score_label.setY( 20.f );

        stage.addActor( red_score_label );
    }

    protected void randomTurn() {
        // switchTurn flips the turn, so each branch first sets the opposite player: 0 gives Blue
        // the first move and 1 gives Red. This needs the turn labels from init_player_turns.
        int random_01 = rand.nextInt( 2 );
        if( random_01 == 0 ) {
            current_turn = Player.Red;
            switchTurn();
        }
        else {
            current_turn = Player.Blue;
            switchTurn();
        }
    }

    protected void switchTurn() {
        // For None, PlaceHolder or null, nothing changes and neither label moves.
        if( current_turn == Player.Red ) {
            current_turn = Player.Blue;
            blue_turn_label.showUp();
            red_turn_label.goAway();
        }
        else if( current_turn == Player.Blue ) {
            current_turn = Player.Red;
            blue_turn_label.goAway();
            red_turn_label.showUp();
        }
    }

    protected void win( Player player ) {

        // The Blue player wins
        if( player == Player.Blue ) {
            winner_label.setText( lang("BLUE_WON") );
            winner_label.setColor( COLOR_BLUE );

            // Pauses the music, then waits 0.2 s as a stage action before the victory sound; the
            // Red branch does both at once, and None plays no sound.
            stage.addAction( Actions.sequence( Actions.run( new Runnable() {
                @Override
                public void run() {
                    sounds.pauseJazz1();
                }
            }), Actions.delay(0.2f), Actions.run( new Runnable() {
                @Override
                public void run() {
                    sounds.playRandomVictorySound();
                } } ) ) );

        }
        // The red player wins
        else if( player == Player.Red ) {
            winner_label.setText( lang("RED_WON") );
            winner_label.setColor( COLOR_RED );

            sounds.pauseJazz1();
            sounds.playRandomVictorySound();
        }
        // None wins
        else if( player == Player.None ) {
            winner_label.setText( lang("NONE_WON") );
            winner_label.setColor( Color.BLACK );

        }

        // Runs for every player value, so even a value with no branch stops logic and shows the
        // game-over window.
        update_game = false;
        gameover_window.showWindow();
    }

    protected void win( final Player player, float delay ) {
        // Blocks logic at once so no move is taken while the delayed win is pending.
        update_game = false;

        // A stage action, so the win of a game that is quit or restarted during the delay never
        // fires.
        stage.addAction( Actions.sequence( Actions.delay( delay ), Actions.run( new Runnable() {

            @Override
            public void run() {
                win( player );
            }
        } ) ) );
    }

    /**
     * Hands the win to the other player; for None or PlaceHolder nothing happens and no window
     * shows.
     */
    protected void win_other( Player player ) {

        if( player == Player.Blue ) {
            win( Player.Red );
        }
        else if( player == Player.Red ) {
            win( Player.Blue );
        }

    }

    /**
     * Delayed form of win_other, with the same mapping.
     */
    protected void win_other( Player player, float delay ) {
        if( player == Player.Blue ) {
            win( Player.Red, delay );
        }
        else if( player == Player.Red ) {
            win( Player.Blue, delay );
        }
    }

    /**
     * Stores a lang key used by the welcome window, so it must be set before post_init.
     */
    protected void setGameTitle( String game_title ) {
        this.game_title = game_title;
    }

    protected void setGameInstructions( String game_instructions ) {
        this.game_instructions = game_instructions;
    }

    /**
     * Read only once, when post_init builds the game-over window.
     */
    public void setChallenge( String challenge ) { selected_challenge = challenge; }

    /************************/
    /***** Inner classes ****/
    /************************/

    public class ScoreLabel extends Group {

        /**
         * setScore keeps this in step with the label text, and increment, decrement and add all
         * call it; there is no bound, so the score can go negative.
         */
        private int score = 0;
        private Label score_label;

        public ScoreLabel( Color color ) {

            score_label = new Label( "0", skin.getCambria94() );
            score_label.setAlignment( Align.left );
            score_label.setColor( color );

            addActor( score_label );
        }

        public void setScore( int score ) {
            this.score = score;
            this.score_label.setText( "" + score );
        }

        public int getScore() {
            return score;
        }

        public void increment() {
            setScore( score + 1 );
        }

        public void decrement() {
            setScore( score - 1 );
        }

        public void add( int add_score ) {
            setScore( score + add_score );
        }

        /**
         * The unrotated label size, which the layout helpers use to offset the rotated group.
         */
        public float getLabelWidth() {
            return score_label.getWidth();
        }

        public float getLabelHeight() {
            return score_label.getHeight();
        }

    }

    public class YourTurnLabel extends Group {

        /**
         * The shown and hidden positions, which init_player_turns sets before any slide.
         */
        private float visible_x, visible_y;
        private float invisible_x, invisible_y;

        private Label your_turn_label;

        public YourTurnLabel() {

            your_turn_label = new Label( lang("YOUR_TURN"), skin.getCambria72() );
            your_turn_label.setColor( Color.BLACK );

            addActor( your_turn_label );

        }

        public float getLabelWidth() {
            return your_turn_label.getWidth();
        }

        public float getLabelHeight() {
            return your_turn_label.getHeight();
        }

        public void setVisibleX( float x ) {
            visible_x = x;
        }

        public void setVisibleY( float y ) {
            visible_y = y;
        }

        public void setInvisibleX( float x ) {
            invisible_x = x;
        }

        public void setInvisibleY( float y ) {
            invisible_y = y;
        }

        public float getVisibleX() {
            return visible_x;
        }

        public float getVisibleY() {
            return visible_y;
        }

        public void showUp() {
            // Clearing first cancels an unfinished slide, so the latest call wins when turns
            // change quickly; each move takes 0.3 s.
            clearActions();
            addAction( Actions.moveTo( visible_x, visible_y, 0.3f, Interpolation.exp5 ) );
        }

        public void goAway() {
            clearActions();
            addAction( Actions.moveTo( invisible_x, invisible_y, 0.3f, Interpolation.exp5 ) );
        }

    }

    class PlayerBar extends Table {

        public PlayerBar( Color c, String player ) {

            // Content sits at the bar's left end, which after the quarter turn is the top for blue
            // and the bottom for red.
            left();
            setTransform( true );
            // This runs while the table's size is still zero, so the origin falls at its
            // bottom-left corner; setTransform makes the rotation apply to drawing, and
            // init_player_bars places the bars based on that origin.
            setOrigin( Align.center );

            setBackground( skin.getDrawable( "whitepx" ) );
            setColor( c );
            pad( 25.f );

            // The length equals the world height, so after the quarter turn each bar spans the
            // full screen height.
            setWidth( stage.getViewport().getWorldHeight() );
            setHeight( 120.f );

            Label player_label = new Label( lang(player), skin.getCambria72() );
            add( player_label );

        }

    }

}
