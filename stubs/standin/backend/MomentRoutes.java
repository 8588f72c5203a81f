// Stand-in for the app's own server: moments, comments, short videos and activities.
package standin.backend;

final class MomentRoutes {

    private MomentRoutes() {}

    static void install(BackendServer server) {
    }
}
