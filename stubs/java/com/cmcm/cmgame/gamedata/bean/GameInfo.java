// Stand-in for the cmgame mini-game SDK's game entry, read from the game list data file
// (res/raw/cmgame_sdk_game_list.json) and built by the search screen.
package com.cmcm.cmgame.gamedata.bean;

import com.cmcm.cmgame.common.view.recycler.RecyclerAdapter;

import java.util.ArrayList;

public class GameInfo implements RecyclerAdapter.TypedItem {
    private String gameId;
    private String name;
    private String iconUrlSquare;
    private String slogan;
    private ArrayList<String> typeTagList = new ArrayList<>();
    private int type;
    private String gameType;
    private boolean bqGame;
    private boolean haveSetState;
    private int showType;
    private H5Game h5Game;
    private H5Extend h5Extend;

    /** Where and which version of an H5 game to load. */
    public static class H5Game {
        private String h5_game_url;
        private String h5_game_ver;
        private String pkg_ver;
        private String gameLoadingImg;

        public String getH5_game_url() {
            return h5_game_url;
        }

        public void setH5_game_url(String url) {
            h5_game_url = url;
        }

        public String getH5_game_ver() {
            return h5_game_ver;
        }

        public String getPkg_ver() {
            return pkg_ver;
        }

        public String getGameLoadingImg() {
            return gameLoadingImg;
        }
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public void setIconUrlSquare(String iconUrlSquare) {
        this.iconUrlSquare = iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public ArrayList<String> getTypeTagList() {
        return typeTagList;
    }

    public void setTypeTagList(ArrayList<String> typeTagList) {
        this.typeTagList = typeTagList;
    }

    public int getType() {
        return type;
    }

    public String getGameType() {
        return gameType;
    }

    public boolean isBQGame() {
        return bqGame;
    }

    public boolean isHaveSetState() {
        return haveSetState;
    }

    @Override
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public H5Game getH5Game() {
        return h5Game;
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }
}
