// Stand-in backend (see StandInServer): trip analysis over each user's trips and their track points kept in
// memory: days with trips by month, a day's trips, one trip's figures and a car's track.
package standin;

import static standin.StandInServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class TripApi {

    /** One track point: position in 1/100000 degree, km/h, epoch ms, L/100km, degrees clockwise from north. */
    public static class Point {
        public long lon, lat, speed, time, oil, direction;
    }

    public static class Trip {
        public String tripId, carId, startLocal, endLocal;
        public final List<Point> points = new ArrayList<>();

        public long startTime() {
            return points.get(0).time;
        }

        public long endTime() {
            return points.get(points.size() - 1).time;
        }
    }

    /** Places trips start or end at: name, lon, lat (1/100000 degree). */
    static final Object[][] PLACES = {{"北京市朝阳区东三环中路", 11646000L, 3991000L}, {"天津市西青区津静公路", 11712000L, 3908000L},
            {"河北省廊坊市广阳区", 11668000L, 3952000L}, {"河北省保定市竞秀区", 11548000L, 3887000L}};

    /** Each user's trips, made on first use: two today, one three days ago, one on the 15th of last month. */
    public static class Trips {
        final Map<String, List<Trip>> byUser = new ConcurrentHashMap<>();

        public Trips(StandInServer s) {
        }

        public List<Trip> of(Users.User u) {
            return byUser.computeIfAbsent(u.userId, id -> {
                List<Trip> trips = new ArrayList<>();
                Calendar day = Calendar.getInstance();
                trips.add(trip(id, trips.size(), at(day, 8), 50));
                trips.add(trip(id, trips.size(), at(day, 14), 120));
                day.add(Calendar.DAY_OF_MONTH, -3);
                trips.add(trip(id, trips.size(), at(day, 9), 80));
                day = Calendar.getInstance();
                day.add(Calendar.MONTH, -1);
                day.set(Calendar.DAY_OF_MONTH, 15);
                trips.add(trip(id, trips.size(), at(day, 10), 60));
                return trips;
            });
        }
    }

    static long at(Calendar day, int hour) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A drive of n points a minute apart from one place, its heading turning and its speed and consumption varying. */
    static Trip trip(String userId, int index, long start, int n) {
        Trip t = new Trip();
        t.tripId = userId + "-" + (index + 1);
        t.carId = "car" + userId;
        Object[] from = PLACES[index % PLACES.length];
        t.startLocal = (String) from[0];
        double lon = (Long) from[1], lat = (Long) from[2];
        for (int i = 0; i < n; i++) {
            Point p = new Point();
            p.time = start + i * 60000L;
            p.speed = i == 0 ? 0 : 20 + (i * 37 + index * 11) % 95;
            p.oil = 8 + (i * 7 + index) % 36;
            p.direction = (45 + i * (index + 2) * 5) % 360;
            double km = p.speed / 60.0;
            lat += Math.cos(Math.toRadians(p.direction)) * km / 111.32 * 100000;
            lon += Math.sin(Math.toRadians(p.direction)) * km / (111.32 * Math.cos(Math.toRadians(lat / 100000))) * 100000;
            p.lon = Math.round(lon);
            p.lat = Math.round(lat);
            t.points.add(p);
        }
        t.endLocal = (String) PLACES[(index + 1) % PLACES.length][0];
        return t;
    }

    static double km(Point a, Point b) {
        double dy = (b.lat - a.lat) / 100000.0 * 111.32;
        double dx = (b.lon - a.lon) / 100000.0 * 111.32 * Math.cos(Math.toRadians(a.lat / 100000.0));
        return Math.sqrt(dx * dx + dy * dy);
    }

    static float round1(double v) {
        return Math.round(v * 10) / 10f;
    }

    /** The trip's figures, worked out from its points; the comparisons use all trips the server keeps. */
    static Map<String, Object> figures(Trip t, Trips all) {
        long[] bandTime = new long[6];
        int fastup = 0, fastlow = 0, crook = 0, speeding = 0;
        for (int i = 0; i + 1 < t.points.size(); i++) {
            Point a = t.points.get(i), b = t.points.get(i + 1);
            int band = a.speed == 0 ? 0 : a.speed <= 30 ? 1 : a.speed <= 60 ? 2 : a.speed <= 80 ? 3 : a.speed <= 100 ? 4 : 5;
            bandTime[band] += b.time - a.time;
            fastup += b.speed - a.speed >= 50 ? 1 : 0;
            fastlow += a.speed - b.speed >= 50 ? 1 : 0;
            long turn = Math.abs(b.direction - a.direction) % 360;
            crook += Math.min(turn, 360 - turn) >= 30 ? 1 : 0;
            speeding += b.speed > 100 && a.speed <= 100 ? 1 : 0;
        }
        long time = t.endTime() - t.startTime();
        Map<String, Object> m = basic(t);
        m.put("startLocal", t.startLocal);
        m.put("endLocal", t.endLocal);
        m.put("endTime", t.endTime());
        m.put("tripTime", time);
        String[] bands = {"zeroUp", "slow", "low", "mid", "high", "over"};
        for (int i = 0; i < 6; i++) {
            m.put(bands[i] + "Time", bandTime[i]);
            m.put(bands[i] + "Per", round1(bandTime[i] * 100.0 / time));
        }
        m.put("fastupCount", fastup);
        m.put("fastlowCount", fastlow);
        m.put("crookCount", crook);
        m.put("speedingCount", speeding);
        float score = Math.max(0, 100 - 2 * (fastup + fastlow + crook + speeding));
        m.put("tripScore", score);
        m.put("driveLevel", Math.round(score / 10) / 2f);
        m.put("driveSuggest", score >= 90 ? "驾驶平稳，请继续保持" : "急加速、急刹车和急转弯较多，请平稳驾驶");
        m.put("forumSign", 2);
        double history = 0, model = 0;
        int own = 0, count = 0;
        for (List<Trip> trips : all.byUser.values()) {
            for (Trip o : trips) {
                float avg = (Float) basic(o).get("avgOil");
                model += avg;
                count++;
                if (o.carId.equals(t.carId)) {
                    history += avg;
                    own++;
                }
            }
        }
        float avgOil = (Float) m.get("avgOil");
        m.put("avgOilHistory", round1(history / own));
        m.put("avgOilCarModel", round1(model / count));
        m.put("oilLevel", avgOil <= history / own ? 4.5f : 3f);
        m.put("oilSuggest", avgOil <= history / own ? "本次油耗低于历史平均，请继续保持" : "本次油耗高于历史平均，请减少急加速和怠速");
        return m;
    }

    /** The figures a day's list shows. */
    static Map<String, Object> basic(Trip t) {
        double len = 0, oil = 0;
        for (int i = 0; i + 1 < t.points.size(); i++) {
            double d = km(t.points.get(i), t.points.get(i + 1));
            len += d;
            oil += d * t.points.get(i).oil / 100;
        }
        Map<String, Object> m = new HashMap<>();
        m.put("tripId", t.tripId);
        m.put("carId", t.carId);
        m.put("startTime", t.startTime());
        m.put("endTIme", t.endTime());
        m.put("tripLen", round1(len));
        m.put("tripOil", round1(oil));
        m.put("avgOil", round1(oil / len * 100));
        m.put("avgSpeed", round1(len / ((t.endTime() - t.startTime()) / 3600000.0)));
        return m;
    }

    /** A column as NumeralCoder reads it: comma-separated decimal integers, the first absolute, the rest deltas. */
    public static String encode(List<Long> values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(i == 0 ? values.get(0) : values.get(i) - values.get(i - 1));
        }
        return sb.toString();
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(time);
    }

    static void register(final StandInServer s) {
        s.rs("queryTripByMonth", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            Map<String, Integer> days = new TreeMap<>();
            for (Trip t : s.area(Trips.class).of(u)) {
                if (day(t.startTime()).startsWith(req.str("month"))) {
                    days.merge(day(t.startTime()), 1, Integer::sum);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : days.entrySet()) {
                Map<String, Object> m = new HashMap<>();
                m.put("tripDate", e.getKey());
                m.put("tripCount", e.getValue());
                list.add(m);
            }
            return ok(list);
        });
        s.rs("queryTripByDay", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            List<Map<String, Object>> trips = new ArrayList<>();
            double len = 0, oil = 0;
            for (Trip t : s.area(Trips.class).of(u)) {
                if (day(t.startTime()).equals(req.str("day"))) {
                    Map<String, Object> m = basic(t);
                    m.put("tripScore", figures(t, s.area(Trips.class)).get("tripScore"));
                    len += (Float) m.get("tripLen");
                    oil += (Float) m.remove("tripOil");
                    trips.add(m);
                }
            }
            int page = req.num("page_number", 1), size = req.num("page_size", 20);
            Map<String, Object> data = new HashMap<>();
            data.put("dayLen", String.valueOf(round1(len)));
            data.put("dayOil", String.valueOf(round1(oil)));
            data.put("page_number", page);
            data.put("page_size", size);
            data.put("page_total", (trips.size() + size - 1) / size);
            data.put("list", trips.subList(Math.min(trips.size(), (page - 1) * size), Math.min(trips.size(), page * size)));
            return ok(data);
        });
        s.rs("queryTripInfo", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            for (Trip t : s.area(Trips.class).of(u)) {
                if (t.tripId.equals(req.str("tripId")) && day(t.startTime()).equals(req.str("tripDate"))) {
                    return ok(figures(t, s.area(Trips.class)));
                }
            }
            throw new StandInServer.Fail(500, "行程不存在");
        });
        s.rs("queryTrack", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            long begin = f.parse(req.str("beginDate")).getTime(), end = f.parse(req.str("endDate")).getTime();
            List<Point> points = new ArrayList<>();
            for (Trip t : s.area(Trips.class).of(u)) {
                for (Point p : t.points) {
                    if (t.carId.equals(req.str("carId")) && p.time >= begin && p.time <= end) {
                        points.add(p);
                    }
                }
            }
            points.sort((a, b) -> Long.compare(a.time, b.time));
            String[] names = {"lons", "lats", "speeds", "times", "instantOils", "directions"};
            Map<String, Object> data = new HashMap<>();
            for (int c = 0; c < names.length; c++) {
                List<Long> column = new ArrayList<>();
                for (Point p : points) {
                    column.add(new long[]{p.lon, p.lat, p.speed, p.time, p.oil, p.direction}[c]);
                }
                data.put(names[c], encode(column));
            }
            data.put("firstTime", points.isEmpty() ? "0" : String.valueOf(points.get(0).time));
            data.put("forumSign", 2);
            return ok(data);
        });
    }
}
