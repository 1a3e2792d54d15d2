/*
 * Shows and edits the stored challenge lists. The user list and the default list are read from db
 * and drawn as ChallengeTable rows inside a scroll pane, with add, reset and done buttons below.
 * Each add, edit, delete or reset changes a list from db, calls db.flush, then
 * fill_challenge_table rebuilds every row, so each row's index matches the lists as last rebuilt.
 * Default rows hold a key shown through lang, while user rows hold the literal text, and editing a
 * default row turns it into a user row. The BACK key and the done button both return to the home
 * screen.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

import jj.app.cyf.CyfConfirmWindow;
import jj.app.cyf.CyfScreen;
import jj.app.cyf.MainClass;

public class EditChallengesScreen extends CyfScreen{

    // =============== global vars
    private Table content_table, challenges_table;

    public EditChallengesScreen(MainClass main_)
    {
        super(main_);
    }

    @Override
    public void queueResourcesForLoading(AssetManager assets)
    {
        // Icons for each row's edit and delete buttons; init_skin adds them under the names
        // ChallengeTable looks up.
        assets.load("gfx/menu/editchmenu/edit_icon.png",
                Texture.class, linearParams);
        assets.load("gfx/menu/editchmenu/delete_icon.png",
                Texture.class, linearParams);
    }

    @Override
    protected void init_skin()
    {
        skin.add("edit_icon", assets.get("gfx/menu/editchmenu/edit_icon.png", Texture.class));
        skin.add("delete_icon", assets.get("gfx/menu/editchmenu/delete_icon.png", Texture.class));
    }

    @Override
    protected void init_content()
    {
        // ====== bg table
        Table bg_table = new Table();
        // Fills the whole stage as a backdrop and holds content_table centered inside it.
        bg_table.setBackground(skin.getDrawable("menu_background"));
        bg_table.setFillParent(true);
        stage.addActor(bg_table);
        // ======= content table
        float content_width = MainClass.WIDTH * 0.98f;
        content_table = new Table();
        content_table.add(init_topTable()).width(content_width);
        content_table.row();
        // Only the challenge rows scroll; the title and bottom buttons stay fixed above and below
        // the 680-high pane.
        ScrollPane challenges_scroll = new ScrollPane(init_challenges_table());
        content_table.add(challenges_scroll).padTop(20f).width(content_width).height(680f);
        content_table.row();
        content_table.add(init_bottom_buttons()).padTop(20f).width(content_width);
        // ======

        bg_table.center();
        bg_table.add(content_table);

        // The BACK key does the same as the done button.
        stage.addListener(
            new InputListener() {
                @Override
                public boolean keyUp(InputEvent event, int keycode) {
                    if (keycode == Input.Keys.BACK) {
                        mainClass.switchScreen(mainClass.home_screen);
                    }
                    // Returns the InputListener default result, so this listener does not mark the
                    // key as handled.
                    return super.keyUp(event, keycode);
                }
            }
        );

    }

    /**
     * Builds the title banner only: a white panel with the localized title, pushed to the left.
     */
    private Table init_topTable()
    {
        Table top_table = new Table();
        // ===== title table
        Table title_table = new Table();
        title_table.setBackground(skin.getDrawable("whitepx"));
        title_table.pad(20f);
        Label title_label = new Label(lang("EDIT_CHALLENGES"), skin.getCambria94());
        title_label.setColor(Color.BLACK);
        // ======
        title_table.add(title_label);
        top_table.add(title_table).left().expand();
        return top_table;
    }

    /**
     * challenges_table is kept in a field so fill_challenge_table can refill it after every
     * change.
     */
    private Table init_challenges_table()
    {
        challenges_table = new Table();
        fill_challenge_table();
        return challenges_table;
    }

    private void fill_challenge_table()
    {
        // ===== user challenges
        challenges_table.clear();
        ArrayList<String> user_challenges = (ArrayList<String>) db.getObject("user_challenges");
        // User challenges are walked from the end, so the newest one shows first, but each row
        // keeps its real list index. With three entries the rows carry indices 2, 1, 0 from top to
        // bottom.
        int i = user_challenges.size() - 1;
        String challenge;
        while (i >= 0) {
            challenge = user_challenges.get(i);
            ChallengeTable challenge_table = new ChallengeTable(challenge, i, ChallengeTable.USER);
            challenges_table.row().padTop(15f);
            challenges_table.add(challenge_table).expandX().fillX();
            i--;
        }
        // ===== default challenges
        ArrayList<String> default_challenges = (ArrayList<String>) db.getObject("default_challenges");
        for (i = 0; i < default_challenges.size(); i++) {
            String default_challenge_id = default_challenges.get(i);
            // The stored default entry is a key that lang turns into display text, while i is its
            // position in default_challenges.
            ChallengeTable challenge_table = new ChallengeTable(lang(default_challenge_id), i, ChallengeTable.DEFAULT);
            challenges_table.row().padTop(15f);
            challenges_table.add(challenge_table).expandX().fillX();
        }
    }

    private Table init_bottom_buttons()
    {
        Table buttons_table = new Table();

        TextButton add_btn   = new TextButton("+ " + lang("ADD"), skin.getGreenButtonStyle());
        add_btn.addListener(
            new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The answer comes back through AddChallengeInputListener, which appends
                    // non-empty text to user_challenges.
                    Gdx.input.getTextInput(
                        new AddChallengeInputListener(),
                        "Enter challenge", "", "Your challenge..."
                    );
                }
            }
        );

        TextButton reset_btn = new TextButton(lang("RESET"), skin.getGreenButtonStyle());
        reset_btn.addListener(
            new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The lists change only in yes, after the player confirms.
                    new CyfConfirmWindow(lang("CHALLENGES_RESET_CONFIRM"), mainClass, stage){
                        @Override
                        protected void yes ()
                        {
                            // Reset empties both lists and refills default_challenges with the
                            // keys CH_1 to CH_37 in order, then saves and rebuilds the rows.
                            int number_of_default_challenges = 37;
                            ((ArrayList<String>) db.getObject("user_challenges")).clear();
                            ((ArrayList<String>) db.getObject("default_challenges")).clear();
                            for (int i = 1; i <= number_of_default_challenges; i++) {
                                ((ArrayList<String>) db.getObject("default_challenges")).add("CH_" + i);
                            }
                            db.flush();
                            fill_challenge_table();
                        }
                    }.addAndShow();
                }
            }
        );

        TextButton done_btn = new TextButton(lang("DONE"), skin.getGreenButtonStyle());
        done_btn.addListener(
            new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    mainClass.switchScreen(mainClass.home_screen);
                }
            }
        );

        buttons_table.add(add_btn).left();
        buttons_table.add(reset_btn).padLeft(10f).left();
        // expandX pushes done to the right edge while add and reset stay at the left.
        buttons_table.add(done_btn).right().expandX();

        return buttons_table;
    }

    // ============================= ChallengeTable
    class ChallengeTable extends Table {

        /**
         * Row types, also read by EditChallengeInputListener.
         */
        public static final int USER = 1, DEFAULT = 2;
        /**
         * index is the entry's position in the list that type names; the listeners below read both
         * when the row is clicked.
         */
        private int index, type;
        /**
         * challenge is final because the edit listener captures it to prefill the dialog with the
         * shown text.
         */
        public ChallengeTable(final String challenge, int index_p, int type_p)
        {
            index = index_p;
            type = type_p;
            setBackground(skin.getDrawable("whitepx"));
            pad(10f);
            Label challenge_label = new Label(challenge, skin.getCambria48());
            challenge_label.setColor(Color.BLACK);
            add(challenge_label).left().expandX();
            //  ============ editing button
            Button edit_btn = new Button(skin.getDrawable("edit_icon"));
            edit_btn.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The listener gets index and type as values, so it changes the entry this
                        // row showed when it was built.
                        Gdx.input.getTextInput(
                            new EditChallengeInputListener(index, type),
                            "Enter text:", challenge, ""
                        );
                    }
                }
            );
            add(edit_btn).padRight(30f);
            // =========== delete button
            Button delete_btn = new Button(skin.getDrawable("delete_icon"));
            delete_btn.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The two branches differ only in which list loses the entry at index.
                        if (type == USER) {
                            new CyfConfirmWindow(
                                lang("DEL_CHALLENGE_CONFIRM"), mainClass, stage
                            ) {
                                @Override
                                protected void yes() {
                                    ((ArrayList<String>) db.getObject("user_challenges")).remove(index);
                                    db.flush();
                                    // Removing shifts later entries down by one, so the rows are
                                    // rebuilt to renumber them.
                                    fill_challenge_table();
                                }
                            }.addAndShow();
                        } else if (type == DEFAULT) {
                            new CyfConfirmWindow(
                                lang("DEL_CHALLENGE_CONFIRM"), mainClass, stage
                            ) {
                                @Override
                                protected void yes() {
                                    ((ArrayList<String>) db.getObject("default_challenges")).remove(index);
                                    db.flush();
                                    fill_challenge_table();
                                }
                            }.addAndShow();
                        }
                    }
                }
            );
            add(delete_btn);
        } // END constructor

    } // ================================== END ChallengeTable Inner Class
    // ================================ AddChallengeInputListener
    class AddChallengeInputListener implements Input.TextInputListener {

        @Override
        public void input(String text) {
            // Empty text is ignored, so nothing is stored or saved.
            if (text.length() >= 1){
                ((ArrayList<String>) db.getObject("user_challenges")).add(text);
                db.flush();
                fill_challenge_table();
            }
        }

        /**
         * Cancelling the dialog leaves the lists untouched.
         */
        @Override
        public void canceled() {
        }
    }
    // ================================ EditChallengeInputListener
    class EditChallengeInputListener implements Input.TextInputListener {

        private int index, type;

        /**
         * Captures the clicked row's index and type for use when the dialog answers.
         */
        public EditChallengeInputListener(int index_p, int type_p)
        {
            index = index_p;
            type = type_p;
        }

        @Override
        public void input(String text) {
            // Empty text leaves the entry unchanged in both cases.
            if (text.length() >= 1){
                // A USER row has its text replaced in place at the same index.
                if (type == ChallengeTable.USER) {
                    // edit user challenge
                    ((ArrayList<String>) db.getObject("user_challenges")).set(index, text);
                    db.flush();
                    fill_challenge_table();
                } else if (type == ChallengeTable.DEFAULT) {
                    // convert default challenge
                    ((ArrayList<String>) db.getObject("user_challenges")).add(text);
                    ((ArrayList<String>) db.getObject("default_challenges")).remove(index);
                    // At this point the edited default has been appended to user_challenges and
                    // its key dropped from default_challenges, so after the rebuild it appears
                    // first, as a user row.
                    db.flush();
                    fill_challenge_table();
                }
            }
        }

        /**
         * Cancelling the edit changes nothing.
         */
        @Override
        public void canceled() {
        }

    } // ================================ END EditChallengeInputListener Class

} // END class EditChallengesScreen
