/*
 * Runs a two-player arithmetic race in which both players see the same problem, printed twice and
 * turned to face opposite ways, and each player has four answer buttons holding the same values in
 * the same order. A correct click scores for that player and ends the problem for both, while a
 * wrong click locks out only the clicker and the problem ends once both are locked. The
 * blue_clicked and red_clicked flags are the shared state: they block clicks, pause the per-second
 * countdown in update_game, and stay set until switch_to_new_problem finishes its fade and deals
 * the next problem. Reaching five points calls win.
 */
package jj.app.cyf.games;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import jj.app.cyf.CyfGame;
import jj.app.cyf.MainClass;

public class MathWars extends CyfGame
{
	

	
	public MathWars(MainClass app)
	{
		super(app);
		setGameTitle("MATH_WARS");
		setGameInstructions("MATHWARS_INSTRUCTIONS");
	}
	
	
	
	@Override
	public void queueResourcesForLoading(AssetManager assets)
	{
		assets.load("gfx/games/mathwars/timer.png", Texture.class, linearParams);
		assets.load("gfx/games/mathwars/square.png", Texture.class, linearParams);
	}
	
	/**
	 * Reads back the two textures queued in queueResourcesForLoading, so loading must finish
	 * first, and registers them under the names that TimerLabel and AnswerButton draw from.
	 */
	@Override
	protected void init_skin()
	{
		skin.add("timer_icon", assets.get("gfx/games/mathwars/timer.png", Texture.class));
		skin.add("answer_square", assets.get("gfx/games/mathwars/square.png", Texture.class));
	}
	
	@Override
	protected void update_game(float delta)
	{
		// The ticker is reset to 0 rather than reduced by 1, so any fraction of a second past the
		// boundary is dropped. The displayed count runs from move_seconds down to 0. The problem
		// switches on the tick after 0 is shown. It waits while both players are locked, as they
		// are during a problem switch, and starts again from move_seconds when the switch ends.
		if (update_game && !(blue_clicked && red_clicked))
		{
			second_ticker += delta;
			if (second_ticker >= 1)
			{
				second_ticker = 0;
				if (current_move_seconds == 0)
				{
					switch_to_new_problem();
					blue_timer_label.setValue(move_seconds);
					red_timer_label.setValue(move_seconds);
					current_move_seconds = move_seconds;
				}
				else
				{
					current_move_seconds--;
					blue_timer_label.setValue(current_move_seconds);
					red_timer_label.setValue(current_move_seconds);
				}
			}
		}
	}
	
	@Override
	protected void init_content()
	{
		// Cleared first so the list holds exactly the eight buttons built below, since
		// generate_problem treats indices 0 to 3 as blue and 4 to 7 as red.
		answer_buttons.clear();
		blue_clicked = false;
		red_clicked = false;
		second_ticker = 0;
		current_move_seconds = move_seconds;
		// The order of these calls matters: init_timers places the timers by the score labels' X,
		// init_answer_buttons places the buttons by the timers' X, and generate_problem needs the
		// problem labels and all eight buttons to exist.
		init_bg_table();
		init_player_bars();
		init_score_labels();
		init_problem_labels();
		init_timers();
		init_answer_buttons();
		generate_problem();
	}
	
	/**
	 * Each label sits in its own Group, which carries the rotation: blue turns -90 degrees and red
	 * +90, and their offsets mirror each other about the screen centre. The offsets use the
	 * label's size while it still holds the text "1".
	 */
	private void init_problem_labels()
	{
		blue_problem_label = new Label("1", skin.getCambria220());
		blue_problem_label.setColor(COLOR_BLUE);
		blue_problem_label.setAlignment(Align.center);
		blue_problem_label.setOrigin(Align.center);
		Group blue_problem_label_group = new Group();
		blue_problem_label_group.addActor(blue_problem_label);
		blue_problem_label_group.rotateBy(-90);
		blue_problem_label_group.setX(stage.getViewport().getWorldWidth()/2 - blue_problem_label.getHeight() - 30);
		blue_problem_label_group.setY(stage.getViewport().getWorldHeight()/2 + blue_problem_label.getWidth()/2);
		
		red_problem_label = new Label("1", skin.getCambria220());
		red_problem_label.setColor(COLOR_RED);
		red_problem_label.setAlignment(Align.center);
		red_problem_label.setOrigin(Align.center); 
		Group red_problem_label_group = new Group();
		red_problem_label_group.addActor(red_problem_label);
		red_problem_label_group.rotateBy(90);
		red_problem_label_group.setX(stage.getViewport().getWorldWidth()/2 + red_problem_label.getHeight() + 30);
		red_problem_label_group.setY(stage.getViewport().getWorldHeight()/2 - red_problem_label.getWidth()/2);
		
		// Both groups go into one parent so that switch_to_new_problem can fade them out and in
		// with a single action.
		problem_labels_group = new Group();
		problem_labels_group.addActor(blue_problem_label_group);
		problem_labels_group.addActor(red_problem_label_group);
		
		stage.addActor(problem_labels_group);
	}
	
