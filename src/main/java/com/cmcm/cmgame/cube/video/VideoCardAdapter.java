/*
 * Adapter for the two-column grid of video cards inside one group. Each card shows a title, a
 * description, an icon and an auto-playing CubeVideoPlayer. setItems replaces the list, and
 * setRatio, setCubeContext and setTemplateId supply settings for the whole group, which bindItem
 * reads on every bind. Each bind builds a new player in the holder's container. The player is
 * tagged with the game id taken from the item's target, the context's title as tab id, and the
 * template id. A click launches the target and sends a report with action 17. setCubeContext must
 * be called before any item is bound, because bindItem reads the context's title.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.launcher.GameLauncher;
import com.cmcm.cmgame.report.ReportBuilder;

import java.util.ArrayList;
import java.util.List;

public class VideoCardAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list; setItems copies the caller's items into it rather than keeping the
     * caller's list.
     */
    private ArrayList<VideoCardInfo.VideoItemInfo> items = new ArrayList<>();
    /**
     * Width-to-height ratio for the video containers; 0 means unset, in which case bindItem leaves
     * each container's ratio as it is.
     */
    private float ratio = 0;
    private CubeContext cubeContext;
    private String templateId;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoItemViewHolder.
        bindItem(((VideoItemViewHolder) holder), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public VideoItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_item_video, parent, false);
        return new VideoItemViewHolder(view);
    }

    public void bindItem(@NonNull VideoItemViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        if (ratio != 0) {
            viewHolder.setRatio(ratio);
        }
        VideoCardInfo.VideoItemInfo item = items.get(position);
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.subtitleView.setText(item.getDesc());
        ImageLoader2.loadImage3(context, item.getIcon(), viewHolder.iconView);

        // A new player is created on every bind, including rebinds of recycled holders, and placed
        // in the container through setRootView.
        CubeVideoPlayer player = new CubeVideoPlayer(context);

        String gameId = extractGameId(item.getTarget());
        player.setGameId(gameId);
        player.setTabId(cubeContext.getTitle());
        player.setTemplateId(templateId);

        player.setRootView(viewHolder.videoContainer);
        // Context.getDrawable(int) exists from API 21, so older devices get no preview image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            player.setPreviewImage(context.getDrawable(R.drawable.cmgame_sdk_bg_rectangle_gray));
        }
        // An item with a null or empty URL still gets a player, but no URL is set and start is not
        // called.
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            player.setVideoUrl(item.getVideoUrl());
            player.start();
        }

        // The listener is replaced on every bind, so a recycled holder always launches and reports
        // the item it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameLauncher.launch(v.getContext(), item.getTarget());

                // The tab id is read from cubeContext when the click happens, not when the item is
                // bound.
                new ReportBuilder()
                        .setAction(17)
                        .setGameId(gameId)
                        .setTabId(cubeContext.getTitle())
                        .setTemplateId(templateId)
                        .report();
            }
        });
    }

    /**
     * Returns the part of the target after the first '=', or the whole target if there is none.
     */
    private String extractGameId(String target) {
        if (target == null) {
            return "";
        }
        int i = target.indexOf('=');
        // With "x?id=42" this gives "42", and with "a=b=c" it gives "b=c". With no '=', indexOf
        // returns -1 and substring(0) returns the whole target.
        return target.substring(i + 1, target.length());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<VideoCardInfo.VideoItemInfo> infoList) {
        // A null list keeps the current items and skips the notify.
        if (infoList == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(infoList);
        // Rebinds every visible card, which creates new players for them.
        notifyDataSetChanged();
    }

    public void setRatio(int width, int height) {
        if (height != 0) {
            // For example, 16 and 9 give about 1.78. A zero height is ignored so the previous
            // ratio stays, rather than becoming infinite or NaN.
            this.ratio = width * 1.0F / height;
        }
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    static class VideoItemViewHolder extends RecyclerView.ViewHolder {
        RatioFrameLayout videoContainer;
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;

        public VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);

            videoContainer = itemView.findViewById(R.id.video_player_container);
            titleView = itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            iconView = itemView.findViewById(R.id.icon_img);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // support rounded corners
                int radius = (int) itemView.getContext().getResources()
                        .getDimension(R.dimen.cmgame_sdk_video_card_radius);
                itemView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline is computed from the view's current size, so the rounded
                        // corners follow layout changes.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                // Clipping to the outline also rounds the corners of the child views, including
                // the player's content.
                itemView.setClipToOutline(true);
            }
        }

        public void setRatio(float ratio) {
            videoContainer.setRatio(ratio);
        }
    }
}
