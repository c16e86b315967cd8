// Stand-in backend (see StandInServer): my center — avatar, password, bound phone, logout, the truck-driver
// verification with its photo upload service (HTTPS), and each user's cars, their routes and the dealers' registry.
package standin;

import static standin.StandInServer.ok;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class MyCenterApi {

    static final String APP_HOST = "www.driver-app.example";
    static final String UPLOAD_HOST = "www.upload-service.example";
    static final String UC = "/api/ni/usercenter/user/";
    /** The verification's fields, as submitTruckUserReview sends them and userReviewInfo returns them. */
    static final String[] REVIEW_FIELDS = {"realName", "identityNo", "userPhoto", "drivingLicenseUrl", "plateType",
            "vehicleNo", "vehicleLong", "vehicleType", "vehicleWeight", "vehicleLicenseUrl"};

    public static class Car {
        public String carId, carCode, carVin, ownerId, ownerName, ownerPhone, mainDriver, mainDriverPhone,
                subDriver, subDriverPhone, routeId, canModifyCarCode = "1";
    }

    public static class Route {
        public String routeId, start, end;
        public int maxSpeed;
        public float oilwearLimit;
        public List<String> points = new ArrayList<>();
    }

    /** A car in the dealers' sales registry, found by purchase invoice and buyer's ID; addedBy is the user who added it. */
    public static class RegistryCar {
        public String id, invoiceNo, identityCard, carType, vin, routeId, addedBy;
    }

    public static class State {
        public final List<Car> cars = new CopyOnWriteArrayList<>();
        public final Map<String, Route> routes = new ConcurrentHashMap<>();
        public final List<RegistryCar> registry = new CopyOnWriteArrayList<>();
        /** userId → carId of the current car */
        public final Map<String, String> currentCar = new ConcurrentHashMap<>();
        /** userId → verification record (flowStatus 0..3, the fields, thirdReviewReason); a reviewer sets 2 or 3 */
        public final Map<String, JsonObject> reviews = new ConcurrentHashMap<>();
        public final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
        private int nextId = 1;

        public State(StandInServer s) {
            Route r = new Route();
            r.routeId = "R1";
            r.start = "北京";
            r.end = "郑州";
            r.maxSpeed = 90;
            r.oilwearLimit = 32.5f;
            r.points.addAll(Arrays.asList("石家庄", "邯郸"));
            routes.put(r.routeId, r);
            // 样例购车记录：发票号 20170001，身份证号 110101199003071233
            registry(s, "R1", "解放J6P牵引车", "LFWSRXRJ1H1A00001");
            registry(s, "R1", "解放J6L载货车", "LFWSRXRJ1H1A00002");
            registry(s, null, "解放虎V轻卡", "LFWSRXRJ1H1A00003").addedBy = "0";
        }

        private RegistryCar registry(StandInServer s, String routeId, String type, String vin) {
            RegistryCar c = new RegistryCar();
            c.id = id();
            c.invoiceNo = "20170001";
            c.identityCard = "110101199003071233";
            c.carType = type;
            c.vin = vin;
            c.routeId = routeId;
            registry.add(c);
            return c;
        }

        synchronized String id() {
            return String.valueOf(nextId++);
        }

        /** A new car of the user: the owner and main driver. */
        public Car add(Users.User u, String carCode, String vin) {
            Car c = new Car();
            c.carId = id();
            c.carCode = carCode;
            c.carVin = vin;
            c.ownerId = u.userId;
            c.ownerName = c.mainDriver = u.name;
            c.ownerPhone = c.mainDriverPhone = u.phone;
            cars.add(c);
            return c;
        }

        Car car(Users.User u, String carId) {
            for (Car c : cars) {
                if (c.carId.equals(carId) && c.ownerId.equals(u.userId)) {
                    return c;
                }
            }
            throw new StandInServer.Fail(500, "车辆不存在");
        }
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String filename, type = "application/octet-stream";
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static void register(final StandInServer s) throws Exception {
        final State st = s.area(State.class);

        s.uc("updatePassword", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            if (u.password == null || !u.password.equals(req.str("oldPassword"))) {
                throw new StandInServer.Fail(1004, "原密码错误");
            }
            u.password = req.str("newPassword");
            Map<String, Object> m = new HashMap<>();
            m.put("token", s.users.login(u));
            return ok(m);
        });
        s.rs("logout", req -> {
            s.users.byToken(req.str("token")).token = null;
            return ok(null);
        });
        s.uc("applyBindMobile", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            String mobile = req.str("mobile");
            String type = req.str("type");
            if ("changeBind".equals(type) && !u.phone.equals(mobile)) {
                throw new StandInServer.Fail(1008, "该手机与当前绑定的手机不符");
            }
            if ("bind".equals(type) && s.users.byPhone(mobile) != null) {
                throw new StandInServer.Fail(1006, "该手机已绑定其它账号");
            }
            UserCenterApi.sendSms(s, mobile, type);
            return ok(null);
        });
        s.uc("checkChangeBindMobile", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            if (!u.phone.equals(req.str("mobile")) || !s.users.checkSms(u.phone, "changeBind", req.str("smsCode"))) {
                throw new StandInServer.Fail(1002, "短信验证码错误");
            }
            return ok(null);
        });
        s.rs("bindMobile", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            String mobile = req.str("mobile");
            if (!u.phone.equals(req.str("oldMobile")) || !s.users.checkSms(u.phone, "changeBind", req.str("oldSmsCode"))
                    || !s.users.checkSms(mobile, "bind", req.str("smsCode"))) {
                throw new StandInServer.Fail(1002, "短信验证码错误");
            }
            if (s.users.byPhone(mobile) != null) {
                throw new StandInServer.Fail(1006, "该手机已绑定其它账号");
            }
            s.users.sms.remove(u.phone + "|changeBind");
            s.users.sms.remove(mobile + "|bind");
            s.users.changePhone(u, mobile);
            return ok(null);
        });

        // 头像：上传后按 token 查询
        s.on(APP_HOST, UC + "uploadPic", req -> {
            Map<String, Part> parts = parts(req);
            Users.User u = s.users.byToken(parts.containsKey("token") ? parts.get("token").text() : null);
            Part file = parts.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new StandInServer.Fail(500, "请选择图片");
            }
            st.avatars.put(u.userId, file.bytes);
            return ok(null);
        });
        s.on(APP_HOST, UC + "queryPic", req -> {
            byte[] pic = st.avatars.get(s.users.byToken(req.str("token")).userId);
            if (pic == null) {
                StandInServer.Reply none = StandInServer.Reply.bytes("text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
                none.status = 404;
                return none;
            }
            return StandInServer.Reply.bytes("image/jpeg", pic);
        });
        // 文件服务：answers {status, message, data:{fullPath}} and serves the file at fullPath
        s.on(UPLOAD_HOST, "/fsm/fsevice/uploadFile", req -> {
            Map<String, Part> parts = parts(req);
            Part file = parts.get("file");
            Map<String, Object> m = new HashMap<>();
            if (file == null || file.bytes.length == 0 || !parts.containsKey("account") || parts.get("account").text().isEmpty()) {
                m.put("status", 400);
                m.put("message", "缺少上传文件或账号");
                return StandInServer.Reply.json(m);
            }
            String path = "/fsm/files/" + st.id() + "/" + file.filename;
            s.on(UPLOAD_HOST, path, r -> StandInServer.Reply.bytes(file.type, file.bytes));
            Map<String, Object> data = new HashMap<>();
            data.put("fullPath", "https://" + UPLOAD_HOST + path);
            m.put("status", 200);
            m.put("message", "上传成功");
            m.put("data", data);
            return StandInServer.Reply.json(m);
        });

        s.rs("userReviewInfo", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            if (!u.userId.equals(req.str("userId"))) {
                throw new StandInServer.Fail(500, "用户不存在");
            }
            JsonObject detail = st.reviews.get(u.userId);
            if (detail == null) {
                detail = new JsonObject();
                detail.addProperty("flowStatus", 0);
            }
            Map<String, Object> m = new HashMap<>();
            m.put("detail", detail);
            return ok(m);
        });
        s.rs("submitTruckUserReview", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            JsonObject old = st.reviews.get(u.userId);
            int status = old == null ? 0 : old.get("flowStatus").getAsInt();
            if (!u.userId.equals(req.str("userId")) || status == 1 || status == 3) {
                throw new StandInServer.Fail(500, status == 1 ? "资料审核中" : "资料已认证");
            }
            JsonObject detail = new JsonObject();
            for (String f : REVIEW_FIELDS) {
                if (req.str(f) == null || req.str(f).isEmpty()) {
                    throw new StandInServer.Fail(500, "资料不完整");
                }
                detail.addProperty(f, req.str(f));
            }
            detail.addProperty("flowStatus", 1);
            st.reviews.put(u.userId, detail);
            return ok(null);
        });

        s.rs("driverCarList", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Car c : st.cars) {
                if (c.ownerId.equals(u.userId)) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("carId", c.carId);
                    m.put("carCode", c.carCode);
                    m.put("carVin", c.carVin);
                    m.put("mainDriver", c.mainDriver);
                    m.put("subDriver", c.subDriver);
                    m.put("status", c.carId.equals(st.currentCar.get(u.userId)) ? 1 : 0);
                    mine.add(m);
                }
            }
            return ok(page(mine, req));
        });
        s.rs("setCurrentCar", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            st.currentCar.put(u.userId, st.car(u, req.str("carId")).carId);
            return ok(null);
        });
        s.rs("carInfo", req -> {
            Car c = st.car(s.users.byToken(req.str("token")), req.str("carId"));
            Route r = c.routeId == null ? null : st.routes.get(c.routeId);
            Map<String, Object> m = new HashMap<>();
            m.put("canModifyCarCode", c.canModifyCarCode);
            m.put("carCode", c.carCode);
            m.put("carOwnname", c.ownerName);
            m.put("carOwnerPhone", c.ownerPhone);
            m.put("mainDriver", c.mainDriver);
            m.put("mainDriverPhoneNum", c.mainDriverPhone);
            m.put("subDriver", c.subDriver);
            m.put("subDriverPhoneNum", c.subDriverPhone);
            m.put("routeId", c.routeId);
            m.put("routeInfo", r == null ? null : r.start + "—" + r.end);
            return ok(m);
        });
        s.rs("updateCarNum", req -> {
            Car c = st.car(s.users.byToken(req.str("token")), req.str("carId"));
            if (!"1".equals(c.canModifyCarCode) || !c.carCode.equals(req.str("oldCarNo"))) {
                throw new StandInServer.Fail(500, "车牌号码不能修改");
            }
            c.carCode = req.str("carNo");
            return ok(null);
        });
        s.rs("routeInfo", req -> {
            s.users.byToken(req.str("token"));
            Route r = st.routes.get(String.valueOf(req.str("routeId")));
            if (r == null) {
                throw new StandInServer.Fail(500, "路线不存在");
            }
            List<Map<String, Object>> points = new ArrayList<>();
            for (String p : r.points) {
                Map<String, Object> m = new HashMap<>();
                m.put("pointName", p);
                points.add(m);
            }
            Map<String, Object> m = new HashMap<>();
            m.put("routeid", r.routeId);
            m.put("startPointName", r.start);
            m.put("endPointName", r.end);
            m.put("maxSpeed", r.maxSpeed);
            m.put("oilwearLimit", r.oilwearLimit);
            m.put("passbyPoints", points);
            return ok(m);
        });
        s.rs("addCar", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            for (Car c : st.cars) {
                if (c.carCode.equalsIgnoreCase(req.str("carNum"))) {
                    throw new StandInServer.Fail(500, "该车辆已添加");
                }
            }
            st.add(u, req.str("carNum").toUpperCase(), req.str("vin8").toUpperCase());
            return ok(null);
        });
        s.rs("getCarList", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (RegistryCar c : st.registry) {
                if (c.invoiceNo.equals(req.str("invoiceNo")) && c.identityCard.equalsIgnoreCase(req.str("identityCard"))) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("id", c.id);
                    m.put("carType", c.carType);
                    m.put("vin", c.vin);
                    m.put("status", c.addedBy == null ? 0 : c.addedBy.equals(u.userId) ? 1 : 2);
                    found.add(m);
                }
            }
            return ok(page(found, req));
        });
        s.rs("addCarForNotFormal", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            for (RegistryCar c : st.registry) {
                if (c.id.equals(req.str("carId"))) {
                    synchronized (c) {
                        if (c.addedBy != null) {
                            throw new StandInServer.Fail(500, "该车辆已被添加");
                        }
                        c.addedBy = u.userId;
                    }
                    st.add(u, req.str("carNumber").toUpperCase(), c.vin).routeId = c.routeId;
                    return ok(null);
                }
            }
            throw new StandInServer.Fail(500, "车辆不存在");
        });
    }

    /** {list, page_total} of the page asked for (page_number from 1, page_size). */
    static Map<String, Object> page(List<Map<String, Object>> all, StandInServer.Req req) {
        int size = req.num("page_size", 10);
        int from = (req.num("page_number", 1) - 1) * size;
        Map<String, Object> m = new HashMap<>();
        m.put("list", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
        m.put("page_total", (all.size() + size - 1) / size);
        return m;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, Part> parts(StandInServer.Req req) {
        Map<String, Part> parts = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(req.headers.get("content-type")));
        if (!b.find()) {
            return parts;
        }
        // ISO-8859-1 keeps each byte as one char, so file contents survive the split
        String body = new String(req.raw, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(Pattern.quote("--" + b.group(1)))) {
            int end = chunk.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(chunk);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            String head = chunk.substring(0, end);
            Part p = new Part();
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            p.filename = file.find() ? file.group(1) : null;
            Matcher type = Pattern.compile("(?i)content-type: *([^\\r\\n]+)").matcher(head);
            if (type.find()) {
                p.type = type.group(1).trim();
            }
            p.bytes = chunk.substring(end + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), p);
        }
        return parts;
    }
}
