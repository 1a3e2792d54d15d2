/*
 * Desktop stand-in for the Android phone, which this machine lacks. It opens a window that runs
 * the game and plays only the phone's part: the AndroidAPI calls (ads and outside pages, which
 * can't be reached here) are logged, text input is asked in a dialog, and Escape is the Back key.
 */
package jj.app.cyf.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import org.lwjgl.glfw.GLFW;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jj.app.cyf.AndroidAPI;
import jj.app.cyf.MainClass;

public class DesktopLauncher implements AndroidAPI {

    public static void main( String[] args ) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle( "Two-player challenge games" );
        config.setWindowedMode( 1280, 720 );

        new Lwjgl3Application( new MainClass( new DesktopLauncher() ), config ) {
            @Override
            public Lwjgl3Input createInput( Lwjgl3Window window ) {
                return new PhoneInput( window );
            }
        };
        // The loop has ended (Gdx.app.exit); a dialog's Swing thread would keep the process alive.
        System.exit( 0 );
    }

    static class PhoneInput extends DefaultLwjgl3Input {

        PhoneInput( Lwjgl3Window window ) {
            super( window );
        }

        @Override
        public int getGdxKeyCode( int lwjglKeyCode ) {
            // The phone's Back key
            if( lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE )
                return Input.Keys.BACK;
            return super.getGdxKeyCode( lwjglKeyCode );
        }

        @Override
        public void getTextInput( final TextInputListener listener, final String title, final String text, final String hint, OnscreenKeyboardType type ) {
            SwingUtilities.invokeLater( new Runnable() {
                @Override
                public void run() {
                    final Object answer = JOptionPane.showInputDialog( null, hint, title, JOptionPane.QUESTION_MESSAGE, null, null, text );
                    // The answer goes back on the render thread, as the phone's keyboard does.
                    Gdx.app.postRunnable( new Runnable() {
                        @Override
                        public void run() {
                            if( answer == null )
                                listener.canceled();
                            else
                                listener.input( answer.toString() );
                        }
                    } );
                }
            } );
        }
    }

    private void log( String call ) {
        Gdx.app.log( "AndroidAPI", call + " (not reachable on the desktop)" );
    }

    @Override
    public void showAdmobInterstitialAd() {
        log( "showAdmobInterstitialAd" );
    }

    @Override
    public void loadAdmobInterstitialAd() {
        log( "loadAdmobInterstitialAd" );
    }

    @Override
    public void openGalaxyWars() {
        log( "openGalaxyWars" );
    }

    @Override
    public void openFbPage() {
        log( "openFbPage" );
    }

    @Override
    public void openTwitter() {
        log( "openTwitter" );
    }

    @Override
    public void openMoreGames() {
        log( "openMoreGames" );
    }
}
