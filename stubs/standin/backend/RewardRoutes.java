// Stand-in for the app's own server: blind box, tasks and sign-in, invite, agent team and levels.
package standin.backend;

final class RewardRoutes {

    private RewardRoutes() {}

    static void install(BackendServer server) {
    }
}
