/*
 * Names the six chat checks; ChatManager.canTalks runs them in this declaration order, each with a
 * display name.
 */
package me.selletra.managers;

public enum AntiType {
	SPAM("AntiSpam"),
	CAPS("AntiCaps"),
	MESSAGES("AntiMessages"),
	CHARACTER_MESSAGES("AntiCharacterMessages"),
	DELAY("AntiDelay"),
	SIMILAR("AntiSimilar"),
	;
	private String name;
	AntiType(String name){
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
}
