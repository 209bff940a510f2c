/*
 * Stand-in (not the vendor's code): the Hisense account app's and account cloud's data on this
 * TV — the registered game (app key pair), the signed-in user if any, the users' real-name records,
 * nick names and play time. Signed out unless the start's input (-Dlaunch.hitv.user=NAME) or a test signs
 * a user in. Read by HisenseAccountProvider (the account app's content provider) and HisenseServer.
 */
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class HisenseAccount {
    /** A signed-in user: ids, token and its validity (seconds). */
    public static final class User {
        public final String name;
        public final long customerId;
        public final long subscriberId;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public final int validTime = 7200;

        User(String name, long customerId, long subscriberId) {
            this.name = name;
            this.customerId = customerId;
            this.subscriberId = subscriberId;
        }
    }

    /** A real-name record: the ID number and the age it gives. */
    public static final class RealName {
        public final String certNo;
        public final int age;

        RealName(String certNo, int age) {
            this.certNo = certNo;
            this.age = age;
        }
    }

    /** The app key pair of the game that the account app knows: the app's "YOUR_HISENSE_APPID"/"YOUR_HISENSE_APPKEY". */
    public static final String APP_KEY = "YOUR_HISENSE_APPID";
    public static final String APP_SECRET = "YOUR_HISENSE_APPKEY";
    /** Minors may play this many seconds a day. */
    public static final long MINOR_SECONDS_A_DAY = 90 * 60;

    private static volatile User user;
    private static final Map<Long, RealName> REAL_NAMES = new ConcurrentHashMap<>();
    private static final Map<Long, Long> PLAYED = new ConcurrentHashMap<>();

    private HisenseAccount() {
    }

    /** Back to the start: signed out, no records. */
    public static void reset() {
        user = null;
        REAL_NAMES.clear();
        PLAYED.clear();
    }

    public static User signIn(String name, long customerId, long subscriberId) {
        user = new User(name, customerId, subscriberId);
        return user;
    }

    public static void signOut() {
        user = null;
    }

    public static User user() {
        return user;
    }

    /** The signed-in user whose token this is, or null. */
    public static User byToken(String token) {
        User u = user;
        return u != null && u.token.equals(token) ? u : null;
    }

    public static void setRealName(long customerId, String certNo, int age) {
        REAL_NAMES.put(customerId, new RealName(certNo, age));
    }

    public static RealName realName(long customerId) {
        return REAL_NAMES.get(customerId);
    }

    public static void played(long customerId, long seconds) {
        PLAYED.merge(customerId, seconds, Long::sum);
    }

    /** Seconds left today: minors have a daily allowance, adults and unknown ages have no limit (-1). */
    public static long restSeconds(long customerId) {
        RealName real = REAL_NAMES.get(customerId);
        if (real == null || real.age >= 18) return -1;
        return Math.max(0, MINOR_SECONDS_A_DAY - PLAYED.getOrDefault(customerId, 0L));
    }
}
