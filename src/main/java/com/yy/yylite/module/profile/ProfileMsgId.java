/*
 * Holds two event ids, each assigned by EventIds' generateID() when the class is initialized.
 */
package com.yy.yylite.module.profile;

import com.yy.framework.core.EventIds;

public class ProfileMsgId extends EventIds {
	public static final int RESULT_INPUT_TEXT_WINDOW = generateID();
	
	public static final int RESULT_SELECT_PROVINCE_CITY_WINDOW = generateID();
}
