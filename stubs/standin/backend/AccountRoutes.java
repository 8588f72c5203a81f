// Stand-in for the app's own server: the start, SMS log-in, names, uploads, the profile and the home screen's start.
package standin.backend;

import com.tencent.imsdk.v2.IMServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountRoutes {

    private static final String[] NAMES = {"清风", "晚星", "小鹿", "远山", "南风", "初夏", "白桃", "青柠"};

    /** The profile fields the app saves through user/profile (UserInfoUpdateApi), stored as sent. */
    private static final String[] PROFILE_TEXT = {"nickname", "birthday", "avatar", "city", "resident_city", "lat", "lng",
            "truename", "work", "height", "weight", "my_tag", "dream_tag", "wechat", "wechat_code", "bio", "channel",
            "invite_unid"};
    /** The counters the user centre shows; a user without one has 0. */
    private static final String[] CENTER_COUNTS = {"fans_num", "follow_num", "visit_num", "my_opened", "opened_my",
            "avatarStatus", "verifystatus", "is_verify_video", "is_beauty", "guild_id", "is_guild_leader"};

    private AccountRoutes() {}

    static void install(BackendServer server) {
        server.openRoute("market/launch", call -> {
            server.launches.add(call.params);
            return null;
        });
        server.openRoute("sms/send", call -> {
            String mobile = call.get("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new BackendServer.Refusal("手机号格式不正确");
            }
            server.smsCodes.put(mobile, server.randomCode());
            return null;
        });
        server.openRoute("user/mobilelogin", call -> {
            String mobile = call.get("mobile");
            String code = server.smsCodes.get(mobile);
            if (code == null || !code.equals(call.get("captcha"))) {
                throw new BackendServer.Refusal("验证码不正确");
            }
            server.smsCodes.remove(mobile);
            Map<String, Object> user = server.userByMobile(mobile);
            if (user == null) {
                user = server.newUser(mobile);
            }
            return session(server, user);
        });
        server.openRoute("common/getcharname", call -> {
            Map<String, Object> name = new LinkedHashMap<>();
            name.put("nickname", NAMES[Math.abs(server.randomCode().hashCode()) % NAMES.length] + server.randomCode());
            name.put("show_header", "");
            name.put("send_header", "");
            return name;
        });
        server.route("common/qcloudUpload", call -> {
            byte[] content = call.files.get("file");
            if (content == null) {
                throw new BackendServer.Refusal("请选择文件");
            }
            String path = server.keepUpload(call.get("file"), content);
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("url", path);
            file.put("fullurl", server.getHost() + "/" + path);
            file.put("screenshot_img_url", "");
            return file;
        });
        server.route("user/profile", call -> {
            if (call.params.containsKey("nickname") && call.get("nickname").trim().isEmpty()) {
                throw new BackendServer.Refusal("请输入昵称");
            }
            Map<String, Object> user = call.user;
            for (String key : PROFILE_TEXT) {
                if (call.params.containsKey(key)) {
                    user.put(key, call.get(key));
                }
            }
            if (call.params.containsKey("gender")) {
                user.put("gender", call.getInt("gender", 0));
            }
            if (call.params.containsKey("age")) {
                user.put("age", call.getInt("age", 0));
            }
            Map<String, Object> saved = new LinkedHashMap<>();
            saved.put("nickname", user.get("nickname"));
            saved.put("avatar", user.get("avatar"));
            saved.put("gender", user.get("gender"));
            return saved;
        });
        server.route("user/update_avatar", call -> {
            if (call.get("avatar").isEmpty()) {
                throw new BackendServer.Refusal("请上传头像");
            }
            // A new avatar waits for review (status 0); until then the user keeps the old one.
            call.user.put("newAvatar", call.get("avatar"));
            call.user.put("newAvatarStatus", 0);
            Map<String, Object> pending = new LinkedHashMap<>();
            pending.put("newAvatar", call.user.get("newAvatar"));
            pending.put("newAvatarStatus", 0);
            return pending;
        });
        server.route("user/userinfo", call -> {
            Map<String, Object> user = call.get("user_id").isEmpty() ? call.user
                    : server.users.get(call.getInt("user_id", -1));
            if (user == null) {
                throw new BackendServer.Refusal("用户不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>(user);
            info.remove("easemob_password");
            if (user != call.user) {
                info.remove("mobile");
                info.remove("newAvatar");
            }
            return info;
        });
        server.route("user/usercenter", call -> {
            Map<String, Object> center = new LinkedHashMap<>();
            center.put("unique_id", call.user.get("unique_id"));
            center.put("nickname", call.user.get("nickname"));
            center.put("avatar", call.user.get("avatar"));
            center.put("mobile", call.user.get("mobile"));
            for (String key : CENTER_COUNTS) {
                center.put(key, call.user.getOrDefault(key, 0));
            }
            return center;
        });
        server.route("common/app_version", call -> {
            // The newest release the stand-in knows of for the platform (table app_versions: type,
            // version, content, url); with none published, the version the app runs is the latest.
            Map<String, Object> latest = new LinkedHashMap<>();
            latest.put("version", call.getInt("version", 0));
            latest.put("content", "");
            latest.put("url", "");
            for (Map<String, Object> release : server.table("app_versions")) {
                if (call.get("type").equals(release.get("type"))
                        && ((Number) release.get("version")).intValue() > ((Number) latest.get("version")).intValue()) {
                    latest = release;
                }
            }
            return latest;
        });
        server.route("blindbox/card_config", call -> {
            // The box card prices the stand-in has (table box_cards: price, prime_price), in the
            // order the app reads them: magic, city, location, perspective, cue, advanced.
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Map<String, Object> card : server.table("box_cards")) {
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("price", card.get("price"));
                price.put("prime_price", card.get("prime_price"));
                prices.add(price);
            }
            return prices;
        });
    }

    /** The log-in answer: the user with a new token, the IM account and signature, and the match socket. */
    public static Map<String, Object> session(BackendServer server, Map<String, Object> user) {
        Map<String, Object> session = new LinkedHashMap<>(user);
        session.put("token", server.issueToken(user));
        session.put("userSig", IMServer.get().userSig(String.valueOf(user.get("easemob_username"))));
        session.put("sdkappID", 0);
        session.put("socket_url", "127.0.0.1");
        session.put("socket_port", String.valueOf(server.socketPort));
        return session;
    }
}