	private void init_timers()
	{
		// A -90 degree turn maps the group's +x direction to -y, so with Y set to its width plus
		// 20 the blue timer spans from 20 up to width + 20. The red one turns +90 and ends 20
		// below the top. Both placements rely on TimerLabel's own getWidth.
		blue_timer_label = new TimerLabel();
		blue_timer_label.rotateBy(-90);
		blue_timer_label.setX(blue_score_label.getX());
		blue_timer_label.setY(blue_timer_label.getWidth() + 20);
		stage.addActor(blue_timer_label);
		red_timer_label = new TimerLabel();
		red_timer_label.rotateBy(90);
		red_timer_label.setX(red_score_label.getX());
		red_timer_label.setY(stage.getViewport().getWorldHeight() - red_timer_label.getWidth() - 20);
		stage.addActor(red_timer_label);
	}
	
	/**
	 * The blue buttons are added to answer_buttons first, so they fill indices 0 to 3 and the red
	 * ones fill 4 to 7.
	 */
	private void init_answer_buttons()
	{
		Table blue_buttons = new Table();
		for (int i = 0; i < 4; i++)
		{
			AnswerButton btn = new AnswerButton(Player.Blue); 
			blue_buttons.add(btn).padLeft(30).padRight(30);
			answer_buttons.add(btn);
		}
		// pack sizes the table from its buttons so the prefWidth used below is known, and
		// setTransform(true) makes the table's rotation apply to how its children are drawn.
		blue_buttons.pack();
		blue_buttons.setTransform(true);
		blue_buttons.rotateBy(-90);
		blue_buttons.setX(blue_timer_label.getX() + 150);
		// Adding half the row length to the centre Y centres the row, which runs downward after
		// the -90 turn; red subtracts it because its row runs upward.
		blue_buttons.setY((stage.getViewport().getWorldHeight()/2) + (blue_buttons.getPrefWidth()/2));
		stage.addActor(blue_buttons);
		Table red_buttons = new Table();
		for (int i = 0; i < 4; i++)
		{
			AnswerButton btn = new AnswerButton(Player.Red); 
			red_buttons.add(btn).padLeft(30).padRight(30);
			answer_buttons.add(btn);
		}
		red_buttons.pack();
		red_buttons.setTransform(true);
		red_buttons.rotateBy(90);
		red_buttons.setX(red_timer_label.getX() - 150);
		red_buttons.setY((stage.getViewport().getWorldHeight()/2) - (red_buttons.getPrefWidth()/2));
		stage.addActor(red_buttons);
	}
	
	/**
	 * Locks both players at once, which blocks every answer button and pauses the countdown in
	 * update_game. The problems wait 0.5 s, fade out for 0.3 s, are replaced while invisible and
	 * fade in for 0.3 s, and only then are the locks cleared and both timers reset to
	 * move_seconds.
	 */
	private void switch_to_new_problem()
	{
		blue_clicked = true;
		red_clicked = true;
		problem_labels_group.addAction(
			Actions.sequence(
				Actions.delay(0.5f), 
				Actions.fadeOut(0.3f),
				Actions.run(new Runnable() { @Override public void run()
				{ 
					generate_problem();
				}}), 
				Actions.fadeIn(0.3f),
				Actions.run(new Runnable() { @Override public void run() 
				{ 
					blue_clicked = false;
					red_clicked = false;
					current_move_seconds = move_seconds;
					blue_timer_label.setValue(current_move_seconds);
					red_timer_label.setValue(current_move_seconds);
				}})
			)
		);
	}
	
