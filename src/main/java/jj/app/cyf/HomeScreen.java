/*
 * Builds the game-selection menu: queueResourcesForLoading names every texture, font, sound and
 * track, init_skin registers the loaded ones under skin keys, and init_content assembles the stage
 * from a title bar, a sideways-scrolling row of thumbnails, a bottom button row and several popup
 * windows. thumbs_info drives both the thumbnail asset paths and the thumbs shown, so each entry's
 * icon needs a matching png under the thumbs folder. Clicking a game thumb stores selected_game
 * and opens the challenge window, and startSelectedGame later hands the chosen challenge to that
 * game and switches to it. The "fb_liked" flag in db decides whether the first entry appears as a
 * locked placeholder.
 */
package jj.app.cyf;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

public class HomeScreen extends CyfScreen
{
	// Windows
	private ChallengeWindow challenge_window;
	private ExitWindow exit_window;
	private OptionsWindow options_window;
	
	// objects
	private Table content_table, games_table;
	/**
	 * Holds user challenges followed by translated default ones; load_challenges refills it in
	 * place and getChallenges hands out this same list, not a copy.
	 */
	private ArrayList<String> challenges = new ArrayList<String>();
	/**
	 * Set only by a click on a Game or RandomGame thumb and read by startSelectedGame, so it stays
	 * null until one of those clicks.
	 */
	private CyfGame selected_game;
	
	// definition of games and thumbnails ( [0] is shown locked until the fan page is liked )
	private ThumbInfo[] thumbs_info = new ThumbInfo[]
	{
		// normal games
		new ThumbInfo( "CHECKERS", "checkers_thumb", ThumbInfo.ThumbType.Game, mainClass.checkers_game ),
		new ThumbInfo( "RACING", "racing_thumb", ThumbInfo.ThumbType.Game, mainClass.racing_game ),
		new ThumbInfo( "MEMORY", "memory_thumb", ThumbInfo.ThumbType.Game, mainClass.memory_game ),
		new ThumbInfo( "PONG", "pong_thumb", ThumbInfo.ThumbType.Game, mainClass.pong_game ),
		new ThumbInfo( "DOTS_AND_BOXES", "dab_thumb", ThumbInfo.ThumbType.Game, mainClass.dab_game ),
		new ThumbInfo( "COLOR_CONQUEROR", "cc_thumb", ThumbInfo.ThumbType.Game, mainClass.cc_game ),
		new ThumbInfo( "MATH_WARS", "mathwars_thumb", ThumbInfo.ThumbType.Game, mainClass.mathwars_game ),
		new ThumbInfo( "FOUR_IN_A_ROW", "fiar_thumb", ThumbInfo.ThumbType.Game, mainClass.fiar_game ),
		new ThumbInfo( "TIC_TAC_TOE", "ttt_thumb", ThumbInfo.ThumbType.Game, mainClass.ttt_game ),
		new ThumbInfo( "ULTIMATE_TTT", "uttt_thumb", ThumbInfo.ThumbType.Game, mainClass.ultimate_ttt_game ),
		new ThumbInfo( "RANDOM_GAME", "surprise_thumb", ThumbInfo.ThumbType.RandomGame ),
		
		// other
		new ThumbInfo( "EDIT_CHALLENGES", "editch_thumb", ThumbInfo.ThumbType.Other ),
		new ThumbInfo( "GALAXY_WARS", "galaxywars", ThumbInfo.ThumbType.Other )
	};
	
	/**
	 * Java runs the thumbs_info initializer after super( main_class ) returns, so mainClass and
	 * the game screens it holds must already exist by then; each entry's game is captured once, at
	 * construction.
	 */
	public HomeScreen( MainClass main_class )
	{
		super( main_class );
	}
	
