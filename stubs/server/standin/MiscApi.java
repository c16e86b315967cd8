// Stand-in backend (see StandInServer): the news site (WordPress JSON API), the forum page, the urgent-call
// numbers, the vehicle check and the maintenance records.
package standin;

import static standin.StandInServer.ok;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MiscApi {

    static final String FORUM_HOST = "www.forum-site.example";
    static final String THUMB = "https://" + StandInServer.SERVICE_HOST + "/wordpress/thumb/";
    /** News categories: id, title, number of posts, thumbnail colour. Every fifth post has no thumbnail. */
    static final Object[][] CATEGORIES = {{1, "行业新闻", 25, 0x1565C0}, {2, "政策法规", 6, 0x2E7D32}, {3, "用车知识", 3, 0xEF6C00}};
    /** Urgent-call numbers by type (1 常用电话, 2 救援电话, 3 保险公司): name, tel. */
    static final String[][][] CALLS = {
            {{"报警", "110"}, {"急救", "120"}, {"火警", "119"}, {"交通事故报警", "122"}, {"高速公路救援", "12122"},
                    {"交通运输服务监督", "12328"}, {"消费者投诉", "12315"}, {"政务服务热线", "12345"}, {"天气预报", "12121"},
                    {"报时服务", "12117"}, {"车主服务中心", "4000000001"}, {"服务站预约", "4000000002"}},
            {{"道路救援", "4000000101"}, {"拖车服务", "4000000102"}, {"轮胎救援", "4000000103"}, {"送油送电", "4000000104"}},
            {{"人保财险", "95518"}, {"平安保险", "95511"}, {"太平洋保险", "95500"}, {"国寿财险", "95519"}, {"大地保险", "95590"}}};
    /** Fault codes every vehicle reports until a test clears them: code, description. */
    static final String[][] FAULTS = {{"P0101", "空气流量传感器电路范围/性能故障"}, {"P0217", "发动机冷却液温度过高"}, {"U0100", "与发动机控制模块通信丢失"}};

    /** One maintenance setting of a car: the mileage entered, the interval, km driven since, and whether it was serviced. */
    public static class Maintain {
        public String id;
        public long totalMileage, mileage, driven;
        public boolean done;
    }

    public static class State {
        /** Forum topics, newest last: author, title. */
        public final List<String[]> topics = new CopyOnWriteArrayList<>();
        /** Fault codes by user id (absent = FAULTS). */
        public final Map<String, List<String[]>> faults = new ConcurrentHashMap<>();
        /** The current maintenance setting by user id + "/" + car id. */
        public final Map<String, Maintain> maintain = new ConcurrentHashMap<>();
        /** Number of posts by news category id; a category missing here is deleted from the site. */
        public final Map<Integer, Integer> posts = new ConcurrentHashMap<>();
        int nextId = 1;

        public State(StandInServer s) {
            topics.add(new String[]{"老王", "京港澳高速今天堵不堵？"});
            topics.add(new String[]{"李师傅", "冬天柴油车怎么防冻"});
            for (Object[] c : CATEGORIES) {
                posts.put((Integer) c[0], (Integer) c[2]);
            }
        }
    }

    static void register(final StandInServer s) {
        s.on(StandInServer.SERVICE_HOST, "/wordpress/", req -> {
            if ("get_category_index".equals(req.str("json"))) {
                List<Map<String, Object>> list = new ArrayList<>();
                Map<Integer, Integer> posts = s.area(State.class).posts;
                for (Object[] c : CATEGORIES) {
                    if (!posts.containsKey(c[0])) {
                        continue;
                    }
                    Map<String, Object> m = new HashMap<>();
                    m.put("id", c[0]);
                    m.put("title", c[1]);
                    m.put("post_count", posts.get(c[0]));
                    list.add(m);
                }
                Map<String, Object> r = wordpress("ok");
                r.put("count", list.size());
                r.put("categories", list);
                return StandInServer.Reply.json(r);
            }
            if ("get_category_posts".equals(req.str("json"))) {
                return StandInServer.Reply.json(posts(s.area(State.class), req.num("id", 0), req.num("count", 10), req.num("page", 1)));
            }
            Map<String, Object> r = wordpress("error");
            r.put("error", "Unknown method '" + req.str("json") + "'.");
            return StandInServer.Reply.json(r);
        });
        for (final Object[] c : CATEGORIES) {
            s.on(StandInServer.SERVICE_HOST, "/wordpress/thumb/" + c[0] + ".png",
                    req -> StandInServer.Reply.bytes("image/png", HomeApi.png((Integer) c[3])));
        }
        s.on(FORUM_HOST, "/forum/yqlt.php", req -> {
            State st = s.area(State.class);
            Users.User u;
            try {
                u = s.users.byToken(req.str("token"));
            } catch (StandInServer.Fail f) {
                return html("<p>请先登录后再访问论坛</p>");
            }
            String title = req.str("title");
            if ("POST".equals(req.method) && title != null && !title.trim().isEmpty()) {
                st.topics.add(new String[]{u.name, title.trim()});
            }
            StringBuilder b = new StringBuilder("<p>欢迎，" + esc(req.str("userName")) + "</p><ul>");
            for (int i = st.topics.size() - 1; i >= 0; i--) {
                b.append("<li>").append(esc(st.topics.get(i)[1])).append(" —— ").append(esc(st.topics.get(i)[0])).append("</li>");
            }
            b.append("</ul><form method=\"post\" action=\"yqlt.php\"><input type=\"hidden\" name=\"token\" value=\"")
                    .append(esc(req.str("token"))).append("\"><input type=\"hidden\" name=\"userName\" value=\"")
                    .append(esc(req.str("userName"))).append("\"><input name=\"title\" placeholder=\"发表新话题\">")
                    .append("<button type=\"submit\">发表</button></form>");
            return html(b.toString());
        });
        s.rs("queryUrgentCall", req -> {
            s.users.byToken(req.str("token"));
            int type = req.num("type", 0);
            if (type < 1 || type > CALLS.length) {
                throw new StandInServer.Fail(500, "类型不正确");
            }
            String[][] all = CALLS[type - 1];
            int size = req.num("page_size", 10);
            int page = req.num("page_number", 1);
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(all.length, page * size); i++) {
                Map<String, String> m = new HashMap<>();
                m.put("name", all[i][0]);
                m.put("tel", all[i][1]);
                list.add(m);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", list);
            data.put("page_total", (all.length + size - 1) / size);
            return ok(data);
        });
        s.rs("phyExam", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            List<String[]> faults = s.area(State.class).faults.get(u.userId);
            if (faults == null) {
                faults = Arrays.asList(FAULTS);
            }
            if (faults.isEmpty()) {
                throw new StandInServer.Fail(700, "您的爱车很健康，未检测到故障码");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] f : faults) {
                Map<String, String> m = new HashMap<>();
                m.put("faultCode", f[0]);
                m.put("faultDesc", f[1]);
                list.add(m);
            }
            Map<String, Object> result = new HashMap<>();
            result.put("list", list);
            result.put("faultCount", list.size());
            result.put("phyExamTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            Map<String, Object> data = new HashMap<>();
            data.put("phyExamResult", result);
            return ok(data);
        });
        s.rs("queryMaintainRecords", req -> {
            Maintain m = s.area(State.class).maintain.get(car(s, req));
            if (m == null) {
                throw new StandInServer.Fail(507, "请先设置保养信息");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("totalMileage", m.totalMileage + m.driven);
            data.put("maintainRecordId", m.id);
            data.put("maintainFlg", m.done ? "1" : "0");
            data.put("reMileage", Math.max(0, m.mileage - m.driven));
            data.put("overMileage", Math.max(0, m.driven - m.mileage));
            return ok(data);
        });
        s.rs("addUserMaintainInfo", req -> {
            State st = s.area(State.class);
            String key = car(s, req);
            Maintain m = new Maintain();
            try {
                m.totalMileage = Long.parseLong(req.str("totalMileage"));
                m.mileage = Long.parseLong(req.str("mileage"));
            } catch (RuntimeException e) {
                throw new StandInServer.Fail(500, "里程格式不正确");
            }
            synchronized (st) {
                m.id = String.valueOf(st.nextId++);
            }
            st.maintain.put(key, m);
            return ok(null);
        });
        s.rs("saveMaintainInfo", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            for (Map.Entry<String, Maintain> e : s.area(State.class).maintain.entrySet()) {
                if (e.getKey().startsWith(u.userId + "/") && e.getValue().id.equals(req.str("maintainRecordId"))) {
                    e.getValue().done = true;
                    return ok(null);
                }
            }
            throw new StandInServer.Fail(500, "保养记录不存在");
        });
    }

    /** The key of the maintenance setting a request is about: its user and car. */
    static String car(StandInServer s, StandInServer.Req req) {
        return s.users.byToken(req.str("token")).userId + "/" + req.str("carId");
    }

    static Map<String, Object> wordpress(String status) {
        Map<String, Object> r = new HashMap<>();
        r.put("status", status);
        return r;
    }

    /** One page of a category's posts, newest first ("posts" absent when the page has none). */
    static Map<String, Object> posts(State st, int id, int count, int page) {
        for (Object[] c : CATEGORIES) {
            if ((Integer) c[0] == id && st.posts.containsKey(id)) {
                int total = st.posts.get(id);
                List<Map<String, Object>> list = new ArrayList<>();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (int n = total - (page - 1) * count; n > Math.max(0, total - page * count); n--) {
                    Map<String, Object> p = new HashMap<>();
                    p.put("id", id * 1000 + n);
                    p.put("title", c[1] + " 第" + n + "期");
                    p.put("date", format.format(new Date(1700000000000L + n * 86400000L)));
                    if (n % 5 != 0) {
                        p.put("thumbnail", THUMB + id + ".png");
                    }
                    p.put("content", "<p>" + c[1] + " 第" + n + "期的正文。</p>");
                    list.add(p);
                }
                Map<String, Object> r = wordpress("ok");
                r.put("count", list.size());
                r.put("pages", (total + count - 1) / count);
                if (!list.isEmpty()) {
                    r.put("posts", list);
                }
                return r;
            }
        }
        Map<String, Object> r = wordpress("error");
        r.put("error", "Not found.");
        return r;
    }

    static StandInServer.Reply html(String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>论坛</title></head><body>"
                + "<a id=\"forum-back\" href=\"#\">返回</a><h3>卡友论坛</h3>" + body + "</body></html>";
        return StandInServer.Reply.bytes("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
