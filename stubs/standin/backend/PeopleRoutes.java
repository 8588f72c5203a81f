// Stand-in for the app's own server: user lists, user pages, search, visitors, follows and likes.
package standin.backend;

final class PeopleRoutes {

    private PeopleRoutes() {}

    static void install(BackendServer server) {
    }
}