	@Override
	public void queueResourcesForLoading( AssetManager assets )
	{
		// Every path queued here is read back with the same string through assets.get in init_skin
		// or InstructionsWindow, and AssetManager.get throws for an asset that was never queued
		// and loaded.
		assets.load( "gfx/whitepx.png", Texture.class );
		assets.load( "gfx/menu/mainmenu/logo_white.png", Texture.class, linearParams );
		assets.load( "gfx/menu/mainmenu/game_thumb.png", Texture.class, linearParams );
		assets.load( "gfx/menu/button.png", Texture.class, linearParams );
		assets.load( "gfx/menu/window.png", Texture.class );
		assets.load( "gfx/menu/next_arrow.png", Texture.class, linearParams );
		
		// thumbnails
		for( ThumbInfo ti : thumbs_info )
			assets.load( "gfx/menu/mainmenu/thumbs/" + ti.icon + ".png", Texture.class, linearParams );
		
		// The placeholder icon is queued separately because it is not in thumbs_info;
		// fill_games_table substitutes it for entry 0 while "fb_liked" is false.
		assets.load( "gfx/menu/mainmenu/thumbs/locked_thumb.png", Texture.class, linearParams );
		
		// instructions textures
		if( db.getBoolean( "first_run" ) )
		{
			// Only InstructionsWindow reads these, and init_content creates that window under the
			// same "first_run" check, so later runs skip loading them.
			assets.load( "gfx/instructions/wave.png", Texture.class, linearParams );
			assets.load( "gfx/instructions/device_illustration.png", Texture.class, linearParams );
		}
		
		// fonts
		FileHandleResolver resolver = new InternalFileHandleResolver();
		// Both loaders must be registered before the loadFont calls queue fonts; the BitmapFont
		// loader is bound to the ".ttf" suffix, so asset names ending in .ttf, such as
		// "cambria120.ttf", go to the FreeType loader.
		assets.setLoader( FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader( resolver ) );
		assets.setLoader( BitmapFont.class, ".ttf", new FreetypeFontLoader( resolver ) );
		
		// The last argument is the asset name init_skin later passes to assets.get, so the two
		// strings must match exactly.
		MainClass.loadFont( "fonts/CAMBRIA.TTC", 120, assets, "cambria120.ttf" );
		MainClass.loadFont( "fonts/CAMBRIA.TTC", 48, assets, "cambria48.ttf" );
		MainClass.loadFont( "fonts/CAMBRIA.TTC", 42, assets, "cambria42.ttf" );
		MainClass.loadFont( "fonts/CAMBRIA.TTC", 72, assets, "cambria72.ttf" );
		MainClass.loadFont( "fonts/CAMBRIA.TTC", 94, assets, "cambria94.ttf" );
		MainClass.loadFont( "fonts/CAMBRIA.TTC", 220, assets, "cambria220.ttf" );
		
		// sfx
		assets.load( "sound/buttonclick.mp3", Sound.class );
		assets.load( "sound/correct.mp3", Sound.class );
		assets.load( "sound/wrong.mp3", Sound.class );
		assets.load( "sound/win1.mp3", Sound.class );
		assets.load( "sound/win2.mp3", Sound.class );
		assets.load( "sound/win3.mp3", Sound.class );
		assets.load( "sound/win4.mp3", Sound.class );
		assets.load( "sound/ponghit.mp3", Sound.class );
		assets.load( "sound/ponginterface.mp3", Sound.class );
		
		// music
		assets.load( "sound/jazz1.mp3", Music.class );
	}
	
	@Override
	protected void init_skin()
	{
		skin.add( "whitepx", assets.get( "gfx/whitepx.png", Texture.class ) );
		skin.add( "logo", assets.get( "gfx/menu/mainmenu/logo_white.png", Texture.class ) );
		skin.add( "game_thumb", assets.get( "gfx/menu/mainmenu/game_thumb.png", Texture.class ) );
		skin.add( "button", assets.get( "gfx/menu/button.png", Texture.class ) );
		skin.add( "window_tex", assets.get( "gfx/menu/window.png", Texture.class ) );
		// Order matters here: "window_tex" must already be in the skin when getNinePatch reads it
		// to build "window".
		skin.add( "window", skin.getNinePatch( "window_tex", 0.4f, 0.4f, 0.3f, 0.3f ) );
		skin.add( "next_arrow", assets.get( "gfx/menu/next_arrow.png", Texture.class ) );
		
		// thumbnails
		for( ThumbInfo ti : thumbs_info )
			skin.add( ti.icon, assets.get( "gfx/menu/mainmenu/thumbs/" + ti.icon + ".png", Texture.class ) );
		
		skin.add( "locked_thumb", assets.get( "gfx/menu/mainmenu/thumbs/locked_thumb.png", Texture.class ) );
		
		// bitmap fonts
		skin.add( "cambria120", assets.get( "cambria120.ttf", BitmapFont.class ) );
		skin.add( "cambria48", assets.get( "cambria48.ttf", BitmapFont.class ) );
		skin.add( "cambria42", assets.get( "cambria42.ttf", BitmapFont.class ) );
		skin.add( "cambria72", assets.get( "cambria72.ttf", BitmapFont.class ) );
		skin.add( "cambria94", assets.get( "cambria94.ttf", BitmapFont.class ) );
		skin.add( "cambria220", assets.get( "cambria220.ttf", BitmapFont.class ) );
	}
	
