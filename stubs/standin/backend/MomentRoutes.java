// Stand-in for the app's own server: moments, comments, short videos and activities.
package standin.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Moments (type "bbs" or "video") live in table "moments", their comments in "comments", activities in
 * "activities", each record under the keys the app's beans read (DynamicListApi.Bean, DynamicCommentsApi.Bean,
 * MineActivesBean.DataBean); "likers" holds the ids of the users who like a record. The banners the operator puts
 * up are read from "banners" (banner_image, banner_title, banner_url, type).
 */
final class MomentRoutes {

    /** The activity themes a new activity picks from (the server's catalogue). */
    private static final String[] THEMES = {"约饭", "看电影", "逛街", "运动健身", "旅行", "唱歌", "喝咖啡"};

    private MomentRoutes() {}

    static void install(BackendServer server) {
        server.route("bbs/add", call -> {
            List<String> images = split(call.get("images"));
            if (call.get("content").trim().isEmpty() && images.isEmpty()) {
                throw new BackendServer.Refusal("请输入动态内容或添加图片");
            }
            String type = "video".equals(call.get("type")) ? "video" : "bbs";
            if (type.equals("video") && images.size() != 1) {
                throw new BackendServer.Refusal("请选择一个视频");
            }
            Map<String, Object> moment = authored(server, call.user);
            moment.put("type", type);
            moment.put("content", call.get("content"));
            moment.put("images", type.equals("video") ? images.get(0) : String.join(";", images));
            moment.put("images_url", images);
            moment.put("screenshot_img_url", call.get("screenshot_img_url"));
            moment.put("address", call.get("address"));
            moment.put("openswitch", call.getInt("openswitch", 0));
            moment.put("longitude", call.get("longitude"));
            moment.put("latitude", call.get("latitude"));
            moment.put("comments", 0L);
            server.table("moments").add(moment);
            return null;
        });
        server.route("bbs/lists", call -> {
            int gender = call.getInt("gender", 2);
            String type = call.get("type").isEmpty() ? "bbs" : call.get("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> moment : server.table("moments")) {
                Map<String, Object> author = server.users.get((Integer) moment.get("user_id"));
                if (type.equals(moment.get("type")) && (gender == 2 || author != null
                        && Integer.valueOf(gender).equals(author.get("gender")))) {
                    list.add(view(server, moment, call.user));
                }
            }
            Comparator<Map<String, Object>> newest = Comparator.comparing(m -> -(Integer) m.get("id"));
            list.sort("hot".equals(call.get("sort"))
                    ? Comparator.<Map<String, Object>>comparingInt(m -> -(Integer) m.get("likes")).thenComparing(newest)
                    : newest);
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("bbs/detail", call -> view(server, find(server, "moments", call.get("id")), call.user));
        server.route("bbs/like", call -> {
            toggleLike(find(server, "moments", call.get("id")), call.user);
            return null;
        });
        server.route("bbs/comment", call -> {
            Map<String, Object> moment = find(server, "moments", call.get("id"));
            if (call.get("content").trim().isEmpty()) {
                throw new BackendServer.Refusal("请输入评论内容");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", server.nextId());
            comment.put("bbs_id", moment.get("id"));
            comment.put("user_id", call.user.get("id"));
            comment.put("content", call.get("content"));
            comment.put("address", call.get("address"));
            comment.put("createtime", System.currentTimeMillis() / 1000);
            server.table("comments").add(comment);
            moment.put("comments", (Long) moment.get("comments") + 1);
            return null;
        });
        server.route("bbs/comments", call -> {
            Object id = find(server, "moments", call.get("id")).get("id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : server.table("comments")) {
                if (id.equals(comment.get("bbs_id"))) {
                    Map<String, Object> author = server.users.get((Integer) comment.get("user_id"));
                    Map<String, Object> shown = new LinkedHashMap<>(comment);
                    shown.put("nickname", author == null ? "" : author.get("nickname"));
                    shown.put("avatar", author == null ? "" : author.get("avatar"));
                    list.add(0, shown);
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20));
        });
        server.route("bbs/del_con", call -> {
            if ("bbs".equals(call.get("type"))) {
                Map<String, Object> moment = find(server, "moments", call.get("id"));
                if (!moment.get("user_id").equals(call.user.get("id"))) {
                    throw new BackendServer.Refusal("只能删除自己的动态");
                }
                server.table("moments").remove(moment);
                server.table("comments").removeIf(comment -> moment.get("id").equals(comment.get("bbs_id")));
            } else {
                Map<String, Object> comment = find(server, "comments", call.get("id"));
                Map<String, Object> moment = find(server, "moments", String.valueOf(comment.get("bbs_id")));
                if (!call.user.get("id").equals(comment.get("user_id"))
                        && !call.user.get("id").equals(moment.get("user_id"))) {
                    throw new BackendServer.Refusal("只能删除自己的评论");
                }
                server.table("comments").remove(comment);
                moment.put("comments", (Long) moment.get("comments") - 1);
            }
            return null;
        });
        server.route("common/banner", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> banner : server.table("banners")) {
                if (call.get("type").equals(String.valueOf(banner.get("type")))) {
                    list.add(banner);
                }
            }
            return wrapped(new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 10)).list);
        });

