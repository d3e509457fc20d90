/*
 * Keeps a stack of groups of int key-value pairs in one growable array, each group storing its
 * pair count both before and after its pairs so it can be walked from the bottom or the top.
 * openGroup and closeGroup change depth, pushValue and removeLast edit only the top group, and
 * lookups run newest-first by key or value, or by position from the bottom.
 */
package com.duowan.gamecenter.pluginlib.utils;

/**
 * Stack of groups; each group is laid out as
 * [length, key0, value0, key1, value1, ..., length].
 */
final class NestedIntStack {

    private int[] data;

    private int depth;

    /**
     * Total pairs across all open groups.
     */
    private int size;

    /**
     * Next free slot; data[top - 1] is the top group's trailing count.
     */
    private int top;

    public NestedIntStack() {
        data = new int[32];
    }

    public final void clear() {
        top = 0;
        size = 0;
        depth = 0;
    }

    public final int peek() {
        // Returns the top group's pair count, not a key or value; 0 when nothing is open.
        return top != 0 ? data[top - 1] : 0;
    }

    public final int sumGroupLengths(int depth) {
        if (top == 0 || depth < 0) {
            return 0;
        }
        depth = Math.min(depth, this.depth);
        int sum = 0;
        int index = 0;
        while (depth != 0) {
            int count = data[index];
            sum += count;
            // Skips the leading count, the pairs and the trailing count to land on the next
            // group's leading count.
            index += 2 + (count * 2);
            depth--;
        }
        return sum;
    }

    public final void pushValue(int key, int value) {
        if (depth == 0) {
            // Pushing with no group open opens one first.
            openGroup();
        }
        ensureCapacity(2);
        int index = top - 1;
        int newLength = data[index]++;
        // Example: into the empty first group [0,0] with top 2, pushing (5,7) sets data[0]=1,
        // data[1]=5, data[2]=7, data[3]=1 and top becomes 4.
        data[index - 1 - (newLength * 2)] = newLength + 1;
        data[index] = key;
        data[index + 1] = value;
        data[index + 2] = newLength + 1;
        top += 2;
        size++;
    }

    public final boolean removeLast() {
        if (top == 0) return false;
        int index = top - 1;
        // An empty top group has nothing to remove; removeLast never closes a group.
        if (data[index] == 0) return false;
        int length = data[index] - 1;
        index -= 2;
        data[index] = length;
        data[index - 1 - (length * 2)] = length;
        top -= 2;
        size--;
        return true;
    }

    /**
     * Returns the value of the newest pair with this key.
     */
    public final int findByKey(int key) {
        return search(key, true);
    }

    /**
     * Returns the value, not the key, of the pair at this position counted from the bottom.
     */
    public final int findByIndex(int index) {
        return lookup(index, false);
    }

    /**
     * Returns the key of the newest pair holding this value.
     */
    public final int findPosition(int object) {
        return this.search(object, false);
    }

    public final int getDepth() {
        return depth;
    }

    public final void openGroup() {
        ensureCapacity(2);
        data[top] = data[top + 1] = 0;
        top += 2;
        depth++;
    }

    public final void closeGroup() {
        if (top == 0) {
            return;
        }
        int lenPos = top - 1;
        // The bottom group, whose leading count sits at index 0, is never closed.
        if ((lenPos - 1 - (data[lenPos] * 2)) == 0) {
            return;
        }
        top -= 2 + (data[lenPos] * 2);
        size -= data[lenPos];
        depth--;
    }

    private void ensureCapacity(int count) {
        // make sure there's sufficient capacity
        int cap = data.length - top;
        if (cap > count) {
            return;
        }
        // if we didn't return above (not enough capacity),
        // then we scale and copy the array
        int newLen = data.length + cap;
        // Example: with length 32 and top 30 only 2 slots are free, which is not more than 2, so
        // the array grows to (32 + 2) * 2 = 68.
        newLen *= 2;
        int[] newArr = new int[newLen];
        System.arraycopy(data, 0, newArr, 0, top);
        data = newArr;
    }

    private final int search(int value, boolean keyed) {
        if (top == 0) {
            return -1;
        }
        int index = top - 1;
        int d = depth;
        while (d != 0) {
            int count = data[index];
            // Starts at the top group's last pair; after count pairs, index reaches the trailing
            // count of the group below.
            index -= 2;
            while (count != 0) {
                if (keyed) {
                    if (data[index] == value) {
                        return data[index + 1];
                    }
                } else {
                    if (data[index + 1] == value) {
                        return data[index];
                    }
                }
                index -= 2;
                count--;
            }
            d--;
        }
        // -1 also means not found, so a stored -1 cannot be told apart from a miss.
        return -1;
    }

    private final int lookup(int pos, boolean keyed) {
        if (this.top == 0) {
            return -1;
        }
        if (pos < 0) {
            return -1;
        }
        int index = 0;
        int d = depth;
        while (d != 0) {
            int groupCount = data[index];
            // pos counts pairs from the bottom group up: with groups of 1 and 2 pairs, pos 2 moves
            // index to 4, leaves pos 1, then reads the key at 7 or value at 8.
            if (pos < groupCount) {
                index += 1 + (pos * 2);
                if (!keyed) {
                    index++;
                }
                return data[index];
            }
            pos -= groupCount;
            index += 2 + (groupCount * 2);
            d--;
        }
        return -1;
    }

}
