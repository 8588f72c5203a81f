// Stand-in for the app's own server: conversations, chat checks, greetings and launch-time suggestions.
package standin.backend;

final class ChatRoutes {

    private ChatRoutes() {}

    static void install(BackendServer server) {
    }
}
