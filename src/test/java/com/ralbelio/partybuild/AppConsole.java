package com.ralbelio.partybuild;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The README's start: the app under Robolectric, driven by typed commands (tap, tapn, type, typen,
 * enter, pull, pick, date, photo, back, wait, shot, quit); it prints the screen after each one.
 * Not a test: start.sh runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().launch(true);
        app.idle(3500);
        System.out.println(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            String rest = words.length > 1 ? line.trim().substring(words[0].length()).trim() : "";
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "tap":
                        app.tap(rest);
                        break;
                    case "tapn":
                        app.tapn(Integer.parseInt(words[1]), words[2]);
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "typen": {
                        String[] more = rest.split("\\s+", 3);
                        app.typen(Integer.parseInt(more[0]), more[1], more.length > 2 ? more[2] : "");
                        break;
                    }
                    case "enter":
                        app.enter(rest);
                        break;
                    case "pull":
                        app.pull(words[1], "down".equals(words[2]));
                        break;
                    case "pick":
                        app.pick(words[1], words[2]);
                        break;
                    case "date":
                        app.date(words[1], words.length > 2 ? words[2] : null);
                        break;
                    case "photo":
                        app.photo(rest.split("\\s+"));
                        break;
                    case "back":
                        app.back();
                        break;
                    case "wait":
                        app.idle(Long.parseLong(words[1]));
                        break;
                    case "shot":
                        shot(app, words[1]);
                        break;
                    default:
                        System.out.println("commands: tap <id or text>, tapn <n> <id or text>, type <id> <text>, typen <n> <id> <text>,"
                                + " enter <id>, pull <id> down|up, pick <id or shown item> <item>, date <yyyy-MM-dd> [HH:mm],"
                                + " photo <file.png> [file.png...], back, wait <ms>, shot <file.png>, quit");
                        continue;
                }
            } catch (Throwable e) {
                System.out.println("! " + e);
            }
            app.idle(300);
            System.out.println("----\n" + app.screen());
        }
    }

    private static void shot(AppDriver app, String file) throws Exception {
        View root = app.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
