// Stand-in for the app's own server: the start, SMS log-in, names and uploads.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountRoutes {

    private static final String[] NAMES = {"清风", "晚星", "小鹿", "远山", "南风", "初夏", "白桃", "青柠"};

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
    }

    /** The log-in answer: the user with a new token, the IM account and signature, and the match socket. */
    public static Map<String, Object> session(BackendServer server, Map<String, Object> user) {
        Map<String, Object> session = new LinkedHashMap<>(user);
        session.put("token", server.issueToken(user));
        session.put("userSig", "sig" + user.get("id"));
        session.put("sdkappID", 0);
        session.put("socket_url", "127.0.0.1");
        session.put("socket_port", String.valueOf(server.socketPort));
        return session;
    }
}
