// Stand-in for the app's own server: blind box, tasks and sign-in, invite, agent team and levels.
package standin.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Tables kept here: "task_rewards" (claimed task rewards {user_id, flag, day}), "sign_ins" ({user_id, day}),
 * "match_levels" (the agent levels on sale {level, name, price, rate}), "level_rules" (thresholds {type wealth /
 * charm, level, name, min_needexp}) and "guilds" ({id, guild_name, leader_id}). Counts of tasks come from what the
 * other areas keep: greetings ("sayhello"), calls, charged messages ("consume_news"), moments, paid orders. A user's
 * inviter is the unique_id saved in the user's invite_unid; a member's income (score_details) gives the inviter a
 * share by the inviter's agent level.
 */
final class RewardRoutes {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final long DAY = 24 * 3600;

    private RewardRoutes() {}

    static void install(BackendServer server) {
        setUp(server);

        // Tasks: status 0 not done, 1 done and not claimed, 2 claimed.
        server.route("task/list", call -> tasks(server, call.user));
        server.route("task/get_reward", call -> {
            String flag = call.get("flag");
            Task task = Task.of(flag);
            if (task == null) {
                throw new BackendServer.Refusal("任务不存在");
            }
            int status = status(server, call.user, task);
            if (status == 2) {
                throw new BackendServer.Refusal("奖励已领取");
            }
            if (status == 0) {
                throw new BackendServer.Refusal("任务未完成");
            }
            Map<String, Object> claim = new LinkedHashMap<>();
            claim.put("user_id", call.user.get("id"));
            claim.put("flag", flag);
            claim.put("day", task.daily ? today() : "");
            server.table("task_rewards").add(claim);
            credit(server, call.user, task.reward, "任务奖励：" + task.title);
            return null;
        });
        server.route("task/tip", call -> {
            Map<String, Object> tip = new LinkedHashMap<>();
            tip.put("free_video", 0);
            tip.put("match_friend", call.user.getOrDefault("match_friend", 0));
            tip.put("task_com_info", status(server, call.user, Task.NEW_INFO) == 0 ? 1 : 0);
            // Home asks for these tips; a moment later, once the app has read here whether its friend
            // match is on, the server's matching pushes the user's friend matches and a video match.
            Map<String, Object> user = call.user;
            CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS).execute(() -> {
                synchronized (server) {
                    ChatRoutes.pushFriendMatches(server, user);
                    CallRoutes.pushVideoMatch(server, user);
                }
            });
            return tip;
        });
        server.route("task/sign_info", call -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("is_sign", signedOn(server, call.user, LocalDate.now(ZONE)) ? 1 : 0);
            info.put("signday", String.valueOf(signedRun(server, call.user)));
            return info;
        });
        server.route("task/sign", call -> {
            if (signedOn(server, call.user, LocalDate.now(ZONE))) {
                throw new BackendServer.Refusal("今天已经签到过了");
            }
            // A run of seven days starts again on the eighth.
            int day = signedRun(server, call.user) % 7 + 1;
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("user_id", call.user.get("id"));
            sign.put("day", today());
            server.table("sign_ins").add(sign);
            credit(server, call.user, 5 * day, "签到奖励：第" + day + "天");
            return null;
        });

        // Invite and the agent (matchmaker) team.
        server.route("invite/myinvite", call -> {
            Map<String, Object> invite = new LinkedHashMap<>();
            invite.put("member_num", members(server, call.user).size());
            invite.put("invite_scorenum", (int) teamIncome(server, call.user, null, 0, Long.MAX_VALUE));
            invite.put("invite_url", server.getHost() + "/register?invite_unid=" + call.user.get("unique_id"));
            invite.put("rule", "好友通过您的邀请链接注册后成为您的团队成员，好友每笔收益您都可按红娘等级获得分成。");
            return invite;
        });
        server.route("invite/member_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> member : members(server, call.user)) {
                list.add(copy(member, "id", "unique_id", "nickname", "avatar"));
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 10));
        });
        server.route("match/buy_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> level : server.table("match_levels")) {
                list.add(copy(level, "level", "price"));
            }
            return list;
        });
        server.route("match/check_match_info", call -> {
            Map<String, Object> user = server.users.getOrDefault(call.getInt("user_id", -1), call.user);
            Map<String, Object> info = copy(user, "id", "nickname", "avatar");
            info.put("invitation_income", teamIncome(server, user, null, 0, Long.MAX_VALUE));
            info.put("team_people_num", members(server, user).size());
            info.put("matchmaker_level", matchLevel(server, user));
            Map<String, Object> online = new LinkedHashMap<>();
            online.put("is_online", 1);
            online.put("is_onroom", 0);
            online.put("room_id", 0);
            online.put("is_onphone", 0);
            info.put("room_online_status", online);
            return info;
        });
        BackendServer.Route payment = server.existing("payment/interface");
        server.route("payment/interface", call -> "match".equals(call.get("act")) ? buyLevel(server, call)
                : payment.answer(call));
        server.route("team/score_sum", call -> {
            Map<String, Object> member = member(server, call);
            Map<String, Object> sum = copy(member == null ? call.user : member, "nickname", "avatar", "unique_id");
            sum.put("user_id", member == null ? call.user.get("id") : member.get("id"));
            long week = LocalDate.now(ZONE).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay(ZONE)
                    .toEpochSecond();
            sum.put("score", teamIncome(server, call.user, member, 0, Long.MAX_VALUE));
            sum.put("score_this_week", teamIncome(server, call.user, member, week, Long.MAX_VALUE));
            sum.put("score_last_week", teamIncome(server, call.user, member, week - 7 * DAY, week));
            return sum;
        });
        server.route("team/score_list", call -> {
            Map<String, Object> member = member(server, call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> income : incomes(server, call.user, member)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("createtime", income.get("createtime"));
                row.put("desc", "好友收益分成：" + income.get("desc"));
                row.put("record_price", share(server, call.user, income));
                row.put("record_mode", 1);
                row.put("record_type", 1);
                row.put("pay_user_nickname", server.users.get((Integer) income.get("user_id")).get("nickname"));
                list.add(0, row);
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 10));
        });

        // Guilds.
        server.route("guild/lists", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> guild : server.table("guilds")) {
                Map<String, Object> leader = server.users.get((Integer) guild.get("leader_id"));
                String search = call.get("searchvalue");
                if (search.isEmpty() || String.valueOf(guild.get("guild_name")).contains(search)
                        || String.valueOf(leader.get("unique_id")).equals(search)) {
                    Map<String, Object> row = copy(guild, "id", "guild_name");
                    row.put("unique_id", String.valueOf(leader.get("unique_id")));
                    row.put("avatar", leader.get("avatar"));
                    list.add(row);
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("data", new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 10)).list);
            return page;
        });
        server.route("guild/join", call -> {
            if (number(call.user.get("guild_id")) > 0) {
                throw new BackendServer.Refusal("您已加入公会");
            }
            Map<String, Object> guild = guild(server, call.getInt("id", 0));
            if (guild == null) {
                throw new BackendServer.Refusal("公会不存在");
            }
            call.user.put("guild_id", guild.get("id"));
            call.user.put("is_guild_leader", 0);
            return null;
        });
        server.route("guild/my_guild_member", call -> {
            Map<String, Object> guild = guild(server, (int) number(call.user.get("guild_id")));
            if (guild == null) {
                throw new BackendServer.Refusal("您还没有加入公会");
            }
            Map<String, Object> leader = server.users.get((Integer) guild.get("leader_id"));
            Map<String, Object> head = copy(leader, "nickname", "avatar", "unique_id", "gender", "city");
            head.put("guild_name", guild.get("guild_name"));
            Map<String, Object> team = new LinkedHashMap<>();
            team.put("guild_leader", head);
            team.put("is_build_roonm", 0);
            long today = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
            long week = LocalDate.now(ZONE).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                    .atStartOfDay(ZONE).toEpochSecond();
            long month = LocalDate.now(ZONE).withDayOfMonth(1).atStartOfDay(ZONE).toEpochSecond();
            team.put("room_today_member_flow", (int) guildFlow(server, guild, today));
            team.put("room_week_member_flow", (int) guildFlow(server, guild, week));
            team.put("room_month_member_flow", (int) guildFlow(server, guild, month));
            team.put("room_total_flow", String.valueOf((int) guildFlow(server, guild, 0)));
            return team;
        });
        server.route("guild/logout", call -> {
            if (number(call.user.get("guild_id")) <= 0) {
                throw new BackendServer.Refusal("您还没有加入公会");
            }
            if (number(call.user.get("is_guild_leader")) == 1) {
                throw new BackendServer.Refusal("会长不能退出公会");
            }
            call.user.put("guild_id", 0);
            return null;
        });

        // Levels: wealth grows with diamonds spent, charm with points earned.
        server.route("user/get_level_rule", call -> {
            String type = "wealth".equals(call.get("type")) ? "wealth" : "charm";
            double exp = "wealth".equals(type) ? spent(server, call.user) : earned(server, call.user);
            List<Map<String, Object>> rules = new ArrayList<>();
            for (Map<String, Object> rule : server.table("level_rules")) {
                if (type.equals(rule.get("type"))) {
                    rules.add(copy(rule, "level", "name", "min_needexp"));
                }
            }
            int level = 0;
            while (level < rules.size() - 1 && exp >= number(rules.get(level).get("min_needexp"))) {
                level++;
            }
            call.user.put(type + "_level", level);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("level", level);
            user.put("max_needexp", (int) number(rules.get(level).get("min_needexp")));
            user.put("wealth_exp", String.valueOf(spent(server, call.user)));
            user.put("charm_exp", String.valueOf(earned(server, call.user)));
            String avatar = String.valueOf(call.user.getOrDefault("avatar", ""));
            user.put("images", avatar.startsWith("http") || avatar.isEmpty() ? avatar : server.getHost() + "/" + avatar);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("levelinfo", rules);
            answer.put("userlevel", user);
            return answer;
        });
    }

    /** The catalogues the server starts with; the tables may be changed like any other. */
    private static void setUp(BackendServer server) {
        Object[][] levels = {{"1", "实习红娘", "99", 0.10}, {"2", "银牌红娘", "299", 0.15}, {"3", "金牌红娘", "599", 0.20}};
        for (Object[] level : levels) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("level", level[0]);
            row.put("name", level[1]);
            row.put("price", level[2]);
            row.put("rate", level[3]);
            server.table("match_levels").add(row);
        }
        // Level n needs min_needexp of the row with level n; the last row is the top.
        int[] wealth = {100, 500, 2000, 5000, 10000, 30000, 60000, 100000, 200000, 500000};
        int[] charm = {200, 1000, 4000, 10000, 20000, 60000, 120000, 200000, 400000, 1000000};
        for (int i = 0; i < wealth.length; i++) {
            server.table("level_rules").add(rule("wealth", i + 1, wealth[i]));
            server.table("level_rules").add(rule("charm", i + 1, charm[i]));
        }
    }

    private static Map<String, Object> rule(String type, int level, int exp) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("level", level);
        row.put("name", String.valueOf(level));
        row.put("min_needexp", exp);
        return row;
    }

    /** The tasks of the task centre: the flag the app claims with, the keys it reads, the goal and the reward. */
    private enum Task {
        DAY_GREET("day_get_greet", "greet", true, 5, 10, "首页打招呼"),
        DAY_VIDEO("day_get_video", "video", true, 1, 10, "视频通话"),
        DAY_CHAT("day_get_chat", "chat", true, 5, 10, "发送私信"),
        DAY_BBS("day_get_bbs", "bbs", true, 1, 10, "发布动态"),
        DAY_RECHARGE("day_get_recharge", "recharge", true, 30, 20, "当日充值"),
        NEW_INFO("new_get_cominfo", "new_com_info", false, 1, 20, "完善资料"),
        NEW_AVATAR("new_get_comavatar", "new_com_avatar", false, 1, 20, "上传头像"),
        NEW_GREET("new_get_greet", "new_greet", false, 10, 20, "首页打招呼"),
        NEW_CHAT("new_get_chat", "new_chat", false, 10, 20, "发送私信"),
        NEW_RECHARGE("new_get_recharge", "new_recharge", false, 1, 50, "首次充值");

        final String flag;
        final String key;
        final boolean daily;
        final int total;
        final int reward;
        final String title;

        Task(String flag, String key, boolean daily, int total, int reward, String title) {
            this.flag = flag;
            this.key = key;
            this.daily = daily;
            this.total = total;
            this.reward = reward;
            this.title = title;
        }

        static Task of(String flag) {
            for (Task task : values()) {
                if (task.flag.equals(flag)) {
                    return task;
                }
            }
            return null;
        }
    }

    private static Map<String, Object> tasks(BackendServer server, Map<String, Object> user) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("user_id", user.get("id"));
        list.put("task_time", LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond());
        for (Task task : Task.values()) {
            list.put(task.key + "_status", status(server, user, task));
            list.put(task.key + "_count_com", Math.min(task.total, done(server, user, task)));
            list.put(task.key + "_count_total", task.total);
        }
        return list;
    }

    private static int status(BackendServer server, Map<String, Object> user, Task task) {
        for (Map<String, Object> claim : server.table("task_rewards")) {
            if (claim.get("user_id").equals(user.get("id")) && claim.get("flag").equals(task.flag)
                    && (!task.daily || today().equals(claim.get("day")))) {
                return 2;
            }
        }
        return done(server, user, task) >= task.total ? 1 : 0;
    }

    /** How far the user got with a task: today for the daily ones, ever for the new-user ones. */
    private static int done(BackendServer server, Map<String, Object> user, Task task) {
        long from = task.daily ? LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond() : 0;
        switch (task) {
            case DAY_GREET:
            case NEW_GREET:
                return count(server, "sayhello", "user_id", user, from);
            case DAY_VIDEO:
                return count(server, "calls", "from_user_id", user, from);
            case DAY_CHAT:
            case NEW_CHAT:
                return count(server, "consume_news", "from_user_id", user, from);
            case DAY_BBS:
                return count(server, "moments", "user_id", user, from);
            case DAY_RECHARGE:
            case NEW_RECHARGE:
                double paid = 0;
                for (Map<String, Object> order : server.table("orders")) {
                    if (user.get("id").equals(order.get("user_id")) && "recharge".equals(order.get("act"))
                            && "paid".equals(order.get("state")) && number(order.get("createtime")) >= from) {
                        paid += number(order.get("amount"));
                    }
                }
                return task == Task.NEW_RECHARGE ? (paid > 0 ? 1 : 0) : (int) paid;
            case NEW_INFO:
                for (String key : new String[]{"nickname", "birthday", "bio", "height", "work"}) {
                    if (String.valueOf(user.getOrDefault(key, "")).trim().isEmpty()) {
                        return 0;
                    }
                }
                return 1;
            case NEW_AVATAR:
                return String.valueOf(user.getOrDefault("avatar", "")).isEmpty() ? 0 : 1;
            default:
                return 0;
        }
    }

    /** Rows of a table by the user since a time (rows without a time count whenever they were made). */
    private static int count(BackendServer server, String table, String key, Map<String, Object> user, long from) {
        int count = 0;
        for (Map<String, Object> row : server.table(table)) {
            if (user.get("id").equals(row.get(key))
                    && (!row.containsKey("createtime") || number(row.get("createtime")) >= from)) {
                count++;
            }
        }
        return count;
    }

    /** Adds diamonds to the user's wallet with a line in the diamond details. */
    private static void credit(BackendServer server, Map<String, Object> user, double amount, String desc) {
        user.put("money", number(user.get("money")) + amount);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", server.nextId());
        detail.put("user_id", user.get("id"));
        detail.put("record_mode", 1);
        detail.put("record_type", 1);
        detail.put("record_price", String.valueOf(amount));
        detail.put("desc", desc);
        detail.put("pay_user_nickname", "");
        detail.put("createtime", System.currentTimeMillis() / 1000);
        server.table("diamond_details").add(detail);
    }

    private static String today() {
        return LocalDate.now(ZONE).toString();
    }

    private static boolean signedOn(BackendServer server, Map<String, Object> user, LocalDate day) {
        for (Map<String, Object> sign : server.table("sign_ins")) {
            if (sign.get("user_id").equals(user.get("id")) && day.toString().equals(sign.get("day"))) {
                return true;
            }
        }
        return false;
    }

    /** Days signed in a row up to today (or up to yesterday while today is not signed), within a run of seven. */
    private static int signedRun(BackendServer server, Map<String, Object> user) {
        LocalDate day = LocalDate.now(ZONE);
        if (!signedOn(server, user, day)) {
            day = day.minusDays(1);
        }
        int run = 0;
        while (signedOn(server, user, day)) {
            run++;
            day = day.minusDays(1);
        }
        return run == 0 ? 0 : (run - 1) % 7 + 1;
    }

    /** The users who registered with the user's invite code. */
    private static List<Map<String, Object>> members(BackendServer server, Map<String, Object> user) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map<String, Object> other : server.users.values()) {
            if (other != user && String.valueOf(user.get("unique_id")).equals(other.get("invite_unid"))) {
                members.add(other);
            }
        }
        return members;
    }

    /** The member named by user_id, refused when that user is not in the caller's team; null for the whole team. */
    private static Map<String, Object> member(BackendServer server, BackendServer.Call call) {
        if (call.get("user_id").isEmpty() || call.get("user_id").equals(String.valueOf(call.user.get("id")))) {
            return null;
        }
        Map<String, Object> member = server.users.get(call.getInt("user_id", -1));
        if (member == null || !members(server, call.user).contains(member)) {
            throw new BackendServer.Refusal("该用户不是您的团队成员");
        }
        return member;
    }

    /** The income lines (score details) of the team, or of one member of it. */
    private static List<Map<String, Object>> incomes(BackendServer server, Map<String, Object> user,
                                                     Map<String, Object> member) {
        List<Map<String, Object>> team = member == null ? members(server, user) : List.of(member);
        List<Map<String, Object>> incomes = new ArrayList<>();
        for (Map<String, Object> detail : server.table("score_details")) {
            for (Map<String, Object> one : team) {
                if (one.get("id").equals(detail.get("user_id")) && number(detail.get("record_mode")) == 1) {
                    incomes.add(detail);
                }
            }
        }
        return incomes;
    }

    private static double share(BackendServer server, Map<String, Object> user, Map<String, Object> income) {
        double rate = 0.05;
        int level = matchLevel(server, user);
        for (Map<String, Object> row : server.table("match_levels")) {
            if (String.valueOf(level).equals(row.get("level"))) {
                rate = number(row.get("rate"));
            }
        }
        return Math.round(number(income.get("record_price")) * rate * 100) / 100.0;
    }

    private static double teamIncome(BackendServer server, Map<String, Object> user, Map<String, Object> member,
                                     long from, long to) {
        double sum = 0;
        for (Map<String, Object> income : incomes(server, user, member)) {
            long time = (long) number(income.get("createtime"));
            if (time >= from && time < to) {
                sum += share(server, user, income);
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    /** The highest agent level the user has paid for (0 with none). */
    private static int matchLevel(BackendServer server, Map<String, Object> user) {
        int level = 0;
        for (Map<String, Object> order : server.table("orders")) {
            if (user.get("id").equals(order.get("user_id")) && "match".equals(order.get("act"))
                    && "paid".equals(order.get("state"))) {
                level = Math.max(level, (int) number(order.get("matchmaker_level")));
            }
        }
        return level;
    }

    /** An unpaid order for an agent level, answered in the form the payment route answers every order. */
    private static Object buyLevel(BackendServer server, BackendServer.Call call) {
        Map<String, Object> level = null;
        for (Map<String, Object> row : server.table("match_levels")) {
            if (row.get("level").equals(call.get("vip_level"))) {
                level = row;
            }
        }
        if (level == null || !level.get("price").equals(call.get("amount"))) {
            throw new BackendServer.Refusal("红娘等级不正确");
        }
        if (number(level.get("level")) <= matchLevel(server, call.user)) {
            throw new BackendServer.Refusal("您已开通该等级");
        }
        String type = call.get("type");
        boolean channel = false;
        for (Map<String, Object> row : server.table("pay_types")) {
            channel |= type.equals(row.get("type")) && String.valueOf(row.get("for")).contains("matchbuy");
        }
        if (!channel) {
            throw new BackendServer.Refusal("不支持的支付方式");
        }
        int id = server.nextId();
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("user_id", call.user.get("id"));
        order.put("act", "match");
        order.put("type", type);
        order.put("amount", call.get("amount"));
        order.put("matchmaker_level", level.get("level"));
        order.put("state", "unpaid");
        order.put("createtime", now);
        server.table("orders").add(order);

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "unpaid");
        answer.put("data", "out_trade_no=" + id + "&total_amount=" + call.get("amount") + "&subject=match");
        answer.put("pay_url", server.getBaseUrl() + "payment/order_state?order_id=" + id);
        if (type.equals("wechat_app")) {
            answer.put("payData", "{\"prepayid\":\"" + id + "\",\"noncestr\":\"" + server.randomCode()
                    + "\",\"timestamp\":\"" + now + "\",\"package\":\"Sign=WXPay\"}");
        } else {
            answer.put("payData", answer.get("pay_url"));
        }
        return answer;
    }

    private static Map<String, Object> guild(BackendServer server, int id) {
        for (Map<String, Object> guild : server.table("guilds")) {
            if (Integer.valueOf(id).equals(guild.get("id"))) {
                return guild;
            }
        }
        return null;
    }

    /** Points the guild's members earned since a time. */
    private static double guildFlow(BackendServer server, Map<String, Object> guild, long from) {
        double sum = 0;
        for (Map<String, Object> detail : server.table("score_details")) {
            Map<String, Object> owner = server.users.get((Integer) detail.get("user_id"));
            if (owner != null && guild.get("id").equals(owner.get("guild_id")) && number(detail.get("record_mode")) == 1
                    && number(detail.get("createtime")) >= from) {
                sum += number(detail.get("record_price"));
            }
        }
        return sum;
    }

    private static double spent(BackendServer server, Map<String, Object> user) {
        return ledger(server, "diamond_details", user, 2);
    }

    private static double earned(BackendServer server, Map<String, Object> user) {
        return ledger(server, "score_details", user, 1);
    }

    private static double ledger(BackendServer server, String table, Map<String, Object> user, int mode) {
        double sum = 0;
        for (Map<String, Object> detail : server.table(table)) {
            if (user.get("id").equals(detail.get("user_id")) && number(detail.get("record_mode")) == mode) {
                sum += number(detail.get("record_price"));
            }
        }
        return sum;
    }

    private static Map<String, Object> copy(Map<String, Object> from, String... keys) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (String key : keys) {
            copy.put(key, from.get(key));
        }
        return copy;
    }

    private static double number(Object value) {
        return MoneyRoutes.number(value);
    }

}
