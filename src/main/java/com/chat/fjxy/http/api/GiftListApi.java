/*
 * Requests the gift catalogue from "gift/list" and defines Bean, the shape of one gift entry. The
 * paging setters take no argument and pin fixed values. Type, hot and vip_only are filters passed
 * in as strings. Bean pairs each field with a getter and setter and adds an isCheck flag that
 * starts false.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

public class GiftListApi implements IRequestApi {

    /**
     * Always sets list_rows to "50"; if this is never called, list_rows stays null.
     */
    public GiftListApi setList_rows() {
        list_rows = "50";
        return this;
    }

    /**
     * Always asks for page "1", so together with list_rows "50" one call covers at most the first
     * fifty gifts; no setter picks another page.
     */
    public GiftListApi setPage() {
        page = "1";
        return this;
    }

    public GiftListApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * hot and vip_only are sent as strings here, while Bean holds vip_only as an Integer.
     */
    public GiftListApi setHot(String hot) {
        this.hot = hot;
        return this;
    }

    public GiftListApi setVip_only(String vip_only) {
        this.vip_only = vip_only;
        return this;
    }


    private String list_rows;
    private String page;
    private String hot;
    private String type;
    private String vip_only;
    @Override
    public String getApi() {
        return "gift/list";
    }

    /**
     * Holds one gift entry. Numeric fields are boxed Integers, so an absent value can be null, and
     * price stays a String.
     */
    public static final class Bean {

        private Integer createtime;

        /**
         * Starts false on each new instance; isCheck reads it and setCheck changes it.
         */
        private boolean isCheck=false;
        private Integer egg_only;

        private Integer gift_num;
        private Integer hotswitch;
        private Integer id;
        /**
         * id and gift_id are separate fields with their own accessors, so code that reads one does
         * not see the other.
         */
        private Integer gift_id;
        private String image;
        private String name;
        private Integer openswitch;
        private Integer playswitch;
        /**
         * price is a String, not a number, so it has to be parsed before any arithmetic.
         */
        private String price;
        private Integer specialswitch;
        private Integer state;
        private String thumbimage;
        private Integer weigh;
        private Integer vip_only;
        /**
         * Getters of Integer fields can return null, and unboxing such a result into an int throws
         * a NullPointerException.
         */
        public Integer getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Integer createtime) {
            this.createtime = createtime;
        }

        public Integer getEgg_only() {
            return egg_only;
        }

        public void setEgg_only(Integer egg_only) {
            this.egg_only = egg_only;
        }

        public Integer getHotswitch() {
            return hotswitch;
        }

        public void setHotswitch(Integer hotswitch) {
            this.hotswitch = hotswitch;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getGift_id() {
            return gift_id;
        }

        public void setGift_id(Integer gift_id) {
            this.gift_id = gift_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getOpenswitch() {
            return openswitch;
        }

        public void setOpenswitch(Integer openswitch) {
            this.openswitch = openswitch;
        }

        public Integer getPlayswitch() {
            return playswitch;
        }

        public void setPlayswitch(Integer playswitch) {
            this.playswitch = playswitch;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public Integer getSpecialswitch() {
            return specialswitch;
        }

        public void setSpecialswitch(Integer specialswitch) {
            this.specialswitch = specialswitch;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public String getThumbimage() {
            return thumbimage;
        }

        public void setThumbimage(String thumbimage) {
            this.thumbimage = thumbimage;
        }

        public Integer getWeigh() {
            return weigh;
        }

        public void setWeigh(Integer weigh) {
            this.weigh = weigh;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public Integer getGift_num() {
            return gift_num;
        }

        public void setGift_num(Integer gift_num) {
            this.gift_num = gift_num;
        }

        public Integer getVip_only() {
            return vip_only;
        }

        public void setVip_only(Integer vip_only) {
            this.vip_only = vip_only;
        }
    }
}
