/*
 * Routes chat messages into a shared, bounded queue, delaying low-priority ones and throttling
 * gifts. appendChannelMessage copies each message and sends priority below 3 to a small holding
 * queue, and higher priority straight to handleHighPriority. A 500 ms timer later drains the
 * holding queue into handleHighPriority. handleHighPriority appends to the shared list and
 * notifies the listener, but gift and flower messages beyond three per period go to a cache. A
 * second 500 ms timer releases that cache three at a time back through appendChannelMessage. The
 * flags isLPTiming and isCounting stop each timer from being scheduled again while it is pending.
 */
package com.yy.live.module.chat.model;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.live.module.chat.channelmessage.ChannelMessage;
import com.yy.live.module.chat.channelmessage.FlowerChinneMessage;
import com.yy.live.module.chat.channelmessage.GiftChannelMessage;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueueModel {
    /**
     * Holds at most 10 messages of priority 0 to 2 until the flush timer runs.
     */
    protected final ConcurrentLinkedQueue<ChannelMessage> lowerPriorityList;
    private final long lpTime;
    private final long lockTime;
    /**
     * Overflow gift and flower messages, capped at 100; further ones are discarded.
     */
    protected ConcurrentLinkedQueue<ChannelMessage> cacheList;
    protected boolean isLPTiming;
    protected boolean isCounting;
    /**
     * Gift and flower messages seen since lockTimeCounter last ran; it resets this to 0.
     */
    protected int giftMsgCount;
    protected Runnable lowerPriorityTimeCounter;
    protected Runnable lockTimeCounter;
    private ConcurrentLinkedQueue<ChannelMessage> messageLinkedList;
    private QueueModel.QueueListener queueListener;

    public QueueModel(ConcurrentLinkedQueue<ChannelMessage> list, QueueModel.QueueListener listener) {
        this.lowerPriorityList = new ConcurrentLinkedQueue();
        this.lpTime = 500L;
        this.lockTime = 500L;
        this.cacheList = new ConcurrentLinkedQueue();
        this.isLPTiming = false;
        this.isCounting = false;
        this.giftMsgCount = 0;
        // Drains the holding queue under its lock, then clears isLPTiming so the next low-priority
        // message schedules a new flush.
        this.lowerPriorityTimeCounter = new Runnable() {
            public void run() {
                synchronized (QueueModel.this.lowerPriorityList) {
                    while (QueueModel.this.lowerPriorityList.size() > 0) {
                        QueueModel.this.handleHighPriority(QueueModel.this.lowerPriorityList.poll());
                    }
                }

                QueueModel.this.isLPTiming = false;
            }
        };
        this.lockTimeCounter = new Runnable() {
            public void run() {
                QueueModel.this.giftMsgCount = 0;
                QueueModel.this.isCounting = false;

                // Release up to three cached gift messages per tick
                for (int i = 0; i < 3; ++i) {
                    if (QueueModel.this.cacheList.size() > 0) {
                        QueueModel.this.appendChannelMessage(QueueModel.this.cacheList.poll());
                    }
                }

                // With cached messages left, the timer reschedules itself: 7 cached with no new
                // gifts gives 3 now, 3 after 500 ms, then 1.
                if (QueueModel.this.cacheList.size() > 0) {
                    YYTaskExecutor.removeTask(QueueModel.this.lockTimeCounter);
                    YYTaskExecutor.execute(QueueModel.this.lockTimeCounter, 500L);
                    QueueModel.this.isCounting = true;
                }

            }
        };
        this.messageLinkedList = list;
        this.queueListener = listener;
    }

    /**
     * Resets counters and flags, empties all three queues including the shared list, and cancels a
     * pending flush.
     */
    public void deInit() {
        this.isLPTiming = false;
        this.isCounting = false;
        this.giftMsgCount = 0;
        this.lowerPriorityList.clear();
        this.cacheList.clear();
        this.messageLinkedList.clear();
        YYTaskExecutor.removeTask(this.lowerPriorityTimeCounter);
    }

    /**
     * Messages that are null, have null text, or whose getInstanceCopy returns null are ignored;
     * only the copy is queued.
     */
    public void appendChannelMessage(ChannelMessage channelMessage) {
        if (channelMessage == null) {
        } else if (channelMessage.text == null) {
        } else {
            ChannelMessage cMessage = channelMessage.getInstanceCopy();
            if (cMessage != null) {
                if (cMessage.priority < 3) {
                    this.handleLowerPriority(cMessage);
                } else {
                    this.handleHighPriority(cMessage);
                }

            }
        }
    }

    private void handleLowerPriority(ChannelMessage channelMessage) {
        // When the holding queue is full, a priority 0 or 1 message is discarded; only priority 2
        // can displace another.
        if (this.lowerPriorityList.size() < 10) {
            this.lowerPriorityList.add(channelMessage);
        } else if (channelMessage.priority == 2) {
            // Queue is full: make room by dropping a priority-1 message, or the oldest one
            boolean flag = false;
            Iterator<ChannelMessage> iterator = this.lowerPriorityList.iterator();

            while (iterator.hasNext()) {
                ChannelMessage msg = iterator.next();
                if (msg.priority == 1) {
                    this.lowerPriorityList.remove(msg);
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                this.lowerPriorityList.poll();
            }

            this.lowerPriorityList.add(channelMessage);
        }

        // The flush is scheduled even if the message was discarded, as long as none is pending.
        if (!this.isLPTiming) {
            YYTaskExecutor.removeTask(this.lowerPriorityTimeCounter);
            YYTaskExecutor.execute(this.lowerPriorityTimeCounter, 500L);
            this.isLPTiming = true;
        }

    }

    private void handleHighPriority(ChannelMessage channelMessage) {
        if (this.messageLinkedList == null) {
        } else {
            // Locked because timer runnables and callers may add to the shared list concurrently.
            synchronized (this.messageLinkedList) {
                // Keeps the shared list at 200 by dropping the oldest entry first.
                if (this.messageLinkedList.size() >= 200) {
                    this.messageLinkedList.poll();
                }

                // Throttle gift messages: beyond three per period they are cached and released later
                if (channelMessage instanceof GiftChannelMessage || channelMessage instanceof FlowerChinneMessage) {
                    ++this.giftMsgCount;
                    // The fourth gift in a period, and later ones, skip the shared list and the
                    // listener; e.g. the fourth is cached if the cache holds fewer than 100.
                    if (this.giftMsgCount > 3) {
                        if (this.cacheList.size() < 100) {
                            this.cacheList.add(channelMessage);
                        }

                        if (!this.isCounting) {
                            YYTaskExecutor.removeTask(this.lockTimeCounter);
                            YYTaskExecutor.execute(this.lockTimeCounter, 500L);
                            this.isCounting = true;
                        }

                        return;
                    }
                }

                this.messageLinkedList.add(channelMessage);
            }

            // Called outside the lock, once per message added to the shared list.
            if (this.queueListener != null) {
                this.queueListener.doParser();
            }

        }
    }

    /**
     * Callback invoked after each message enters the shared list.
     */
    interface QueueListener {
        void doParser();
    }
}
