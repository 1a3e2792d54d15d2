/*
 * Extends the libGDX Skin with helpers that cut a named region into a nine-patch whose borders are
 * given as fractions of the region's size. It also has getters that build label and text-button
 * styles on their first call and cache them in fields. The getters read fonts such as cambria72
 * and the "button" region from this skin, so those must be added before a getter is first called.
 * Later calls return the same style object, so a change made to it shows in every widget using it.
 */
package jj.app.cyf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class SharedSkin extends Skin {

	/**
	 * Each fraction is multiplied by the region's width or height and truncated toward zero. For a
	 * 200 by 85 region with 0.5, 0.5, 0.1 and 0.1, the borders are left 100, right 100, top 8 (8.5
	 * truncated) and bottom 8, passed to NinePatch in that order.
	 */
	public NinePatch getNinePatch(String tag, float widthPercentLeft, float widthPercentRight, float heightPercentTop, float heightPercentBottom) {
		TextureRegion region = getRegion(tag);
		float w = region.getRegionWidth();
		float h = region.getRegionHeight();
		
		return new NinePatch(
				region, 
				(int)(w * widthPercentLeft),
				(int)(w * widthPercentRight), 
				(int)(h * heightPercentTop), 
				(int)(h * heightPercentBottom));
	}
	
	/**
	 * Every call builds a fresh patch and drawable, with nothing reused between calls.
	 */
	public NinePatchDrawable getNinePatchDrawable(String tag, float widthPercentLeft, float widthPercentRight, float heightPercentTop, float heightPercentBottom ) {
		return new NinePatchDrawable(getNinePatch(tag, widthPercentLeft, widthPercentRight, heightPercentTop, heightPercentBottom));

	}
	
	public NinePatchDrawable getNinePatchDrawable(String tag, float widthPercentLeft, float widthPercentRight, float heightPercentTop, float heightPercentBottom, Color color ) {
		// tint returns a new drawable carrying the color, so the untinted one from the overload
		// above is only an intermediate.
		return getNinePatchDrawable(tag, widthPercentLeft, widthPercentRight, heightPercentTop, heightPercentBottom).tint(color);
	}
	
	private Label.LabelStyle cambria120;
	/**
	 * The style holds only the font, looked up on the first call. The getters below repeat this
	 * pattern for other sizes.
	 */
	public Label.LabelStyle getCambria120() { 
		if(cambria120 == null) {
			cambria120 = new Label.LabelStyle();
			cambria120.font = getFont("cambria120");			
		}

		return cambria120;
	}
	
	
	private Label.LabelStyle cambria48;
	public Label.LabelStyle getCambria48() { 
		if(cambria48 == null) {
			cambria48 = new Label.LabelStyle();
			cambria48.font = getFont("cambria48");			
		}

		return cambria48;
	}
	
	
	private Label.LabelStyle cambria42;
	public Label.LabelStyle getCambria42() { 
		if(cambria42 == null) {
			cambria42 = new Label.LabelStyle();
			cambria42.font = getFont("cambria42");			
		}

		return cambria42;
	}
	private Label.LabelStyle cambria94;
	public Label.LabelStyle getCambria94() { 
		if(cambria94 == null) {
			cambria94 = new Label.LabelStyle();
			cambria94.font = getFont("cambria94");			
		}

		return cambria94;
	}
	
	private Label.LabelStyle cambria72;
	public Label.LabelStyle getCambria72() { 
		if(cambria72 == null) {
			cambria72 = new Label.LabelStyle();
			cambria72.font = getFont("cambria72");			
		}

		return cambria72;
	}
	
	private Label.LabelStyle cambria220;
	public Label.LabelStyle getCambria220() { 
		if(cambria220 == null) {
			cambria220 = new Label.LabelStyle();
			cambria220.font = getFont("cambria220");			
		}

		return cambria220;
	}
	
	
	//BUTTON STYLES
	private TextButton.TextButtonStyle greenButtonStyle;
	/**
	 * All three button styles cut "button" the same way and use cambria72 with black text; only
	 * the tint differs.
	 */
	public TextButton.TextButtonStyle getGreenButtonStyle() {
		if(greenButtonStyle == null) {
			greenButtonStyle = new TextButton.TextButtonStyle();
			greenButtonStyle.up = getNinePatchDrawable("button", 0.5f, 0.5f, 0.1f, 0.1f, Color.valueOf("8cc63e"));
			greenButtonStyle.font = getFont("cambria72");
			greenButtonStyle.fontColor = Color.BLACK;
			// While pressed, the label is drawn 3 units lower.
			greenButtonStyle.pressedOffsetY = -3f;
		}

		return greenButtonStyle;
	}

	private TextButton.TextButtonStyle redButtonStyle;
	public TextButton.TextButtonStyle getRedButtonStyle() {
		if(redButtonStyle == null) {
			redButtonStyle = new TextButton.TextButtonStyle();
			redButtonStyle.up = getNinePatchDrawable("button", 0.5f, 0.5f, 0.1f, 0.1f, Color.valueOf("e64545"));
			redButtonStyle.font = getFont("cambria72");
			redButtonStyle.fontColor = Color.BLACK;
			redButtonStyle.pressedOffsetY = -3f;
		}

		return redButtonStyle;
	}

	private TextButton.TextButtonStyle grayButtonStyle;
	public TextButton.TextButtonStyle getGrayButtonStyle() {
		if(grayButtonStyle == null) {
			grayButtonStyle = new TextButton.TextButtonStyle();
			grayButtonStyle.up = getNinePatchDrawable("button", 0.5f, 0.5f, 0.1f, 0.1f, Color.valueOf("d3d3d3"));
			grayButtonStyle.font = getFont("cambria72");
			grayButtonStyle.fontColor = Color.BLACK;
			grayButtonStyle.pressedOffsetY = -3f;
		}

		return grayButtonStyle;
	}
	
}
