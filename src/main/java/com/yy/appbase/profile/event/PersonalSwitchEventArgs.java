/*
 * Immutable holder for personal switch settings: two switches kept as strings and a game switch
 * kept as an int, all returned unchanged by the getters.
 */
package com.yy.appbase.profile.event;

public class PersonalSwitchEventArgs {
    private final String signSwitch;       //签约开关
    private final String renpingzhiSwitch; //人评之开关
    /**
     * Unlike the two string switches, this switch is an int.
     */
    private final int gameSwitch;

    public PersonalSwitchEventArgs(String signSwitch, String renpingzhiSwitch, int gameSwitch) {
        this.signSwitch = signSwitch;
        this.renpingzhiSwitch = renpingzhiSwitch;
        this.gameSwitch = gameSwitch;
    }

	public String getSignSwitch() {
		return signSwitch;
	}

	public String getRenpingzhiSwitch() {
		return renpingzhiSwitch;
	}

	public int getGameSwitch() {
		return gameSwitch;
	}

	
}
