/*
 * Shows one skin in a WebView and lets the user either save its PNG to a public folder or copy it
 * into the game's skin location. Skin URL, skin name, view mode, ad keys and coin costs come from
 * the shared static fields of Constans and SettingsAlien, which must be set before this screen
 * starts. onCreate picks the storage directories, loads the preview and wires the buttons. A press
 * then passes a coin check and starts saveFile or installFile, which download on a background
 * thread and then return to the UI thread to show an interstitial, subtract the coin cost and
 * persist the new balance. The two nested WebView clients keep navigation inside the view and
 * handle fullscreen video.
 */
package com.solvero.skincraft.ui.newui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aliendroid.alienads.AliendroidBanner;
import com.aliendroid.alienads.AliendroidIntertitial;
import com.aliendroid.alienads.AliendroidNative;
import com.solvero.skincraft.R;
import com.solvero.skincraft.config.Constans;
import com.solvero.skincraft.config.SettingsAlien;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class DetailSkinActivityNew extends AppCompatActivity {
    protected static final String TAG = DetailSkinActivityNew.class.getSimpleName();
    /**
     * Set once in onCreate, before any button can be pressed, and read later by the download
     * threads. On API 30 and above both point to the same Documents subfolder.
     */
    File dirInstall, dirDown;
    /**
     * Chosen in onCreate from intent extras, then saved state, then a default of 1, and written
     * back in onSaveInstanceState so a recreated instance without extras can restore it.
     */
    private int position = 0;
    RelativeLayout layAds;
    /**
     * Both timeouts are in milliseconds and apply to each URLConnection opened by saveFile and
     * installFile. 15000 bounds the connect phase.
     */
    private final int TIMEOUT_CONNECTION = 15000;//15sec
    /**
     * 30000 bounds each blocking read, not the whole transfer, so a slow but steady download can
     * run longer than 30 seconds.
     */
    private final int TIMEOUT_SOCKET = 30000;//30sec

    /**
     * Stores position under the same "position" key that onCreate reads back when the relaunch
     * intent has no extras.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    /**
     * Builds the whole screen in one pass: it restores position and the coin balance, sets up the
     * toolbar, creates the storage folders, loads the preview, attaches the two button handlers
     * and places a banner or native ad. Nothing here touches the network directly. Downloads start
     * only from the button handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_skin_new);


        // Intent extras win over saved state. A recreated activity usually keeps its original
        // intent, so savedInstanceState is consulted only when the activity was started with no
        // extras at all. A missing "position" key in the extras yields 0, not 1.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("position");
        } else {
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt("position");
            } else {
                position = 1;
            }
        }

        // The coin balance is stored under the key "id" in the "Settings" preferences. The current
        // static value acts as the default, so a first run keeps whatever SettingsAlien.COINS
        // already held.
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        SettingsAlien.COINS = preferences.getInt("id", SettingsAlien.COINS);

        // setSupportActionBar must run before getSupportActionBar is used, otherwise the two
        // following calls would have no action bar to act on. The navigation click simply finishes
        // this activity.
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24_black));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DetailSkinActivityNew.this.setTitle(Constans.NAME_SKIN);

        // On API 30 and above both folders resolve to Documents/<app name>. Below that, installs
        // go straight into the game's data folder under external storage and downloads go to
        // <external storage>/<app name>.
        if (Build.VERSION.SDK_INT >= 30){
            dirInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name));
            dirDown = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name));
        }else {
            dirInstall = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/");
            dirDown = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        }

        // mkdirs creates any missing parent folders too. Its boolean result is not checked, so a
        // folder that cannot be created only shows up later as a failed download or install.
        if (!dirInstall.exists()) {
            dirInstall.mkdirs();
        }

        if (!dirDown.exists()) {
            dirDown.mkdirs();
        }

        // The WebView shows the skin preview. MyBrowser keeps link navigation inside it and
        // ChromeClient supplies fullscreen video support. JavaScript is needed both for the remote
        // viewer page and for the inline page's highlight script.
        WebView myWebView = findViewById(R.id.imgSkin);
        myWebView.setWebViewClient(new MyBrowser());
        myWebView.setWebChromeClient(new ChromeClient());
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A transparent background lets the activity layout show through around the rendered
        // model.
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        // Mode "1" loads a remote viewer by appending the skin URL directly to URL_SKIN_TOOL. Mode
        // "0" builds an inline HTML page whose CSS uses the skin URL as the background image of
        // every face element. Any other value leaves the WebView empty.
        if (SettingsAlien.MODE_3D_SKIN_VIEW.equals("1")) {
            myWebView.loadUrl(SettingsAlien.URL_SKIN_TOOL + Constans.SKIN_URL);
        } else if (SettingsAlien.MODE_3D_SKIN_VIEW.equals("0")) {
            // URLEncoder produces form encoding, where a space becomes "+". loadData then treats
            // the content as percent-encoded, where "+" is a literal plus, so every "+" is turned
            // into "%20". Example: "<div class" encodes to "%3Cdiv+class" and is sent as
            // "%3Cdiv%20class". A literal "+" in the markup had already become "%2B" and is left
            // alone.
            try {
                myWebView.loadData(URLEncoder.encode("<!doctype html><html><head><meta charset=\"utf-8\"><title>Minecraft 3D and 2D Skin Viewer in pure CSS</title>" +
                        "<meta name=\"author\" content=\"Sample Author\">" +
                        "<meta name=\"viewport\" content=\"width=device-width, height=device-height, " +
                        "initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><link rel=\"stylesheet\" " +
                        "href=\"https://assets.example/uploads/demo/skinmincraft/view.css\">" +
                        "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/styles/default.min.css\">" +
                        "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/highlight.min.js\"></script>" +
                        "<script>hljs.initHighlightingOnLoad();</script><style>body { max-width: ;margin: 0 auto;}" +
                        "</style></head><body><br><br><style>#skin-viewer *{ background-image: url('" + Constans.SKIN_URL + "'); }</style>" +
                        "<div id=\"skin-viewer\" class=\"mc-skin-viewer-11x spin\">" +
                        "<div class=\"player\"><div class=\"head\" ><div class=\"top\"></div>" +
                        "<div class=\"left\"></div><div class=\"front\"></div>" +
                        "<div class=\"right\"></div><div class=\"back\"></div>" +
                        "<div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div>" +
                        "<div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div>" +
                        "<div class=\"back\"></div>" +
                        "<div class=\"bottom\"></div></div></div><div class=\"body\">" +
                        "<div class=\"top\"></div><div class=\"left\"></div>" +
                        "<div class=\"front\"></div>" +
                        "<div class=\"right\"></div><div class=\"back\"></div>" +
                        "<div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div>" +
                        "<div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div>" +
                        "<div class=\"back\"></div><div class=\"bottom\"></div>" +
                        "</div></div><div class=\"left-arm\">" +
                        "<div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div>" +
                        "<div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div>" +
                        "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div>" +
                        "<div class=\"front\"></div><div class=\"right\"></div>" +
                        "<div class=\"back\"></div><div class=\"bottom\">" +
                        "</div></div></div><div class=\"right-arm\">" +
                        "<div class=\"top\"></div><div class=\"left\"></div>" +
                        "<div class=\"front\"></div><div class=\"right\"></div><div class=\"back\">" +
                        "</div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\">" +
                        "</div><div class=\"left\"></div><div class=\"front\"></div>" +
                        "<div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\">" +
                        "</div></div></div>" +
                        "<div class=\"left-leg\"><div class=\"top\"></div>" +
                        "<div class=\"left\"></div><div class=\"front\"></div><div class=\"right\">" +
                        "</div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\">" +
                        "<div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div>" +
                        "<div class=\"right\"></div><div class=\"back\"></div>" +
                        "<div class=\"bottom\"></div></div></div><div class=\"right-leg\">" +
                        "<div class=\"top\"></div><div class=\"left\"></div><div class=\"front\">" +
                        "</div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\">" +
                        "</div><div class=\"accessory\"><div class=\"top\"></div>" +
                        "<div class=\"left\"></div><div class=\"front\"></div><div class=\"right\">" +
                        "</div><div class=\"back\"></div><div class=\"bottom\"></div>" +
                        "</div></div></div></div></body></html>", "utf-8").replaceAll("\\+", "%20"), "text/html", "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Encoding with "utf-8" is always supported on the Java platform, so this branch
                // is not expected to run. If it did, the WebView would stay blank and only a log
                // line would record it.
                Log.e("webview", "", e);
            }
        }

        // With reward mode on ("1"), a download needs a balance at least equal to
        // USE_COINS_FOR_SKIN. With COINS 5 and a cost of 3 the file is saved. With COINS 2 the
        // warning dialog appears instead. The file name is built as "/" + skin name + ".png", and
        // saveFile checks that it stays inside dirDown.
        Button download_button = findViewById(R.id.tb_download);
        download_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingsAlien.ON_OFF_MODE_REWARD.equals("1")){
                    if (SettingsAlien.COINS >= SettingsAlien.USE_COINS_FOR_SKIN){
                        saveFile(Constans.SKIN_URL, "/"+Constans.NAME_SKIN + ".png");
                    }else{
                        // Confirming closes the dialog, opens the reward screen and finishes this
                        // activity, so the user comes back to a fresh instance rather than this
                        // one.
                        new SweetAlertDialog(DetailSkinActivityNew.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.no_coins))
                                .setContentText(getString(R.string.no_coins_description))
                                .setConfirmText(getString(R.string.watch_ads))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        Intent intent = new Intent(DetailSkinActivityNew.this, RewardActivityNew.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .show();
                    }
                }else{
                    saveFile(Constans.SKIN_URL, "/"+Constans.NAME_SKIN + ".png");
                }
            }
        });

        // Uses the same coin gate as the download button. On API 30 and above every path ends in
        // the failure dialog and installFile is never called, because writing into the game folder
        // is only attempted on older versions.
        Button install_button = findViewById(R.id.tb_install);
        install_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingsAlien.ON_OFF_MODE_REWARD.equals("1")){
                    if (SettingsAlien.COINS >= SettingsAlien.USE_COINS_FOR_SKIN){
                        // This failure dialog only dismisses itself. It neither deducts coins nor
                        // leaves the screen.
                        if (Build.VERSION.SDK_INT >= 30){
                            new SweetAlertDialog(DetailSkinActivityNew.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.failed_install))
                                    .setContentText(getString(R.string.failed_install_description))
                                    .setConfirmText(getString(R.string.close))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }else{
                            installFile(Constans.SKIN_URL);
                        }
                    }else{
                        new SweetAlertDialog(DetailSkinActivityNew.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.no_coins))
                                .setContentText(getString(R.string.no_coins_description))
                                .setConfirmText(getString(R.string.watch_ads))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        Intent intent = new Intent(DetailSkinActivityNew.this, RewardActivityNew.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .show();
                    }
                }else{
                    // With reward mode off no balance is checked, but the API 30 cutoff still
                    // applies exactly as in the coin branch above.
                    if (Build.VERSION.SDK_INT >= 30){
                        new SweetAlertDialog(DetailSkinActivityNew.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.failed_install))
                                .setContentText(getString(R.string.failed_install_description))
                                .setConfirmText(getString(R.string.close))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .show();
                    }else{
                        installFile(Constans.SKIN_URL);
                    }
                }


            }
        });

        // txt_judul repeats the skin name that is already shown as the activity title.
        TextView txt = findViewById(R.id.txt_judul);
        txt.setText(Constans.NAME_SKIN);

        // SELECT_MAIN_ADS chooses the network helper that fills layAds, and SELECT_BACKUP_ADS with
        // the BACKUP_* ids is handed over for its fallback. For keys that test
        // SWITCH_BANNER_NATIVES, "1" means a banner and anything else a native ad. A key with no
        // matching case, including the "-NB" keys handled by the interstitial switches, leaves the
        // container empty.
        RelativeLayout layout = findViewById(R.id.layAds);
        switch (SettingsAlien.SELECT_MAIN_ADS) {
            case "ALIEN-M":
                if (SettingsAlien.SWITCH_BANNER_NATIVES.equals("1")) {
                    AliendroidBanner.SmallBannerAlienMediation(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                } else {
                    AliendroidNative.SmallNativeAlien(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVES, SettingsAlien.BACKUP_ADS_NATIVES);
                }
                break;
            case "ALIEN-V":
                AliendroidBanner.SmallBannerAlienView(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "GOOGLE-ADS":
                AliendroidBanner.SmallBannerGoogleAds(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "ADMOB":
                // This network alone also receives the five HIGH_PAYING_KEYWORD values, for both
                // the banner and the native ad.
                if (SettingsAlien.SWITCH_BANNER_NATIVES.equals("1")) {
                    AliendroidBanner.SmallBannerAdmob(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER,
                            SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2,
                            SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4,
                            SettingsAlien.HIGH_PAYING_KEYWORD5);
                } else {
                    AliendroidNative.SmallNativeAdmob(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVES, SettingsAlien.BACKUP_ADS_NATIVES,
                            SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2,
                            SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4,
                            SettingsAlien.HIGH_PAYING_KEYWORD5);
                }
                break;
            case "UNITY":
                AliendroidBanner.SmallBannerUnity(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "MOPUB":
                AliendroidBanner.SmallBannerMopub(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "APPLOVIN-D":
                AliendroidBanner.SmallBannerApplovinDis(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "APPLOVIN-M":
                if (SettingsAlien.SWITCH_BANNER_NATIVES.equals("1")) {
                    AliendroidBanner.SmallBannerApplovinMax(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                } else {
                    AliendroidNative.SmallNativeMax(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVES, SettingsAlien.BACKUP_ADS_NATIVES);
                }
                break;
            case "FACEBOOK":
                if (SettingsAlien.SWITCH_BANNER_NATIVES.equals("1")) {
                    AliendroidBanner.SmallBannerFAN(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                } else {
                    AliendroidNative.SmallNativeFan(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVES, SettingsAlien.BACKUP_ADS_NATIVES);
                }
                break;
            case "STARTAPP":
                if (SettingsAlien.SWITCH_BANNER_NATIVES.equals("1")) {
                    AliendroidBanner.SmallBannerStartApp(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                } else {
                    AliendroidNative.SmallNativeStartApp(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_NATIVES, SettingsAlien.BACKUP_ADS_NATIVES);
                }
                break;
            case "IRON":
                AliendroidBanner.SmallBannerIron(this, layout, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
        }

    }

    /**
     * Downloads the skin over the network and always writes it as custom.png in dirInstall,
     * replacing any earlier file there. The progress dialog is shown on the UI thread before the
     * worker thread starts. Each exit path, success or failure, dismisses it from the UI thread.
     */
    private void installFile(final String download_link) {
        final ProgressDialog barProgressDialog = new ProgressDialog(DetailSkinActivityNew.this);
        barProgressDialog.setMessage(getString(R.string.loading_install));
        barProgressDialog.show();
        // Network work runs on a plain Thread because Android throws NetworkOnMainThreadException
        // for blocking I/O on the main thread. Every view or dialog change inside it goes through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    URL url = new URL(download_link);
                    URLConnection conexion = url.openConnection();
                    conexion.setReadTimeout(TIMEOUT_SOCKET);
                    conexion.setConnectTimeout(TIMEOUT_CONNECTION);

                    // try-with-resources closes output, bis and input in reverse order even if a
                    // read or write throws. The exception then propagates to the outer catch,
                    // which reports failure.
                    try (InputStream input = conexion.getInputStream();
                         BufferedInputStream bis = new BufferedInputStream(input, 20 * 256);
                         FileOutputStream output = new FileOutputStream(dirInstall + "/custom.png")) {

                        // The copy uses a 5120-byte array (1024 * 5), the same size as the stream
                        // buffer (20 * 256). Only count bytes are written per pass because the
                        // last read is usually short. A 12000-byte file arrives as 5120 + 5120 +
                        // 1760, and -1 marks the end of the stream.
                        byte data[] = new byte[1024 * 5];
                        int count;
                        while ((count = bis.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        output.flush();
                    }

                    // Runs only after the file is fully written and closed. It shows an
                    // interstitial for the configured network, passing INTERVAL through to the ad
                    // helper.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            switch (SettingsAlien.SELECT_MAIN_ADS) {
                                case "ALIEN-M":
                                    AliendroidIntertitial.ShowIntertitialAlienMediation(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "ALIEN-V":
                                    AliendroidIntertitial.ShowIntertitialAlienView(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "GOOGLE-ADS":
                                    AliendroidIntertitial.ShowIntertitialGoogleAds(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "ADMOB":
                                    AliendroidIntertitial.ShowIntertitialAdmob(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL,
                                            SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2,
                                            SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4,
                                            SettingsAlien.HIGH_PAYING_KEYWORD5);
                                    break;
                                case "UNITY":
                                    AliendroidIntertitial.ShowIntertitialUnity(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "MOPUB":
                                    AliendroidIntertitial.ShowIntertitialMopub(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "APPLOVIN-M":
                                    AliendroidIntertitial.ShowIntertitialApplovinMax(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "APPLOVIN-M-NB":
                                    AliendroidIntertitial.ShowIntertitialApplovinMax(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "APPLOVIN-D-NB":
                                    AliendroidIntertitial.ShowIntertitialApplovinDis(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "APPLOVIN-D":
                                    AliendroidIntertitial.ShowIntertitialApplovinDis(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "IRON":
                                    AliendroidIntertitial.ShowIntertitialIron(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "FACEBOOK":
                                    AliendroidIntertitial.ShowIntertitialFAN(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "STARTAPP":
                                    AliendroidIntertitial.ShowIntertitialSartApp(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                            }

                            // The balance drops by the skin cost and is persisted under the same
                            // "id" key onCreate reads. For example, 10 - 3 leaves 7. apply()
                            // writes asynchronously, but the static field is already updated for
                            // the rest of the process.
                            SettingsAlien.COINS = SettingsAlien.COINS - SettingsAlien.USE_COINS_FOR_SKIN;
                            SharedPreferences mSharedPref = getSharedPreferences("Settings", MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSharedPref.edit();
                            editor.putInt("id", SettingsAlien.COINS);
                            editor.apply();
                            // The progress dialog is dismissed before the success dialog opens.
                            // The media scan request for custom.png goes out after that dialog is
                            // shown.
                            barProgressDialog.dismiss();
                            exitapp();
                            refreshAndroidGallery(Uri.fromFile(new File(dirInstall + "/custom.png")));
                        }
                    });

                } catch (final Exception e) {
                    // Any exception lands here, from a malformed URL or a timeout to a write
                    // error. No coins are deducted, since the deduction sits only on the success
                    // path.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            barProgressDialog.dismiss();
                            Toast.makeText(DetailSkinActivityNew.this, getString(R.string.failed_install), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }

        }).start();
    }
    /**
     * Success dialog after an install. Its confirm button closes the screen. Its cancel button,
     * labelled with the open-app text, dismisses the dialog, launches the package
     * "com.mojang.minecraftpe" through openApp and then closes the screen as well.
     */
    private void exitapp() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.install_succes))
                .setContentText(getString(R.string.install_succes_description))
                .setConfirmText(getString(R.string.close))
                .setCancelText(getString(R.string.openapp))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        openApp(DetailSkinActivityNew.this,"Minecraft","com.mojang.minecraftpe");
                        finish();
                    }
                })
                .show();
    }

    /**
     * The unbraced else clauses bind to the nearest if, so the inner one covers "installed but
     * disabled" and the outer one "not installed". Only an installed and enabled package is
     * launched, and the Toast text is built from appName.
     */
    public static void openApp(Context context, String appName, String packageName) {
        if (isAppInstalled(context, packageName))
            if (isAppEnabled(context, packageName))
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            else Toast.makeText(context, appName + " app is not enabled.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, appName + " app is not installed.", Toast.LENGTH_SHORT).show();
    }
    /**
     * Presence is decided purely by whether getPackageInfo throws NameNotFoundException. The
     * GET_ACTIVITIES flag makes no difference to the true/false answer.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Starts at false, so a package that cannot be found counts as disabled. Otherwise it returns
     * the ApplicationInfo.enabled flag.
     */
    private static boolean isAppEnabled(Context context, String packageName) {
        boolean appStatus = false;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (ai != null) {
                appStatus = ai.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appStatus;
    }

    /**
     * Same download and copy pattern as installFile, but the destination is dirDown plus the given
     * name. The success path shows a Toast and requests a media scan before the interstitial and
     * the coin deduction.
     */
    private void saveFile(final String f_url, final String name) {
        final ProgressDialog barProgressDialog = new ProgressDialog(DetailSkinActivityNew.this);
        barProgressDialog.setMessage(getString(R.string.loading_download));
        barProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {


                    URL url = new URL(f_url);
                    URLConnection conexion = url.openConnection();
                    conexion.setReadTimeout(TIMEOUT_SOCKET);
                    conexion.setConnectTimeout(TIMEOUT_CONNECTION);

                    // Both paths are canonicalised, which resolves "." and ".." segments and
                    // symlinks. The target must then start with the base path plus a separator.
                    // With NAME_SKIN "../x", "/../x.png" resolves to the parent of dirDown and is
                    // rejected. The trailing separator also stops a sibling folder whose name
                    // merely begins with dirDown's name from passing.
                    File target = new File(dirDown + name);
                    String basePath = dirDown.getCanonicalPath();
                    if (!target.getCanonicalPath().startsWith(basePath + File.separator)) {
                        // This check runs before getInputStream, so a rejected name never opens
                        // the input stream. The IOException reaches the catch below and is
                        // reported as a failed download.
                        throw new IOException("Invalid file name: " + name);
                    }

                    try (InputStream input = conexion.getInputStream();
                         BufferedInputStream bis = new BufferedInputStream(input, 20 * 256);
                         FileOutputStream output = new FileOutputStream(target)) {

                        byte data[] = new byte[1024 * 5];
                        int count;
                        while ((count = bis.read(data)) != -1) {
                            output.write(data, 0, count);
                        }

                        output.flush();
                    }

                    // Success path on the UI thread. The order is: dismiss the progress dialog,
                    // show the Toast, request a media scan of the saved file, show the
                    // interstitial, then deduct coins.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            barProgressDialog.dismiss();
                            Toast.makeText(DetailSkinActivityNew.this, Constans.NAME_SKIN +" "+getText(R.string.success_download), Toast.LENGTH_LONG).show();
                            // The path is rebuilt from dirDown + name and matches the target that
                            // was written.
                            refreshAndroidGallery(Uri.fromFile(new File(dirDown + name)));

                            switch (SettingsAlien.SELECT_MAIN_ADS) {
                                case "ALIEN-M":
                                    AliendroidIntertitial.ShowIntertitialAlienMediation(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "ALIEN-V":
                                    AliendroidIntertitial.ShowIntertitialAlienView(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "GOOGLE-ADS":
                                    AliendroidIntertitial.ShowIntertitialGoogleAds(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "ADMOB":
                                    AliendroidIntertitial.ShowIntertitialAdmob(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL,
                                            SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2,
                                            SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4,
                                            SettingsAlien.HIGH_PAYING_KEYWORD5);
                                    break;
                                case "UNITY":
                                    AliendroidIntertitial.ShowIntertitialUnity(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "MOPUB":
                                    AliendroidIntertitial.ShowIntertitialMopub(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "APPLOVIN-M":
                                    AliendroidIntertitial.ShowIntertitialApplovinMax(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "APPLOVIN-M-NB":
                                    AliendroidIntertitial.ShowIntertitialApplovinMax(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "APPLOVIN-D-NB":
                                    AliendroidIntertitial.ShowIntertitialApplovinDis(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "APPLOVIN-D":
                                    AliendroidIntertitial.ShowIntertitialApplovinDis(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "IRON":
                                    AliendroidIntertitial.ShowIntertitialIron(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "FACEBOOK":
                                    AliendroidIntertitial.ShowIntertitialFAN(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                                case "STARTAPP":
                                    AliendroidIntertitial.ShowIntertitialSartApp(DetailSkinActivityNew.this, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTERTITIAL, SettingsAlien.BACKUP_ADS_INTERTITIAL, SettingsAlien.INTERVAL);
                                    break;
                            }

                            // Same deduction and persistence as the install path. It runs after
                            // every successful download, including one started while reward mode
                            // is off.
                            SettingsAlien.COINS = SettingsAlien.COINS - SettingsAlien.USE_COINS_FOR_SKIN;
                            SharedPreferences mSharedPref = getSharedPreferences("Settings", MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSharedPref.edit();
                            editor.putInt("id", SettingsAlien.COINS);
                            editor.apply();
                        }
                    });

                } catch (final Exception e) {
                    // Failure path: the progress dialog goes away and a generic failure Toast
                    // appears. The exception itself is not logged.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            barProgressDialog.dismiss();
                            Toast.makeText(DetailSkinActivityNew.this, getString(R.string.failed_download), Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }

        }).start();
    }

    public void refreshAndroidGallery(Uri fileUri) {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(fileUri);
        sendBroadcast(scanFileIntent);
    }

    /**
     * The View parameter is not read. The method only finishes the activity.
     */
    public void keluar(View view) {
        finish();
    }

    /**
     * Keeps all navigation inside the preview WebView and replaces a failed page with a blank one.
     */
    private class MyBrowser extends WebViewClient {
        /**
         * Loading the URL into the same view and returning true keeps link clicks out of an
         * external browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * This fires for main-page load errors, typically when the device is offline. It shows a
         * Toast and loads about:blank so no browser error page is displayed.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(DetailSkinActivityNew.this, "please activate internet !! ", Toast.LENGTH_SHORT)
                    .show();
            view.loadUrl("about:blank");
        }
    }


    /**
     * Handles HTML5 fullscreen video by placing the supplied view directly on the window's decor
     * view. The fields keep what must be restored on exit: the custom view, its callback, the
     * original system UI flags and the original orientation.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        /**
         * Returns null while no fullscreen view is active. Otherwise it decodes
         * R.drawable.video_poster on every call, with no caching.
         */
        public Bitmap getDefaultVideoPoster() {
            if (this.mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(DetailSkinActivityNew.this.getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Must only run while a custom view is active, because it calls the stored callback
         * without a null check. It removes the view, restores the saved UI flags and orientation,
         * and then tells the WebView the view is gone.
         */
        public void onHideCustomView() {
            ((FrameLayout) DetailSkinActivityNew.this.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            DetailSkinActivityNew.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            DetailSkinActivityNew.this.setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * A second show request while one is already active only hides the current view and
         * returns. The new view is not shown. The original UI flags and orientation are captured
         * before the view is added so onHideCustomView can put them back.
         */
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            this.mOriginalSystemUiVisibility = DetailSkinActivityNew.this.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = DetailSkinActivityNew.this.getRequestedOrientation();
            // The view is added to the decor view at MATCH_PARENT size so it covers the toolbar
            // and layout.
            this.mCustomViewCallback = callback;
            ((FrameLayout) DetailSkinActivityNew.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // IMMERSIVE with HIDE_NAVIGATION and FULLSCREEN hides both system bars until the user
            // swipes. The LAYOUT_ flags keep the layout stable while the bars come and go.
            DetailSkinActivityNew.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }
}
