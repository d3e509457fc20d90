package com.yy.appbase.live.widget.emoticons;

/**
 * An input box that takes emoticon codes (see EmoticonFilter) and holds at most a given number of
 * them; an input that would pass the limit is refused and reported to the listener.
 */
public interface IEmoticonEditText {

    void setEmotionMaxNumber(int maxNumber, OnEmotionOverflowListener listener);

    interface OnEmotionOverflowListener {
        /** text: the input that was refused */
        void onOverflow(String text);
    }
}
