// Stand-in for the app's own server: gifts, recharge, VIP, earnings, store and bag.
package standin.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet of a user is kept on the user itself ("money" diamonds, "score" points, "frozen_score" points
 * waiting for a withdrawal, "vip_level" and "vip_end_time"); the catalogues (pay types, recharge packages, gifts,
 * VIP plans, store props) are tables the server is set up with. Orders are kept in the table "orders" and stay
 * "unpaid": no path here pays one. Each change of diamonds or points is written to "diamond_details" or
 * "score_details".
 */
public final class MoneyRoutes {

    /** The fewest points one withdrawal may ask for. */
    static final int WITHDRAW_MIN = 100;
    /** Points for one diamond when exchanging. */
    static final int SCORE_PER_DIAMOND = 1;
    static final long DAY = 24 * 3600;

    private MoneyRoutes() {}

    static void install(BackendServer server) {
        setUp(server);

        server.route("user/wallet", call -> wallet(server, call.user));
        server.route("payment/paytype_list", call -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> type : server.table("pay_types")) {
                if (call.get("type").isEmpty() || String.valueOf(type.get("for")).contains(call.get("type"))) {
                    types.add(copy(type, "type"));
                }
            }
            return types;
        });
        server.route("payment/recharge_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : server.table("recharge_packages")) {
                list.add(copy(item, "id", "diamonds", "gives", "money"));
            }
            return list;
        });
        server.route("payment/interface", call -> order(server, call));
        server.openRoute("payment/order_state", call -> {
            Map<String, Object> order = find(server.table("orders"), "id", call.getInt("order_id", 0));
            if (order == null) {
                throw new BackendServer.Refusal("订单不存在");
            }
            return copy(order, "id", "act", "amount", "state");
        });

        server.route("gift/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            // the cp tab asks by type; the shop and VIP tabs by vip_only ("0" everyone's, "4" VIP-only)
            String vipOnly = call.get("vip_only").isEmpty() ? "0" : call.get("vip_only");
            for (Map<String, Object> gift : server.table("gifts")) {
                boolean wanted = call.get("type").equals("cp") ? "cp".equals(gift.get("type"))
                        : !"cp".equals(gift.get("type")) && vipOnly.equals(String.valueOf(gift.get("vip_only")));
                if (wanted) {
                    list.add(new LinkedHashMap<>(gift));
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 50));
        });
        server.route("user/packsack", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> item : server.table("packsack")) {
                Map<String, Object> gift = find(server.table("gifts"), "id", item.get("gift_id"));
                if (call.user.get("id").equals(item.get("user_id")) && ((Number) item.get("gift_num")).intValue() > 0
                        && call.get("type").equals("cp") == "cp".equals(gift.get("type"))) {
                    gift = new LinkedHashMap<>(gift);
                    gift.put("gift_num", item.get("gift_num"));
                    list.add(gift);
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 50));
        });
        server.route("gift/give", call -> give(server, call));

        server.route("vip/get_viplist", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> plan : server.table("vip_plans")) {
                list.add(copy(plan, "level", "name", "description", "price", "prime_price"));
            }
            return list;
        });
        server.route("vip/check_vip_info", call -> {
            Map<String, Object> user = call.get("user_id").isEmpty() ? call.user
                    : server.users.get(call.getInt("user_id", 0));
            if (user == null) {
                throw new BackendServer.Refusal("用户不存在");
            }
            long end = (long) number(user.get("vip_end_time"));
            boolean valid = end > now();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("nickname", user.get("nickname"));
            info.put("avatar", user.get("avatar"));
            info.put("vip_level", valid ? (int) number(user.get("vip_level")) : 0);
            info.put("end_time", valid ? end : null);
            return info;
        });

        server.route("user/today_score", call -> {
            long today = now() - now() % DAY;
            double total = 0;
            for (Map<String, Object> detail : details(server, "score_details", call.user)) {
                if ((int) detail.get("record_mode") == 1 && (long) detail.get("createtime") >= today) {
                    total += number(detail.get("record_price"));
                }
            }
            Map<String, Object> earnings = new LinkedHashMap<>();
            earnings.put("total_score", text(total));
            return earnings;
        });
        server.route("user/withdrawal_config", call -> {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("description", "每次提现不少于" + WITHDRAW_MIN + "积分，不超过可提现积分；提交后积分冻结，审核后到账。");
            return config;
        });
        server.route("user/get_withdrawal_account", call -> {
            List<Map<String, Object>> accounts = new ArrayList<>();
            for (String type : Arrays.asList("alipay", "bank")) {
                Map<String, Object> account = account(server, call.user, type);
                if (account == null) {
                    account = new LinkedHashMap<>();
                    account.put("id", 0);
                    account.put("type", type);
                    account.put("name", "");
                }
                accounts.add(copy(account, "id", "type", "name", "acctount", "bank_name", "idcard", "mobile"));
            }
            return accounts;
        });
        server.route("user/withdrawal_account", call -> {
            String type = call.get("type");
            if (!type.equals("alipay") && !type.equals("bank")) {
                throw new BackendServer.Refusal("账户类型不正确");
            }
            List<String> keys = new ArrayList<>(Arrays.asList("name", "acctount", "mobile"));
            if (type.equals("bank")) {
                keys.addAll(Arrays.asList("bank_name", "idcard"));
            }
            for (String key : keys) {
                if (call.get(key).trim().isEmpty()) {
                    throw new BackendServer.Refusal("请填写完整的账户信息");
                }
            }
            if (!call.get("mobile").matches("1\\d{10}")) {
                throw new BackendServer.Refusal("手机号格式不正确");
            }
            Map<String, Object> account = account(server, call.user, type);
            if (account == null) {
                account = new LinkedHashMap<>();
                account.put("id", server.nextId());
                account.put("user_id", call.user.get("id"));
                account.put("type", type);
                server.table("withdrawal_accounts").add(account);
            }
            for (String key : keys) {
                account.put(key, call.get(key).trim());
            }
            return null;
        });
        server.route("user/apply_withdrawal", call -> {
            Map<String, Object> account = find(server.table("withdrawal_accounts"), "id", call.getInt("withdrawal_accountID", 0));
            if (account == null || !call.user.get("id").equals(account.get("user_id"))) {
                throw new BackendServer.Refusal("请先绑定提现账户");
            }
            int points = call.getInt("score_num", -1);
            if (points < WITHDRAW_MIN) {
                throw new BackendServer.Refusal("每次提现不少于" + WITHDRAW_MIN + "积分");
            }
            if (points > number(call.user.get("score"))) {
                throw new BackendServer.Refusal("提现积分超过可提现积分");
            }
            call.user.put("score", number(call.user.get("score")) - points);
            call.user.put("frozen_score", number(call.user.get("frozen_score")) + points);
            Map<String, Object> withdrawal = new LinkedHashMap<>();
            withdrawal.put("id", server.nextId());
            withdrawal.put("user_id", call.user.get("id"));
            withdrawal.put("withdrawal_account_id", account.get("id"));
            withdrawal.put("out_type", account.get("type"));
            withdrawal.put("out_score", String.valueOf(points));
            withdrawal.put("createtime", now());
            withdrawal.put("status", 1); // 1 pending, 2 paid out, other refused
            withdrawal.put("refuse_reason", "");
            server.table("withdrawals").add(withdrawal);
            record(server, "score_details", call.user, 2, points, "积分提现", null);
            return null;
        });
        server.route("user/withdrawal_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> withdrawal : server.table("withdrawals")) {
                if (call.user.get("id").equals(withdrawal.get("user_id"))) {
                    list.add(0, copy(withdrawal, "out_type", "out_score", "createtime", "status", "refuse_reason"));
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 10));
        });
        server.route("user/score_to_diamonds", call -> {
            int points = call.getInt("score_num", -1);
            if (points <= 0 || points % SCORE_PER_DIAMOND != 0) {
                throw new BackendServer.Refusal("请输入兑换的积分数量");
            }
            if (points > number(call.user.get("score"))) {
                throw new BackendServer.Refusal("积分不足");
            }
            int diamonds = points / SCORE_PER_DIAMOND;
            call.user.put("score", number(call.user.get("score")) - points);
            call.user.put("money", number(call.user.get("money")) + diamonds);
            record(server, "score_details", call.user, 2, points, "积分兑换钻石", null);
            record(server, "diamond_details", call.user, 1, diamonds, "积分兑换钻石", null);
            return null;
        });
        server.route("payment/diamonds_inout_details", call -> new BackendServer.Page(
                newestFirst(details(server, "diamond_details", call.user)), call.getInt("page", 1), call.getInt("list_rows", 20)));
        server.route("user/score_inout_details", call -> new BackendServer.Page(
                newestFirst(details(server, "score_details", call.user)), call.getInt("page", 1), call.getInt("list_rows", 20)));

        server.route("Propstore/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> prop : server.table("props")) {
                if (call.get("type").isEmpty() || call.get("type").equals(prop.get("type"))) {
                    list.add(new LinkedHashMap<>(prop));
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("Propstore/buy_prop", call -> buyProp(server, call));
        server.route("user/my_purchased", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> bought : server.table("purchased")) {
                if (call.user.get("id").equals(bought.get("user_id")) && (long) bought.get("expire_time") > now()
                        && (call.get("type").isEmpty() || call.get("type").equals(bought.get("type")))) {
                    list.add(0, new LinkedHashMap<>(bought));
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("Propstore/use_prop", call -> {
            Map<String, Object> bought = find(server.table("purchased"), "id", call.getInt("mypurchased_id", 0));
            if (bought == null || !call.user.get("id").equals(bought.get("user_id"))) {
                throw new BackendServer.Refusal("道具不存在");
            }
            if ((long) bought.get("expire_time") <= now()) {
                throw new BackendServer.Refusal("道具已过期");
            }
            for (Map<String, Object> other : server.table("purchased")) {
                if (call.user.get("id").equals(other.get("user_id")) && bought.get("type").equals(other.get("type"))) {
                    other.put("is_use", 0);
                }
            }
            bought.put("is_use", 1);
            Map<String, Object> worn = new LinkedHashMap<>();
            worn.put("prop_image", bought.get("svga"));
            call.user.put("2".equals(bought.get("type")) ? "car_prop" : "header_prop", worn);
            return null;
        });
    }

    /** The catalogues the server starts with; the tables may be changed like any other. */
    private static void setUp(BackendServer server) {
        String[][] payTypes = {{"alipay_app", "recharge,vipbuy,matchbuy"}, {"wechat_app", "recharge,vipbuy,matchbuy"}};
        for (String[] type : payTypes) {
            server.table("pay_types").add(record(server, "type", type[0], "for", type[1]));
        }
        int[][] packages = {{60, 6, 0}, {300, 30, 30}, {680, 68, 80}, {1280, 128, 200}, {3280, 328, 600}, {6480, 648, 1500}};
        for (int[] item : packages) {
            server.table("recharge_packages").add(record(server, "diamonds", String.valueOf(item[0]),
                    "gives", String.valueOf(item[2]), "money", String.valueOf(item[1])));
        }
        Object[][] gifts = {{"玫瑰", "10", 0, ""}, {"棒棒糖", "20", 0, ""}, {"爱心", "66", 0, ""}, {"跑车", "520", 0, ""},
                {"皇冠", "1314", 4, ""}, {"同心锁", "99", 0, "cp"}};
        for (Object[] gift : gifts) {
            Map<String, Object> item = record(server, "name", gift[0], "price", gift[1], "vip_only", gift[2], "type", gift[3]);
            item.put("gift_id", item.get("id"));
            item.put("image", "gift/" + item.get("id") + ".svga");
            item.put("thumbimage", "gift/" + item.get("id") + ".png");
            item.put("gift_num", 0);
            server.table("gifts").add(item);
        }
        String[][] plans = {{"1", "1个月", "30", "30", "45"}, {"2", "3个月", "90", "78", "135"},
                {"3", "6个月", "180", "138", "270"}, {"4", "12个月", "365", "238", "540"}};
        for (String[] plan : plans) {
            server.table("vip_plans").add(record(server, "level", plan[0], "name", plan[1], "days", Integer.parseInt(plan[2]),
                    "description", plan[2] + "天VIP特权", "price", plan[3], "prime_price", plan[4]));
        }
        Object[][] props = {{"星光头饰", "1", 100, 7}, {"花环头饰", "1", 300, 30}, {"炫彩跑车", "2", 200, 7}, {"豪华游艇", "2", 800, 30}};
        for (Object[] prop : props) {
            Map<String, Object> item = record(server, "name", prop[0], "type", prop[1], "price", prop[2], "days", prop[3]);
            item.put("image", "prop/" + item.get("id") + ".png");
            item.put("svga", "prop/" + item.get("id") + ".svga");
            server.table("props").add(item);
        }
    }

    /** The wallet of a user as user/wallet answers it. */
    public static Map<String, Object> wallet(BackendServer server, Map<String, Object> user) {
        double recharged = 0;
        for (Map<String, Object> order : server.table("orders")) {
            if (user.get("id").equals(order.get("user_id")) && "recharge".equals(order.get("act"))
                    && "paid".equals(order.get("state"))) {
                recharged += number(order.get("amount"));
            }
        }
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("money", text(number(user.get("money"))));
        wallet.put("score", text(number(user.get("score"))));
        wallet.put("frozen_score", text(number(user.get("frozen_score"))));
        wallet.put("total_score", text(number(user.get("score")) + number(user.get("frozen_score"))));
        wallet.put("recharge_amount", (int) recharged);
        return wallet;
    }

    /** A new unpaid order for a recharge package or a VIP plan, answered as the chosen channel needs it. */
    private static Object order(BackendServer server, BackendServer.Call call) {
        String act = call.get("act");
        String type = call.get("type");
        if (find(server.table("pay_types"), "type", type) == null) {
            throw new BackendServer.Refusal("不支持的支付方式");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        if (act.equals("recharge")) {
            Map<String, Object> item = find(server.table("recharge_packages"), "money", call.get("amount"));
            if (item == null) {
                throw new BackendServer.Refusal("充值金额不正确");
            }
            order.put("diamonds", Integer.parseInt((String) item.get("diamonds")) + Integer.parseInt((String) item.get("gives")));
        } else if (act.equals("vip")) {
            Map<String, Object> plan = find(server.table("vip_plans"), "level", call.get("vip_level"));
            if (plan == null || !plan.get("price").equals(call.get("amount"))) {
                throw new BackendServer.Refusal("VIP套餐不正确");
            }
            order.put("vip_level", plan.get("level"));
            order.put("days", plan.get("days"));
        } else {
            throw new BackendServer.Refusal("订单类型不正确");
        }
        int id = server.nextId();
        order.put("id", id);
        order.put("user_id", call.user.get("id"));
        order.put("act", act);
        order.put("type", type);
        order.put("amount", call.get("amount"));
        order.put("state", "unpaid");
        order.put("createtime", now());
        server.table("orders").add(order);

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "unpaid");
        answer.put("data", "out_trade_no=" + id + "&total_amount=" + call.get("amount") + "&subject=" + act);
        answer.put("pay_url", server.getBaseUrl() + "payment/order_state?order_id=" + id);
        if (type.equals("wechat_app")) {
            answer.put("payData", "{\"prepayid\":\"" + id + "\",\"noncestr\":\"" + server.randomCode()
                    + "\",\"timestamp\":\"" + now() + "\",\"package\":\"Sign=WXPay\"}");
        } else {
            answer.put("payData", answer.get("pay_url"));
        }
        return answer;
    }

    /** Shop gifts cost diamonds that turn into the receiver's points; backpack gifts are taken from the backpack. */
    private static Object give(BackendServer server, BackendServer.Call call) {
        Map<String, Object> gift = find(server.table("gifts"), "id", call.getInt("gift_id", 0));
        if (gift == null) {
            throw new BackendServer.Refusal("礼物不存在");
        }
        int count = call.getInt("gift_num", 0);
        if (count <= 0) {
            throw new BackendServer.Refusal("请选择礼物数量");
        }
        Map<String, Object> receiver = server.users.get(call.getInt("receive_userid", 0));
        if (receiver == null || receiver == call.user) {
            throw new BackendServer.Refusal("请选择要赠送的人");
        }
        double value = number(gift.get("price")) * count;
        if ("1".equals(call.get("gift_kind"))) {
            Map<String, Object> owned = null;
            for (Map<String, Object> item : server.table("packsack")) {
                if (call.user.get("id").equals(item.get("user_id")) && gift.get("id").equals(item.get("gift_id"))) {
                    owned = item;
                }
            }
            if (owned == null || ((Number) owned.get("gift_num")).intValue() < count) {
                throw new BackendServer.Refusal("背包礼物数量不足");
            }
            owned.put("gift_num", ((Number) owned.get("gift_num")).intValue() - count);
        } else {
            if ((int) number(gift.get("vip_only")) > 0 && (long) number(call.user.get("vip_end_time")) <= now()) {
                throw new BackendServer.Refusal("开通VIP后才能赠送该礼物");
            }
            if (number(call.user.get("money")) < value) {
                throw new BackendServer.Refusal("钻石余额不足，请先充值");
            }
            call.user.put("money", number(call.user.get("money")) - value);
            record(server, "diamond_details", call.user, 2, value, "赠送礼物：" + gift.get("name") + "x" + count,
                    (String) receiver.get("nickname"));
        }
        receiver.put("score", number(receiver.get("score")) + value);
        record(server, "score_details", receiver, 1, value, "收到礼物：" + gift.get("name") + "x" + count,
                (String) call.user.get("nickname"));
        Map<String, Object> given = new LinkedHashMap<>();
        given.put("id", server.nextId());
        given.put("user_id", call.user.get("id"));
        given.put("receive_userid", receiver.get("id"));
        given.put("gift_id", gift.get("id"));
        given.put("gift_num", count);
        given.put("gift_kind", call.get("gift_kind"));
        given.put("createtime", now());
        server.table("gifts_given").add(given);
        return null;
    }

    /** Buys a prop with diamonds for me (or receive_userid); buying one already owned adds its days. */
    private static Object buyProp(BackendServer server, BackendServer.Call call) {
        Map<String, Object> prop = find(server.table("props"), "id", call.getInt("prop_id", 0));
        if (prop == null) {
            throw new BackendServer.Refusal("道具不存在");
        }
        Map<String, Object> owner = call.get("receive_userid").isEmpty() ? call.user
                : server.users.get(call.getInt("receive_userid", 0));
        if (owner == null) {
            throw new BackendServer.Refusal("用户不存在");
        }
        double price = number(prop.get("price"));
        if (number(call.user.get("money")) < price) {
            throw new BackendServer.Refusal("钻石余额不足，请先充值");
        }
        call.user.put("money", number(call.user.get("money")) - price);
        record(server, "diamond_details", call.user, 2, price, "购买道具：" + prop.get("name"),
                owner == call.user ? null : (String) owner.get("nickname"));
        long days = (long) number(prop.get("days"));
        for (Map<String, Object> bought : server.table("purchased")) {
            if (owner.get("id").equals(bought.get("user_id")) && prop.get("id").equals(bought.get("prop_id"))) {
                bought.put("expire_time", Math.max((long) bought.get("expire_time"), now()) + days * DAY);
                return null;
            }
        }
        Map<String, Object> bought = new LinkedHashMap<>();
        bought.put("id", server.nextId());
        bought.put("user_id", owner.get("id"));
        bought.put("prop_id", prop.get("id"));
        for (String key : Arrays.asList("name", "image", "svga", "type", "price", "days")) {
            bought.put(key, prop.get(key));
        }
        bought.put("expire_time", now() + days * DAY);
        bought.put("is_use", 0);
        server.table("purchased").add(bought);
        return null;
    }

    private static Map<String, Object> account(BackendServer server, Map<String, Object> user, String type) {
        for (Map<String, Object> account : server.table("withdrawal_accounts")) {
            if (user.get("id").equals(account.get("user_id")) && type.equals(account.get("type"))) {
                return account;
            }
        }
        return null;
    }

    /** A line of the diamond or point details: record_mode 1 is in, 2 is out. */
    private static void record(BackendServer server, String table, Map<String, Object> user, int mode, double amount,
                               String desc, String otherNickname) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", server.nextId());
        detail.put("user_id", user.get("id"));
        detail.put("record_mode", mode);
        detail.put("record_type", mode);
        detail.put("record_price", text(amount));
        detail.put("desc", desc);
        detail.put("pay_user_nickname", otherNickname == null ? "" : otherNickname);
        detail.put("createtime", now());
        server.table(table).add(detail);
    }

    private static Map<String, Object> record(BackendServer server, Object... pairs) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", server.nextId());
        for (int i = 0; i < pairs.length; i += 2) {
            item.put((String) pairs[i], pairs[i + 1]);
        }
        return item;
    }

    private static List<Map<String, Object>> details(BackendServer server, String table, Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> detail : server.table(table)) {
            if (user.get("id").equals(detail.get("user_id"))) {
                list.add(detail);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> reversed = new ArrayList<>();
        for (Map<String, Object> item : list) {
            reversed.add(0, item);
        }
        return reversed;
    }

    private static Map<String, Object> find(List<Map<String, Object>> table, String key, Object value) {
        for (Map<String, Object> item : table) {
            if (String.valueOf(value).equals(String.valueOf(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> copy(Map<String, Object> item, String... keys) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (String key : keys) {
            copy.put(key, item.get(key));
        }
        return copy;
    }

    /** A stored amount (number or text, absent = 0). */
    static double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount as the app shows it: "120", "12.5". */
    static String text(double amount) {
        return new BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
