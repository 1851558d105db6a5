/*
 * All steps run in one JUnit method in a fixed order: the system properties go into Constans
 * before the activity is built, because the screen reads them at creation; then its views are
 * inspected, the window is rendered, and the taps are made. Native graphics mode lets the decor
 * view draw real pixels into the bitmap.
 */
package com.solvero.skincraft.ui.newui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.skincraft.R;
import com.solvero.skincraft.config.Constans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.robolectric.Shadows.shadowOf;

// The start (no device here, Robolectric is the host): puts the skin given as -Dname and -Durl into Constans
// as the skin list would, starts DetailSkinActivityNew with its intent, prints what the screen shows and
// saves a picture of it as target/screen.png;
// -Dtap then taps what a person would.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDetailSkin {
    @Test
    public void start() throws Exception {
        // A property that is not set gives null here.
        Constans.NAME_SKIN = System.getProperty("name");
        Constans.SKIN_URL = System.getProperty("url");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailSkinActivityNew.class).putExtra("position", 0);
        DetailSkinActivityNew activity = Robolectric.buildActivity(DetailSkinActivityNew.class, intent).setup().get();

        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.imgSkin));
        // This is null when the page was given as data rather than as a URL, as with the built-in
        // viewer.
        String page = web.getLastLoadedUrl();
        if (page == null) {
            page = URLDecoder.decode(web.getLastLoadData().data, "utf-8");
            page = "the built-in viewer page, skin " + page.substring(page.indexOf("url('") + 4, page.indexOf("')") + 1);
        }
        RelativeLayout ads = activity.findViewById(R.id.layAds);
        System.out.println("title:       " + activity.getTitle());
        System.out.println("txt_judul:   " + ((TextView) activity.findViewById(R.id.txt_judul)).getText());
        System.out.println("imgSkin:     " + page);
        System.out.println("tb_download: " + ((TextView) activity.findViewById(R.id.tb_download)).getText());
        System.out.println("tb_install:  " + ((TextView) activity.findViewById(R.id.tb_install)).getText());
        // The first child is the ad view that a stub placed, or "empty" if none was added.
        System.out.println("layAds:      " + (ads.getChildCount() > 0 ? ((TextView) ads.getChildAt(0)).getText() : "empty"));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; createBitmap throws if the width or height
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture:     target/screen.png");

        // -Dtap="Download,Watch ads": taps the view that shows each word, in the open dialog if there is one
        for (String word : System.getProperty("tap", "").split(",")) {
            // Skips empty entries, which come from the default "" or from doubled commas.
            if (word.isEmpty()) continue;
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Searching a showing dialog's own decor lets taps reach dialog buttons such as "Watch
            // ads".
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen;
            ArrayList<View> views = new ArrayList<>();
            root.findViewsWithText(views, word, View.FIND_VIEWS_WITH_TEXT);
            if (views.isEmpty()) {
                System.out.println("tapped " + word + ": nothing shows it");
                continue;
            }
            // Only the first match is tapped, and matching is by contained text, so a short word
            // can hit an unintended view.
            views.get(0).performClick();
            // Waits up to 200 passes of 50 ms, about 10 seconds, while a ProgressDialog is
            // showing, meaning a download or install is still running.
            for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more idle runs whatever the background work posted after the progress dialog
            // closed.
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            // getNextStartedActivity consumes the recorded intent, so each tap reports only
            // activities started since the previous one.
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println("tapped " + word + ": dialog " + (dialog instanceof SweetAlertDialog && dialog.isShowing() ? ((SweetAlertDialog) dialog).getTitleText() : "none")
                    + ", toast " + ShadowToast.getTextOfLatestToast() + ", started " + (started == null ? "none" : started.getComponent().getClassName())
                    + ", screen " + (activity.isFinishing() ? "finished" : "open"));
        }
    }
}
