/*
 * Runs a two-player matching game on twenty face-down cards cut from a sprite sheet. init_game
 * slices the sheet into regions, picks ten distinct faces, adds each face twice, shuffles them and
 * lays them out four per row. A click goes through CardButton.action, which tracks up to two open
 * cards in opened_card1 and opened_card2. A matching pair scores for the player whose turn it is,
 * and a mismatch flips both cards back after three seconds and switches the turn. When all ten
 * pairs are taken the higher score wins, or Player.None on a tie.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class Memory extends CyfGame
{
	
	/**
	 * Twenty cards in all (4 * 5), making ten pairs; the table lays them out four per row, in five
	 * rows.
	 */
	private final static int TABLE_ROWS = 4;
	private final static int TABLE_COLS = 5;
	/**
	 * Grid size of the card sheet: 13 rows by 5 columns.
	 */
	private final static int CARDS_ROWS = 13;
	private final static int CARDS_COLS = 5;
	
	
	
	public Memory(MainClass app)
	{
		super(app);
		setGameTitle("MEMORY");
		setGameInstructions("MEMORY_INSTRUCTIONS");
	}
	
	
	
	@Override
	public void queueResourcesForLoading(AssetManager assets)
	{
		assets.load("gfx/games/memory/cards.png", Texture.class, linearParams);
	}
	
	
	
	@Override
	protected void init_content()
	{
		init_bg_table();
		init_player_bars();
		init_player_turns();
		init_score_labels();
		randomTurn();
		init_game();
	}
	
	private void init_game()
	{
		load_cards_textures();
		init_random_cards();
		init_cards_table();
		blue_score = 0;
		red_score = 0;
	}
	
	private void load_cards_textures()
	{
		Texture cards_t_all = assets.get("gfx/games/memory/cards.png", Texture.class);
		// Integer division, so any leftover pixels at the sheet's right or bottom edge are
		// dropped.
		card_width = cards_t_all.getWidth() / CARDS_COLS;
		card_height = cards_t_all.getHeight() / CARDS_ROWS;
		for (int i = 0; i < CARDS_COLS; i++)
		{
			for (int j = 0; j < CARDS_ROWS; j++)
			{
				// Keys join the column digit and the row number, such as card_312 for column 3,
				// row 12; the column is always one digit, so every key is distinct.
				skin.add("card_" + i + j, new TextureRegion(cards_t_all, (card_width * i), card_height * j, card_width, card_height));
			}
		}
		// The back is the region at column 4, row 0, and faces are drawn only from columns 0 to 3,
		// so the back never appears as a face.
		skin.add("cards_back", new TextureRegion(cards_t_all, card_width * 4, card_height * 0, card_width, card_height));
	}
	
	private void init_random_cards()
	{
		random_cards_list.clear();
		for (int i = 0; i < (TABLE_COLS * TABLE_ROWS) / 2; i++)
		{
			Vector2 new_card = new Vector2();
			do
			{
				// Columns 0 to 3 and rows 0 to 12 give 52 possible faces; Vector2 compares by
				// value, so contains rejects a face already chosen.
				new_card.x = rand.nextInt(CARDS_COLS - 1);
				new_card.y = rand.nextInt(CARDS_ROWS);
			}
			while (random_cards_list.contains(new_card));
			random_cards_list.add(new_card);
			random_cards_list.add(new_card.cpy());
		}
		// Fisher-Yates shuffle: each position, from the end down, swaps with a random position at
		// or before it.
		for (int i = random_cards_list.size() - 1; i > 0; i--)
		{
			int index = rand.nextInt(i + 1);
			Vector2 obj = random_cards_list.get(index);
			random_cards_list.set(index, random_cards_list.get(i));
			random_cards_list.set(i, obj);
		}
	}
	
	private void init_cards_table()
	{
		Table cards_table = new Table();
		cards_table.setBackground(skin.getDrawable("whitepx"));
		cards_table.setColor(Color.valueOf("a87b4f"));
		// Each card takes its width plus 5 padding on each side, four to a row, plus 30 extra.
		cards_table.setWidth((card_width + 10) * (TABLE_COLS - 1) + 30);
		cards_table.setHeight(stage.getViewport().getWorldHeight());
		// Leftover height is split over five rows, half above and half below each row: a 720-high
		// world with 100-high cards gives 44, so 22 on each side.
		float vertical_pad = (cards_table.getHeight() - (card_height * 5)) / 5f;
		int i = 0;
		for (Vector2 card : random_cards_list)
		{
			CardButton card_btn = new CardButton((int)card.x, (int)card.y);
			// A new row starts before every fourth card, so 20 cards make five rows.
			if (i % (TABLE_COLS - 1) == 0)
			{
				cards_table.row().padTop(vertical_pad / 2).padBottom(vertical_pad / 2);
			}
			cards_table.add(card_btn).padLeft(5).padRight(5);
			i++;
		}
		cards_table.setX(stage.getViewport().getWorldWidth()/2 - cards_table.getWidth()/2);
		cards_table.setY(stage.getViewport().getWorldHeight()/2 - cards_table.getHeight()/2);
		stage.addActor(cards_table);
	}

	private void update_scores()
	{
		blue_score_label.setScore(blue_score);
		red_score_label.setScore(red_score);
	}



	/********** PRIVATE VARIABLES **********/
	
	private ArrayList<Vector2> random_cards_list = new ArrayList<Vector2>();
	private CardButton opened_card1;
	private CardButton opened_card2;
	private int blue_score;
	private int red_score;
	private int card_width;
	private int card_height;
	
	/***************************************/
	
	
	
	/********** PRIVATE CLASSES **********/
	
	class CardButton extends Image
	{
		
		/**
		 * True while the back shows; it changes at the midpoint of each flip animation, not when
		 * the flip starts.
		 */
		private boolean hidden = true;
		private String card_texture;
	
		public CardButton(int i, int j)
		{
			super(skin.getDrawable("cards_back"));
			card_texture = "card_" + i + j;
			setOrigin(Align.center);
			setTouchable(Touchable.enabled);
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					action();
				}
			});
		}
		
		public void action()
		{
			// Face-up cards and cards mid-animation ignore clicks. While two cards are open,
			// neither branch below matches, so every click waits until both have been cleared.
			if (hidden && !hasActions())
			{
				if (opened_card1 == null && opened_card2 == null)
				{
					flip();
					opened_card1 = this;
					sounds.playButtonclick();
				}
				else if (opened_card1 != null && opened_card2 == null)
				{
					flip();
					opened_card2 = this;
					if (opened_card1.getCardTexture().equals(opened_card2.getCardTexture()))
					{
						// The scoring player keeps the turn; only a mismatch switches it.
						if (current_turn == Player.Blue)
						{
							blue_score++;
							update_scores();
						}
						else if (current_turn == Player.Red)
						{
							red_score++;
							update_scores();
						}
						// Each match takes two cards, so a total of 20 means all ten pairs are
						// found.
						if (2 * blue_score + 2 * red_score == 20)
						{
							if (blue_score > red_score)
							{
								win(Player.Blue, 1.5f);
							}
							else if (red_score > blue_score)
							{
								win(Player.Red, 1.5f);
							}
							else
							{
								win(Player.None, 1.5f);
							}
						}
						opened_card1 = null;
						opened_card2 = null;
						sounds.playCorrect();
					}
					else
					{
						// Both cards flip back after 3 seconds, and only the first card's runnable
						// calls switchTurn, so the turn changes once.
						opened_card1.addAction(
							Actions.sequence(
								Actions.delay(3), 
								Actions.run(new Runnable() { @Override public void run()
								{ 
									opened_card1.flip();
									opened_card1 = null;
									switchTurn();
								}})
							));
						opened_card2.addAction(
							Actions.sequence(
								Actions.delay(3), 
								Actions.run(new Runnable() { @Override public void run()
								{ 
									opened_card2.flip();
									opened_card2 = null;
								}})
							));
						sounds.playWrong();
					}
				}
			}
		}
		
		public void flip()
		{
			// Squashes the card to zero height about its centre, swaps the drawable while it is
			// flat, then restores full height, taking 0.8 seconds in all.
			addAction(
				Actions.sequence(
					Actions.scaleTo(1, 0, 0.4f),
					Actions.run(new Runnable() { @Override public void run() 
					{ 
						setDrawable(skin.getDrawable(hidden ? card_texture : "cards_back"));
						hidden = !hidden;
					}}),
					Actions.scaleTo(1, 1, 0.4f)
				)
			);
		}
		
		public String getCardTexture()
		{
			return card_texture;
		}
		
	}
	
	/*************************************/
	
}
