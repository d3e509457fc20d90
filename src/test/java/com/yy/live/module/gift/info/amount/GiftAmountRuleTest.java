package com.yy.live.module.gift.info.amount;

import static org.junit.Assert.assertEquals;

import com.yy.base.utils.json.JsonParser;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.yylite.LiteApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Job 26's amount rule: a gift whose config names its own amounts (send_num) is offered those
 * instead of the defaults, largest first, each labelled as the config says, without the "other
 * amount" row, and still no more than its grade allows; names that are no amount are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class GiftAmountRuleTest {

    @Test
    public void aGiftsOwnAmountsReplaceTheDefaultsUpToItsGradesMost() {
        BaseGiftInfo gift = JsonParser.parseJsonObject("{\"gift_id\": 20004, \"grade\": 4, \"pay_type\": 1,"
                + " \"icon_gif\": 20004, \"send_num\": {\"9\": \"久久\", \"1314\": \"一生一世\", \"99\": \"长长久久\","
                + " \"x\": \"bad\", \"0\": \"none\"}}", BaseGiftInfo.class);
        gift.genResources(new HashMap<>());

        List<AmountInfo> offered = GiftAmountModel.getAmountListWithGrade(gift.grade, gift);

        List<Integer> amounts = new ArrayList<>();
        for (AmountInfo info : offered) {
            amounts.add(info.amount);
        }
        // Grade 4 allows at most 520, so 1314 is not offered.
        assertEquals(List.of(99, 9), amounts);
        assertEquals("长长久久", offered.get(0).description);
    }
}
