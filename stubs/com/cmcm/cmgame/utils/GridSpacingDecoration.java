// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.utils.GridSpacingDecoration, called members only.
package com.cmcm.cmgame.utils;

/** Spaces the cells of a grid: half the spacing on each side of every cell. */
public class GridSpacingDecoration extends GridItemDecoration {
    public GridSpacingDecoration(int spacing) {
        super(spacing, spacing);
    }
}
