// Stand-in for the app's own server: user lists, user pages, search, visitors, follows and likes.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tables kept here: "follows" {id, user_id (who follows), follow_id (whom), createtime}, "visits"
 * {id, user_id (whose page), guest_id, guest_num, createtime} and "box_opens" {id, user_id (who opened),
 * open_user_id (whose box), from, createtime}; each user's counts of them (follow_num, fans_num,
 * visit_num, my_opened, opened_my) are kept on the user for the user centre. A user's page lists the
 * records of "moments" (keys of DynamicListApi.Bean, user_id the author, type "bbs" or "video") and
 * "activities" (keys of MineActivesBean.DataBean) that the moment routes keep.
 */
final class PeopleRoutes {

    private PeopleRoutes() {}

    static void install(BackendServer server) {
        server.route("user/user_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> user : newestFirst(server)) {
                if (user != call.user) {
                    Map<String, Object> item = card(user);
                    Map<String, Object> note = pair(server, "notenames", id(call.user), id(user));
                    item.put("notename", note == null ? "" : text(note, "notename"));
                    item.put("bio", text(user, "bio"));
                    item.put("wealth_image", text(user, "wealth_image"));
                    item.put("vip_level", number(user, "vip_level"));
                    item.put("is_verify_video", number(user, "is_verify_video"));
                    item.put("is_online", server.tokens.containsValue(id(user)) ? 1 : 0);
                    item.put("is_accost", pair(server, "sayhello", id(call.user), id(user)) == null ? 0 : 1);
                    list.add(item);
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("message/accost", call -> {
            Map<String, Object> other = server.users.get(call.getInt("user_id", 0));
            if (other == null || other == call.user) {
                throw new BackendServer.Refusal("用户不存在");
            }
            if (pair(server, "sayhello", id(call.user), id(other)) == null) {
                Map<String, Object> greeting = new LinkedHashMap<>();
                greeting.put("user_id", id(call.user));
                greeting.put("friend_id", id(other));
                server.table("sayhello").add(greeting);
            }
            return null;
        });
        BackendServer.Route userInfo = server.existing("user/userinfo");
        server.route("user/userinfo", call -> {
            Object info = userInfo.answer(call);
            int id = call.getInt("user_id", id(call.user));
            if (id != id(call.user)) {
                recordVisit(server, id, id(call.user));
            }
            return info;
        });
        server.route("user/follow", call -> {
            Map<String, Object> other = server.users.get(call.getInt("id", 0));
            if (other == null) {
                throw new BackendServer.Refusal("用户不存在");
            }
            if (other == call.user) {
                throw new BackendServer.Refusal("不能关注自己");
            }
            Map<String, Object> follow = follow(server, id(call.user), id(other));
            if (follow != null) {
                server.table("follows").remove(follow);
            } else {
                follow = new LinkedHashMap<>();
                follow.put("id", server.nextId());
                follow.put("user_id", id(call.user));
                follow.put("follow_id", id(other));
                follow.put("createtime", System.currentTimeMillis() / 1000);
                server.table("follows").add(follow);
            }
            count(server, call.user, "follow_num", "follows", "user_id");
            count(server, other, "fans_num", "follows", "follow_id");
            return null;
        });
        server.route("user/follow_status", call -> {
            int other = call.getInt("other_userid", 0);
            boolean following = follow(server, id(call.user), other) != null;
            boolean followed = follow(server, other, id(call.user)) != null;
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("is_follow", following ? (followed ? 2 : 1) : 0);
            status.put("is_friend", following && followed ? 1 : 0);
            return status;
        });
        server.route("user/follow_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> follow : newestFirst(server.table("follows"))) {
                if (id(call.user) == number(follow, "user_id")) {
                    list.add(card(server.users.get(number(follow, "follow_id"))));
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("user/follows", call -> likes(server, call, "user_id", "follow_id"));
        server.route("user/fans", call -> likes(server, call, "follow_id", "user_id"));
        server.route("user/search", call -> {
            String value = call.get("searchvalue").trim();
            if (value.isEmpty()) {
                throw new BackendServer.Refusal("请输入用户ID或昵称");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> user : newestFirst(server)) {
                if (user != call.user && (value.equals(String.valueOf(user.get("unique_id")))
                        || text(user, "nickname").contains(value))) {
                    list.add(card(user));
                }
            }
            return list;
        });
        server.route("user/visitors", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            for (Map<String, Object> visit : newestFirst(server.table("visits"))) {
                Map<String, Object> guest = server.users.get(number(visit, "guest_id"));
                if (id(call.user) == number(visit, "user_id") && guest != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("guest_id", id(guest));
                    item.put("nickname", text(guest, "nickname"));
                    item.put("avatar", text(guest, "avatar"));
                    item.put("guest_num", visit.get("guest_num"));
                    item.put("timestr", format.format(new Date(number(visit, "createtime") * 1000L)));
                    list.add(item);
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 10));
        });
        server.route("bbs/posts", call -> {
            int userId = call.getInt("user_id", id(call.user));
            String type = call.get("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> moment : newestFirst(server.table("moments"))) {
                if (userId == number(moment, "user_id") && (type.isEmpty() || type.equals(moment.get("type")))) {
                    list.add(withAuthor(server, moment, call.user));
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("activity/posts", call -> {
            int userId = call.getInt("user_id", id(call.user));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> activity : newestFirst(server.table("activities"))) {
                if (userId == number(activity, "user_id")) {
                    list.add(withAuthor(server, activity, call.user));
                }
            }
            BackendServer.Page page = new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", page.list);
            answer.put("total", page.total);
            answer.put("current_page", page.page);
            return answer;
        });
        server.route("blindbox/open_blind_box", call -> {
            Map<String, Object> owner = server.users.get(call.getInt("user_id", 0));
            if (owner == null) {
                throw new BackendServer.Refusal("用户不存在");
            }
            if (owner == call.user) {
                throw new BackendServer.Refusal("不能打开自己的盲盒");
            }
            if (boxOpen(server, id(call.user), id(owner)) == null) {
                Map<String, Object> open = new LinkedHashMap<>();
                open.put("id", server.nextId());
                open.put("user_id", id(call.user));
                open.put("open_user_id", id(owner));
                open.put("from", call.get("from"));
                open.put("createtime", System.currentTimeMillis() / 1000);
                server.table("box_opens").add(open);
                count(server, call.user, "my_opened", "box_opens", "user_id");
                count(server, owner, "opened_my", "box_opens", "open_user_id");
            }
            Map<String, Object> info = card(owner);
            info.put("easemob_username", text(owner, "easemob_username"));
            info.put("is_verify_video", number(owner, "is_verify_video"));
            for (String key : new String[]{"my_tag", "dream_tag", "position_city", "resident_city", "work"}) {
                info.put(key, text(owner, key));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(info);
            return list;
        });
        server.route("blindbox/opened_my_box", call -> opens(server, call, "open_user_id", "user_id", false));
        server.route("blindbox/my_opened_box", call -> opens(server, call, "user_id", "open_user_id", true));
    }


    private static void recordVisit(BackendServer server, int userId, int guestId) {
        for (Map<String, Object> visit : server.table("visits")) {
            if (number(visit, "user_id") == userId && number(visit, "guest_id") == guestId) {
                server.table("visits").remove(visit);
                visit.put("guest_num", number(visit, "guest_num") + 1);
                visit.put("createtime", System.currentTimeMillis() / 1000);
                server.table("visits").add(visit);
                return;
            }
        }
        Map<String, Object> user = server.users.get(userId);
        if (user == null) {
            return;
        }
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("id", server.nextId());
        visit.put("user_id", userId);
        visit.put("guest_id", guestId);
        visit.put("guest_num", 1);
        visit.put("createtime", System.currentTimeMillis() / 1000);
        server.table("visits").add(visit);
        count(server, user, "visit_num", "visits", "user_id");
    }

    /** Keeps a count the user centre shows (user/usercenter) equal to the user's rows of a table. */
    private static void count(BackendServer server, Map<String, Object> user, String key, String table,
                              String userKey) {
        int count = 0;
        for (Map<String, Object> row : server.table(table)) {
            if (number(row, userKey) == id(user)) {
                count++;
            }
        }
        user.put(key, count);
    }

    /** The row of a chat table ("sayhello": user_id greeted friend_id; "notenames") for the two users. */
    private static Map<String, Object> pair(BackendServer server, String table, int userId, int friendId) {
        for (Map<String, Object> row : server.table(table)) {
            if (number(row, "user_id") == userId && number(row, "friend_id") == friendId) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> follow(BackendServer server, int userId, int followId) {
        for (Map<String, Object> follow : server.table("follows")) {
            if (number(follow, "user_id") == userId && number(follow, "follow_id") == followId) {
                return follow;
            }
        }
        return null;
    }

    private static Map<String, Object> boxOpen(BackendServer server, int userId, int openUserId) {
        for (Map<String, Object> open : server.table("box_opens")) {
            if (number(open, "user_id") == userId && number(open, "open_user_id") == openUserId) {
                return open;
            }
        }
        return null;
    }

    /** "I like" (own id in user_id, listed follow_id) or "like me" (own id in follow_id, listed user_id). */
    private static Object likes(BackendServer server, BackendServer.Call call, String mine, String listed) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> follow : newestFirst(server.table("follows"))) {
            if (id(call.user) == number(follow, mine)) {
                Map<String, Object> user = server.users.get(number(follow, listed));
                Map<String, Object> item = card(user);
                item.put("height", text(user, "height"));
                item.put("work", text(user, "work"));
                item.put("city", text(user, "city"));
                item.put("createtime", follow.get("createtime"));
                list.add(item);
            }
        }
        return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
    }

    /** Boxes opened: my box by others, or others' boxes by me (then one page object, as MineOpenListBean reads). */
    private static Object opens(BackendServer server, BackendServer.Call call, String mine, String listed,
                                boolean wrapped) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> open : newestFirst(server.table("box_opens"))) {
            if (id(call.user) == number(open, mine)) {
                Map<String, Object> user = server.users.get(number(open, listed));
                Map<String, Object> item = card(user);
                item.put("height", text(user, "height"));
                item.put("work", text(user, "work"));
                item.put("city", text(user, "city"));
                item.put("from", open.get("from"));
                item.put("createtime", open.get("createtime"));
                list.add(item);
            }
        }
        BackendServer.Page page = new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
        if (!wrapped) {
            return page;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", page.list);
        answer.put("total", page.total);
        answer.put("current_page", page.page);
        return answer;
    }

    /** A moment or activity as the caller sees it, and whether the caller opened its author's box. */
    static Map<String, Object> withAuthor(BackendServer server, Map<String, Object> record,
                                          Map<String, Object> caller) {
        Map<String, Object> item = MomentRoutes.view(server, record, caller);
        item.put("is_open_box", boxOpen(server, id(caller), number(record, "user_id")) == null ? 0 : 1);
        return item;
    }

    /** The public face of a user, under the keys every list bean reads. */
    private static Map<String, Object> card(Map<String, Object> user) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id(user));
        card.put("user_id", id(user));
        card.put("unique_id", user.getOrDefault("unique_id", id(user)));
        card.put("easemob_username", text(user, "easemob_username"));
        card.put("nickname", text(user, "nickname"));
        card.put("avatar", text(user, "avatar"));
        card.put("age", number(user, "age"));
        card.put("gender", number(user, "gender"));
        return card;
    }

    private static List<Map<String, Object>> newestFirst(BackendServer server) {
        return newestFirst(new ArrayList<>(server.users.values()));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
        List<Map<String, Object>> list = new ArrayList<>(records);
        java.util.Collections.reverse(list);
        return list;
    }

    private static int id(Map<String, Object> user) {
        return number(user, "id");
    }

    private static int number(Map<String, Object> record, String key) {
        Object value = record.get(key);
        try {
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(Map<String, Object> record, String key) {
        Object value = record.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
