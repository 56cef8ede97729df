package stubs.server;

/**
 * Test code only: makes a user of the backend stand-in a VIP member or a plain one, which the app
 * itself can't (buying VIP goes through payment, which the stand-ins answer unpaid).
 */
public final class Vip {

    private Vip() {
    }

    public static void set(BackendServer server, String custId, boolean vip) {
        server.db.user(custId).put("is_vip", vip ? "1" : "0");
    }
}
