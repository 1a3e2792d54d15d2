/*
 * Builds the options window content: a title, a credits block, music and sound toggles saved in
 * the database, a language button and an OK button that closes the window. The toggles share one
 * pattern: write the inverted flag, flush, flip the local field, then update the label, the colour
 * and the layout.
 */
package jj.app.cyf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class OptionsWindow extends CyfWindow {

    private TextButton music_btn, sound_btn;
    /**
     * Copies of the database flags, read in init_content() and kept in step by the click handlers.
     */
    private boolean music, sound;

    public OptionsWindow(MainClass mainClass, Stage stage) {
        super(mainClass, stage);
    }

    @Override
    protected void init_content()
    {
        Label options_label = new Label(mainClass.lang("OPTIONS"), skin.getCambria72());
        options_label.setColor(Color.BLACK);
        // Spans two columns: credits on the left, buttons on the right.
        content_table.add(options_label).colspan(2);

        Label credits_txt = new Label(
                "Game developed by:" + "\n" +
                "Alex Sample" + "\n\n" +
                "alex.sample@mail.example" + "\n" +
                "http://developer.example/" + "\n\n" +
                "© 2016",
                skin.getCambria42());
        credits_txt.setColor(Color.BLACK);
        content_table.row().padTop(60);
        content_table.add(credits_txt).padRight(60);

        music = mainClass.getDb().getBoolean("music_enabled");
        sound = mainClass.getDb().getBoolean("sound_enabled");
        Table buttons_table = new Table();

        // Green style means on and red means off.
        music_btn = new TextButton(mainClass.lang("MUSIC") + ": " + (music ? mainClass.lang("ON") : mainClass.lang("OFF")), (music ? skin.getGreenButtonStyle() : skin.getRedButtonStyle()));
        music_btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The write happens before the flip, so !music is the new value; flush() saves it
                // at once.
                mainClass.getDb().putBoolean("music_enabled", !music);
                mainClass.getDb().flush();
                music = !music;

                // Only music reacts straight away. The sound toggle below just stores its flag, which
                // Sounds reads before each effect.
                if (music) mainClass.getSounds().playJazz1();
                else mainClass.getSounds().pauseJazz1();

                music_btn.setText(mainClass.lang("MUSIC") + ": " + (music ? mainClass.lang("ON") : mainClass.lang("OFF")));
                music_btn.setStyle(music ? skin.getGreenButtonStyle() : skin.getRedButtonStyle());
                // Repacking is needed because the label width changes, for example from ON to OFF.
                content_table.pack();
            }
        });
        buttons_table.add(music_btn);

        sound_btn = new TextButton(mainClass.lang("SOUND") + ": " + (sound ? mainClass.lang("ON") : mainClass.lang("OFF")), (sound ? skin.getGreenButtonStyle() : skin.getRedButtonStyle()));
        sound_btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainClass.getDb().putBoolean("sound_enabled", !sound);
                mainClass.getDb().flush();

                sound = !sound;

                sound_btn.setText(mainClass.lang("SOUND") + ": " + (sound ? mainClass.lang("ON") : mainClass.lang("OFF")));
                sound_btn.setStyle(sound ? skin.getGreenButtonStyle() : skin.getRedButtonStyle());
                content_table.pack();
            }
        });
        // Starts a new row so the sound toggle sits under the music toggle.
        buttons_table.row().pad(10);
        buttons_table.add(sound_btn);

        TextButton select_lang_btn = new TextButton("SELECT LANGUAGE", skin.getGreenButtonStyle());
        select_lang_btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the language screen through the loading screen like any other screen
                // switch.
                mainClass.switchScreen(mainClass.select_lang_screen);
            }
        });
        buttons_table.row().padTop(10);
        buttons_table.add(select_lang_btn);

        content_table.add(buttons_table);

        TextButton ok_btn = new TextButton(mainClass.lang("OKAY"), skin.getGreenButtonStyle());
        ok_btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideWindow();
            }
        });
        content_table.row().padTop(70);
        content_table.add(ok_btn).colspan(2);

        // Sizes the table to fit all rows before the window shows it.
        content_table.pack();
    }
}
