// Stand-in for com.lahm.library.sr (EasyProtector's emulator-check callback, obfuscated name; not
// served): receives the text of what the check found.
package com.lahm.library;

public interface sr {
    void cdn(String message);
}
