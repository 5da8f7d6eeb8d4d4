package cn.com.dordanor.gj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.com.dordanor.gj.dialog.YinSiDialog;
import cn.com.dordanor.gj.module.FirstRunActivity;
import cn.com.dordanor.gj.module.LogoActivity;
import cn.com.dordanor.gj.module.MainActivity;

/**
 * The start (README): the app launched as a user first opens it, under Robolectric with the server stand-in running.
 * Splash, privacy terms (agreed), intro, then the main screen and each of its tabs; each screen's visible texts are
 * printed and its picture saved under target/start/. Run: mvn -B -ntp test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = OverScrollEdge.class, qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    private static void show(String name, View root) throws IOException {
        System.out.println("==== " + name + " ====");
        System.out.print(texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + file.getPath() + ")");
    }

    @Test
    public void start() throws IOException {
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        show("1-splash", logo.getWindow().getDecorView());
        waitFor("the privacy terms", () -> draw(logo) && dialog() instanceof YinSiDialog);
        show("2-privacy-terms", dialog().getWindow().getDecorView());
        click(dialog().findViewById(R.id.tv_confirm));

        FirstRunActivity intro = next(logo, FirstRunActivity.class);
        show("3-intro", intro.getWindow().getDecorView());
        StartJobsTest.swipePastLastPage((ViewPager) intro.findViewById(R.id.viewPager));

        MainActivity main = next(intro, MainActivity.class);
        View root = main.getWindow().getDecorView();
        waitFor("the home data", () -> texts(root).contains("今日上新"));
        settle();
        String[] tabs = {"home", "buy-list", "publish-placeholder", "store", "mine"};
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(0);
        for (int i = 0; i < tabs.length; i++) {
            if (i == 2) continue; // the centre slot is the publish button, which asks for a login first
            click(bar.getChildAt(i));
            settle();
            show("4-main-" + i + "-" + tabs[i], root);
        }
    }
}
