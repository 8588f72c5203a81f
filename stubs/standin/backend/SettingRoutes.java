// Stand-in for the app's own server: WeChat login, settings, blacklist, notices, feedback, youth mode and deletion.
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingRoutes {

    /** The prices (diamonds) a user may ask per minute of voice or video call and per text message; 0 is free. */
    private static final Map<String, List<Integer>> PRICE_RANGES = new LinkedHashMap<>();
    /** The prices (diamonds) a locked album may ask to be opened. */
    private static final List<Integer> PHOTO_LOCK_PRICES = Arrays.asList(10, 20, 30, 50, 100);
    /** The reasons a report of each type may give. */
    private static final Map<String, List<String>> REPORT_REASONS = new LinkedHashMap<>();

    static {
        PRICE_RANGES.put("voice", range(40, 140, 10));
        PRICE_RANGES.put("video", range(50, 200, 10));
        PRICE_RANGES.put("word", range(1, 10, 1));
        REPORT_REASONS.put("user", Arrays.asList("色情低俗", "骚扰谩骂", "诈骗钱财", "虚假资料", "其他"));
        REPORT_REASONS.put("bbs", Arrays.asList("色情低俗", "广告营销", "违法违规", "侵犯隐私", "其他"));
        REPORT_REASONS.put("suggest", Arrays.asList("功能建议", "使用问题", "其他"));
    }

    private SettingRoutes() {}

    static void install(BackendServer server) {
        // 违规公示: the accounts the operator banned, newest first.
        server.route("common/forbid_list", call -> {
            List<Map<String, Object>> banned = new ArrayList<>(server.table("forbidden"));
            Collections.reverse(banned);
            return new BackendServer.Page(banned, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        // The articles (agreements, rules, the service page) the operator keeps: each type answers the address of
        // its page.
        server.openRoute("common/article", call -> {
            for (Map<String, Object> article : server.table("articles")) {
                if (call.get("type").equals(String.valueOf(article.get("type")))) {
                    return server.getBaseUrl() + "article/view/" + article.get("id");
                }
            }
            throw new BackendServer.Refusal("文章不存在");
        });
        // WeChat can't be had: the auth code it hands the app stands for the WeChat account (its openid).
        server.openRoute("user/thirdlogin", call -> {
            String code = call.get("code");
            if (!"wechat".equals(call.get("platform")) || code.isEmpty()) {
                throw new BackendServer.Refusal("授权失败，请重试");
            }
            Map<String, Object> user = null;
            for (Map<String, Object> one : server.users.values()) {
                if (code.equals(one.get("wechat_openid")) && !"1".equals(one.get("is_logoff"))) {
                    user = one;
                }
            }
            if (user == null) {
                user = server.newUser("");
                user.put("wechat_openid", code);
            }
            return AccountRoutes.session(server, user);
        });

        server.route("userattr/get_price_range", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int diamonds : priceRange(call.get("type"))) {
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("diamonds", diamonds);
                list.add(price);
            }
            return list;
        });
        server.route("userattr/person_set_attr", call -> {
            int price = call.getInt("price", -1);
            if (!priceRange(call.get("type")).contains(price)) {
                throw new BackendServer.Refusal("价格不在可选范围内");
            }
            call.user.put(call.get("type") + "_price", price);
            return null;
        });
        // The album lock (is_lock "1" at one of the prices, "2" open), kept as the user's photo_lock (1 locked,
        // 0 open) and photo_price, which user/userinfo answers.
        server.route("userattr/photo_lock_price", call -> PHOTO_LOCK_PRICES);
        server.route("userattr/photo_lock_set", call -> {
            boolean lock = "1".equals(call.get("is_lock"));
            if (lock && !PHOTO_LOCK_PRICES.contains(call.getInt("price", -1))) {
                throw new BackendServer.Refusal("价格不在可选范围内");
            }
            call.user.put("photo_lock", lock ? 1 : 0);
            call.user.put("photo_price", lock ? call.getInt("price", 0) : 0);
            return null;
        });

        // Blocked users: rows of table "blacklist" ({user_id, friend_id}: user_id blocked friend_id, filled by the
        // chat routes), listed newest first with the blocked user's name, avatar and gender.
        server.route("user/friends_list", call -> {
            if (!"blacklist".equals(call.get("event"))) {
                throw new BackendServer.Refusal("列表类型不正确");
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> row : server.table("blacklist")) {
                Map<String, Object> friend = server.users.get(Integer.valueOf(String.valueOf(row.get("friend_id"))));
                if (sameId(row.get("user_id"), call.user.get("id")) && friend != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("friend_id", friend.get("id"));
                    item.put("nickname", friend.get("nickname"));
                    item.put("avatar", friend.get("avatar"));
                    item.put("gender", friend.get("gender"));
                    mine.add(0, item);
                }
            }
            return new BackendServer.Page(mine, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("user/del_friends", call -> {
            boolean removed = server.table("blacklist").removeIf(row -> sameId(row.get("user_id"), call.user.get("id"))
                    && sameId(row.get("friend_id"), call.get("id")));
            if (!removed) {
                throw new BackendServer.Refusal("该用户不在黑名单中");
            }
            return null;
        });

        // Notices: rows of table "system_message" (user_id, type "0" system / "1" wallet, title, content,
        // createtime in seconds), newest first.
        server.route("message/system_message", call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> row : server.table("system_message")) {
                if (sameId(row.get("user_id"), call.user.get("id")) && call.get("type").equals(String.valueOf(row.get("type")))) {
                    mine.add(row);
                }
            }
            mine.sort((a, b) -> Long.compare(((Number) b.get("createtime")).longValue(),
                    ((Number) a.get("createtime")).longValue()));
            return new BackendServer.Page(mine, call.getInt("page", 1), call.getInt("list_rows", 20));
        });

        server.route("common/report_reason", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : REPORT_REASONS.getOrDefault(call.get("type"), Collections.emptyList())) {
                Map<String, Object> reason = new LinkedHashMap<>();
                reason.put("name", name);
                list.add(reason);
            }
            return list;
        });
        // Reports and suggestions are kept in table "reports".
        server.route("common/report_commit", call -> {
            if (call.get("reason").isEmpty() && call.get("describe").isEmpty()) {
                throw new BackendServer.Refusal("请填写内容");
            }
            if (!call.get("reason").isEmpty()
                    && !REPORT_REASONS.getOrDefault(call.get("type"), Collections.emptyList()).contains(call.get("reason"))) {
                throw new BackendServer.Refusal("请选择类型");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("id", server.nextId());
            report.put("user_id", call.user.get("id"));
            report.put("type", call.get("type"));
            report.put("relationid", call.get("relationid"));
            report.put("reason", call.get("reason"));
            report.put("describe", call.get("describe"));
            report.put("image", call.get("image"));
            report.put("createtime", System.currentTimeMillis() / 1000);
            server.table("reports").add(report);
            return null;
        });

        // The account is closed: its sessions end and its phone number and WeChat account are free again.
        server.route("common/cancel_account", call -> {
            call.user.put("is_logoff", "1");
            call.user.put("logoff_mobile", call.user.get("mobile"));
            call.user.put("mobile", "");
            server.tokens.values().removeIf(id -> id.equals(call.user.get("id")));
            return null;
        });
    }

    private static List<Integer> priceRange(String type) {
        List<Integer> range = PRICE_RANGES.get(type);
        if (range == null) {
            throw new BackendServer.Refusal("价格类型不正确");
        }
        return range;
    }

    private static List<Integer> range(int from, int to, int step) {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        for (int i = from; i <= to; i += step) {
            list.add(i);
        }
        return list;
    }

    private static boolean sameId(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }
}
