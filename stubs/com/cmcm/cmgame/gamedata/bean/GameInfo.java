// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.gamedata.bean.GameInfo, called members only.
package com.cmcm.cmgame.gamedata.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One game of the game center's list, as the game list data gives it.
 */
public class GameInfo {
    private String gameId = "";
    private String name = "";
    private String iconUrl = "";
    private String iconUrlSquare = "";
    private String slogan = "";
    private String gameUrl = "";
    private int showType;
    private int point;
    private List<String> typeTagList = new ArrayList<>();

    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public String getIconUrlSquare() { return iconUrlSquare; }
    public String getSlogan() { return slogan; }
    public String getGameUrl() { return gameUrl; }
    public int getShowType() { return showType; }
    public int getPoint() { return point; }
    public void setPoint(int point) { this.point = point; }
    public List<String> getTypeTagList() { return typeTagList; }

    @Override
    public String toString() {
        return "GameInfo(gameId=" + gameId + ", name=" + name + ")";
    }
}
