// Stand-in backend (see StandInServer): the home's banners and customer-service dialog, the vehicle
// dictionaries and the area tree.
package standin;

import static standin.StandInServer.ok;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class HomeApi {

    static final String BANNER = "https://" + StandInServer.SERVICE_HOST + "/banner/";
    /** Banner images: name, colour, type ("1" opens its page in the app). */
    static final Object[][] BANNERS = {{"1", 0x3F7FD9, "1"}, {"2", 0xE8A33C, "0"}};
    static final String[][] CAR_TYPES = {{"0", "不限"}, {"1", "厢式货车"}, {"2", "平板车"}, {"3", "高栏车"}, {"4", "冷藏车"}};
    static final String[][] CAR_LENGTHS = {{"0", "不限"}, {"1", "4.2"}, {"2", "6.8"}, {"3", "9.6"}, {"4", "13"}, {"5", "17.5"}};
    static final String[][] TRUCK_TYPES = {{"1", "重型半挂牵引车"}, {"2", "重型厢式货车"}, {"3", "中型厢式货车"}, {"4", "轻型厢式货车"}};
    /** Areas: id, name, first letter, level, parent id ("" = province). */
    static final String[][] AREAS = {
            {"100", "北京市", "B", "1", ""}, {"101", "北京市", "B", "2", "100"},
            {"300", "河北省", "H", "1", ""}, {"301", "石家庄市", "S", "2", "300"}, {"302", "唐山市", "T", "2", "300"},
            {"410", "河南省", "H", "1", ""}, {"411", "郑州市", "Z", "2", "410"}};

    /** The area ids asked for, in order. */
    public static class AreaQueries {
        public final List<String> ids = new CopyOnWriteArrayList<>();

        public AreaQueries(StandInServer s) {
        }
    }

    static void register(final StandInServer s) {
        s.rs("getBannerInfo", req -> {
            s.users.byToken(req.str("token"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] b : BANNERS) {
                Map<String, Object> m = new HashMap<>();
                m.put("imgPath", BANNER + b[0] + ".png");
                m.put("bannerType", b[2]);
                m.put("url", BANNER + b[0] + ".html");
                list.add(m);
            }
            return ok(list);
        });
        for (final Object[] b : BANNERS) {
            s.on(StandInServer.SERVICE_HOST, "/banner/" + b[0] + ".png", req -> StandInServer.Reply.bytes("image/png", png((Integer) b[1])));
            s.on(StandInServer.SERVICE_HOST, "/banner/" + b[0] + ".html", req -> StandInServer.Reply.bytes("text/html;charset=utf-8",
                    ("<html><body><h2>活动 " + b[0] + "</h2></body></html>").getBytes(StandardCharsets.UTF_8)));
        }
        s.rs("createDialog", req -> {
            Users.User u = s.users.byToken(req.str("token"));
            if (!u.userId.equals(req.str("userId"))) {
                throw new StandInServer.Fail(500, "用户不存在");
            }
            return ok(new HashMap<String, Object>());
        });
        s.rs("getCarTypeList", req -> ok(dictionary(CAR_TYPES)));
        s.rs("getCarLengthList", req -> ok(dictionary(CAR_LENGTHS)));
        s.rs("getCarTypeListForTruck", req -> ok(dictionary(TRUCK_TYPES)));
        s.rs("areaCondition", req -> {
            s.users.byToken(req.str("token"));
            String id = req.str("id") == null ? "" : req.str("id");
            s.area(AreaQueries.class).ids.add(id);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] a : AREAS) {
                if (a[4].equals(id)) {
                    Map<String, Object> m = new HashMap<>();
                    m.put("id", Integer.parseInt(a[0]));
                    m.put("name", a[1]);
                    m.put("firstLetter", a[2]);
                    m.put("level", a[3]);
                    list.add(m);
                }
            }
            return ok(list);
        });
    }

    static List<Map<String, String>> dictionary(String[][] rows) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] r : rows) {
            Map<String, String> m = new HashMap<>();
            m.put("code", r[0]);
            m.put("codeValue", r[1]);
            list.add(m);
        }
        return list;
    }

    static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
