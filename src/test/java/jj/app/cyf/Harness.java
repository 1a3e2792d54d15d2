package jj.app.cyf;

import static org.junit.jupiter.api.Assertions.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.AdditionalAnswers;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

/**
 * Runs MainClass as the program does, without a window: GL is a mock, frames are stepped by hand,
 * the local files live in a folder of the test's own, and clicks go through the input processor.
 */
public abstract class Harness {
	protected static final float FRAME = 1 / 60f;

	@TempDir
	protected Path dir;
	protected MainClass main;
	protected AndroidAPI api = mock( AndroidAPI.class );
	protected Music music = mock( Music.class );
	protected final Queue<String> typed = new ArrayDeque<>();
	private final Queue<Runnable> posted = new ConcurrentLinkedQueue<>();
	private boolean playing;
	private float volume = 1;

	@BeforeEach
	void setUpGdx() {
		GdxNativesLoader.load();
		Application app = mock( Application.class );
		when( app.getType() ).thenReturn( Application.ApplicationType.HeadlessDesktop );
		doAnswer( i -> posted.add( i.getArgument( 0 ) ) ).when( app ).postRunnable( any() );
		Gdx.app = app;

		GL20 gl = mock( GL20.class );
		when( gl.glCreateShader( anyInt() ) ).thenReturn( 1 );
		when( gl.glCreateProgram() ).thenReturn( 1 );
		Answer<Void> success = i -> {
			i.<IntBuffer>getArgument( 2 ).put( 0, 1 );
			return null;
		};
		doAnswer( success ).when( gl ).glGetShaderiv( anyInt(), eq( GL20.GL_COMPILE_STATUS ), any() );
		doAnswer( success ).when( gl ).glGetProgramiv( anyInt(), eq( GL20.GL_LINK_STATUS ), any() );
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock( Graphics.class );
		when( graphics.getWidth() ).thenReturn( 1920 );
		when( graphics.getHeight() ).thenReturn( 1080 );
		when( graphics.getBackBufferWidth() ).thenReturn( 1920 );
		when( graphics.getBackBufferHeight() ).thenReturn( 1080 );
		when( graphics.getDeltaTime() ).thenReturn( FRAME );
		Gdx.graphics = graphics;

		HeadlessFiles files = new HeadlessFiles();
		Gdx.files = mock( Files.class, AdditionalAnswers.delegatesTo( files ) );
		doAnswer( i -> files.absolute( dir.resolve( i.<String>getArgument( 0 ) ).toString() ) ).when( Gdx.files ).local( anyString() );

		doAnswer( i -> playing = true ).when( music ).play();
		doAnswer( i -> playing = false ).when( music ).pause();
		when( music.isPlaying() ).thenAnswer( i -> playing );
		doAnswer( i -> volume = i.getArgument( 0 ) ).when( music ).setVolume( anyFloat() );
		when( music.getVolume() ).thenAnswer( i -> volume );
		Audio audio = mock( Audio.class );
		when( audio.newSound( any() ) ).thenAnswer( i -> mock( Sound.class ) );
		when( audio.newMusic( any() ) ).thenReturn( music );
		Gdx.audio = audio;

		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor( InputProcessor processor ) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}

