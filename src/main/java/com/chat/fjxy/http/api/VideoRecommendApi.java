/*
 * Describes the "message/video_sayhello_user_list" endpoint, which takes no request fields of its
 * own, and the Bean that models one user in the response. Bean is a flat holder with a private
 * field, a getter and a setter per attribute and no other logic, so reading a value never changes
 * state. A few attributes are typed int or String. The rest are typed Object, so callers get no
 * compile-time type for them and must check and cast before use.
 */
package com.chat.fjxy.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * No fields or setters are declared, so building this request needs nothing beyond creating the
 * object.
 */
public class VideoRecommendApi implements IRequestApi {

    @Override
    public String getApi() {
        return "message/video_sayhello_user_list";
    }

    public static class Bean { //用户信息
        /**
         * id, user_id and unique_id are three separate ints with no link between them in this
         * class, so code that looks a user up must pick the one it means.
         */
        private int id;
        private int age;
        private int user_id;
        private int unique_id;
        /**
         * nickname, avatar and bio are the only String-typed text fields apart from
         * easemob_username, and any of them may still be null.
         */
        private String nickname;
        /**
         * mobile and birthday are typed Object, so their getters hand back whatever object was
         * stored. Code wanting a string or date must check the type first.
         */
        private Object mobile;
        private Object birthday;
        /**
         * gender is an int here, while UserVideoListApi sends gender as the string "0" or "1", so
         * comparing the two needs a conversion.
         */
        private int gender;
        private String avatar;
        private String bio;
        /**
         * money, score and frozen_score are Object. Any arithmetic on them first needs a check and
         * a cast to a numeric type, and null means the value was never set.
         */
        private Object money;
        private Object score;
        private Object frozen_score;
        /**
         * wealth_level is an int, but wealth_exp, charm_level and charm_exp are Object. Level
         * checks can compare numbers directly; the other values need a cast first.
         */
        private int wealth_level;
        private Object wealth_exp;
        private Object charm_level;
        private Object charm_exp;
        /**
         * verifystatus is Object while is_verify_video further down is an int, so a check on
         * either must use the matching type.
         */
        private Object verifystatus;
        private Object fans_num;
        private Object follow_num;
        /**
         * city, resident_city and position_city are three separate Object fields with their own
         * accessors, and nothing here keeps them consistent.
         */
        private Object city;
        private Object resident_city;
        private Object position_city;
        private Object dream_tag;
        private Object my_tag;
        /**
         * vip_level is an int defaulting to 0, so an unset level and a level of 0 read the same.
         */
        private int vip_level;
        private Object token;
        /**
         * easemob_username is a String stored and returned as is, with no decoding, unlike the
         * getter of the same name in VoiceMatchApi.Bean.
         */
        private String easemob_username;
        private Object is_follow;
        private Object is_set_invisible;
        /**
         * truename and idcard are Object here, whereas VerifyApi sends them as Strings, so reading
         * them back needs a cast.
         */
        private Object truename;
        private Object idcard;
        private Object visit_num;
        private Object state;
        private Object is_forbid;
        private Object is_hide;
        private Object allow_room;
        private Object on_address;
        private Object receive_message;
        /**
         * height is an int that reads 0 when unset, while weight is Object, so the two cannot be
         * handled the same way.
         */
        private int height;
        private Object weight;
        private Object work;
        private Object wechat;
        private Object group_id;
        private Object username;
        private Object email;
        private Object level;
        private Object wabi;
        /**
         * successions and maxsuccessions are independent Object fields; nothing here keeps one
         * within the other.
         */
        private Object successions;
        private Object maxsuccessions;
        private Object loginip;
        private Object loginfailure;
        private Object joinip;
        private Object jointime;
        private Object status;
        private Object verification;
        private Object channel;
        /**
         * is_verify_video and is_online are the only flags typed int. The other is_ flags, such as
         * is_follow, is_forbid and is_hide, are Object and may be null.
         */
        private int is_verify_video;
        private Object matchmaker_level;
        private Object is_makeblind;
        private Object is_beauty;
        /**
         * lng and lat are Object, so distance or map code must cast or parse them and handle null.
         */
        private Object lng;
        private Object lat;
        private Object invite_unid;
        private Object free_gift;
        private Object voice_bio;
        /**
         * createtime and jointime are Object, so any date handling must first find out whether a
         * number or a string was stored.
         */
        private Object createtime;
        private Object notename;
        private Object wealth_image;
        private Object wealth_name;
        private int is_online;
        private Object is_anchor;
        private Object is_accost;
        private Object en_user_id;
        /**
         * page and list_rows sit in this user Bean with type Object. Their getters and setters
         * copy them in and out like every other field, and nothing here ties them to a request.
         */
        private Object page;
        private Object list_rows;
        private Object socket_port;
        private Object socket_url;
        /**
         * socket_port, socket_url and userSig are Object and are returned exactly as stored.
         */
        private Object userSig;

        /**
         * The accessors below do not follow field order (page and list_rows come first), so find
         * an accessor by name rather than by position.
         */
        public Object getPage() {
            return page;
        }

