// Stand-in backend (see StandInServer): the service stations — list with filters, sorting and paging, detail, photos.
package standin;

import static standin.StandInServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StationApi {

    static final String PHOTO = "https://" + StandInServer.SERVICE_HOST + "/station/";
    static final String[] STARS = {"", "", "", "三星", "四星", "五星"};
    /** id, name, address, city id (R.raw.area), lat, lon, stars (0 = none), central, brand code, tel, phone, photo colour */
    static final Object[][] STATIONS = {
            {"S001", "北京朝阳重卡服务站", "北京市朝阳区东四环中路88号", 1101, 39.9100, 116.4800, 5, true, "1", "010-65550101", "13900000101", 0xC62828},
            {"S002", "北京通州物流服务站", "北京市通州区物流园路6号", 1101, 39.9000, 116.6600, 4, false, "2", "010-65550102", "13900000102", 0x283593},
            {"S003", "北京大兴服务站", "北京市大兴区黄村西大街12号", 1101, 39.7300, 116.3400, 0, false, "3", "010-65550103", "", 0x00897B},
            {"S004", "天津港服务站", "天津市滨海新区港城大道9号", 1201, 39.0000, 117.7000, 4, true, "3", "022-65550104", "13900000104", 0x6A1B9A},
            {"S005", "石家庄北二环服务站", "石家庄市新华区北二环西路3号", 1301, 38.0700, 114.5100, 5, true, "1", "0311-5550105", "13900000105", 0xEF6C00},
            {"S006", "石家庄鹿泉服务站", "石家庄市鹿泉区石铜路21号", 1301, 38.0900, 114.3100, 3, false, "2", "0311-5550106", "", 0x2E7D32},
            {"S007", "唐山路北服务站", "唐山市路北区建设北路5号", 1302, 39.6300, 118.1800, 3, false, "3", "0315-5550107", "13900000107", 0x4E342E},
            {"S008", "保定东服务站", "保定市莲池区东三环路17号", 1303, 38.8700, 115.4800, 4, false, "1", "0312-5550108", "13900000108", 0x1565C0},
            {"S009", "郑州航空港服务站", "郑州市航空港区迎宾大道1号", 2601, 34.5300, 113.8400, 5, true, "2", "0371-5550109", "13900000109", 0xAD1457},
            {"S010", "洛阳西工服务站", "洛阳市西工区道北路30号", 2602, 34.6600, 112.4300, 3, false, "", "0379-5550110", "", 0x558B2F},
            {"S011", "上海宝山服务站", "上海市宝山区蕰川路2000号", 1901, 31.4000, 121.4900, 4, true, "1", "021-65550111", "13900000111", 0x00838F},
            {"S012", "济南章丘服务站", "济南市章丘区经十东路7号", 2501, 36.7100, 117.5400, 4, false, "3", "0531-5550112", "13900000112", 0x37474F},
    };

    /** Where the driver's car is ({lat, lon}): the centre of positionType "1", which needs a car. */
    static final double[] CAR_POSITION = {39.9087, 116.3975};

    static void register(final StandInServer s) {
        s.rs("queryStation", req -> {
            s.users.byToken(req.str("token"));
            double[] from;
            if ("2".equals(req.str("positionType"))) {
                from = new double[]{parse(req.str("lat")), parse(req.str("lon"))};
            } else if (notEmpty(req.str("carId"))) {
                from = CAR_POSITION;
            } else {
                throw new StandInServer.Fail(500, "请先绑定车辆");
            }
            String distance = req.str("distance");
            String areaId = req.str("id");
            String level = req.str("level");
            String keyWord = req.str("keyWord");
            boolean centralOnly = "1".equals(req.str("centralFlag"));
            List<Object[]> found = new ArrayList<>();
            for (Object[] st : STATIONS) {
                double km = km(from, st);
                int city = (Integer) st[3];
                if (notEmpty(distance) && km > parse(distance)
                        || notEmpty(areaId) && !areaId.equals(String.valueOf(city)) && !areaId.equals(String.valueOf(city / 100 * 100))
                        || notEmpty(level) && !level.equals(String.valueOf(st[6]))
                        || centralOnly && !(Boolean) st[7]
                        || notEmpty(keyWord) && !((String) st[1]).contains(keyWord)) {
                    continue;
                }
                found.add(new Object[]{st, km});
            }
            // "1" 星级优先（同星级按距离），其余按距离
            Comparator<Object[]> byDistance = Comparator.comparingDouble(f -> (Double) f[1]);
            if ("1".equals(req.str("sortType"))) {
                found.sort(Comparator.<Object[]>comparingInt(f -> -(Integer) ((Object[]) f[0])[6]).thenComparing(byDistance));
            } else {
                found.sort(byDistance);
            }
            int page = Math.max(1, req.num("page_number", 1));
            int size = Math.max(1, req.num("page_size", 20));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                Object[] st = (Object[]) found.get(i)[0];
                Map<String, Object> m = station(st);
                m.put("id", st[0]);
                m.put("stationFlag", "1");
                m.put("distance", String.format(Locale.US, "%.1f", (Double) found.get(i)[1]));
                m.put("servicedCode", st[8]);
                m.put("latitude", st[4]);
                m.put("longitude", st[5]);
                list.add(m);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("total", found.size());
            data.put("page_total", (found.size() + size - 1) / size);
            data.put("page_size", size);
            data.put("page_number", page);
            data.put("list", list);
            return ok(data);
        });
        s.rs("stationDetail", req -> {
            s.users.byToken(req.str("token"));
            for (Object[] st : STATIONS) {
                if (st[0].equals(req.str("stationId")) && "1".equals(req.str("stationFlag"))) {
                    Map<String, Object> m = station(st);
                    m.put("tel", st[9]);
                    m.put("phone", st[10]);
                    m.put("introduce", st[1] + "提供整车维修、保养、配件和救援服务。");
                    m.put("lat", st[4]);
                    m.put("lon", st[5]);
                    return ok(m);
                }
            }
            throw new StandInServer.Fail(500, "服务站不存在");
        });
        for (final Object[] st : STATIONS) {
            s.on(StandInServer.SERVICE_HOST, "/station/" + st[0] + ".png", req -> StandInServer.Reply.bytes("image/png", HomeApi.png((Integer) st[11])));
        }
    }

    /** What list and detail share: name, address, photo, star text, central text (absent when none). */
    static Map<String, Object> station(Object[] st) {
        Map<String, Object> m = new HashMap<>();
        m.put("name", st[1]);
        m.put("address", st[2]);
        m.put("photo", PHOTO + st[0] + ".png");
        if ((Integer) st[6] > 0) {
            m.put("level", STARS[(Integer) st[6]]);
        }
        if ((Boolean) st[7]) {
            m.put("central", "核心服务站");
        }
        return m;
    }

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    static double parse(String s) {
        return notEmpty(s) ? Double.parseDouble(s) : 0;
    }

    /** Great-circle distance in km from {lat, lon} to the station. */
    static double km(double[] from, Object[] st) {
        double lat1 = Math.toRadians(from[0]), lat2 = Math.toRadians((Double) st[4]);
        double dLat = lat2 - lat1, dLon = Math.toRadians((Double) st[5] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
