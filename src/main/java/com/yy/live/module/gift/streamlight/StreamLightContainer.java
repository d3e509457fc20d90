/*
 * Keeps incoming small gifts in two ordered maps keyed by each gift's cache key: one for gifts
 * sent by the current user and one for everyone else. It tells a single listener when there is
 * something to show. putSmallGiftInQueueIfNeed routes each gift by sender, tags its flash level
 * and merges repeated combo updates into the existing entry. endStreamLight and runingStateChange
 * let the display side remove or flag entries by key. Every change this class makes to the maps
 * runs under the instance monitor, and setIsNeedPutGift(false) empties both maps and drops later
 * gifts until it is turned back on.
 */
package com.yy.live.module.gift.streamlight;

import com.yy.live.PluginServiceManager;

import java.util.LinkedHashMap;

public class StreamLightContainer {
    /**
     * Gifts from other senders, created with a 100L argument; insertion order is kept.
     */
    protected LimitPutLinkHashMap<String, GiftItem> smallGiftHashMap = new LimitPutLinkHashMap<String, GiftItem>(100L);
    protected LinkedHashMap<String, GiftItem> smallGiftSelfHashMap = new LinkedHashMap<>();
    private OnSmallGiftChangeListener onSmallGiftChangeListener;
    /**
     * When false, both add paths return at once, so incoming gifts are discarded.
     */
    private boolean isNeedPutGift = true;

    /**
     * The JVM initialises the holder class on the first call to instance(), which gives one lazily
     * created shared container without explicit locking.
     */
    private static class Holder {
        private static final StreamLightContainer instance = new StreamLightContainer();
    }

    public static StreamLightContainer instance() {
        return Holder.instance;
    }

    /*
     * 将队列中的数据放置方便读取
     */
    public void putSmallGiftInQueueIfNeed(final GiftItem sItem) {
        if (sItem == null) {
            return;
        }
        // A gift from the current user goes to the self map with LEVEL_TWO; any other sender goes
        // to the shared map with LEVEL_FOUR.
        if (sItem.fromUid == PluginServiceManager.INSTANCE.getUid()) {
            sItem.giftFlashLevel = GiftFlashLevel.LEVEL_TWO;
            addSmallGiftSelfHashMap(sItem);
        } else {
            sItem.giftFlashLevel = GiftFlashLevel.LEVEL_FOUR;
            addSmallGiftHashMap(sItem);
        }
    }

    public synchronized void reset() {
        smallGiftHashMap.clear();
        smallGiftSelfHashMap.clear();
    }

    private synchronized void addSmallGiftHashMap(GiftItem sItem) {
        if (!isNeedPutGift) {
            return;
        }
        String cachedKey = sItem.getCachedKey();
        // 大于10连击的礼物不需要做叠加动画，直接显示
        if (sItem.num > 10) {
            // A combo above 10 is stamped with the current time and stored as a fresh entry,
            // replacing any entry with the same key, and its firstNum is set to this count.
            sItem.stamp = System.currentTimeMillis();
            cachedKey = sItem.getCachedKey();
            smallGiftHashMap.put(cachedKey, sItem);
            if (smallGiftHashMap.get(cachedKey) != null) {
                smallGiftHashMap.get(cachedKey).firstNum = sItem.num;
            }
        } else if (smallGiftHashMap.containsKey(cachedKey)) {
            // Merging into an existing combo: the stored item takes the new count and one more
            // pending display, and only a changed count is recorded in numList at that display
            // index. For example, stored num 3 with shouldShowNum 1 and a new num 5 give num 5,
            // shouldShowNum 2 and numList {2=5}, while a repeated 3 only raises shouldShowNum to
            // 2.
            int lastGiftNum = smallGiftHashMap.get(cachedKey).num;
            smallGiftHashMap.get(cachedKey).num = sItem.num;
            smallGiftHashMap.get(cachedKey).shouldShowNum++;
            if (lastGiftNum != sItem.num) {
                int shouldShownumNew = smallGiftHashMap.get(cachedKey).shouldShowNum;
                smallGiftHashMap.get(cachedKey).numList.put(shouldShownumNew, sItem.num);
            }
        } else {
            // The first gift for this key is stored as it is, with firstNum set to its count.
            smallGiftHashMap.put(cachedKey, sItem);
            if (smallGiftHashMap.get(cachedKey) != null) {
                smallGiftHashMap.get(cachedKey).firstNum = sItem.num;
            }
        }
        // Runs after every accepted add, merges included.
        isNeedNotifyFlashToShowSmallGift();
    }

