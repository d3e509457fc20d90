/*
 * Four levels of gift animation, each carrying its 1-based index.
 */
package com.yy.live.module.gift.streamlight;

public enum GiftFlashLevel {
    LEVEL_ONE(1),
    LEVEL_TWO(2),
    LEVEL_THREE(3),
    LEVEL_FOUR(4);

    private int index;
    private GiftFlashLevel(int index) {
        this.index = index;
    }

    public int index() {
        return this.index;
    }
}
