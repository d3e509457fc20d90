/*
 * A spin lock over one AtomicInteger, where 1 means free and 2 means held. lock makes one attempt,
 * tryLock repeats it, and unLock returns the value to 1.
 */
package com.yy.appbase.module.glbarrage.shell;

import java.util.concurrent.atomic.AtomicInteger;

public class CSLock {
    private AtomicInteger mLock = new AtomicInteger(1);

    private CSLock() {
    }

    public static CSLock createLock() {
        return new CSLock();
    }

    public final boolean lock() {
        return mLock.compareAndSet(1, 2);
    }


    /**
     * 尝试得到锁，times为-1时一直等待，否则最多尝试times次
     */
    public final boolean tryLock(int times) {
        // Minus one spins until the lock is taken; zero or any other negative count skips the loop
        // and returns false.
        if (-1 == times) {
            while (!lock()) {
            }
            return true;
        }

        for (int i = 0; i < times; ++i) {
            if (lock()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解锁
     */
    public final void unLock() {
        mLock.set(1);
    }

    public final int getLockValue() {
        return mLock.get();
    }
}
