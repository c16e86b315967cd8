// Stand-in backend (see StandInServer) for the hybrid pages: the attendance host (photo upload, sign-ins) and
// the HengRui servlet (affiliation-service records, transfer choices), at the hosts BuildConfig names.
package standin;

import static standin.StandInServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebApi {

    /** BuildConfig.API_HOST_ATTENDANCE and API_HOST_HENGRUI, without port. */
    static final String ATTENDANCE = "203.0.113.10";
    static final String HENGRUI = "203.0.113.20";
    static final List<String> TYPES = Arrays.asList("insurance", "maintain", "drivingLicense", "operation", "transfer", "rollout", "scrap", "fill");
    /** What the transfer page's choosers offer: new owners and vehicles. */
    static final Map<String, List<String>> CHOICES = new HashMap<>();

    static {
        CHOICES.put("chezhu", Arrays.asList("李四", "王五"));
        CHOICES.put("cheliang", Arrays.asList("京A12345", "冀B67890"));
    }

    /** Uploaded photos (path, part file name, type) and sign-ins per phone; HengRui records per user and type. */
    public static class State {
        public final List<Map<String, Object>> photos = new CopyOnWriteArrayList<>();
        public final Map<String, List<Map<String, Object>>> signIns = new ConcurrentHashMap<>();
        public final Map<String, List<Map<String, Object>>> records = new ConcurrentHashMap<>();

        public State(StandInServer s) {
        }
    }

    static void register(final StandInServer s) {
        final State st = s.area(State.class);
        s.on(ATTENDANCE, "/tjhy/openapi/attendance/upPhoto", req -> {
            Matcher m = Pattern.compile("name=\"photo\"; filename=\"([^\"]*)\"\\s*Content-Type: ([^\\r\\n]*)")
                    .matcher(req.body);
            if (!m.find()) {
                return StandInServer.Reply.json(attendance(400, "没有收到照片"));
            }
            Map<String, Object> photo = new HashMap<>();
            photo.put("photoPath", "/tjhy/photo/" + (st.photos.size() + 1) + "/" + m.group(1));
            photo.put("fileName", m.group(1));
            photo.put("type", m.group(2));
            st.photos.add(photo);
            Map<String, Object> r = attendance(200, "上传成功");
            r.put("photoPath", photo.get("photoPath"));
            return StandInServer.Reply.json(r);
        });
        s.on(ATTENDANCE, "/tjhy/openapi/attendance/signIn", req -> {
            String phone = req.str("userPhone");
            if (phone == null || phone.isEmpty()) {
                return StandInServer.Reply.json(attendance(400, "手机号不能为空"));
            }
            Map<String, Object> record = new HashMap<>();
            record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            for (String name : new String[]{"username", "photoPath", "lat", "lon"}) {
                record.put(name, req.str(name));
            }
            st.signIns.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>()).add(0, record);
            return StandInServer.Reply.json(attendance(200, "签到成功"));
        });
        s.on(ATTENDANCE, "/tjhy/openapi/attendance/list", req -> {
            Map<String, Object> r = attendance(200, "成功");
            r.put("list", st.signIns.getOrDefault(String.valueOf(req.str("userPhone")), new ArrayList<>()));
            return StandInServer.Reply.json(r);
        });
        s.on(HENGRUI, "/cm/ZqAppServlet", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            String method = String.valueOf(req.str("method"));
            if ("choices".equals(method)) {
                List<String> list = CHOICES.get(String.valueOf(req.str("kind")));
                if (list == null) {
                    throw new StandInServer.Fail(400, "未知的选择");
                }
                return ok(list);
            }
            String type = req.str("type");
            if (!TYPES.contains(type)) {
                throw new StandInServer.Fail(400, "未知的业务类型");
            }
            List<Map<String, Object>> list = st.records.computeIfAbsent(u.userId + "|" + type, k -> new CopyOnWriteArrayList<>());
            if ("list".equals(method)) {
                return ok(list);
            }
            if (!"submit".equals(method)) {
                throw new StandInServer.Fail(400, "未知的方法");
            }
            String plate = req.str("plate");
            if (plate == null || plate.trim().isEmpty()) {
                throw new StandInServer.Fail(400, "请填写车牌号");
            }
            Map<String, Object> record = new HashMap<>();
            for (String name : req.json.keySet()) {
                if (!Arrays.asList("method", "type", "token").contains(name)) {
                    record.put(name, req.str(name));
                }
            }
            record.put("id", String.valueOf(list.size() + 1));
            record.put("status", "审核中");
            record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            list.add(0, record);
            return ok(record);
        });
    }

    /** The attendance host's answer: resultCode and message. */
    private static Map<String, Object> attendance(int code, String message) {
        Map<String, Object> r = new HashMap<>();
        r.put("resultCode", code);
        r.put("message", message);
        return r;
    }
}
