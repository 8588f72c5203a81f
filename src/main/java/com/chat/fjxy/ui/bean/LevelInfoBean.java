/*
 * Gson model pairing the list of level rules with the current user's level record. Each rule holds
 * an int level, a name and an int experience threshold; the user record adds an int cap and keeps
 * wealth and charm experience as strings.
 */
package com.chat.fjxy.ui.bean;

import java.util.List;

/**
 * Level rules (LevelApi) and the current user's level.
 */
public class LevelInfoBean {

    private List<LevelinfoBean> levelinfo;
    private UserlevelBean userlevel;

    public List<LevelinfoBean> getLevelinfo() {
        return levelinfo;
    }

    public UserlevelBean getUserlevel() {
        return userlevel;
    }

    public static class LevelinfoBean {

        private int level;
        private String name;
        private int min_needexp;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getMin_needexp() {
            return min_needexp;
        }
    }

    public static class UserlevelBean {

        private int level;
        private int max_needexp;
        /**
         * Kept as a String, unlike the int thresholds, so comparing with them needs a parse first.
         */
        private String wealth_exp;
        private String charm_exp;
        private String images;

        public int getLevel() {
            return level;
        }

        public int getMax_needexp() {
            return max_needexp;
        }

        public String getWealth_exp() {
            return wealth_exp;
        }

        public String getCharm_exp() {
            return charm_exp;
        }

        public String getImages() {
            return images;
        }
    }
}
