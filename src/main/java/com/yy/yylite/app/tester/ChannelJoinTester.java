/*
 * Runs a channel-switching loop: every 5 seconds the task either joins the current channel or
 * leaves it and picks another one. start fills a pool from the list passed in and schedules a task
 * for at most 1000 runs. stop clears the handler queue and zeroes the remaining count.
 */
package com.yy.yylite.app.tester;

import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.app.tester.config.TaskConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Desc：组成部分包括任务(ChannelJoinTask)、配置(ChannelTaskConfig)
 */
class ChannelJoinTester extends BaseTester {
    private ChannelJoinTask task;
    /**
     * Channels are added on each start and never removed here, so the pool grows across restarts.
     */
    private List<JoinChannelData> channelPool = new ArrayList<>();

    public ChannelJoinTester(BaseEnv env) {
        super(env);
    }

    @Override
    public void start(Object... objects) {
        if (objects == null || objects.length <= 0) return;
        try {
            // An unchecked cast. If the argument is not a List, the ClassCastException is caught
            // below and its message is shown as a toast.
            List<JoinChannelData> channels = (List<JoinChannelData>) objects[0];
            if (channels == null || channels.isEmpty()) return;

            channelPool.addAll(channels);

            // A 5000 ms delay and 1000 runs. Each join-and-leave cycle uses two runs, so this
            // gives at most 500 joins.
            ChannelTaskConfig config = new ChannelTaskConfig(5000, 1000);
            // The first run always joins the first channel in the pool.
            config.channel = channelPool.get(0);
            task = new ChannelJoinTask(config);
            scheduleTask(task);
        } catch (Exception e) {
            sendToast(e.getMessage());
        }
    }

    @Override
    public void stop() {
        super.stop();
        // A zero count makes any later tryRun return false, so the task cannot restart itself.
        if (task != null)
            task.resetCount();
    }

    class ChannelTaskConfig extends TaskConfig {
        public JoinChannelData channel;
        /**
         * Flips on every run, so the runs alternate between join and leave-and-pick.
         */
        public boolean joined;

        public ChannelTaskConfig(long delayMillis, int repeatCount) {
            super(delayMillis, repeatCount);
        }
    }

    class ChannelJoinTask extends RetryTask<ChannelTaskConfig> {

        public ChannelJoinTask(ChannelTaskConfig config) {
            super(config);
        }

        @Override
        public void run() {
            // Without a channel the run does nothing, but tryRun has already used up one count.
            if (config == null || config.channel == null)
                return;

            if (!config.joined) {
                config.joined = true;

                // The live proxy service is checked for null before each call. If it is missing,
                // the join is skipped, but joined is still set.
                if (RouterServiceManager.INSTANCE.getLiveProxyService() != null)
                    RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().joinChannel(config.channel);
            } else {
                if (RouterServiceManager.INSTANCE.getLiveProxyService() != null)
                    RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().leaveCurChannel();

                // Leaving also resets joined, so the next run joins the newly picked channel.
                pickNextChannel();
            }
        }

        private void pickNextChannel() {
            config.joined = false;
            if (channelPool == null || channelPool.isEmpty()) return;
            // The random pick can land on the channel just left, so the same channel may be joined
            // twice in a row.
            if (channelPool.size() >= 2) {
                Random random = new Random();
                int pos = random.nextInt(channelPool.size());
                config.channel = channelPool.get(pos);
            } else {
                config.channel = channelPool.get(0);
            }
        }
    }
}
