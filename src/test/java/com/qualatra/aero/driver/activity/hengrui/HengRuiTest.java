/*
 * Robolectric tests that drive the HengRui screens through helpers from WebTestBase. Each test
 * opens an activity with an Intent, reads the URL its WebView loaded, and uses call to send the
 * page messages that the screen handles. A started screen is checked either by reading the next
 * started Intent from the shadow activity or with follow, which is given the expected class and
 * returns the opened screen. The token comes from the logged-in user or is passed as the token
 * extra by withToken, and it reappears in the query of each loaded URL.
 */
package com.qualatra.aero.driver.activity.hengrui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.common.WebTestBase;
import com.qualatra.aero.driver.activity.hengrui.activity.AnchoreActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.DrivingLicenseActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.FillActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.FillAddActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.InsuranceActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.InsuranceAddActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.MaintenanceActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.OperationActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.RolloutActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.ScrapActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.TransferActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.TransferAddActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.TransferChoiceActivity;
import com.qualatra.aero.driver.view.ErrorView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The HengRui mall and the affiliation services: hub, list screens, submit screens and the transfer chooser. */
public class HengRuiTest extends WebTestBase {

    /**
     * Token of the user saved by login; the expected URLs are built from it, so it must be read
     * after login has run.
     */
    private String token() {
        return MyApplication.getApplication().getUserInfo().getToken();
    }

    /**
     * Opens the screen with only the token extra set, the same extra that the hub hands to the
     * list screens.
     */
    private static <T extends Activity> T withToken(Class<T> type, String token) {
        return open(type, new Intent(app(), type).putExtra("token", token));
    }

