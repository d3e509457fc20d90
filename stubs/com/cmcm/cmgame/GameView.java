// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.GameView, called members only.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import java.lang.ref.WeakReference;

/**
 * The game center's view: one row per game of the list (icon and name); a click on a row starts
 * that game.
 */
public class GameView extends FrameLayout {
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);

    private final LinearLayout rows;

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        addView(scroll);
    }

    /** The activity the game list was last shown in, while it lives. */
    public static Activity getActivity() {
        return activityRef.get();
    }

    /** Shows the game list in this view, for this activity. */
    public void inflate(Activity activity) {
        activityRef = new WeakReference<>(activity);
        rows.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (final GameInfo game : a_2.gameList()) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * density);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(getContext());
            int size = (int) (48 * density);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            if (a_2.imageLoader() != null) {
                a_2.imageLoader().loadImage(getContext(), game.getIconUrlSquare(), icon, R.drawable.cmgame_sdk_default_loading_game);
            }
            TextView name = new TextView(getContext());
            name.setText(game.getName());
            name.setTextColor(Color.BLACK);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
            row.setOnClickListener(v -> a_2.onGameClick(game));
            rows.addView(row);
        }
        a_2.notifyListReady();
    }
}
