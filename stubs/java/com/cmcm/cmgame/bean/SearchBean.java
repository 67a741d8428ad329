// Stand-in for the cmgame mini-game SDK's search reply: the games found.
package com.cmcm.cmgame.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchBean {
    private List<GamesBean> games = new ArrayList<>();

    public List<GamesBean> getGames() {
        return games;
    }

    public static class GamesBean {
        private String id;
        private String name;
        private String icon;
        private String slogan;
        private ArrayList<String> tags;

        public GamesBean(String id, String name, String icon, String slogan, ArrayList<String> tags) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.slogan = slogan;
            this.tags = tags;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getSlogan() {
            return slogan;
        }

        public ArrayList<String> getTags() {
            return tags;
        }
    }
}
