// Stand-in backend (see StandInServer): login, registration, password recovery, captchas and the user profile.
package standin;

import static standin.StandInServer.ok;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class UserCenterApi {

    /** Image codes kept per identifier|type, and the phones that must send one with their next login. */
    public static class State {
        public final Map<String, String> captcha = new ConcurrentHashMap<>();
        final Set<String> needCaptcha = ConcurrentHashMap.newKeySet();
        /** When each number was last checked by checkMobile: more than five checks a minute are refused. */
        final Map<String, Deque<Long>> mobileChecks = new ConcurrentHashMap<>();
        final Random random = new Random();

        public State(StandInServer s) {
        }

        /** A kept image code is good for one check. */
        boolean captchaOk(String identifier, String type, String code) {
            String kept = captcha.remove(identifier + "|" + type);
            return kept != null && kept.equalsIgnoreCase(code);
        }
    }

    static void register(final StandInServer s) {
        final State st = s.area(State.class);
        s.rs("login", req -> {
            String phone = req.str("loginName");
            String captcha = req.str("captcha");
            if (st.needCaptcha.contains(phone) && !st.captchaOk(phone, "login", captcha)) {
                throw new StandInServer.Fail(508, captcha == null ? "请输入图形验证码" : "图形验证码错误");
            }
            Users.User u = s.users.byPhone(phone);
            if (u == null || u.password == null || !u.password.equals(req.str("password"))) {
                st.needCaptcha.add(phone);
                throw new StandInServer.Fail(501, "用户名或密码错误");
            }
            st.needCaptcha.remove(phone);
            return ok(userInfo(u, s.users.login(u)));
        });
        s.rs("quickLogin", req -> {
            String phone = req.str("mobile");
            checkSms(s, phone, "quickLogin", req.str("smsCode"));
            Users.User u = s.users.byPhone(phone);
            if (u == null) {
                // 首次短信登录即开户，姓名待用户补充
                u = s.users.add(phone, "", null);
            }
            return ok(userInfo(u, s.users.login(u)));
        });
        s.rs("register", req -> {
            String phone = req.str("phone");
            if (s.users.byPhone(phone) != null) {
                throw new StandInServer.Fail(1006, "该手机已被注册");
            }
            checkSms(s, phone, "resentRegister", req.str("smsCode"));
            Users.User u = s.users.add(phone, req.str("name"), req.str("password"));
            return ok(userInfo(u, s.users.login(u)));
        });
        s.rs("getUserInfo", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            Map<String, Object> m = new HashMap<>();
            m.put("phone", u.phone);
            m.put("name", u.name);
            // the current car, as setCurrentCar set it and with the plate as updateCarNum left it
            MyCenterApi.State cars = s.area(MyCenterApi.State.class);
            String carId = cars.currentCar.get(u.userId);
            if (carId != null) {
                MyCenterApi.Car c = cars.car(u, carId);
                m.put("carId", c.carId);
                m.put("carNo", c.carCode);
                m.put("carVin", c.carVin);
            }
            return ok(m);
        });
        s.rs("modifyUserInfo", req -> {
            s.users.byToken(req.str("token")).name = req.str("name");
            return ok(null);
        });
        s.uc("checkMobile", req -> {
            long now = System.currentTimeMillis();
            Deque<Long> checks = st.mobileChecks.computeIfAbsent(String.valueOf(req.str("mobile")), k -> new ArrayDeque<>());
            while (!checks.isEmpty() && checks.peekFirst() < now - 60000) {
                checks.pollFirst();
            }
            if (checks.size() >= 5) {
                throw new StandInServer.Fail(1009, "操作过于频繁，请稍后再试");
            }
            checks.addLast(now);
            if (s.users.byPhone(req.str("mobile")) != null) {
                throw new StandInServer.Fail(1006, "该手机已被注册");
            }
            throw new StandInServer.Fail(1007, "该手机未注册");
        });
        s.uc("getCaptcha", req -> {
            String code = String.format("%04d", st.random.nextInt(10000));
            st.captcha.put(req.str("identifier") + "|" + req.str("type"), code);
            StandInServer.Reply r = StandInServer.Reply.bytes("image/png", png(code));
            r.headers.put("Cache-Control", "no-cache, no-store");
            r.headers.put("Pragma", "no-cache");
            return r;
        });
        s.uc("checkCaptcha", req -> {
            if (!st.captchaOk(req.str("identifier"), req.str("type"), req.str("verifyCode"))) {
                throw new StandInServer.Fail(1003, "图形验证码错误");
            }
            return ok(null);
        });
        s.uc("sendSms", req -> {
            sendSms(s, req.str("mobile"), req.str("type"));
            return ok(null);
        });
        s.uc("findPasswordBySms", req -> {
            String phone = req.str("mobile");
            if (!st.captchaOk(phone, "findPassword", req.str("captcha"))) {
                throw new StandInServer.Fail(1003, "图形验证码错误");
            }
            if (s.users.byPhone(phone) == null) {
                throw new StandInServer.Fail(1005, "该手机未注册");
            }
            sendSms(s, phone, "findPassword");
            return ok(null);
        });
        s.uc("validateFindPasswordSms", req -> {
            if (!s.users.checkSms(req.str("mobile"), "findPassword", req.str("smsCode"))) {
                throw new StandInServer.Fail(1002, "短信验证码错误");
            }
            return ok(null);
        });
        s.uc("resetPassword", req -> {
            String phone = req.str("identifier");
            Users.User u = s.users.byPhone(phone);
            if (u == null) {
                throw new StandInServer.Fail(1005, "该手机未注册");
            }
            checkSms(s, phone, "findPassword", req.str("verifyCode"));
            u.password = req.str("newPassword");
            return ok(null);
        });
    }

    /** The SMS gateway is a host: the code is kept (Users.sms) and printed for a person to read. */
    static void sendSms(StandInServer s, String phone, String type) {
        System.out.println("[stand-in] SMS to " + phone + " (" + type + "): " + s.users.sendSms(phone, type));
    }

    /** A right code is used up. */
    static void checkSms(StandInServer s, String phone, String type, String code) {
        if (!s.users.checkSms(phone, type, code)) {
            throw new StandInServer.Fail(1002, "短信验证码错误");
        }
        s.users.sms.remove(phone + "|" + type);
    }

    static Map<String, Object> userInfo(Users.User u, String token) {
        Map<String, Object> m = new HashMap<>();
        m.put("token", token);
        m.put("userId", u.userId);
        m.put("userName", u.name);
        return m;
    }

    /** The image code drawn as a PNG. */
    static byte[] png(String code) throws Exception {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 12, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
