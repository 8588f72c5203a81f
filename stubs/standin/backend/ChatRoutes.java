// Stand-in for the app's own server: conversations, chat checks, greetings and launch-time suggestions.
package standin.backend;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables kept here: "greetings" (own text and photo greetings {id, user_id, type 0 text / 1 photo, cont, createtime,
 * status 0 pending / 1 approved / 2 refused, msg}), "voice_greetings" ({id, user_id, voice_bio, second, status,
 * createtime}), "blacklist" ({id, user_id, friend_id, createtime}: user_id blocked friend_id), "notenames"
 * ({user_id, friend_id, notename}), "invisible" and "chatfreely" ({user_id, friend_id}), "sayhello_presets" (the
 * server's preset greeting texts {cont}), "sayhello" (who greeted whom from the suggestions {user_id, friend_id}),
 * "chat_up" (the last chat-up content of a user) and "consume_news" (every charged message). A user's message
 * prices are the user's keys word_price, voice_price and video_price (0 = free).
 */
final class ChatRoutes {

    private static final int RECOMMEND_COUNT = 9;
    /** The IM account the server's pushes come from; they are online messages, filed in no conversation. */
    static final String PUSH_ACCOUNT = "administrator";

    private ChatRoutes() {}

    static void install(BackendServer server) {
        server.route("message/check_user", call -> {
            Map<String, Object> other = user(server, call.get("user_id"));
            refuseBlocked(server, call.user, other);
            return null;
        });
        server.route("user/info_photos", call -> {
            Map<String, Object> other = user(server, call.get("user_id"));
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"nickname", "avatar", "bio", "city", "work", "height", "weight", "my_tag"}) {
                info.put(key, text(other, key));
            }
            info.put("notename", notename(server, call.user, other));
            info.put("is_online", server.tokens.containsValue(id(other)) ? 1 : 0);
            info.put("is_anchor", number(other, "is_anchor"));
            // The open photos of the user's album (table "videoimg" of the profile routes), newest first.
            List<String> images = new ArrayList<>();
            for (Map<String, Object> record : server.table("videoimg")) {
                if (id(other).equals(record.get("user_id")) && "image".equals(record.get("file_type"))
                        && "0".equals(record.get("security"))) {
                    images.add(0, text(record, "file_path_image"));
                }
            }
            info.put("images_url", images);
            return info;
        });
        server.route("userattr/get_user_price", call -> {
            Map<String, Object> other = user(server, call.get("user_id"));
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("user_id", id(other));
            price.put("word_price", number(other, "word_price"));
            price.put("voice_price", number(other, "voice_price"));
            price.put("video_price", number(other, "video_price"));
            return price;
        });
        server.route("message/consume_news", call -> consume(server, call));

        server.route("message/sayhello_list", call -> new ArrayList<>(server.table("sayhello_presets")));
        server.route("message/sayhello_words", call -> new BackendServer.Page(
                greetings(server, call.user, 0, call.get("status")),
                call.getInt("page", 1), call.getInt("list_rows", 10)));
        server.route("user/person_word", call -> new BackendServer.Page(
                greetings(server, call.user, call.getInt("type", 0), call.get("status")),
                call.getInt("page", 1), call.getInt("list_rows", 10)));
        server.route("user/person_statement", call -> {
            String cont = call.get("cont").trim();
            int type = call.getInt("type", 0);
            if (cont.isEmpty()) {
                throw new BackendServer.Refusal(type == 1 ? "请选择图片" : "请输入内容");
            }
            Map<String, Object> greeting = new LinkedHashMap<>();
            greeting.put("id", server.nextId());
            greeting.put("user_id", id(call.user));
            greeting.put("type", type);
            greeting.put("cont", cont);
            greeting.put("createtime", System.currentTimeMillis() / 1000);
            greeting.put("status", 0);
            greeting.put("msg", "");
            server.table("greetings").add(greeting);
            return null;
        });
        server.route("user/person_word_del", call -> {
            removeOwn(server.table("greetings"), call.user, call.get("id"));
            return null;
        });
        server.route("user/person_voice_bio_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> voice : server.table("voice_greetings")) {
                if (id(call.user).equals(voice.get("user_id"))) {
                    list.add(0, voice);
                }
            }
            return list;
        });
        server.route("user/person_voice_bio", call -> {
            if (call.get("voice_bio").isEmpty()) {
                throw new BackendServer.Refusal("请先录制语音");
            }
            double second;
            try {
                second = Double.parseDouble(call.get("second"));
            } catch (NumberFormatException e) {
                second = 0;
            }
            if (second < 1) {
                throw new BackendServer.Refusal("录音时间太短");
            }
            Map<String, Object> voice = new LinkedHashMap<>();
            voice.put("id", String.valueOf(server.nextId()));
            voice.put("user_id", id(call.user));
            voice.put("voice_bio", call.get("voice_bio"));
            voice.put("second", (int) Math.round(second));
            voice.put("status", 0);
            voice.put("createtime", System.currentTimeMillis() / 1000);
            server.table("voice_greetings").add(voice);
            return null;
        });
        server.route("user/person_voice_bio_del", call -> {
            removeOwn(server.table("voice_greetings"), call.user, call.get("id"));
            return null;
        });

        server.route("user/set_notename", call -> {
            Map<String, Object> other = other(server, call);
            String notename = call.get("notename").trim();
            if (notename.isEmpty()) {
                throw new BackendServer.Refusal("请输入备注名");
            }
            Map<String, Object> row = find(server.table("notenames"), call.user, other);
            if (row == null) {
                row = pair(call.user, other);
                server.table("notenames").add(row);
            }
            row.put("notename", notename);
            return null;
        });
        server.route("user/add_friends", call -> {
            if (!"blacklist".equals(call.get("event"))) {
                throw new BackendServer.Refusal("不支持的操作");
            }
            Map<String, Object> other = other(server, call);
            if (!toggle(server.table("blacklist"), call.user, other)) {
                return null;
            }
            Map<String, Object> row = find(server.table("blacklist"), call.user, other);
            row.put("id", server.nextId());
            row.put("createtime", System.currentTimeMillis() / 1000);
            return null;
        });
        server.route("user/invisible", call -> {
            toggle(server.table("invisible"), call.user, other(server, call));
            return null;
        });
        server.route("user/chatfreely", call -> {
            toggle(server.table("chatfreely"), call.user, other(server, call));
            return null;
        });

        // A profile seen by another user also tells the viewer's own settings for that user.
        BackendServer.Route userInfo = server.existing("user/userinfo");
        server.route("user/userinfo", call -> {
            Object answer = userInfo.answer(call);
            Map<String, Object> other = server.users.get(toId(call.get("user_id")));
            if (answer instanceof Map && other != null && other != call.user) {
                @SuppressWarnings("unchecked")
                Map<String, Object> info = (Map<String, Object>) answer;
                info.put("notename", notename(server, call.user, other));
                info.put("is_black", find(server.table("blacklist"), call.user, other) != null ? 1 : 0);
                info.put("is_set_invisible", find(server.table("invisible"), call.user, other) != null ? 1 : 0);
                info.put("is_chatfreely", find(server.table("chatfreely"), call.user, other) != null ? 1 : 0);
            }
            return answer;
        });

        server.route("user/recommend_user", call -> {
            // The newest users first, of those who finished their profile (have a nickname).
            List<Map<String, Object>> others = new ArrayList<>(server.users.values());
            java.util.Collections.reverse(others);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> other : others) {
                if (list.size() == RECOMMEND_COUNT) {
                    break;
                }
                if (other == call.user || text(other, "nickname").isEmpty() || blocked(server, call.user, other)
                        || find(server.table("sayhello"), call.user, other) != null) {
                    continue;
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("easemob_username", text(other, "easemob_username"));
                bean.put("nickname", text(other, "nickname"));
                bean.put("avatar", text(other, "avatar"));
                list.add(bean);
            }
            return list;
        });
        server.route("message/sayhello_to_users_huanxin", call -> {
            List<Map<String, Object>> presets = server.table("sayhello_presets");
            List<Map<String, Object>> own = greetings(server, call.user, 0, "1");
            int sent = 0;
            for (String name : call.get("easemob_usernames").split(",")) {
                Map<String, Object> other = userByIm(server, name.trim());
                if (other == null || other == call.user || blocked(server, call.user, other)) {
                    continue;
                }
                List<Map<String, Object>> texts = presets.isEmpty() ? own : presets;
                if (texts.isEmpty()) {
                    throw new BackendServer.Refusal("还没有可用的招呼语");
                }
                String text = text(texts.get(sent % texts.size()), "cont");
                IMServer.get().send(text(call.user, "easemob_username"), name.trim(),
                        V2TIMManager.getMessageManager().createTextMessage(text));
                if (find(server.table("sayhello"), call.user, other) == null) {
                    server.table("sayhello").add(pair(call.user, other));
                }
                sent++;
            }
            if (sent == 0) {
                throw new BackendServer.Refusal("没有可以打招呼的用户");
            }
            return null;
        });

        server.route("match/friends", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String userId : call.get("user_id").split(",")) {
                Map<String, Object> other = userId.trim().isEmpty() ? null : server.users.get(toId(userId));
                if (other == null || other == call.user || blocked(server, call.user, other)) {
                    continue;
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                for (String key : new String[]{"id", "user_id", "unique_id", "nickname", "age", "height", "gender",
                        "avatar", "bio", "easemob_username", "vip_level", "wealth_level", "is_verify_video"}) {
                    if (other.containsKey(key)) {
                        bean.put(key, other.get(key));
                    }
                }
                bean.put("notename", notename(server, call.user, other));
                bean.put("is_online", server.tokens.containsValue(id(other)) ? 1 : 0);
                list.add(bean);
            }
            return list;
        });
        server.route("match/chat_up_content", call -> chatUp(server, call.user));
        server.route("match/chat_up", call -> {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("user_id", id(call.user));
            content.put("txt", call.get("msg_txt"));
            content.put("img", call.get("msg_img"));
            content.put("voice", call.get("msg_voice"));
            content.put("voice_second", call.get("msg_voice_second"));
            if (call.get("msg_txt").isEmpty() && call.get("msg_img").isEmpty() && call.get("msg_voice").isEmpty()) {
                throw new BackendServer.Refusal("请设置搭讪内容");
            }
            String from = text(call.user, "easemob_username");
            int sent = 0;
            for (String userId : call.get("user_id").split(",")) {
                Map<String, Object> other = userId.trim().isEmpty() ? null : server.users.get(toId(userId));
                if (other == null || other == call.user || blocked(server, call.user, other)) {
                    continue;
                }
                String to = text(other, "easemob_username");
                if (!call.get("msg_txt").isEmpty()) {
                    IMServer.get().send(from, to, V2TIMManager.getMessageManager().createTextMessage(call.get("msg_txt")));
                }
                if (!call.get("msg_img").isEmpty()) {
                    IMServer.get().send(from, to, media("image", call.get("msg_img"), "", "[图片]"));
                }
                if (!call.get("msg_voice").isEmpty()) {
                    IMServer.get().send(from, to, media("voice", call.get("msg_voice"), call.get("msg_voice_second"), "[语音]"));
                }
                sent++;
            }
            if (sent == 0) {
                throw new BackendServer.Refusal("没有可以搭讪的用户");
            }
            server.table("chat_up").removeIf(row -> id(call.user).equals(row.get("user_id")));
            server.table("chat_up").add(content);
            return null;
        });
    }

    /**
     * Charges one message: the sender pays the receiver's word price in diamonds (money), the receiver earns it
     * as points (score). Blocked pairs may not talk; a receiver who set free chat for the sender charges nothing.
     */
    private static Object consume(BackendServer server, BackendServer.Call call) {
        Map<String, Object> receiver = user(server, call.get("to_user_id"));
        refuseBlocked(server, call.user, receiver);
        String type = call.get("type");
        String key = "video".equals(type) ? "video_price" : "talk".equals(type) ? "voice_price" : "word_price";
        double price = find(server.table("chatfreely"), receiver, call.user) != null ? 0 : number(receiver, key);
        if (price > 0) {
            double money = number(call.user, "money");
            if (money < price) {
                throw new BackendServer.Refusal("余额不足，请先充值");
            }
            call.user.put("money", money - price);
            receiver.put("score", number(receiver, "score") + price);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", server.nextId());
        record.put("from_user_id", id(call.user));
        record.put("to_user_id", id(receiver));
        record.put("type", type);
        record.put("price", price);
        record.put("createtime", System.currentTimeMillis() / 1000);
        server.table("consume_news").add(record);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("income", price);
        answer.put("warn", "");
        answer.put("content", call.get("content"));
        return answer;
    }

    /** The user's chat-up content: the last one sent, else the latest approved text, photo and voice greeting. */
    private static Map<String, Object> chatUp(BackendServer server, Map<String, Object> user) {
        for (Map<String, Object> row : server.table("chat_up")) {
            if (id(user).equals(row.get("user_id"))) {
                return row;
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        List<Map<String, Object>> texts = greetings(server, user, 0, "1");
        List<Map<String, Object>> photos = greetings(server, user, 1, "1");
        content.put("txt", texts.isEmpty() ? "" : texts.get(0).get("cont"));
        content.put("img", photos.isEmpty() ? "" : photos.get(0).get("cont"));
        content.put("voice", "");
        content.put("voice_second", "");
        for (Map<String, Object> voice : server.table("voice_greetings")) {
            if (id(user).equals(voice.get("user_id")) && Integer.valueOf(1).equals(voice.get("status"))) {
                content.put("voice", voice.get("voice_bio"));
                content.put("voice_second", String.valueOf(voice.get("second")));
            }
        }
        return content;
    }

    /**
     * The user's friend matches, when the user's friend match is on: the users of the other gender who
     * finished their profile (a nickname) and neither block the user nor are blocked. Pushed to the
     * user's app as push_type 0 with their count and ids (which match/friends then answers for), and
     * written to the user's match socket.
     */
    static void pushFriendMatches(BackendServer server, Map<String, Object> user) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> other : server.users.values()) {
            if (other != user && number(other, "gender") != number(user, "gender")
                    && !text(other, "nickname").isEmpty() && !blocked(server, user, other)) {
                ids.add(String.valueOf(id(other)));
            }
        }
        if (number(user, "match_friend") != 1 || ids.isEmpty()) {
            return;
        }
        Map<String, Object> matches = new LinkedHashMap<>();
        matches.put("push_type", 0);
        matches.put("match_friend_count", ids.size());
        matches.put("match_friend", String.join(",", ids));
        push(user, matches);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("code", 1);
        message.put("data", matches);
        server.matchSocket.send(id(user), new Gson().toJson(message));
    }

    /** A message of the server to the user's app: an online custom IM message with the payload as its data. */
    static void push(Map<String, Object> user, Map<String, Object> payload) {
        IMServer.get().send(PUSH_ACCOUNT, text(user, "easemob_username"), V2TIMManager.getMessageManager()
                .createCustomMessage(new Gson().toJson(payload).getBytes(StandardCharsets.UTF_8)), false);
    }

    /** A photo or voice sent on the user's behalf: a custom message whose data names the file. */
    private static V2TIMMessage media(String kind, String url, String second, String description) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("businessID", kind);
        data.put("url", url);
        if (!second.isEmpty()) {
            data.put("second", second);
        }
        return V2TIMManager.getMessageManager().createCustomMessage(
                new Gson().toJson(data).getBytes(StandardCharsets.UTF_8), description, null);
    }

    /** The user's own greetings of one type, newest first; status "" lists every state. */
    private static List<Map<String, Object>> greetings(BackendServer server, Map<String, Object> user, int type,
                                                       String status) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> greeting : server.table("greetings")) {
            if (id(user).equals(greeting.get("user_id")) && Integer.valueOf(type).equals(greeting.get("type"))
                    && (status.isEmpty() || status.equals(String.valueOf(greeting.get("status"))))) {
                list.add(0, greeting);
            }
        }
        return list;
    }

    private static void removeOwn(List<Map<String, Object>> table, Map<String, Object> user, String id) {
        for (Iterator<Map<String, Object>> it = table.iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            if (String.valueOf(row.get("id")).equals(id) && id(user).equals(row.get("user_id"))) {
                it.remove();
                return;
            }
        }
        throw new BackendServer.Refusal("记录不存在");
    }

    private static void refuseBlocked(BackendServer server, Map<String, Object> user, Map<String, Object> other) {
        if (find(server.table("blacklist"), other, user) != null) {
            throw new BackendServer.Refusal("对方已将你拉黑");
        }
        if (find(server.table("blacklist"), user, other) != null) {
            throw new BackendServer.Refusal("你已将对方拉黑");
        }
    }

    private static boolean blocked(BackendServer server, Map<String, Object> user, Map<String, Object> other) {
        return find(server.table("blacklist"), user, other) != null || find(server.table("blacklist"), other, user) != null;
    }

    /** Adds the pair when absent and removes it when present; true when it was added. */
    private static boolean toggle(List<Map<String, Object>> table, Map<String, Object> user, Map<String, Object> other) {
        Map<String, Object> row = find(table, user, other);
        if (row != null) {
            table.remove(row);
            return false;
        }
        table.add(pair(user, other));
        return true;
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, Map<String, Object> user,
                                            Map<String, Object> other) {
        for (Map<String, Object> row : table) {
            if (id(user).equals(row.get("user_id")) && id(other).equals(row.get("friend_id"))) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> pair(Map<String, Object> user, Map<String, Object> other) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", id(user));
        row.put("friend_id", id(other));
        return row;
    }

    private static String notename(BackendServer server, Map<String, Object> user, Map<String, Object> other) {
        Map<String, Object> row = find(server.table("notenames"), user, other);
        return row == null ? "" : text(row, "notename");
    }

    /** The other user named by the id parameter; never the caller. */
    private static Map<String, Object> other(BackendServer server, BackendServer.Call call) {
        Map<String, Object> other = user(server, call.get("id"));
        if (other == call.user) {
            throw new BackendServer.Refusal("不能对自己操作");
        }
        return other;
    }

    private static Map<String, Object> user(BackendServer server, String userId) {
        Map<String, Object> user = server.users.get(toId(userId));
        if (user == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        return user;
    }


    private static Map<String, Object> userByIm(BackendServer server, String imId) {
        for (Map<String, Object> user : server.users.values()) {
            if (imId.equals(user.get("easemob_username"))) {
                return user;
            }
        }
        return null;
    }

    private static Integer toId(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Integer id(Map<String, Object> user) {
        return (Integer) user.get("id");
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static double number(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
