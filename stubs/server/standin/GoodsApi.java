// Stand-in backend (see StandInServer): the region tree, the goods sources and each driver's subscribed
// routes, with the goods detail (type "2") and the truck platform's goods page (type "1").
package standin;

import static standin.StandInServer.ok;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GoodsApi {

    static final String MAX_ROUTES = "最多只能关注5条线路";
    static final String PAGE = "/truck/cargo";
    /** Regions: code, name, parent code ("0" = 全国). Codes grow by their parent's code, so a prefix is an area. */
    static final String[][] REGIONS = {
            {"11", "北京", "0"}, {"1101", "北京市", "11"}, {"110105", "朝阳区", "1101"}, {"110108", "海淀区", "1101"},
            {"13", "河北", "0"}, {"1301", "石家庄市", "13"}, {"130102", "长安区", "1301"},
            {"1302", "唐山市", "13"}, {"130202", "路南区", "1302"},
            {"31", "上海", "0"}, {"3101", "上海市", "31"}, {"310101", "黄浦区", "3101"}, {"310115", "浦东新区", "3101"},
            {"41", "河南", "0"}, {"4101", "郑州市", "41"}, {"410102", "中原区", "4101"}, {"410105", "金水区", "4101"},
            {"4103", "洛阳市", "41"}, {"410302", "老城区", "4103"}, {"410305", "涧西区", "4103"}};
    static final String[] DISTRICTS = {"110105", "110108", "410102", "410105", "410302", "410305", "130102", "130202", "310101", "310115"};
    static final String[] NAMES = {"钢材", "煤炭", "水果", "家具", "建材", "日用品"};
    static final String[][] LENGTHS = {{"4.2", "6.8"}, {"9.6", "13"}, {"13", "17.5"}, {"6.8", "9.6"}, {"17.5", ""}};

    /** One goods source. */
    public static class Cargo {
        String id, from, to, carType, lengthMin, lengthMax, type, name, release, phone;
        int count;
    }

    /** One subscribed route (region codes, car type code and length). */
    public static class Route {
        public String id, from, to, carType, carLength;
    }

    /** What one driver sees: the goods, the routes and the truck platform token. */
    public static class Driver {
        public final List<Cargo> goods = new ArrayList<>();
        public final List<Route> routes = new ArrayList<>();
        final String truckToken = UUID.randomUUID().toString().replace("-", "");
        int nextRoute = 1;

        Driver() {
            LocalDateTime newest = LocalDateTime.of(2024, 5, 20, 18, 0);
            for (int i = 0; i < 24; i++) {
                Cargo c = new Cargo();
                c.id = String.valueOf(5000 + i);
                c.from = DISTRICTS[i % DISTRICTS.length];
                c.to = DISTRICTS[(i * 7 + 3) % DISTRICTS.length];
                c.carType = String.valueOf(1 + i % 4);
                c.lengthMin = LENGTHS[i % LENGTHS.length][0];
                c.lengthMax = LENGTHS[i % LENGTHS.length][1];
                c.type = i % 2 == 0 ? "1" : "2";
                c.name = NAMES[i % NAMES.length];
                c.count = 10 + i;
                c.release = newest.minusHours(i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                c.phone = String.format("139000%05d", i);
                goods.add(c);
            }
        }
    }

    /** The drivers by user id. */
    public static class Drivers {
        public final Map<String, Driver> byUser = new ConcurrentHashMap<>();

        public Drivers(StandInServer s) {
        }

        public Driver of(Users.User u) {
            return byUser.computeIfAbsent(u.userId, k -> new Driver());
        }
    }

    static void register(final StandInServer s) {
        s.rs("regionList", req -> {
            s.users.byToken(req.str("token"));
            Map<String, String> children = new LinkedHashMap<>();
            for (String[] r : REGIONS) {
                if (r[2].equals(req.str("pId"))) {
                    children.put(r[0], r[1]);
                }
            }
            return ok(children.isEmpty() ? null : children);
        });
        s.rs("goodsSourceList", req -> {
            Driver d = driver(s, req);
            return page(d, req, req.str("fromRegionCode"), req.str("toRegionCode"), req.str("carType"), req.str("carLength"));
        });
        s.rs("validateUserStatus", req -> {
            driver(s, req);
            // the driver's certification is the my-center verification record (none yet: 0)
            JsonObject review = s.area(MyCenterApi.State.class).reviews.get(req.str("userId"));
            Map<String, Object> data = new HashMap<>();
            data.put("status", review == null ? "0" : review.get("flowStatus").getAsString());
            return ok(data);
        });
        s.rs("querySiWeiGoodsDetail", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            Cargo c = cargo(s.area(Drivers.class).of(u), req.str("goodsId"), "2");
            Map<String, Object> detail = new HashMap<>();
            detail.put("startArea", place(c.from));
            detail.put("endArea", place(c.to));
            detail.put("goodsTypeValue", c.name);
            detail.put("goodsCount", String.valueOf(c.count));
            detail.put("goodsUnitValue", "吨");
            detail.put("goodsPrice", String.valueOf(100 + c.count * 5));
            detail.put("carTypeValue", typeName(c.carType));
            detail.put("carLengthMin", c.lengthMin);
            detail.put("carLengthMax", c.lengthMax);
            detail.put("releaseTime", c.release);
            detail.put("userName", "货主" + c.id);
            detail.put("userPhone", c.phone);
            detail.put("loginImageUrl", "https://" + StandInServer.SERVICE_HOST + "/goods/owner.png");
            Map<String, Object> data = new HashMap<>();
            data.put("detail", detail);
            return ok(data);
        });
        s.on(StandInServer.SERVICE_HOST, "/goods/owner.png", req -> StandInServer.Reply.bytes("image/png", HomeApi.png(0x8D6E63)));
        s.rs("queryTruckInfoUrl", req -> {
            Cargo c = cargo(byTruckToken(s, req.str("token")), req.str("cargoId"), "1");
            Map<String, Object> data = new HashMap<>();
            data.put("url", "https://" + StandInServer.SERVICE_HOST + PAGE + "?cargoId=" + c.id + "&token=" + req.str("token"));
            return ok(data);
        });
        s.on(StandInServer.SERVICE_HOST, PAGE, req -> {
            Cargo c = cargo(byTruckToken(s, req.str("token")), req.str("cargoId"), "1");
            String html = "<html><body><h3>" + place(c.from) + " → " + place(c.to) + "</h3><p>" + c.name + " " + c.count + "吨</p><p>"
                    + typeName(c.carType) + " " + c.lengthMin + (c.lengthMax.isEmpty() ? "" : "-" + c.lengthMax) + "米</p><p>发布时间："
                    + c.release + "</p><p>联系电话：" + c.phone + "</p></body></html>";
            return StandInServer.Reply.bytes("text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        s.rs("querySubscribeLineList", req -> {
            Driver d = driver(s, req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Route r : d.routes) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", r.id);
                m.put("fromAddress", name(r.from));
                m.put("toAddress", name(r.to));
                m.put("carStructRequire", typeName(r.carType));
                m.put("carLength", r.carLength);
                m.put("goodsSourceCount", String.valueOf(matching(d, r.from, r.to, r.carType, r.carLength).size()));
                list.add(m);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("list", list);
            return ok(data);
        });
        s.rs("addSubscribeLine", req -> {
            Driver d = driver(s, req);
            Route r = new Route();
            r.from = req.str("fromRegionCode");
            r.to = req.str("toRegionCode");
            if (name(r.from) == null || name(r.to) == null) {
                throw new StandInServer.Fail(500, "请选择始发地和目的地");
            }
            r.carType = req.str("carType");
            r.carLength = req.str("carLength");
            synchronized (d) {
                if (d.routes.size() >= 5) {
                    throw new StandInServer.Fail(500, MAX_ROUTES);
                }
                r.id = String.valueOf(d.nextRoute++);
                d.routes.add(r);
            }
            return ok(null);
        });
        s.rs("removeSubscribeLine", req -> {
            Driver d = driver(s, req);
            if (!d.routes.removeIf(r -> r.id.equals(req.str("id")))) {
                throw new StandInServer.Fail(500, "线路不存在");
            }
            return ok(null);
        });
        s.rs("queryGoodsSourceBySubLineId", req -> {
            Driver d = driver(s, req);
            for (Route r : d.routes) {
                if (r.id.equals(req.str("id"))) {
                    return page(d, req, r.from, r.to, r.carType, r.carLength);
                }
            }
            throw new StandInServer.Fail(500, "线路不存在");
        });
    }

    /** The driver of the request's token, whose user id must be the one sent. */
    static Driver driver(StandInServer s, StandInServer.Req req) {
        Users.User u = s.users.byToken(req.str("token"));
        if (!u.userId.equals(req.str("userId"))) {
            throw new StandInServer.Fail(500, "用户不存在");
        }
        return s.area(Drivers.class).of(u);
    }

    static Driver byTruckToken(StandInServer s, String token) {
        for (Driver d : s.area(Drivers.class).byUser.values()) {
            if (d.truckToken.equals(token)) {
                return d;
            }
        }
        throw new StandInServer.Fail(401, "token失效");
    }

    static Cargo cargo(Driver d, String id, String type) {
        for (Cargo c : d.goods) {
            if (c.id.equals(id) && c.type.equals(type)) {
                return c;
            }
        }
        throw new StandInServer.Fail(500, "货源不存在");
    }

    /** One page of the goods that match, with pageTotal = how many match in all. */
    static StandInServer.Reply page(Driver d, StandInServer.Req req, String from, String to, String carType, String carLength) {
        List<Cargo> all = matching(d, from, to, carType, carLength);
        int size = req.num("page_size", 10);
        int start = Math.min(all.size(), (req.num("page_number", 1) - 1) * size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Cargo c : all.subList(start, Math.min(all.size(), start + size))) {
            Map<String, Object> m = new HashMap<>();
            m.put("id", c.id);
            m.put("fromCity", name(parent(c.from)));
            m.put("fromRegion", name(c.from));
            m.put("toCity", name(parent(c.to)));
            m.put("toRegion", name(c.to));
            m.put("fromAddress", place(c.from) + "货场");
            m.put("dataSourcesType", c.type);
            m.put("dataSources", "1".equals(c.type) ? "卡车平台" : "四维平台");
            m.put("releaseDate", c.release);
            m.put("goodsName", c.name);
            if ("1".equals(c.type)) {
                m.put("goodsWeight", String.valueOf(c.count));
            } else {
                m.put("goodsWeightCount", String.valueOf(c.count));
                m.put("goodsUnitCode", "吨");
            }
            m.put("carStructRequire", typeName(c.carType));
            m.put("carLengthMin", c.lengthMin);
            m.put("carLengthMax", c.lengthMax);
            list.add(m);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("pageTotal", all.size());
        data.put("truckToken", d.truckToken);
        data.put("list", list);
        return ok(data);
    }

    /** Goods from the area `from` to the area `to` ("" or null: anywhere) that take that car type and length. */
    static List<Cargo> matching(Driver d, String from, String to, String carType, String carLength) {
        List<Cargo> list = new ArrayList<>();
        for (Cargo c : d.goods) {
            if (within(c.from, from) && within(c.to, to) && (empty(carType) || carType.equals(c.carType))
                    && (empty(carLength) || fits(carLength, c))) {
                list.add(c);
            }
        }
        return list;
    }

    static boolean within(String district, String area) {
        return empty(area) || "0".equals(area) || district.startsWith(area);
    }

    static boolean fits(String carLength, Cargo c) {
        double len = number(carLength);
        double min = number(c.lengthMin);
        double max = c.lengthMax.isEmpty() ? min : number(c.lengthMax);
        return len >= min && len <= max;
    }

    /** The number a length starts with ("9.6" or "9.6米"). */
    static double number(String s) {
        return Double.parseDouble(s.replaceAll("[^0-9.].*$", ""));
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String name(String code) {
        for (String[] r : REGIONS) {
            if (r[0].equals(code)) {
                return r[1];
            }
        }
        return null;
    }

    static String parent(String code) {
        for (String[] r : REGIONS) {
            if (r[0].equals(code)) {
                return r[2];
            }
        }
        return null;
    }

    /** Province, city and district of a district, e.g. "河南 郑州市 中原区". */
    static String place(String district) {
        String city = parent(district);
        return name(parent(city)) + " " + name(city) + " " + name(district);
    }

    static String typeName(String code) {
        for (String[] t : HomeApi.CAR_TYPES) {
            if (t[0].equals(code)) {
                return t[1];
            }
        }
        return "";
    }
}