    private synchronized void addSmallGiftSelfHashMap(GiftItem sItem) {
        if (!isNeedPutGift) {
            return;
        }
        String cachedKey = sItem.getCachedKey();
        // 大于10连击的礼物不需要做叠加动画，直接显示
        if (sItem.num > 10) {
            sItem.stamp = System.currentTimeMillis();
            cachedKey = sItem.getCachedKey();
            smallGiftSelfHashMap.put(cachedKey, sItem);
            smallGiftSelfHashMap.get(cachedKey).firstNum = sItem.num;
            // Unlike the other-senders map, a new own entry also reports LEVEL_TWO through
            // onFlashDataChange; merges into an existing entry do not.
            if (onSmallGiftChangeListener != null) {
                onSmallGiftChangeListener.onFlashDataChange(GiftFlashLevel.LEVEL_TWO);
            }
        } else if (smallGiftSelfHashMap.containsKey(cachedKey)) {
            int lastGiftNum = smallGiftSelfHashMap.get(cachedKey).num;
            smallGiftSelfHashMap.get(cachedKey).num = sItem.num;
            smallGiftSelfHashMap.get(cachedKey).shouldShowNum++;
            if (lastGiftNum != sItem.num) {
                int shouldShownumNew = smallGiftSelfHashMap.get(cachedKey).shouldShowNum;
                smallGiftSelfHashMap.get(cachedKey).numList.put(shouldShownumNew, sItem.num);
            }
        } else {
            smallGiftSelfHashMap.put(cachedKey, sItem);
            smallGiftSelfHashMap.get(cachedKey).firstNum = sItem.num;
            if (onSmallGiftChangeListener != null) {
                onSmallGiftChangeListener.onFlashDataChange(GiftFlashLevel.LEVEL_TWO);
            }
        }
        isNeedNotifyFlashToShowSmallGift();
    }

    /**
     * Fires onFlashHasData only when both maps together hold exactly one entry. The first gift
     * into empty maps fires it, a second distinct key (total 2) does not, and a merge into the
     * sole entry fires it again.
     */
    private void isNeedNotifyFlashToShowSmallGift() {
        if (smallGiftHashMap.size() + smallGiftSelfHashMap.size() == 1) {
            if (onSmallGiftChangeListener != null) {
                onSmallGiftChangeListener.onFlashHasData();
            }
        }
    }

    public void setOnSmallGiftChangeListener(OnSmallGiftChangeListener onSmallGiftChangeListener) {
        this.onSmallGiftChangeListener = onSmallGiftChangeListener;
    }

    /**
     * Returns the live map, not a copy; the lock covers only reading the field, so whatever the
     * caller does with the map later happens outside this monitor.
     */
    public synchronized LinkedHashMap<String, GiftItem> getSmallGiftSelfHashMap() {
        return smallGiftSelfHashMap;
    }

    public synchronized LinkedHashMap<String, GiftItem> getSmallGiftHashMap() {
        return smallGiftHashMap;
    }

    public void endStreamLight(String cachedKey, boolean isMyGift) {
        // isMyGift selects the map: true removes from the own-gift map, false from the
        // other-senders map.
        if (isMyGift) {
            // Locks this object, the same monitor the synchronized methods use.
            synchronized (this) {
                smallGiftSelfHashMap.remove(cachedKey);
            }

        } else {
            synchronized (this) {
                smallGiftHashMap.remove(cachedKey);
            }
        }
    }

    /**
     * Sets isRunning on the entry for cachedKey in the own-gift map or the other-senders map,
     * depending on isMyGift.
     */
    public void runingStateChange(String cachedKey, boolean isMyGift, boolean isRuning) {
        if (isMyGift) {
            synchronized (this) {
                // An entry already removed or cleared (endStreamLight, reset, setIsNeedPutGift) is
                // left as it is.
                GiftItem item = smallGiftSelfHashMap.get(cachedKey);
                if (item != null) {
                    item.isRunning = isRuning;
                }
            }
        } else {
            synchronized (this) {
                GiftItem item = smallGiftHashMap.get(cachedKey);
                if (item != null) {
                    item.isRunning = isRuning;
                }
            }
        }
    }

    public void destoryGiftFlashListener() {
        onSmallGiftChangeListener = null;
    }

    /**
     * Turning it off also clears both maps under the same lock, so nothing queued earlier
     * survives.
     */
    public synchronized void setIsNeedPutGift(boolean isNeedPutGift) {
        this.isNeedPutGift = isNeedPutGift;
        if (!isNeedPutGift) {
            smallGiftHashMap.clear();
            smallGiftSelfHashMap.clear();
        }
    }

    /**
     * onFlashHasData is called when the maps reach a total of one entry, and onFlashDataChange
     * when a new own gift is stored.
     */
    public interface OnSmallGiftChangeListener {
        void onFlashDataChange(GiftFlashLevel giftFlashLevel);

        void onFlashHasData();

        void onGiftType(boolean isSelf, boolean isLKType);
    }

}
