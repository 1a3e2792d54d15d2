/*
 * Holds a thumbnail's title, icon name and ThumbType; only the four-argument constructor links a
 * CyfGame, otherwise null.
 */
package jj.app.cyf;

public class ThumbInfo {
	enum ThumbType {
		Game, RandomGame, Other
	}
	
	public ThumbInfo(String title, String icon, ThumbType thumb_type) {
		this.title = title;
		this.icon = icon;
		this.thumb_type = thumb_type;
		this.game = null;
	}
	
	public ThumbInfo(String title, String icon, ThumbType thumb_type,  CyfGame game) {
		this(title, icon,  thumb_type);
		this.game = game;
	}
	
	public CyfGame game = null;
	
	public ThumbType thumb_type;
	
	public String title;
	public String icon;
}
