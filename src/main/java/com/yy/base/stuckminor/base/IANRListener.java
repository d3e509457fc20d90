package com.yy.base.stuckminor.base;

/**
 * Told when a looper message runs past the ANR timeout, with the stack of the stuck thread.
 */
public interface IANRListener {
    void anrStack(String stack);
}
