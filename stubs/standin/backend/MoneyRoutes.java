// Stand-in for the app's own server: gifts, recharge, VIP, earnings, store and bag.
package standin.backend;

final class MoneyRoutes {

    private MoneyRoutes() {}

    static void install(BackendServer server) {
    }
}
