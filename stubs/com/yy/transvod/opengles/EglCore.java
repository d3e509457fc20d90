// Stand-in for the transvod player SDK's EGL holder (com.yy.transvod.opengles.EglCore). The stand-in player
// renders nothing, so no EGL context is made: available() is false until one is given.
package com.yy.transvod.opengles;

public class EglCore {
    private volatile boolean available;

    public boolean available() { return available; }

    void setAvailable(boolean available) { this.available = available; }
}
