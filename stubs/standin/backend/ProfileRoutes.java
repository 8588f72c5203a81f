// Stand-in for the app's own server: profile editing, photo album and verification.
package standin.backend;

final class ProfileRoutes {

    private ProfileRoutes() {}

    static void install(BackendServer server) {
    }
}
