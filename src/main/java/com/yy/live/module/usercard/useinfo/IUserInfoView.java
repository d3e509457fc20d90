/*
 * Declares the operations a presenter uses to fill a user card's info area: official and
 * speak-forbid icons, avatar, text fields, the gender and age badge, the noble medal, the
 * true-love medal and the medal row.
 */
package com.yy.live.module.usercard.useinfo;

import com.yy.base.yyprotocol.Uint32;
import com.yy.live.module.noble.model.bean.NobleTypeBean;
import com.garvato.core.user.Gender;

import java.util.List;

public interface IUserInfoView {

    void setOfficialIconVisible(boolean visible);

    void setSpeakForbidIvVisible(boolean visible);

    void setHeadIcon(String url);

    void setHeadIcon(String url, int faceId);

    void setCityAndDistance(String city, String distance);

    void setName(String name);

    void setSign(String sign);

    void setFansNumText(String fansNum);

    void setGenderAndAge(Gender gender, int age);

    void setNobleType(NobleTypeBean nobleTypeBean);

    void updateTrueLoveMedal(String medalUrl);

    void showMedalIds(List<Uint32> medalIds);
}
