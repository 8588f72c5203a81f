// Stand-in for the app's own server: calls, video cards and matching.
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * Video cards (membermatch/*): the short videos users upload, listed one card per user. Quick match
 * (message/match_opposite_sex): a random opposite-sex user who is not in a call. Calls
 * (message/call_status): "launch" checks that the caller can pay a minute of the callee's price and
 * opens the call; "connect" (or the call ids sent with message/set_call_id) starts it and charges the
 * first minute to the caller; "deduction" and "hangup" carry the seconds talked and charge every
 * started minute, as far as the caller's money ("money") goes; the callee earns what is charged
 * ("score", message/call_income). IM account names in the card and match answers are RSA-encrypted
 * with this server's key pair, as the app expects; the app is given the private key by a setting.
 */
public final class CallRoutes {

    /** Per-minute price when the callee set none (userattr: video_price, voice_price). */
    static final int DEFAULT_VIDEO_PRICE = 50;
    static final int DEFAULT_VOICE_PRICE = 40;

    private static KeyPair sKeyPair;
    private static final Random RANDOM = new Random();

    private CallRoutes() {}

    static void install(BackendServer server) {
        server.route("membermatch/person_video", call -> {
            String path = call.get("file_path_image");
            if (path.isEmpty()) {
                throw new BackendServer.Refusal("请上传视频");
            }
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("id", server.nextId());
            video.put("user_id", call.user.get("id"));
            video.put("file_path_image", path);
            video.put("screenshot_img_url", call.get("screenshot_img_url"));
            video.put("createtime", System.currentTimeMillis() / 1000);
            // No reviewer works for this server: a video is approved as it is stored.
            video.put("status", 1);
            video.put("msg", "");
            server.table("videos").add(0, video);
            return null;
        });
        server.route("membermatch/my_video", call -> {
            String userId = call.get("user_id").isEmpty() ? String.valueOf(call.user.get("id")) : call.get("user_id");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> video : server.table("videos")) {
                if (userId.equals(String.valueOf(video.get("user_id")))) {
                    mine.add(video);
                }
            }
            return new BackendServer.Page(mine, call.getInt("page", 1), call.getInt("list_rows", 10));
        });
        server.route("membermatch/del_video", call -> {
            Map<String, Object> video = find(server.table("videos"), "id", call.get("id"));
            if (video == null || !call.user.get("id").equals(video.get("user_id"))) {
                throw new BackendServer.Refusal("视频不存在");
            }
            server.table("videos").remove(video);
            return null;
        });
        server.route("membermatch/list", call -> {
            // The newest approved video of each other user, of the gender asked for (any when none).
            Set<Object> seen = new LinkedHashSet<>();
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> video : server.table("videos")) {
                Map<String, Object> owner = server.users.get(toInt(video.get("user_id")));
                if (owner == null || owner == call.user || toInt(video.get("status")) != 1
                        || (!call.get("gender").isEmpty() && toInt(owner.get("gender")) != call.getInt("gender", -1))
                        || !seen.add(owner.get("id"))) {
                    continue;
                }
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("nickname", owner.get("nickname"));
                card.put("avatar", owner.get("avatar"));
                card.put("gender", toInt(owner.get("gender")));
                card.put("age", toInt(owner.get("age")));
                card.put("is_verify_video", toInt(owner.get("is_verify_video")));
                card.put("vip_level", toInt(owner.get("vip_level")));
                card.put("is_online", toInt(owner.get("is_online")));
                card.put("easemob_username", encrypt(String.valueOf(owner.get("easemob_username"))));
                card.put("file_path_image", video.get("file_path_image"));
                card.put("screenshot_img_url", video.get("screenshot_img_url"));
                cards.add(card);
            }
            return new BackendServer.Page(cards, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("message/match_opposite_sex", call -> {
            List<Map<String, Object>> candidates = new ArrayList<>();
            for (Map<String, Object> user : server.users.values()) {
                if (user != call.user && toInt(user.get("gender")) != toInt(call.user.get("gender"))
                        && openCall(server, user.get("id")) == null) {
                    candidates.add(user);
                }
            }
            // No one to match: the answer carries an empty account, which the app reports.
            Map<String, Object> match = candidates.isEmpty()
                    ? new LinkedHashMap<>() : candidates.get(RANDOM.nextInt(candidates.size()));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", toInt(match.get("id")));
            answer.put("nickname", text(match.get("nickname")));
            answer.put("avatar", text(match.get("avatar")));
            answer.put("gender", toInt(match.get("gender")));
            answer.put("easemob_username", match.isEmpty() ? "" : encrypt(String.valueOf(match.get("easemob_username"))));
            answer.put("easemob_nickname", text(match.get("nickname")));
            Map<String, Object> presence = new LinkedHashMap<>();
            presence.put("is_online", toInt(match.get("is_online")));
            presence.put("is_onroom", 0);
            presence.put("room_id", 0);
            presence.put("is_onphone", 0);
            answer.put("room_online_status", presence);
            return answer;
        });
        server.route("message/call_status", call -> callStatus(server, call));
        server.route("message/set_call_id", call -> {
            Map<String, Object> record = findCall(server, call, String.valueOf(call.user.get("id")), null);
            if (record == null) {
                throw new BackendServer.Refusal("通话不存在");
            }
            record.put("call_id", call.get("call_id"));
            record.put("room_id", call.get("room_id"));
            // The call ids come once the other side answered: the call runs from here.
            if ("launch".equals(record.get("status"))) {
                connect(server, record);
            }
            return null;
        });
        server.route("message/call_income", call -> {
            Map<String, Object> record = find(server.table("calls"), "call_id", call.get("call_id"));
            if (record == null || (!call.user.get("id").equals(record.get("from_user_id"))
                    && !call.user.get("id").equals(record.get("to_user_id")))) {
                throw new BackendServer.Refusal("通话不存在");
            }
            Map<String, Object> income = new LinkedHashMap<>();
            income.put("income", String.valueOf(toInt(record.get("cost"))));
            return income;
        });
    }

    private static Object callStatus(BackendServer server, BackendServer.Call call) {
        String node = call.get("rocess_node");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("pay_next", 1);
        if ("launch".equals(node)) {
            Map<String, Object> callee = server.users.get(call.getInt("to_user_id", -1));
            if (callee == null || callee == call.user) {
                throw new BackendServer.Refusal("用户不存在");
            }
            if (openCall(server, callee.get("id")) != null) {
                throw new BackendServer.Refusal("对方正在通话中");
            }
            String type = "video".equals(call.get("type")) ? "video" : "voice";
            int price = price(callee, type);
            // The caller must be able to pay the first minute.
            if (money(call.user) < price) {
                answer.put("pay_next", 2);
                answer.put("voice_id", "0");
                return answer;
            }
            // An earlier call of the caller that never got through ends here.
            Map<String, Object> earlier = openCall(server, call.user.get("id"));
            if (earlier != null) {
                earlier.put("status", "hangup");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("voice_id", server.nextId());
            record.put("from_user_id", call.user.get("id"));
            record.put("to_user_id", callee.get("id"));
            record.put("type", type);
            record.put("price", price);
            record.put("streamid", call.get("streamid"));
            record.put("status", "launch");
            record.put("minutes", 0);
            record.put("cost", 0);
            record.put("total_time", 0);
            record.put("createtime", System.currentTimeMillis() / 1000);
            server.table("calls").add(record);
            answer.put("voice_id", String.valueOf(record.get("voice_id")));
            return answer;
        }
        Map<String, Object> record = findCall(server, call, call.get("from_user_id"), call.get("to_user_id"));
        if (record == null) {
            throw new BackendServer.Refusal("通话不存在");
        }
        answer.put("voice_id", String.valueOf(record.get("voice_id")));
        int seconds = call.getInt("total_time", 0);
        switch (node) {
            case "connect":
                if ("launch".equals(record.get("status")) && !connect(server, record)) {
                    record.put("status", "hangup");
                    answer.put("pay_next", 2);
                }
                break;
            case "deduction":
                if (!"connect".equals(record.get("status"))) {
                    throw new BackendServer.Refusal("通话未接通");
                }
                if (!charge(server, record, seconds)) {
                    answer.put("pay_next", 2);
                }
                break;
            case "hangup":
                if ("connect".equals(record.get("status"))) {
                    charge(server, record, seconds);
                    record.put("total_time", seconds);
                }
                record.put("status", "hangup");
                record.put("hangup_src", call.get("hangup_src"));
                break;
            default:
                throw new BackendServer.Refusal("未知的通话状态");
        }
        return answer;
    }

    /** Starts the call: the first minute is paid now. False when the caller can't pay it. */
    private static boolean connect(BackendServer server, Map<String, Object> record) {
        boolean paid = charge(server, record, 1);
        record.put("status", "connect");
        return paid;
    }

    /**
     * Charges every started minute of the seconds talked that is not paid yet, one minute's price at
     * a time while the caller's money covers it. False when a minute could not be paid.
     */
    private static boolean charge(BackendServer server, Map<String, Object> record, int seconds) {
        Map<String, Object> caller = server.users.get(toInt(record.get("from_user_id")));
        Map<String, Object> callee = server.users.get(toInt(record.get("to_user_id")));
        int price = toInt(record.get("price"));
        int due = Math.max(1, (seconds + 59) / 60);
        while (toInt(record.get("minutes")) < due) {
            if (money(caller) < price) {
                return false;
            }
            caller.put("money", money(caller) - price);
            if (callee != null) {
                callee.put("score", number(callee.get("score")) + price);
            }
            record.put("minutes", toInt(record.get("minutes")) + 1);
            record.put("cost", toInt(record.get("cost")) + price);
        }
        return true;
    }

    /**
     * The call a request is about: the latest call still going on between the two users (either way
     * round; any of the user's calls when other is null), else the one its voice_id names. The app
     * sends the voice_id of the last answer it had, which may name an earlier call that is hung up:
     * such a voice_id doesn't name the current call. Only calls of the asking user are found.
     */
    private static Map<String, Object> findCall(BackendServer server, BackendServer.Call call, String one, String other) {
        String me = String.valueOf(call.user.get("id"));
        Map<String, Object> named = null;
        List<Map<String, Object>> calls = server.table("calls");
        for (int i = calls.size() - 1; i >= 0; i--) {
            Map<String, Object> record = calls.get(i);
            String from = String.valueOf(record.get("from_user_id"));
            String to = String.valueOf(record.get("to_user_id"));
            if (!me.equals(from) && !me.equals(to)) {
                continue;
            }
            if (!"hangup".equals(record.get("status"))
                    && (one.equals(from) || one.equals(to))
                    && (other == null || other.equals(from) || other.equals(to))) {
                return record;
            }
            if (named == null && call.get("voice_id").equals(String.valueOf(record.get("voice_id")))) {
                named = record;
            }
        }
        return named;
    }

    /**
     * A video match for the user, pushed to the user's app as push_type 1: the newest approved video of
     * a user of the other gender who set a video price and is in no call.
     */
    static void pushVideoMatch(BackendServer server, Map<String, Object> user) {
        for (Map<String, Object> video : server.table("videos")) {
            Map<String, Object> owner = server.users.get(toInt(video.get("user_id")));
            if (owner == null || toInt(owner.get("gender")) == toInt(user.get("gender")) || toInt(video.get("status")) != 1
                    || toInt(owner.get("video_price")) <= 0 || openCall(server, owner.get("id")) != null) {
                continue;
            }
            Map<String, Object> match = new LinkedHashMap<>();
            for (String key : new String[]{"nickname", "avatar", "easemob_username"}) {
                match.put(key, text(owner.get(key)));
            }
            for (String key : new String[]{"user_id", "gender", "age", "video_price", "is_anchor", "vip_level"}) {
                match.put(key, toInt(owner.get(key)));
            }
            match.put("file_path_image", video.get("file_path_image"));
            match.put("screenshot_img_url", video.get("screenshot_img_url"));
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("push_type", 1);
            push.put("video_match", match);
            ChatRoutes.push(user, push);
            return;
        }
    }

    /** The call the user is in (launched or connected), or null. */
    private static Map<String, Object> openCall(BackendServer server, Object userId) {
        for (Map<String, Object> record : server.table("calls")) {
            if (!"hangup".equals(record.get("status"))
                    && (userId.equals(record.get("from_user_id")) || userId.equals(record.get("to_user_id")))) {
                return record;
            }
        }
        return null;
    }

    private static int price(Map<String, Object> callee, String type) {
        int price = toInt(callee.get("video".equals(type) ? "video_price" : "voice_price"));
        if (price > 0) {
            return price;
        }
        return "video".equals(type) ? DEFAULT_VIDEO_PRICE : DEFAULT_VOICE_PRICE;
    }

    private static double money(Map<String, Object> user) {
        return number(user.get("money"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, String key, String value) {
        for (Map<String, Object> record : table) {
            if (!value.isEmpty() && value.equals(String.valueOf(record.get(key)))) {
                return record;
            }
        }
        return null;
    }

    private static double number(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int toInt(Object value) {
        return (int) number(value);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** This server's private key (Base64 PKCS#8), to be handed to the app by its setting. */
    public static synchronized String privateKey() {
        return Base64.getEncoder().encodeToString(keyPair().getPrivate().getEncoded());
    }

    /** RSA (PKCS#1 v1.5) with this server's public key, block by block, in Base64. */
    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyPair().getPublic());
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            int block = 1024 / 8 - 11;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += block) {
                out.write(cipher.doFinal(plain, offset, Math.min(block, plain.length - offset)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized KeyPair keyPair() {
        if (sKeyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                sKeyPair = generator.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return sKeyPair;
    }
}