	@Override
	protected void init_content()
	{
		// check if language set
		if( db.getString( "lang" ).equals( "" ) )
		{
			// With no language stored, nothing below runs: no menu, windows or Back-key listener
			// are created, and control passes to the language screen.
			mainClass.switchScreen( mainClass.select_lang_screen );
		}
		else
		{
			// show interstitial ad after played games, otherwise preload it
			if( mainClass.played_games >= 1 )
			{
				// played_games is raised in startSelectedGame, so the ad is shown when this
				// content is built after a game was started; before any game it is only preloaded.
				mainClass.getAndroidAPI().showAdmobInterstitialAd();
			}
			else
			{
				mainClass.getAndroidAPI().loadAdmobInterstitialAd();
			}
			
			sounds.init();
			if( db.getBoolean( "music_enabled" ) )
			{
				sounds.increaseJazz1();
				// Checking isPlaying means a track that is already running is left as it is
				// instead of being started again.
				if( !sounds.getJazz1().isPlaying() )
					sounds.playJazz1();
			}
			
			// Refills challenges from db, translating default ones with the current language each
			// time the content is built.
			load_challenges();
			
			Table bg_table = new Table();
			bg_table.setBackground( skin.getDrawable( "menu_background" ) );
			bg_table.setFillParent( true );
			stage.addActor( bg_table );
			
			// Both the top bar and the scroll area use this width so their edges line up; for
			// example, a WIDTH of 1920 gives 1881.6.
			float content_width = MainClass.WIDTH * 0.98f;
			
			// ##########################################################
			// ##### content table #####################################
			// #########################################################
			
			content_table = new Table();
		
			// top table
			content_table.add( init_topTable() ).width( content_width );
			content_table.row();

			// games table
			ScrollPane games_scroll = new ScrollPane( init_gamesTable() );
			// The pane is fixed at 680 high, while fill_games_table adds every thumb into a single
			// row with 30 padding on each side, so extra entries scroll sideways.
			content_table.add( games_scroll ).width( content_width ).height( 680f );
			// padTop on row() applies to the next row, the bottom buttons.
			content_table.row().padTop( 30f );

			// bottom buttons table
			content_table.add( init_bottomButtonsTable() ).left();
			
			// add the content table to bg table
			bg_table.center();
			bg_table.add( content_table );
			
			
			// ##########################################################
			// ##### menu windows #####################################
			// #########################################################
			
			// challenge picking window
			challenge_window = new ChallengeWindow( mainClass, stage );
			// Stage draws actors in the order added, so the windows, added after bg_table, appear
			// above the menu.
			stage.addActor( challenge_window );
			
			// exit window
			exit_window = new ExitWindow( mainClass, stage );
			stage.addActor( exit_window );
			
			// options window
			options_window = new OptionsWindow( mainClass, stage );
			stage.addActor( options_window );
			
			if( db.getBoolean( "first_run" ) )
			{
				InstructionsWindow instructionsWindow = new InstructionsWindow( mainClass, stage );
				stage.addActor( instructionsWindow );
				// Added last, so it draws above the other windows, and shown at once; its own
				// button clears "first_run".
				instructionsWindow.showWindow();
			}
			
			stage.addListener( new InputListener()
			{
				@Override
				public boolean keyUp( InputEvent event, int keycode )
				{
					// Back opens the exit confirmation instead of leaving directly; the yes button
					// there is what calls Gdx.app.exit.
					if( keycode == Input.Keys.BACK )
						exit_window.showWindow();
					
					return super.keyUp( event, keycode );
				}
			} );
		}
	}
	
	@Override
	protected void post_init()
	{
	}
	
	private Table init_topTable()
	{
		Table top_table = new Table();
		Table title_table = new Table();
		
		title_table.setBackground( skin.getDrawable( "whitepx" ) );
		title_table.pad( 20f );
		
		Label title_label = new Label( lang( "SELECT_GAME" ), skin.getCambria120() );
		title_label.setColor( Color.BLACK );
		title_table.add( title_label );
		// expand() lets the title cell take the spare width, pushing the options button and logo
		// to the right.
		top_table.add( title_table ).left().expand();
		
		
		// options button
		TextButton options_btn = new TextButton( lang( "OPTIONS" ), skin.getGreenButtonStyle() );
		options_btn.addListener( new ClickListener()
		{
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				options_window.showWindow();
			}
		} );
		top_table.add( options_btn ).right().padRight( 30f );
		
