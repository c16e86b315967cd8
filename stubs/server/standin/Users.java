// Stand-in backend (see StandInServer): the user accounts, sessions and SMS codes it keeps in memory.
package standin;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Users {

    public static class User {
        public String userId, name, phone, password, token;
    }

    private final Map<String, User> byPhone = new ConcurrentHashMap<>();
    /** The SMS gateway is a host: the code "sent" for phone|type is only recorded here, for a person or a test to read. */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public synchronized User add(String phone, String name, String password) {
        User u = new User();
        u.userId = String.valueOf(nextId++);
        u.phone = phone;
        u.name = name;
        u.password = password;
        byPhone.put(phone, u);
        return u;
    }

    public User byPhone(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    /** A new session for the user; the old token stops working. */
    public String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** The user of a token, or a 401 answer (the app's "logged in elsewhere"). */
    public User byToken(String token) {
        for (User u : byPhone.values()) {
            if (token != null && token.equals(u.token)) {
                return u;
            }
        }
        throw new StandInServer.Fail(401, "token失效");
    }

    public String sendSms(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "|" + type, code);
        return code;
    }

    public boolean checkSms(String phone, String type, String code) {
        return code != null && code.equals(sms.get(phone + "|" + type));
    }

    public void changePhone(User u, String phone) {
        byPhone.remove(u.phone);
        u.phone = phone;
        byPhone.put(phone, u);
    }
}
