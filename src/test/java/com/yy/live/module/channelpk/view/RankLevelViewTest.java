package com.yy.live.module.channelpk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import com.yy.base.env.RuntimeContext;
import com.yy.lite.plugin.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 27 (PK bar): the rank badge of a PK side shows the division's badge and the phase's roman
 * number; phase 0 hides the number, a missing division (-1) hides the whole badge.
 */
@RunWith(RobolectricTestRunner.class)
public class RankLevelViewTest {

    @Test
    public void badgeShowsDivisionAndPhaseAndHidesWhatIsMissing() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
        RankLevelView view = new RankLevelView(RuntimeEnvironment.getApplication());
        View root = view.getChildAt(0);
        ImageView number = view.findViewById(R.id.iv_rank_level_num);
        ImageView badge = view.findViewById(R.id.iv_rank_level);

        view.setRevengeOrRankLevelDataForLeftSize(2, 3);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertNotNull(badge.getBackground());
        assertEquals(View.VISIBLE, number.getVisibility());
        assertNotNull(number.getDrawable());

        view.setRevengeOrRankLevelDataForLeftSize(2, 0);
        assertEquals(View.INVISIBLE, number.getVisibility());

        view.setRevengeOrRankLevelDataForLeftSize(-1, 3);
        assertEquals(View.INVISIBLE, root.getVisibility());
    }
}
