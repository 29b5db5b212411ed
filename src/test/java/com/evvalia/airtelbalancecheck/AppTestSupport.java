package com.evvalia.airtelbalancecheck;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Path;

import stubserver.StubDataServer;

/** Starts the app against the stub data server, as its users start it. */
public final class AppTestSupport {
    static StubDataServer server;

    static void serve(String file) throws Exception {
        if (server == null) {
            server = StubDataServer.start(Path.of("stubs/data"));
        }
        System.setProperty("airtel.data.url", server.url(file));
        System.setProperty("firebase.database.file", "stubs/data/firebase.json");
    }

    /** MainActivity after its data task has finished and the first tab shows. */
    static MainActivity startMain() throws Exception {
        if (server == null) {
            serve("airtel.json");
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        long end = System.currentTimeMillis() + 10000;
        while (shownFragment(main) == null && !main.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Lays the list out on a tall screen, so that every row has its view holder. */
    static void layOut(RecyclerView list) {
        list.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        list.layout(0, 0, 1000, 20000);
    }

    static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
