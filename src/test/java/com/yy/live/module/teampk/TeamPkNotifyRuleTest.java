package com.yy.live.module.teampk;

import static org.junit.Assert.assertEquals;

import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
import com.yy.live.module.teampk.model.TeamPKNotify;
import com.yy.live.module.teampk.protocol.TeamPKProtocol;

import org.junit.Test;

/**
 * Job 27's team PK bar rests on how each notify is merged into the one the bar reads: the end's
 * winner (win_info) holds only for the notify that names it, a later notify without it is back in
 * play (-1, no result shown); a side's score that a notify leaves out keeps its last value, while a
 * boost that it leaves out is gone.
 */
public class TeamPkNotifyRuleTest {

    @Test
    public void theWinnerHoldsOnlyForItsNotifyAndMissingScoresKeepTheirLastValue() {
        TeamPKNotify notify = new TeamPKNotify();
        notify.setTeamPkData(response(8, "b_num", "8800", "r_num", "6600", "b_buff", "20", "win_info", "1"));
        assertEquals(1, notify.getWin_info());
        assertEquals("20", notify.getB_buff());

        notify.setTeamPkData(response(2, "r_num", "7000"));
        assertEquals(-1, notify.getWin_info());
        assertEquals("8800", notify.getB_num());
        assertEquals("7000", notify.getR_num());
        assertEquals("", notify.getB_buff());
        assertEquals(2, notify.getPhase());
    }

    private static TeamPKProtocol.TeamPKNotifyResponse response(int phase, String... extend) {
        TeamPKProtocol.TeamPKNotifyResponse response = new TeamPKProtocol.TeamPKNotifyResponse();
        response.pluginState = new Uint32(1);
        response.state = new Uint32(phase == 8 ? 4 : 2);
        response.phase = new Uint32(phase);
        response.now = new Uint64(phase);
        for (int i = 0; i < extend.length; i += 2) {
            response.extendsInfo.put(extend[i], extend[i + 1]);
        }
        return response;
    }
}