			@Override
			public void getTextInput( TextInputListener listener, String title, String text, String hint ) {
				String answer = typed.poll();
				if( answer == null )
					listener.canceled();
				else
					listener.input( answer );
			}
		};
	}

	@AfterEach
	void dispose() {
		if( main != null )
			main.dispose();
	}

	/** Starts the program on this test's data, as a new run does. */
	protected void start() {
		if( main != null )
			main.dispose();
		main = new MainClass( api );
		main.create();
	}

	/** A first run: the language screen, English, OK, then home. */
	protected void firstRunToHome() {
		start();
		until( () -> main.getScreen() == main.select_lang_screen );
		click( "OK" );
		until( () -> main.getScreen() == main.home_screen );
		frames( 1 );
	}

	protected void step() {
		for( Runnable r; ( r = posted.poll() ) != null; )
			r.run();
		main.render();
	}

	protected void frames( float seconds ) {
		for( int i = 0; i < seconds / FRAME; i++ )
			step();
	}

	/** Steps frames until the condition holds, as long as real time allows (timers run in it). */
	protected void until( BooleanSupplier condition ) {
		long end = System.currentTimeMillis() + 20000;
		while( !condition.getAsBoolean() ) {
			if( System.currentTimeMillis() > end )
				fail( "condition not reached" );
			step();
			try {
				Thread.sleep( 2 );
			} catch( InterruptedException e ) {
				throw new RuntimeException( e );
			}
		}
	}

	/** Switches screens through the loading screen and waits for the new screen's windows. */
	protected void untilScreen( LoadableScreen screen ) {
		until( () -> main.getScreen() == screen );
		frames( 1 );
	}

	protected Stage stage() {
		return ( ( CyfScreen )main.getScreen() ).stage;
	}

	protected String lang( String key ) {
		return main.lang( key );
	}

	protected static List<Actor> all( Group group ) {
		List<Actor> list = new ArrayList<>();
		for( Actor a : group.getChildren() ) {
			list.add( a );
			if( a instanceof Group )
				list.addAll( all( ( Group )a ) );
		}
		return list;
	}

	/** The actors of this type on the current screen, in drawing order. */
	protected <T> List<T> actors( Class<T> type ) {
		List<T> list = new ArrayList<>();
		for( Actor a : all( stage().getRoot() ) )
			if( type.isInstance( a ) )
				list.add( type.cast( a ) );
		return list;
	}

	/** The actors whose class has this simple name, for game classes this package can't name. */
	protected List<Actor> named( String simple_name ) {
		List<Actor> list = new ArrayList<>();
		for( Actor a : all( stage().getRoot() ) )
			if( a.getClass().getSimpleName().equals( simple_name ) )
				list.add( a );
		return list;
	}

	/** Pause, RESTART, and PLAY again: the same game from its start. */
	protected CyfGame restart() {
		CyfGame game = ( CyfGame )main.getScreen();
		back();
		click( lang( "RESTART" ) );
		untilScreen( game );
		click( lang( "PLAY" ) );
		return game;
	}

	protected static boolean visible( Actor a ) {
		for( ; a != null; a = a.getParent() )
			if( !a.isVisible() )
				return false;
		return true;
	}

	protected Label label( String text ) {
		for( Actor a : all( stage().getRoot() ) )
			if( a instanceof Label && visible( a ) && ( ( Label )a ).getText().toString().equals( text ) )
				return ( Label )a;
		return null;
	}

	protected boolean shows( String text ) {
		return label( text ) != null;
	}

	/** Clicks the visible label with this text, or the button or thumb it stands on. */
	protected void click( String text ) {
		Label label = label( text );
		if( label == null )
			fail( "no visible \"" + text + "\"" );
		click( label );
		frames( 0.6f );
	}

	/** A touch down and up at the actor's centre, scrolled into view as a player would. */
	protected void click( Actor actor ) {
		for( Actor a = actor; a.getParent() != null; a = a.getParent() )
			if( a.getParent() instanceof ScrollPane ) {
				ScrollPane pane = ( ScrollPane )a.getParent();
				Vector2 at = actor.localToAscendantCoordinates( a, new Vector2() );
				pane.scrollTo( at.x, at.y, actor.getWidth(), actor.getHeight() );
				pane.updateVisualScroll();
				step();
			}
		touch( actor.localToStageCoordinates( new Vector2( actor.getWidth() / 2, actor.getHeight() / 2 ) ) );
	}

	/** A touch down and up at stage coordinates. */
	protected void touch( Vector2 at ) {
		stage().stageToScreenCoordinates( at );
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown( ( int )at.x, ( int )at.y, 0, Input.Buttons.LEFT );
		input.touchUp( ( int )at.x, ( int )at.y, 0, Input.Buttons.LEFT );
		step();
	}

	/** The phone's Back key. */
	protected void back() {
		Gdx.input.getInputProcessor().keyUp( Input.Keys.BACK );
		frames( 0.6f );
	}

	/** From home: a game's thumb, PLAY in the challenge window, then PLAY in the welcome window. */
	protected CyfGame play( String title_key ) {
		click( lang( title_key ) );
		click( lang( "PLAY" ) );
		until( () -> main.getScreen() instanceof CyfGame );
		frames( 1 );
		click( lang( "PLAY" ) );
		return ( CyfGame )main.getScreen();
	}

	/** A first run that reaches home, closes the instructions and starts the game. */
	protected CyfGame firstGame( String title_key ) {
		firstRunToHome();
		click( lang( "GOT_IT" ) );
		return play( title_key );
	}

	/** A game's private state, for tests that set up or read a position. */
	protected static Object field( Object owner, String name ) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField( name );
			field.setAccessible( true );
			return field.get( owner );
		} catch( ReflectiveOperationException e ) {
			throw new AssertionError( e );
		}
	}

	protected static CyfGame.Player turn( CyfGame game ) {
		return game.current_turn;
	}

	/** Whether the game takes moves: not before PLAY, while paused or once decided. */
	protected static boolean running( CyfGame game ) {
		return game.update_game;
	}

	protected static void setTurn( CyfGame game, CyfGame.Player player ) {
		game.current_turn = player;
	}

	protected static int score( CyfGame game, CyfGame.Player player ) {
		return ( player == CyfGame.Player.Blue ? game.blue_score_label : game.red_score_label ).getScore();
	}

	/** The game-over window's text for this winner. */
	protected String won( CyfGame.Player player ) {
		return lang( player == CyfGame.Player.Blue ? "BLUE_WON" : player == CyfGame.Player.Red ? "RED_WON" : "NONE_WON" );
	}

	/** Waits for the game-over window to show this winner, and for its opening to end. */
	protected void awaitWinner( CyfGame.Player player ) {
		until( () -> shows( won( player ) ) );
		frames( 0.6f );
	}

	protected static CyfGame.Player other( CyfGame.Player player ) {
		return player == CyfGame.Player.Blue ? CyfGame.Player.Red : CyfGame.Player.Blue;
	}
}