    @Test
    public void homeEntriesOpenTheMallWithTheUsersTokenAndTheServices() throws Exception {
        login("张三");
        MainActivity main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.recyclerview);
        String[] names = {"衡睿商城", "挂靠服务"};
        Class<?>[] screens = {HengRuiActivity.class, AnchoreActivity.class};
        for (int n = 0; n < names.length; n++) {
            // Scans every entry for the label. Each position is scrolled to and the looper idled
            // first, because a RecyclerView binds only the rows it lays out and
            // findViewHolderForAdapterPosition gives null for the others.
            for (int p = 0; p < entries.getAdapter().getItemCount(); p++) {
                entries.scrollToPosition(p);
                idle();
                View item = entries.findViewHolderForAdapterPosition(p).itemView;
                if (names[n].equals(((TextView) item.findViewById(R.id.item_text)).getText().toString())) {
                    item.performClick();
                    break;
                }
            }
            // getNextStartedActivity also removes that Intent, so the second name is checked
            // against its own start. If no label matched, nothing was started and this line fails.
            assertEquals(screens[n].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        HengRuiActivity mall = open(HengRuiActivity.class, new Intent(app(), HengRuiActivity.class));
        String url = ASSET + "hengrui/truck_service/index.html";
        // The mall page gets the token and then a loginUrl in its query, in that order.
        assertEquals(url + "?token=" + token() + "&loginUrl=https://www.partner-portal.example/api/ni/tocapp/affiliatedAutoLogin",
                shadowOf((android.webkit.WebView) mall.findViewById(R.id.wv_news)).getLastLoadedUrl());
        assertPage(url);
    }

    @Test
    public void hubOpensEachServiceByNameWithTheTokenAndAlertsWithoutAName() throws Exception {
        login("张三");
        AnchoreActivity hub = open(AnchoreActivity.class, new Intent(app(), AnchoreActivity.class));
        assertEquals("挂靠服务", title(hub));
        String url = ASSET + "www/hengrui/truck_service/index.html";
        assertEquals(url + "?token=" + token() + "&loginUrl=https://www.truck-login.example/api/ni/tocapp/affiliatedAutoLogin", loaded(hub));
        assertPage(url);

        String[] names = {"baoxian", "erji_weihu", "xingshizheng_nianshen", "yunyingzheng_nianshen", "cheliang_guohu",
                "cheliang_zhuanchu", "cheliang_baofei", "bupai_buzheng"};
        Class<?>[] screens = {InsuranceActivity.class, MaintenanceActivity.class, DrivingLicenseActivity.class, OperationActivity.class,
                TransferActivity.class, RolloutActivity.class, ScrapActivity.class, FillActivity.class};
        for (int i = 0; i < names.length; i++) {
            // The token t+1= holds + and =, which URL encoding would alter, so the check on the
            // extra shows that it arrives unchanged.
            call(hub, "goPage", "{\"pageName\":\"" + names[i] + "\",\"arguments\":{\"token\":\"t+1=\"}}", "");
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("t+1=", next.getStringExtra("token"));
        }
        // An empty pageName makes the hub show this alert.
        call(hub, "goPage", "{\"pageName\":\"\",\"arguments\":{}}", "");
        assertEquals("缺少必要参数", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // openNewWindow opens a WebviewActivity that loads the given url.
        call(hub, "openNewWindow", "{\"url\":\"" + url + "\",\"title\":\"详情\"}", "");
        assertEquals(url, loaded(follow(hub, WebviewActivity.class)));
    }

    /** Checks a list screen opened with token t1 (title, page), taps its add button and checks the submit screen. */
    private static <A extends Activity> A addFrom(Activity list, String title, String page, Class<A> addType, String addTitle,
                                                  String addPage) throws Exception {
        assertEquals(title, title(list));
        assertEquals(ASSET + "www/hengrui/" + page + "?token=t1", loaded(list));
        assertPage(loaded(list));
        // iv_right is the add button; the submit screen's URL must carry the same token t1 as the
        // list.
        list.findViewById(R.id.iv_right).performClick();
        A add = follow(list, addType);
        assertEquals(addTitle, title(add));
        assertEquals(ASSET + "www/hengrui/" + addPage + "?token=t1", loaded(add));
        assertPage(loaded(add));
        return add;
    }

    @Test
    public void listScreenAddsThroughItsSubmitScreenWhichClosesAndBackStepsOnePage() throws Exception {
        InsuranceActivity list = withToken(InsuranceActivity.class, "t1");
        InsuranceAddActivity add = addFrom(list, "保险", "Insurance/Insurance.html", InsuranceAddActivity.class, "办理保险",
                "submit_insurance/index.html");
        // close finishes the submit screen.
        call(add, "close", "{}", "");
        assertTrue(add.isFinishing());

        // Two history entries let the WebView go back. The back key should then step it back one
        // page and leave the activity open rather than finish it.
        shadowOf(web(list)).pushEntryToHistory(loaded(list));
        shadowOf(web(list)).pushEntryToHistory(ASSET + "www/hengrui/Insurance/Insurance.html?token=t1#2");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        list.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(web(list)).getGoBackInvocations());
        assertFalse(list.isFinishing());
    }

    @Test
    public void reissueScreensLoadTheReissueListAndForm() throws Exception {
        addFrom(withToken(FillActivity.class, "t1"), "补牌/补证", "Fill/Fill.html", FillAddActivity.class, "办理补牌/补证",
                "submit_fill/index.html");
    }

    @Test
    public void transferChooserHandsItsChoiceBackToTheSubmitScreen() throws Exception {
        TransferAddActivity add = withToken(TransferAddActivity.class, "t1");
        assertEquals(ASSET + "www/hengrui/submit_transfer/index.html?token=t1", loaded(add));
        // The chooser URL is supplied by the page in the arguments' url field and is loaded as
        // given, with its empty plate and owner included.
        String choice = ASSET + "www/hengrui/transfer_choice/index.html?kind=chezhu&token=t1&plate=&owner=";
        call(add, "goPage", "{\"pageName\":\"xuanze_chezhu\",\"arguments\":{\"url\":\"" + choice + "\"}}", "");
        TransferChoiceActivity chooser = follow(add, TransferChoiceActivity.class);
        assertEquals("选择新车主", title(chooser));
        assertEquals(choice, loaded(chooser));
        assertPage(choice);

        String next = ASSET + "www/hengrui/submit_transfer/index.html?token=t1&plate=&owner=%E6%9D%8E%E5%9B%9B";
        // setResult followed by close hands this url back to the submit screen, which then loads
        // it, owner value still percent-encoded.
        call(chooser, "setResult", "{\"url\":\"" + next + "\"}", "");
        call(chooser, "close", "{}", "");
        assertTrue(chooser.isFinishing());
        assertEquals(next, loaded(add));
    }

    @Test
    public void offlineListShowsTheErrorViewWhoseRetryReloadsThePage() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the list screen show its ErrorView instead of the page.
        shadowOf(cm).setActiveNetworkInfo(null);
        InsuranceActivity list = withToken(InsuranceActivity.class, "t1");
        ErrorView error = find(list.getWindow().getDecorView(), ErrorView.class);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The retry button hides the error view and reloads the WebView exactly once.
        error.findViewById(R.id.btn_error_confirm).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadowOf(web(list)).getReloadInvocations());
    }
}
