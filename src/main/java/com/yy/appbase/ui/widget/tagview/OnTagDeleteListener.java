package com.yy.appbase.ui.widget.tagview;

/** Told when the delete mark of a tag is tapped, with the tag's position. */
public interface OnTagDeleteListener {
    void onTagDeleted(Tag tag, int position);
}