	/**
	 * Picks one of four operations with equal chance, sets current_solution, writes the same text
	 * to both labels, and then fills both players' buttons.
	 */
	private void generate_problem()
	{
		int random_operation = rand.nextInt(4);
		int random_num1;
		int random_num2;
		if (random_operation == 0)
		{
			random_num1 = rand.nextInt(150) + 10;
			random_num2 = rand.nextInt(150) + 10;
			current_solution = random_num1 + random_num2;
			blue_problem_label.setText(random_num1 + " + " + random_num2);
			red_problem_label.setText(random_num1 + " + " + random_num2);
		}
		else if (random_operation == 1)
		{
			random_num1 = rand.nextInt(200) + 10;
			random_num2 = rand.nextInt(100) + 10;
			// The subtrahend is redrawn from 4 to 53 until it is no larger than the minuend and
			// the difference is at least 2. The minuend is at least 10, so any value from 4 to 8
			// qualifies and the loop can finish; for example 10 and 50 fails, then 10 and 7 gives
			// 3.
			while (random_num2 > random_num1 || random_num1 - random_num2 <= 1)
			{
				random_num2 = rand.nextInt(50) + 4;
			}
			current_solution = random_num1 - random_num2;
			blue_problem_label.setText(random_num1 + " - " + random_num2);
			red_problem_label.setText(random_num1 + " - " + random_num2);
		}
		else if (random_operation == 2)
		{
			random_num1 = rand.nextInt(40) + 15;
			random_num2 = rand.nextInt(21) + 10;
			// Products range from 15 * 10 = 150 to 54 * 30 = 1620.
			current_solution = random_num1 * random_num2;
			blue_problem_label.setText(random_num1 + " * " + random_num2);
			red_problem_label.setText(random_num1 + " * " + random_num2);
		}
		else if (random_operation == 3)
		{
			random_num1 = rand.nextInt(150) + 10;
			random_num2 = rand.nextInt(150) + 10;
			// Both operands are redrawn, from 1 to 200 and from 2 to 51, until the division is
			// exact with a quotient of at least 2, such as 84 / 12 = 7.
			while (random_num1 % random_num2 != 0 || random_num1 / random_num2 <= 1)
			{
				random_num1 = rand.nextInt(200) + 1;
				random_num2 = rand.nextInt(50) + 2;
			}
			current_solution = random_num1 / random_num2;
			blue_problem_label.setText(random_num1 + " / " + random_num2);
			red_problem_label.setText(random_num1 + " / " + random_num2);
		}
		// A single slot index is used for both rows, so both players see the correct answer at the
		// same position.
		int correct_one = rand.nextInt(4);
		for (int i = 0; i < 4; i++)
		{
			AnswerButton blue_btn = answer_buttons.get(i);
			AnswerButton red_btn = answer_buttons.get(i + 4);
			// Resetting to the player colour undoes the green or gray tint left by the last click.
			blue_btn.setColor(blue_btn.getPlayerColor());
			red_btn.setColor(red_btn.getPlayerColor());
			if (i == correct_one || i == correct_one + 4)
			{
				blue_btn.setValue(current_solution);
				red_btn.setValue(current_solution);
			}
			else
			{
				// Wrong values run from 6 up to the solution plus half of it, plus 5: for a
				// solution of 20, nextInt(30) + 6 gives 6 to 35.
				int random_answer = rand.nextInt(current_solution + (int)(current_solution / 2f)) + 6;
				blue_btn.setValue(random_answer);
				red_btn.setValue(random_answer);
			}
		}
	}
	

	
	
	
	/********** PRIVATE VARIABLES **********/
	private boolean blue_clicked;
	/**
	 * Together with blue_clicked, marks a player as locked out of the current problem; while both
	 * are set, every click is ignored and the countdown stops.
	 */
	private boolean red_clicked;
	private Label blue_problem_label;
	private Label red_problem_label;
	private TimerLabel blue_timer_label;
	private TimerLabel red_timer_label;
	private Group problem_labels_group;
	private int current_solution;
	/**
	 * Seconds accumulated since the last countdown step.
	 */
	private float second_ticker;
	private final int move_seconds = 15;
	private ArrayList<AnswerButton> answer_buttons = new ArrayList<AnswerButton>();
	private int current_move_seconds = move_seconds;
	/***************************************/
	
	
	
	
	/********** PRIVATE CLASSES **********/
	
