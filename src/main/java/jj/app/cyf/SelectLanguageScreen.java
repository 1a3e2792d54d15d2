/*
 * Lets the user cycle through six languages with two arrow buttons and confirm with OK. OK applies
 * the choice to the shared language, saves its file name under "lang", which MainClass.create()
 * reads at startup, and returns to the home screen. No assets are queued; it relies on the skin
 * drawables "menu_background", "whitepx" and "next_arrow".
 */
package jj.app.cyf;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import jj.app.cyf.lang.LangStruct;

public class SelectLanguageScreen extends CyfScreen {

    /**
     * Each entry pairs a language file name with a title from lang(), in the language active when
     * this screen was built.
     */
    private LangStruct[] langs;
    /**
     * Starts at 0 (english) whatever language is saved.
     */
    private int selected_index;

    private Label lang_label;

    public SelectLanguageScreen(MainClass mainClass) {
        super(mainClass);

        selected_index = 0;

        langs = new LangStruct[]{
                new LangStruct("english", lang("ENGLISH")),
                new LangStruct("russian", lang("RUSSIAN")),
                new LangStruct("spanish", lang("SPANISH")),
                new LangStruct("french", lang("FRENCH")),
                new LangStruct("german", lang("GERMAN")),
                new LangStruct("portuguese", lang("PORTUGUESE")),
        };
    }

    @Override
    public void queueResourcesForLoading(AssetManager assets) {

    }

    @Override
    protected void init_skin() {

    }

    @Override
    protected void init_content()
    {
        Table bg_table = new Table();
        bg_table.setBackground(skin.getDrawable("menu_background"));
        bg_table.setFillParent(true);
        stage.addActor(bg_table);

        Table label_bg_table = new Table();
        label_bg_table.setTransform(true);
        label_bg_table.setBackground(skin.getDrawable("whitepx"));
        label_bg_table.pad(15);

        Label select_lang_label = new Label("SELECT LANGUAGE", skin.getCambria120());
        select_lang_label.setAlignment(Align.center);
        select_lang_label.setColor(Color.BLACK);
        // Spans the three cells below it: back arrow, language name, forward arrow.
        label_bg_table.add(select_lang_label).colspan(3);

        label_bg_table.row().padTop(50);

        // The previous button reuses the "next" arrow, rotated by 180 degrees
        Table rotatable_table = new Table();
        // Rotation is drawn only for tables with transform on.
        rotatable_table.setTransform(true);
        Button prev_btn = new Button(skin.getDrawable("next_arrow"));
        prev_btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected_index--;
                // Wraps backwards: from 0 (english) to 5 (portuguese).
                if (selected_index < 0) selected_index = langs.length - 1;
                set_selected_lang(selected_index);
            }
        });
        rotatable_table.add(prev_btn);
        // Rotating about the button's centre flips it in place instead of swinging it out of its
        // cell.
        rotatable_table.setOriginX(prev_btn.getWidth() / 2);
        rotatable_table.setOriginY(prev_btn.getHeight() / 2);
        rotatable_table.rotateBy(180);
        label_bg_table.add(rotatable_table).padRight(30);

        lang_label = new Label(langs[selected_index].title, skin.getCambria48());
        lang_label.setColor(Color.BLACK);
        label_bg_table.add(lang_label);


        Button next_btn = new Button(skin.getDrawable("next_arrow"));
        next_btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected_index++;
                // Wraps forwards: from 5 (portuguese) back to 0.
                if (selected_index >= langs.length) selected_index = 0;
                set_selected_lang(selected_index);
            }
        });
        label_bg_table.add(next_btn).padLeft(30);

        bg_table.center();
        bg_table.add(label_bg_table);

        TextButton ok_btn = new TextButton("OK", skin.getGreenButtonStyle());
        ok_btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The shared language is switched now, and the stored name makes create() load it
                // again next start.
                lang.load_lang(langs[selected_index].file);
                db.putString("lang", langs[selected_index].file);
                db.flush();
                mainClass.switchScreen(mainClass.home_screen);
            }
        });
        bg_table.row().pad(25);
        bg_table.add(ok_btn);
    }

    /**
     * Shows the chosen entry's title; both arrow handlers call this after wrapping the index.
     */
    private void set_selected_lang(int new_index)
    {
        selected_index = new_index;
        lang_label.setText(langs[selected_index].title);
    }
}
