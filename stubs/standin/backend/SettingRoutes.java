// Stand-in for the app's own server: WeChat login, settings, blacklist, notices, feedback, youth mode and deletion.
package standin.backend;

final class SettingRoutes {

    private SettingRoutes() {}

    static void install(BackendServer server) {
    }
}