	class TimerLabel extends Group
	{
		
		/**
		 * The count last set; setValue pads single digits, so 5 shows as "05".
		 */
		private int value = move_seconds;
		private Image timer_icon;
		private Label timer_label;
		
		public TimerLabel()
		{
			timer_icon = new Image(skin.getDrawable("timer_icon"));
			addActor(timer_icon);
			timer_label = new Label("" + value, skin.getCambria72());
			timer_label.setColor(Color.BLACK);
			timer_label.setAlignment(Align.left);
			timer_label.setOrigin(Align.left);
			timer_label.setX(timer_icon.getWidth() + 15);
			addActor(timer_label);
		}
		
		public void setValue(int value)
		{
			this.value = value;
			timer_label.setText((value < 10 ? "0" : "") + value);
		}
		
		public int getValue()
		{
			return value;
		}
		
		public void increment()
		{
			setValue(getValue() + 1);
		}
		
		public void decrement()
		{
			setValue(getValue() - 1);
		}
		
		/**
		 * The group's own size is never set, so width and height are computed from the icon, the
		 * 15-pixel gap and the text, and init_timers uses this width to place the timers.
		 */
		@Override
		public float getWidth()
		{
			return timer_icon.getWidth() + 15 + timer_label.getWidth();
		}
		
		@Override
		public float getHeight()
		{
			return Math.max(timer_icon.getHeight(), timer_label.getHeight());
		}
		
	}
	
	/**
	 * A tinted square bound to one player, whose click listener reads and writes the game's lock
	 * flags, scores and current_solution.
	 */
	class AnswerButton extends Table
	{
		
		public final Color COLOR_GRAY = Color.valueOf("838384");
		public final Color COLOR_GREEN = Color.valueOf("7aa740");
		
		private int value;
		private Color player_color = new Color();
		private Player player;
		private Label value_txt;
		
		public AnswerButton(Player player)
		{
			this.player = player;
			setTouchable(Touchable.enabled);
			setTransform(true);
			setBackground(skin.getDrawable("answer_square"));
			center();
			if (player == Player.Blue)
			{
				player_color.set(COLOR_BLUE);
			}
			else if (player == Player.Red)
			{
				player_color.set(COLOR_RED);
			}
			setColor(player_color);
			// generate_problem replaces this text through setValue before play starts.
			value_txt = new Label("321", skin.getCambria94());
			add(value_txt);
			init_click_listener();
		}
		
		private void init_click_listener()
		{
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					// Ignored while the game is not updating or while this button's player is
					// already locked.
					if (update_game && 
						((player == Player.Blue && blue_clicked == false) || (player == Player.Red && red_clicked == false)))
					{
						// A correct answer scores and then locks both players, so the other player
						// cannot also score on this problem.
						if (getValue() == current_solution)
						{
							if (player == Player.Blue)
							{
								blue_score_label.increment();
								// Five points wins, and the steps after the score check still run.
								if (blue_score_label.getScore() == 5)
								{
									win(Player.Blue);
								}
							}
							else if (player == Player.Red)
							{
								red_score_label.increment();
								if (red_score_label.getScore() == 5)
								{
									win(Player.Red);
								}
							}
							blue_clicked = true;
							red_clicked = true;
							setColor(COLOR_GREEN);
							sounds.playCorrect();
							switch_to_new_problem();
						}
						else
						{
							// A wrong answer locks only this player and leaves the other free to
							// answer; the problem moves on early once both players have missed.
							if (player == Player.Blue)
							{
								blue_clicked = true;
							}
							else if (player == Player.Red)
							{
								red_clicked = true;
							}
							setColor(COLOR_GRAY);
							sounds.playWrong();
							if (blue_clicked && red_clicked)
							{
								switch_to_new_problem();
							}
						}
					}
				}
			});
		}
		
		public int getValue()
		{
			return value;
		}
		
		public void setValue(int value)
		{
			this.value = value;
			value_txt.setText(value + "");
		}
		
		public Color getPlayerColor()
		{
			return player_color;
		}
		
	}
	
	/*************************************/
	
}
