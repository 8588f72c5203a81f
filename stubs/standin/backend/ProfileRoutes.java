// Stand-in for the app's own server: profile editing, photo album and verification.
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables kept here: "videoimg" (the album, one record per photo or video {id, user_id, file_path_image, file_type,
 * personal_photos, security "1" for a real-person photo, is_authentication}) and "verify" (real-name submissions {id,
 * user_id, truename, idcard, aimage, bimage, status "0" pending / "1" passed / "2" rejected}). A user's real-person
 * state is the user's key is_verify_video (2 once the face is uploaded for review).
 */
final class ProfileRoutes {

    /** The tags and jobs a profile picks from (the server's catalogue). */
    private static final String[] TAGS = {"阳光", "温柔", "幽默", "文艺", "运动", "吃货", "宅", "旅行", "音乐", "电影"};
    private static final String[] WORKS = {"学生", "教师", "医生", "程序员", "设计师", "销售", "自由职业", "公务员"};

    private ProfileRoutes() {}

    static void install(BackendServer server) {
        server.route("common/get_tags", call -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String tag : TAGS) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("content", tag);
                bean.put("select", false);
                tags.add(bean);
            }
            return new BackendServer.Page(tags, call.getInt("page", 1), call.getInt("list_rows", 10));
        });
        server.route("common/get_works", call -> new ArrayList<>(Arrays.asList(WORKS)));

        // The album of a user.
        server.route("user/get_videoimg", call -> {
            Object owner = call.getInt("be_user_id", (Integer) call.user.get("id"));
            boolean own = owner.equals(call.user.get("id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> record : server.table("videoimg")) {
                // Others see only the open photos; the owner sees all, real-person ones too.
                if (owner.equals(record.get("user_id")) && record.get("file_type").equals(call.get("file_type"))
                        && (own || "0".equals(record.get("security")))) {
                    list.add(0, bean(record));
                }
            }
            return new BackendServer.Page(list, call.getInt("page", 1), call.getInt("list_rows", 10));
        });
        server.route("user/person_videoimg", call -> {
            if (call.get("file_path").isEmpty()) {
                throw new BackendServer.Refusal("请选择文件");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", server.nextId());
            record.put("user_id", call.user.get("id"));
            record.put("file_path_image", call.get("file_path"));
            record.put("file_type", call.get("file_type").isEmpty() ? "image" : call.get("file_type"));
            record.put("personal_photos", call.get("personal_photos"));
            record.put("security", call.get("security").isEmpty() ? "0" : call.get("security"));
            record.put("is_authentication", 0);
            server.table("videoimg").add(record);
            return bean(record);
        });
        server.route("user/del_videoimg", call -> {
            Map<String, Object> record = own(server, "videoimg", call);
            server.table("videoimg").remove(record);
            return null;
        });

        // Real-name verification: the last submission of the user decides the state.
        server.route("user/verify_info", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            Map<String, Object> last = lastVerify(server, call.user);
            answer.put("verify_status", last == null ? "-1" : last.get("status"));
            if (last != null) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("status", last.get("status"));
                info.put("truename", last.get("truename"));
                answer.put("info", info);
            }
            return answer;
        });
        server.route("user/verify", call -> {
            Map<String, Object> last = lastVerify(server, call.user);
            if (last != null && !"2".equals(last.get("status"))) {
                throw new BackendServer.Refusal("0".equals(last.get("status")) ? "您的实名认证信息正在审核中" : "您已通过实名认证");
            }
            if (call.get("truename").trim().isEmpty()) {
                throw new BackendServer.Refusal("真实姓名不能为空");
            }
            if (!call.get("idcard").matches("\\d{17}[\\dXx]")) {
                throw new BackendServer.Refusal("请输入18位身份证号");
            }
            if (call.get("aimage").isEmpty() || call.get("bimage").isEmpty()) {
                throw new BackendServer.Refusal("请上传身份证正反面照片");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", server.nextId());
            record.put("user_id", call.user.get("id"));
            record.put("truename", call.get("truename").trim());
            record.put("idcard", call.get("idcard"));
            record.put("aimage", call.get("aimage"));
            record.put("bimage", call.get("bimage"));
            // "0" waits for review; a reviewer sets "1" (passed) or "2" (rejected).
            record.put("status", "0");
            server.table("verify").add(record);
            return null;
        });
        // The face taken by the real-person check goes up as an upload of event "face": the check then waits for review (2).
        BackendServer.Route upload = server.existing("common/qcloudUpload");
        server.route("common/qcloudUpload", call -> {
            Object file = upload.answer(call);
            if ("face".equals(call.get("event"))) {
                call.user.put("is_verify_video", 2);
            }
            return file;
        });
        server.route("user/apply_beauty", call -> {
            Object state = call.user.get("is_beauty");
            if (!Integer.valueOf(1).equals(state)) {
                throw new BackendServer.Refusal("请完善其他认证");
            }
            // 3: the application waits for review.
            call.user.put("is_beauty", 3);
            return null;
        });
    }

    private static Map<String, Object> bean(Map<String, Object> record) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", record.get("id"));
        bean.put("file_path_image", record.get("file_path_image"));
        bean.put("is_authentication", record.get("is_authentication"));
        return bean;
    }

    /** The record of the table with the posted id, refused unless it belongs to the caller. */
    static Map<String, Object> own(BackendServer server, String table, BackendServer.Call call) {
        int id = call.getInt("id", -1);
        for (Map<String, Object> record : server.table(table)) {
            if (Integer.valueOf(id).equals(record.get("id"))) {
                if (!record.get("user_id").equals(call.user.get("id"))) {
                    throw new BackendServer.Refusal("无权操作");
                }
                return record;
            }
        }
        throw new BackendServer.Refusal("记录不存在");
    }

    private static Map<String, Object> lastVerify(BackendServer server, Map<String, Object> user) {
        Map<String, Object> last = null;
        for (Map<String, Object> record : server.table("verify")) {
            if (record.get("user_id").equals(user.get("id"))) {
                last = record;
            }
        }
        return last;
    }
}