        public void setPage(Object page) {
            this.page = page;
        }

        public Object getList_rows() {
            return list_rows;
        }

        public void setList_rows(Object list_rows) {
            this.list_rows = list_rows;
        }

        /**
         * Each accessor below only reads or writes its one field. None validates, converts or
         * copies, so a setter call replaces the stored value outright, including with null for
         * Object fields.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(int unique_id) {
            this.unique_id = unique_id;
        }

        /**
         * Returns nickname directly; null here means it was never set or was set to null, not an
         * empty name.
         */
        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns the int field directly. Nothing here bounds it, so zero or negative ages pass
         * through unchanged.
         */
        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        /**
         * Returns the raw int code; this class defines no constants for its values.
         */
        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * is_anchor's accessors sit here between gender and avatar, even though its field is
         * declared near the end.
         */
        public Object getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(Object is_anchor) {
            this.is_anchor = is_anchor;
        }

        /**
         * Returns the avatar String as stored; this class builds nothing from it.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        /**
         * Returns the stored Object for money with no conversion. A caller expecting a number
         * should check instanceof Number before casting.
         */
        public Object getMoney() {
            return money;
        }

        public void setMoney(Object money) {
            this.money = money;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getFrozen_score() {
            return frozen_score;
        }

        public void setFrozen_score(Object frozen_score) {
            this.frozen_score = frozen_score;
        }

        public int getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(int wealth_level) {
            this.wealth_level = wealth_level;
        }

        public Object getWealth_exp() {
            return wealth_exp;
        }

        public void setWealth_exp(Object wealth_exp) {
            this.wealth_exp = wealth_exp;
        }

        public Object getCharm_level() {
            return charm_level;
        }

        public void setCharm_level(Object charm_level) {
            this.charm_level = charm_level;
        }

        public Object getCharm_exp() {
            return charm_exp;
        }

        public void setCharm_exp(Object charm_exp) {
            this.charm_exp = charm_exp;
        }

        public Object getVerifystatus() {
            return verifystatus;
        }

        public void setVerifystatus(Object verifystatus) {
            this.verifystatus = verifystatus;
        }

        public Object getFans_num() {
            return fans_num;
        }

        public void setFans_num(Object fans_num) {
            this.fans_num = fans_num;
        }

        public Object getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(Object follow_num) {
            this.follow_num = follow_num;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public Object getResident_city() {
            return resident_city;
        }

        public void setResident_city(Object resident_city) {
            this.resident_city = resident_city;
        }

        public Object getPosition_city() {
            return position_city;
        }

        public void setPosition_city(Object position_city) {
            this.position_city = position_city;
        }

        public Object getDream_tag() {
            return dream_tag;
        }

        public void setDream_tag(Object dream_tag) {
            this.dream_tag = dream_tag;
        }

        public Object getMy_tag() {
            return my_tag;
        }

        public void setMy_tag(Object my_tag) {
            this.my_tag = my_tag;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        /**
         * Returns the token as stored, typed Object. Callers needing a String must check for null
         * before casting or calling toString.
         */
        public Object getToken() {
            return token;
        }

        public void setToken(Object token) {
            this.token = token;
        }

        public String getEasemob_username() {
            return easemob_username;
        }

        public void setEasemob_username(String easemob_username) {
            this.easemob_username = easemob_username;
        }

        public Object getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(Object is_follow) {
            this.is_follow = is_follow;
        }

        public Object getIs_set_invisible() {
            return is_set_invisible;
        }

        public void setIs_set_invisible(Object is_set_invisible) {
            this.is_set_invisible = is_set_invisible;
        }

        public Object getTruename() {
            return truename;
        }

        public void setTruename(Object truename) {
            this.truename = truename;
        }

        public Object getIdcard() {
            return idcard;
        }

        public void setIdcard(Object idcard) {
            this.idcard = idcard;
        }

        public Object getVisit_num() {
            return visit_num;
        }

        public void setVisit_num(Object visit_num) {
            this.visit_num = visit_num;
        }

        /**
         * state and status are separate Object fields with their own accessors, and reading one
         * tells nothing about the other.
         */
        public Object getState() {
            return state;
        }

        public void setState(Object state) {
            this.state = state;
        }

        public Object getIs_forbid() {
            return is_forbid;
        }

        public void setIs_forbid(Object is_forbid) {
            this.is_forbid = is_forbid;
        }

        public Object getIs_hide() {
            return is_hide;
        }

        public void setIs_hide(Object is_hide) {
            this.is_hide = is_hide;
        }

        public Object getAllow_room() {
            return allow_room;
        }

        public void setAllow_room(Object allow_room) {
            this.allow_room = allow_room;
        }

        public Object getOn_address() {
            return on_address;
        }

        public void setOn_address(Object on_address) {
            this.on_address = on_address;
        }

        public Object getReceive_message() {
            return receive_message;
        }

        public void setReceive_message(Object receive_message) {
            this.receive_message = receive_message;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public Object getWeight() {
            return weight;
        }

        public void setWeight(Object weight) {
            this.weight = weight;
        }

        public Object getWork() {
            return work;
        }

        public void setWork(Object work) {
            this.work = work;
        }

        public Object getWechat() {
            return wechat;
        }

        public void setWechat(Object wechat) {
            this.wechat = wechat;
        }

        public Object getGroup_id() {
            return group_id;
        }

        public void setGroup_id(Object group_id) {
            this.group_id = group_id;
        }

        /**
         * username is an Object field distinct from nickname and easemob_username, each with its
         * own accessor.
         */
        public Object getUsername() {
            return username;
        }

        public void setUsername(Object username) {
            this.username = username;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getLevel() {
            return level;
        }

        public void setLevel(Object level) {
            this.level = level;
        }

        public Object getWabi() {
            return wabi;
        }

        public void setWabi(Object wabi) {
            this.wabi = wabi;
        }

        public Object getSuccessions() {
            return successions;
        }

        public void setSuccessions(Object successions) {
            this.successions = successions;
        }

        public Object getMaxsuccessions() {
            return maxsuccessions;
        }

        public void setMaxsuccessions(Object maxsuccessions) {
            this.maxsuccessions = maxsuccessions;
        }

        public Object getLoginip() {
            return loginip;
        }

        public void setLoginip(Object loginip) {
            this.loginip = loginip;
        }

        public Object getLoginfailure() {
            return loginfailure;
        }

        public void setLoginfailure(Object loginfailure) {
            this.loginfailure = loginfailure;
        }

        public Object getJoinip() {
            return joinip;
        }

        public void setJoinip(Object joinip) {
            this.joinip = joinip;
        }

        public Object getJointime() {
            return jointime;
        }

        public void setJointime(Object jointime) {
            this.jointime = jointime;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getVerification() {
            return verification;
        }

        public void setVerification(Object verification) {
            this.verification = verification;
        }

        public Object getChannel() {
            return channel;
        }

        public void setChannel(Object channel) {
            this.channel = channel;
        }

        public int getIs_verify_video() {
            return is_verify_video;
        }

        public void setIs_verify_video(int is_verify_video) {
            this.is_verify_video = is_verify_video;
        }

        public Object getMatchmaker_level() {
            return matchmaker_level;
        }

        public void setMatchmaker_level(Object matchmaker_level) {
            this.matchmaker_level = matchmaker_level;
        }

        public Object getIs_makeblind() {
            return is_makeblind;
        }

        public void setIs_makeblind(Object is_makeblind) {
            this.is_makeblind = is_makeblind;
        }

        public Object getIs_beauty() {
            return is_beauty;
        }

        public void setIs_beauty(Object is_beauty) {
            this.is_beauty = is_beauty;
        }

        public Object getLng() {
            return lng;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public Object getLat() {
            return lat;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public Object getInvite_unid() {
            return invite_unid;
        }

        public void setInvite_unid(Object invite_unid) {
            this.invite_unid = invite_unid;
        }

        public Object getFree_gift() {
            return free_gift;
        }

        public void setFree_gift(Object free_gift) {
            this.free_gift = free_gift;
        }

        public Object getVoice_bio() {
            return voice_bio;
        }

        public void setVoice_bio(Object voice_bio) {
            this.voice_bio = voice_bio;
        }

        public Object getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Object createtime) {
            this.createtime = createtime;
        }

        public Object getNotename() {
            return notename;
        }

        public void setNotename(Object notename) {
            this.notename = notename;
        }

        public Object getWealth_image() {
            return wealth_image;
        }

        public void setWealth_image(Object wealth_image) {
            this.wealth_image = wealth_image;
        }

        public Object getWealth_name() {
            return wealth_name;
        }

        public void setWealth_name(Object wealth_name) {
            this.wealth_name = wealth_name;
        }

        /**
         * Returns the int is_online directly. UserVideoListApi.Bean also holds is_online as an
         * int, so the two beans can be compared without conversion.
         */
        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        /**
         * is_accost's getter returns Object, unlike getIs_online just above, so a flag check needs
         * a null check and a cast first.
         */
        public Object getIs_accost() {
            return is_accost;
        }

        public void setIs_accost(Object is_accost) {
            this.is_accost = is_accost;
        }

        /**
         * en_user_id is an Object kept apart from the int id and user_id, and it is returned
         * unconverted.
         */
        public Object getEn_user_id() {
            return en_user_id;
        }

        public void setEn_user_id(Object en_user_id) {
            this.en_user_id = en_user_id;
        }

        public Object getSocket_port() {
            return socket_port;
        }

        public void setSocket_port(Object socket_port) {
            this.socket_port = socket_port;
        }

        public Object getSocket_url() {
            return socket_url;
        }

        public void setSocket_url(Object socket_url) {
            this.socket_url = socket_url;
        }

        /**
         * Returns userSig as the stored Object; a caller needing a String must check for null and
         * cast.
         */
        public Object getUserSig() {
            return userSig;
        }

        public void setUserSig(Object userSig) {
            this.userSig = userSig;
        }
    }
}
