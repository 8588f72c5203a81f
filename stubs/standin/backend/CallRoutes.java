// Stand-in for the app's own server: calls, video cards and matching.
package standin.backend;

final class CallRoutes {

    private CallRoutes() {}

    static void install(BackendServer server) {
    }
}
