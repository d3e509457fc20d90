/*
 * Supplies the list of game ids a dialog view shows; implementations must return a list, never
 * null.
 */
package com.cmcm.cmgame.common.dialog.base;

import androidx.annotation.NonNull;

import java.util.List;

public interface GameIdsSource {
    @NonNull
    List<String> getGameIds();
}
