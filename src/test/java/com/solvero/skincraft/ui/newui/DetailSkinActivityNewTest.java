/*
 * Robolectric tests for DetailSkinActivityNew. Each test starts a loopback HTTP server that
 * answers every path with the same bytes, points Constans.SKIN_URL at it and resets the
 * SettingsAlien statics, because static values would otherwise carry over between tests in the
 * same JVM. Coins are seeded through the "Settings" preferences before the activity opens, because
 * the screen reads them when it starts. Downloads finish off the main thread, so tests poll with
 * waitFor, which also drains the main looper so that posted toasts and dialogs appear. Assertions
 * then check written files, coins, toasts, dialogs, started activities and what the ad stubs log
 * or show.
 */
package com.solvero.skincraft.ui.newui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ImageButton;

import com.solvero.skincraft.R;
import com.solvero.skincraft.config.Constans;
import com.solvero.skincraft.config.SettingsAlien;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailSkinActivityNewTest {
    /**
     * The body the server sends for every request; files written by download and install must
     * equal it byte for byte.
     */
    private static final byte[] SKIN = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    /**
     * The application context, whose "Settings" preferences are the ones the activity reads coins
     * from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server is built per test and stopped in tearDown, so every test gets its own free
     * port.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The exact content length is sent ahead, so the client reads just SKIN.length bytes
            // and the exchange can close cleanly.
            exchange.sendResponseHeaders(200, SKIN.length);
            exchange.getResponseBody().write(SKIN);
            exchange.close();
        });
        server.start();
        Constans.NAME_SKIN = "Steve";
        // The URL must use the port actually chosen at bind time, which getAddress reports once
        // the server exists.
        Constans.SKIN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/steve.png";
        // Reward mode on, so download and install cost coins unless a test turns it off.
        SettingsAlien.ON_OFF_MODE_REWARD = "1";
        SettingsAlien.USE_COINS_FOR_SKIN = 10;
        SettingsAlien.COINS = 0;
        SettingsAlien.MODE_3D_SKIN_VIEW = "0";
        SettingsAlien.URL_SKIN_TOOL = "";
        SettingsAlien.SELECT_MAIN_ADS = "ADMOB";
        SettingsAlien.SWITCH_BANNER_NATIVES = "1";
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once without waiting for open exchanges, so the failed-fetch test
        // can stop the server early and tearDown still works.
        server.stop(0);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    private void coins(int coins) {
        // commit() rather than apply() writes synchronously, so the value is in place before
        // open() lets the activity read it.
        prefs().edit().putInt("id", coins).commit();
    }

    private DetailSkinActivityNew open() {
        Intent intent = new Intent(context, DetailSkinActivityNew.class).putExtra("position", 3);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and can take clicks.
        return Robolectric.buildActivity(DetailSkinActivityNew.class, intent).setup().get();
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper on each pass so that
     * results the background work posts get to run; on timeout it returns quietly and the
     * assertions that follow report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any sleep, so a result that is already there costs no
        // wait.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The cast throws if the latest dialog is of another type, so callers use this only when a
     * SweetAlertDialog should be on top.
     */
    private static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(SweetAlertDialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Idling after the click lets posted work such as dismissing or starting an activity
        // finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File documents(String path) {
        // The public Documents folder under Robolectric's simulated external storage, where
        // downloads are expected.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), path);
    }

    private String text(int id) {
        return context.getString(id);
    }

    /**
     * Opening alone must copy the stored 25 coins into SettingsAlien.COINS and create the
     * SkinCraft folder, before any download.
     */
    @Test
    public void opensSkinWithTitleFoldersAndStoredCoins() {
        coins(25);
        DetailSkinActivityNew activity = open();
        assertEquals("Steve", activity.getTitle().toString());
        assertEquals("Steve", ((TextView) activity.findViewById(R.id.txt_judul)).getText().toString());
        assertEquals(25, SettingsAlien.COINS);
        assertTrue(documents("SkinCraft").isDirectory());
    }

    @Test
    public void previewLoadsSkinToolOrBuiltInViewerAndBlanksOnError() throws Exception {
        SettingsAlien.MODE_3D_SKIN_VIEW = "1";
        SettingsAlien.URL_SKIN_TOOL = "https://tool.example/?skin=";
        ShadowWebView web = shadowOf((WebView) open().findViewById(R.id.imgSkin));
        assertEquals("https://tool.example/?skin=" + Constans.SKIN_URL, web.getLastLoadedUrl());

        SettingsAlien.MODE_3D_SKIN_VIEW = "0";
        // A fresh activity is needed because the mode is read when the screen is created.
        WebView view = open().findViewById(R.id.imgSkin);
        web = shadowOf(view);
        assertTrue(URLDecoder.decode(web.getLastLoadData().data, "utf-8").contains("url('" + Constans.SKIN_URL + "')"));

        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://tool.example/other");
        assertEquals("https://tool.example/other", web.getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(view, -2, "offline", "https://tool.example/");
        assertEquals("please activate internet !! ", ShadowToast.getTextOfLatestToast());
        assertEquals("about:blank", web.getLastLoadedUrl());
    }

    @Test
    public void fullscreenCustomViewShowsWithPosterAndHides() {
        DetailSkinActivityNew activity = open();
        WebChromeClient chrome = shadowOf((WebView) activity.findViewById(R.id.imgSkin)).getWebChromeClient();
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        View video = new View(activity);
        boolean[] hidden = {false};
        // The callback is held in a one-element array because a lambda can capture only
        // effectively final variables, and the array lets it record that onHideCustomView called
        // it.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(decor, video.getParent());
        assertEquals(3846, decor.getSystemUiVisibility());
        assertNotNull(chrome.getDefaultVideoPoster());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
    }

    @Test
    public void downloadFetchesSkinShowsToastAndAdAndSpendsCoins() throws Exception {
        coins(25);
        DetailSkinActivityNew activity = open();
        activity.findViewById(R.id.tb_download).performClick();
        // The toast is the last visible result of the background download, so it marks the point
        // where the file and coins can be checked.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        File file = documents("SkinCraft/Steve.png");
        assertArrayEquals(SKIN, Files.readAllBytes(file.toPath()));
        assertEquals("Steve downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(15, SettingsAlien.COINS);
        assertEquals(15, prefs().getInt("id", -1));
        // The interstitial stub only logs its method name, and AdMob is expected because
        // SELECT_MAIN_ADS is "ADMOB".
        assertTrue(ShadowLog.getLogsForTag("AliendroidIntertitial").stream().anyMatch(log -> log.msg.equals("ShowIntertitialAdmob")));
        // get(0) expects the scan request to be the first broadcast this test sent.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void downloadWritesNothingForNameLeavingFolder() throws Exception {
        coins(25);
        Constans.NAME_SKIN = "../x";
        DetailSkinActivityNew activity = open();
        activity.findViewById(R.id.tb_download).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(documents("x.png").exists());
        assertEquals(text(R.string.failed_download), ShadowToast.getTextOfLatestToast());
        assertEquals(25, SettingsAlien.COINS);
    }

    @Test
    public void failedFetchClosesProgressSaysSoAndKeepsCoins() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        server.stop(0);
        coins(25);
        DetailSkinActivityNew activity = open();
        activity.findViewById(R.id.tb_download).performClick();
        // The latest dialog is the progress dialog that the tap opened, so the wait ends once it
        // has been dismissed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(text(R.string.failed_download), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tb_install).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(text(R.string.failed_install), ShadowToast.getTextOfLatestToast());
        assertEquals(25, prefs().getInt("id", -1));
    }

    @Test
    public void tooFewCoinsBlockDownloadAndInstallAndWatchAdsOpensReward() throws Exception {
        coins(5);
        DetailSkinActivityNew activity = open();
        activity.findViewById(R.id.tb_install).performClick();
        assertEquals(text(R.string.no_coins), dialog().getTitleText());
        dialog().dismiss();
        activity.findViewById(R.id.tb_download).performClick();
        assertEquals(text(R.string.no_coins), dialog().getTitleText());
        assertEquals(2, ShadowDialog.getShownDialogs().size()); // the two warnings, no download started

        click(dialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(RewardActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardModeOffDownloadsWithoutCoins() throws Exception {
        SettingsAlien.ON_OFF_MODE_REWARD = "0";
        open().findViewById(R.id.tb_download).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(documents("SkinCraft/Steve.png").exists());
    }

    @Test
    public void installOnAndroid11AndUpShowsFailedDialog() {
        coins(25);
        open().findViewById(R.id.tb_install).performClick();
        SweetAlertDialog dialog = dialog();
        assertEquals(text(R.string.failed_install), dialog.getTitleText());
        click(dialog, cn.pedant.SweetAlert.R.id.confirm_button);
        assertFalse(dialog.isShowing());
        assertEquals(25, SettingsAlien.COINS);
    }

    @Test
    public void installBelowAndroid11WritesCustomSkinThenOffersTheGame() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        coins(25);
        DetailSkinActivityNew activity = open();
        activity.findViewById(R.id.tb_install).performClick();
        // The wait ends when a SweetAlertDialog, the success dialog, is on top rather than the
        // progress dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        File file = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png");
        assertArrayEquals(SKIN, Files.readAllBytes(file.toPath()));
        assertEquals(15, prefs().getInt("id", -1));
        assertTrue(ShadowLog.getLogsForTag("AliendroidIntertitial").stream().anyMatch(log -> log.msg.equals("ShowIntertitialAdmob")));
        assertEquals(text(R.string.install_succes), dialog().getTitleText());

        click(dialog(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertEquals("Minecraft app is not installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAppStartsTheGameOnlyWhenInstalledAndEnabled() {
        DetailSkinActivityNew activity = open();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.enabled = false;
        shadowOf(context.getPackageManager()).installPackage(game);
        DetailSkinActivityNew.openApp(activity, "Minecraft", game.packageName);
        assertEquals("Minecraft app is not enabled.", ShadowToast.getTextOfLatestToast());

        ComponentName main = new ComponentName(game.packageName, game.packageName + ".MainActivity");
        // The added activity and its MAIN/LAUNCHER filter give the package manager a launch
        // activity to resolve for the package.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        game.applicationInfo.enabled = true;
        // Installing the same package again replaces the disabled info with the enabled one.
        shadowOf(context.getPackageManager()).installPackage(game);
        DetailSkinActivityNew.openApp(activity, "Minecraft", game.packageName);
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void adsPutMainNetworksBannerOrNativeIntoLayAds() {
        RelativeLayout ads = open().findViewById(R.id.layAds);
        assertEquals("Ad: SmallBannerAdmob", ((TextView) ads.getChildAt(0)).getText().toString());
        SettingsAlien.SELECT_MAIN_ADS = "FACEBOOK";
        SettingsAlien.SWITCH_BANNER_NATIVES = "0";
        ads = open().findViewById(R.id.layAds);
        assertEquals("Ad: SmallNativeFan", ((TextView) ads.getChildAt(0)).getText().toString());
    }

    @Test
    public void backArrowAndKeluarLeaveTheScreen() {
        Activity activity = open();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar2);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());

        activity = open();
        ArrayList<View> close = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(close, text(R.string.close), View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