        server.route("activity/add", call -> {
            if (call.get("act_theme").trim().isEmpty()) {
                throw new BackendServer.Refusal("请选择活动主题");
            }
            if (call.get("act_time").trim().isEmpty()) {
                throw new BackendServer.Refusal("请选择活动时间");
            }
            Map<String, Object> activity = authored(server, call.user);
            activity.put("act_theme", call.get("act_theme"));
            activity.put("act_time", call.get("act_time"));
            activity.put("act_other", call.get("act_other"));
            activity.put("images_url", split(call.get("act_images")));
            activity.put("lat", call.get("lat"));
            activity.put("lng", call.get("lng"));
            activity.put("open_nums", 0);
            server.table("activities").add(activity);
            return null;
        });
        server.route("activity/lists", call -> {
            int gender = call.getInt("gender", 2);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> activity : server.table("activities")) {
                Map<String, Object> author = server.users.get((Integer) activity.get("user_id"));
                if (gender == 2 || author != null && Integer.valueOf(gender).equals(author.get("gender"))) {
                    list.add(0, PeopleRoutes.withAuthor(server, activity, call.user));
                }
            }
            return wrapped(new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 20)).list);
        });
        server.route("activity/like", call -> {
            toggleLike(find(server, "activities", call.get("id")), call.user);
            return null;
        });
        server.route("activity/theme", call -> {
            List<Map<String, Object>> themes = new ArrayList<>();
            for (String theme : THEMES) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("content", theme);
                themes.add(bean);
            }
            return wrapped(new BackendServer.Page(themes, call.getInt("page", 1), call.getInt("list_rows", 100)).list);
        });
    }

    /** A new record of the user, stamped now, with nobody liking it yet. */
    private static Map<String, Object> authored(BackendServer server, Map<String, Object> user) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", server.nextId());
        record.put("user_id", user.get("id"));
        record.put("createtime", System.currentTimeMillis() / 1000);
        record.put("likes", 0);
        record.put("likers", new ArrayList<Integer>());
        record.putAll(author(user));
        return record;
    }

    /** The author's current name, face and the rest a list row shows of them. */
    private static Map<String, Object> author(Map<String, Object> user) {
        Map<String, Object> author = new LinkedHashMap<>();
        for (String key : new String[]{"easemob_username", "nickname", "avatar", "age", "gender", "vip_level",
                "is_verify_video"}) {
            if (user.get(key) != null) {
                author.put(key, user.get(key));
            }
        }
        return author;
    }

    /** A record as the viewer sees it: the author as they are now and whether the viewer likes it. */
    static Map<String, Object> view(BackendServer server, Map<String, Object> record, Map<String, Object> viewer) {
        Map<String, Object> shown = new LinkedHashMap<>(record);
        Map<String, Object> user = server.users.get((Integer) record.get("user_id"));
        if (user != null) {
            shown.putAll(author(user));
        }
        shown.remove("likers");
        shown.put("is_like", viewer != null && ((List<?>) record.get("likers")).contains(viewer.get("id")) ? 1 : 0);
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static void toggleLike(Map<String, Object> record, Map<String, Object> user) {
        List<Integer> likers = (List<Integer>) record.get("likers");
        if (!likers.remove(user.get("id"))) {
            likers.add((Integer) user.get("id"));
        }
        record.put("likes", likers.size());
    }

    private static Map<String, Object> find(BackendServer server, String table, String id) {
        for (Map<String, Object> record : server.table(table)) {
            if (String.valueOf(record.get("id")).equals(id.trim())) {
                return record;
            }
        }
        throw new BackendServer.Refusal("内容不存在或已删除");
    }

    /** Paths joined by ";" (with or without a trailing or leading one), as the app sends them. */
    private static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        for (String path : joined.split(";")) {
            if (!path.trim().isEmpty()) {
                list.add(path.trim());
            }
        }
        return list;
    }

    /** The answers whose data is an object holding the list under "data". */
    private static Map<String, Object> wrapped(List<?> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", list);
        return data;
    }
}
