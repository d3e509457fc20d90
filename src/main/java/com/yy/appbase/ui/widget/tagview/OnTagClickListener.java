package com.yy.appbase.ui.widget.tagview;

/** Told when a tag of a TagView is tapped, with its position. */
public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
