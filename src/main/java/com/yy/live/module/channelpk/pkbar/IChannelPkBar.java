/*
 * Contract for the channel PK score bar. Callers push scores and results, drive its start and
 * countdown phases, reset or close it, and update anchor portraits, the layout template and PK
 * progress notices.
 */
package com.yy.live.module.channelpk.pkbar;

import com.yy.appbase.user.UserInfo;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo;

public interface IChannelPkBar {
    void setResult(ResultState state, int score);

    void setScore(int aScore, int bScore);

    void pkClose();

    void start(final int destTime);

    void startCountDown(int state, int timeSec);

    void showCoutDown(int state, int timeSec);

    void stopCountDown();

    void beforeStart(int destTime);

    void clear();

    void resetIcon();

    void showStopButton();

    void adjust(ChannelDisplayTemplate template);

    void updateProtrait(UserInfo leftAnchorInfo, UserInfo rightAnchorInfo, boolean isSubFore, boolean isSubBack);

    void onPKProcess(ChannelPkNotifyInfo info);

    /**
     * The three outcomes setResult can show: one for each side winning, plus TheSame.
     */
    enum ResultState {
        LeftWin,
        RightWin,
        TheSame
    }
}
