/*
 * Data holder for one grid button: either a bundled sound resource with an icon, or a user-chosen
 * file path with a name. The constructors fill different fields, so the others stay null or 0.
 */
package pt.dalsara.soundmachine.entities;

public class ItemButton {

	public String text = null;
	public Integer icon = null;
	public Integer background;
	public Integer sound;
	public String soundPath;
	public int id;


	public ItemButton() {
	}

	public ItemButton(int id,Integer icon, Integer background) {
		this.id = id;
		this.icon = icon;
		this.background = background;
	}

	public ItemButton(Integer icon, Integer sound) {
		this.icon = icon;
		this.sound = sound;
		this.text = null;
	}

	public ItemButton(String soundName, String soundPath) {
		this.soundPath = soundPath;
		this.text = soundName;
	}

	/**
	 * True when there is either a bundled sound resource or a file path to play.
	 */
	public boolean isValidToPlay(){
		return (sound != null || soundPath != null);
	}

	public boolean hasSoundPath() {
		return soundPath != null;
	}
}
