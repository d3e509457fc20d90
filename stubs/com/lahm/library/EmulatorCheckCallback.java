// Stand-in for com.lahm.library.EmulatorCheckCallback (EasyProtector's emulator-check callback; not
// served): receives the text of what the check found.
package com.lahm.library;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