		Image logo_img = new Image( skin.getDrawable( "logo" ) );
		// The negative top pad lifts the logo 15 units within its row.
		top_table.add( logo_img ).padTop( -15f ).right();
		
		return top_table;
	}
	
	private Table init_gamesTable()
	{
		games_table = new Table();
		
		games_table.setBackground( skin.getDrawable( "whitepx" ) );
		// games_table must be assigned before fill_games_table, which clears and fills that field.
		fill_games_table();
		
		return games_table;
	}
	
	private void fill_games_table()
	{
		// Clearing first lets this run again after the unlock without duplicating thumbs.
		games_table.clear();
		
		int i = 0;
		for( final ThumbInfo ti : thumbs_info )
		{
			// use locked thumb for the first game if user didnt press like yet
			final ThumbInfo info;
			// Only index 0 is swapped, and only while "fb_liked" is false; the placeholder's type
			// is Other, so its click falls through to the icon checks below.
			if( i == 0 && !db.getBoolean( "fb_liked" ) )
				info = new ThumbInfo( "LOCKED_GAME", "locked_thumb", ThumbInfo.ThumbType.Other );
			else
				info = ti;
			
			// Counts entries so the i == 0 test matches only the first one.
			i++;
			
			GameThumb thumb = new GameThumb( lang( info.title ), info.icon );
			thumb.addListener( new ClickListener()
			{
				@Override
				public void clicked( InputEvent event, float x, float y )
				{
					if( info.thumb_type == ThumbInfo.ThumbType.Game )
					{
						// show challenge picking window
						challenge_window.roll();
						challenge_window.showWindow();
						selected_game = info.game;
					}
					else if( info.thumb_type == ThumbInfo.ThumbType.RandomGame )
					{
						// choose random game, but not the first one while it is locked
						ThumbInfo random_thumb_info = thumbs_info[ rand.nextInt( thumbs_info.length ) ];
						// Draws from all thirteen entries but keeps only the ten Game ones, and
						// not entry 0 while it is locked; that accepts 9 of 13 draws when locked
						// and 10 of 13 otherwise, so the loop ends after a few tries.
						while( random_thumb_info.thumb_type != ThumbInfo.ThumbType.Game
								|| ( random_thumb_info == thumbs_info[ 0 ] && !db.getBoolean( "fb_liked" ) ) )
							random_thumb_info = thumbs_info[ rand.nextInt( thumbs_info.length ) ];
						
						// The game comes from thumbs_info itself, not from the placeholder-swapped
						// info used for display.
						selected_game = random_thumb_info.game;
						
						// show challenge window
						challenge_window.roll();
						challenge_window.showWindow();
					}
					else if( info.icon.equals( "editch_thumb" ) )
					{
						mainClass.switchScreen( mainClass.edit_challenges_screen );
					}
					else if( info.icon.equals( "galaxywars" ) )
					{
						mainClass.getAndroidAPI().openGalaxyWars();
					}
					else if( info.icon.equals( "locked_thumb" ) )
					{
						// fb page
						mainClass.getAndroidAPI().openFbPage();
						// Setting and flushing the flag before rebuilding makes the i == 0 check
						// pass, so the real first game replaces the placeholder now and on later
						// starts.
						db.putBoolean( "fb_liked", true );
						db.flush();

						fill_games_table();
					}
				}
			} );
			
			// Thumbs are only added, never followed by row(), which keeps them in one horizontal
			// line.
			games_table.add( thumb ).padLeft( 30f ).padRight( 30f );
		}
	}
	
	// fb, twitter and more games buttons
	private Table init_bottomButtonsTable()
	{
		Table bottomButtons_table = new Table();
		
		// facebook button
		TextButton fb_btn = new TextButton( "Facebook", skin.getGreenButtonStyle() );
		fb_btn.addListener( new ClickListener()
		{
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				mainClass.getAndroidAPI().openFbPage();
			}
		} );
		
		// twitter button
		TextButton twitter_btn = new TextButton( "Twitter", skin.getGreenButtonStyle() );
		twitter_btn.addListener( new ClickListener()
		{
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				mainClass.getAndroidAPI().openTwitter();
			}
		} );
		
		// more games button
		TextButton moreGames_btn = new TextButton( lang( "MORE_GAMES" ), skin.getGreenButtonStyle() );
		moreGames_btn.addListener( new ClickListener()
		{
			@Override
			public void clicked( InputEvent event, float x, float y )
			{
				mainClass.getAndroidAPI().openMoreGames();
			}
		} );
		
		bottomButtons_table.add( fb_btn );
		bottomButtons_table.add( twitter_btn ).padLeft( 30f );
		bottomButtons_table.add( moreGames_btn ).padLeft( 30f );
		
		return bottomButtons_table;
	}
	
	// game thumb table
	class GameThumb extends Table
	{
		public GameThumb( String title, String image )
		{
			setBackground( skin.getDrawable( "game_thumb" ) );
			align( Align.center | Align.top );
			setTouchable( Touchable.enabled );

			// game image
			Image image_thumb = new Image( skin.getDrawable( image ) );
			// Equal top and bottom padding centre the image in a 444-high band; a 300-high image
			// gets 72 above and 72 below, and an image taller than 444 gets negative padding.
			row().padTop( ( 444f - image_thumb.getHeight() ) / 2f ).padBottom( ( 444f - image_thumb.getHeight() ) / 2f );
			add( image_thumb );

			// game title
			row().height( 168f );
			Label gameTitle_label = new Label( title, skin.getCambria48() );
			gameTitle_label.setColor( Color.BLACK );
			gameTitle_label.setAlignment( Align.center );
			add( gameTitle_label );
		}
	}
	
	class ExitWindow extends CyfWindow
	{
		public ExitWindow( MainClass mainClass, Stage stage )
		{
			super( mainClass, stage );
		}

		@Override
		protected void init_content()
		{
			// title (are you sure you want to exit?)
			Label exit_label = new Label( HomeScreen.this.lang( "EXIT_PROMT" ), skin.getCambria94() );
			exit_label.setColor( Color.BLACK );
			
			// colspan 2 lets the prompt span both button columns added in the last row.
			content_table.add( exit_label ).colspan( 2 );
			
			// welcomed back label
			Label welcomed_back_label = new Label( HomeScreen.this.lang( "WELCOMED_BACK" ), skin.getCambria72() );
			welcomed_back_label.setColor( Color.valueOf( "444444" ) );
			
			// padTop and colspan set on row() become the defaults for the next added cell.
			content_table.row().padTop( 40f ).colspan( 2 );
			content_table.add( welcomed_back_label );

			// no button
			TextButton no_btn = new TextButton( HomeScreen.this.lang( "NO" ), skin.getRedButtonStyle() );
			no_btn.addListener( new ClickListener()
			{
				@Override
				public void clicked( InputEvent event, float x, float y )
				{
					hideWindow();
				}
			} );

			// yes button
			TextButton yes_btn = new TextButton( HomeScreen.this.lang( "YES" ), skin.getGreenButtonStyle() );
			yes_btn.addListener( new ClickListener()
			{
				@Override
				public void clicked( InputEvent event, float x, float y )
				{
					Gdx.app.exit();
				}
			} );

			content_table.row().padTop( 60f );
			content_table.add( no_btn ).right().padRight( 20f );
			content_table.add( yes_btn ).left().padLeft( 20f );
			
			content_table.pack();
		}
	}
	
	// ##########################################
	// ########### getters ######################
	// ##########################################
	
	public ArrayList<String> getChallenges()
	{
		// Because the field itself is returned, later load_challenges calls change the list that
		// callers already hold.
		return challenges;
	}
	
	// ##########################################
	// ########### methods ######################
	// ##########################################
	
	public void startSelectedGame()
	{
		// load the initial challenge and switch screen; a started game counts for the interstitial
		mainClass.played_games++;
		// Needs selected_game set by an earlier thumb click; the challenge is read from
		// challenge_window at the moment this is called.
		selected_game.setChallenge( challenge_window.getSelectedChallenge() );
		mainClass.switchScreen( selected_game );
	}
	
	// ###########################################
	// ########### database #######################
	// ###########################################
	
	// loads both default and user challenges
	public void load_challenges()
	{
		ArrayList<String> default_challenges = new ArrayList<String>();
		ArrayList<String> user_challenges = new ArrayList<String>();
		
		// The stored user entries are copied into a fresh list and added untranslated.
		user_challenges.addAll( ( ArrayList<String> )db.getObject( "user_challenges" ) );
		
		// grab default challenges and translate
		ArrayList<String> default_challenges_ids = ( ArrayList<String> )db.getObject( "default_challenges" );
		// Default challenges are stored as lang keys and translated here, so they follow the
		// current language.
		for( String challenge_id : default_challenges_ids )
			default_challenges.add( lang( challenge_id ) );
		
		// user challenges first, then default challenges
		challenges.clear();
		// The clear above keeps repeated calls from piling up entries; user ones come first, so
		// they lead the list.
		challenges.addAll( user_challenges );
		challenges.addAll( default_challenges );
	}
}
