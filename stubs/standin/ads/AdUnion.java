// Stand-in plumbing shared by the ad network stand-ins (Pangle/Toutiao com.bytedance, GDT com.qq.e,
// Kuaishou com.kwad): fetches a slot's creatives from the stand-in server's ad config
// (GET /union/ads), plays their timed "videos" on the main looper, and is the base of their ads.
// Not part of any real SDK.
package standin.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class AdUnion {
    public static final String URL = "http://test.adserver.example/union/ads";
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final int NO_FILL = 20001;

    /** Playback events of a stand-in video; progress once a second. */
    public interface Player {
        void onStart();

        default void onProgress(long playedMs, long totalMs) {
        }

        void onEnd();
    }

    /**
     * Fetches up to count creatives of the slot off the main thread and makes an ad of each on the main
     * thread; no creatives is the network's no-fill error noFill.
     */
    public static <T> void load(String sdk, String appId, String posId, String kind, int count, int noFill,
                                Function<Creative, T> make, Consumer<List<T>> loaded, BiConsumer<Integer, String> failed) {
        new Thread(() -> {
            try {
                String query = "?sdk=" + sdk + "&appId=" + enc(appId) + "&posId=" + enc(posId)
                        + "&kind=" + kind + "&count=" + count;
                HttpURLConnection c = (HttpURLConnection) new URL(URL + query).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                String body;
                try (InputStream in = c.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JSONObject json = new JSONObject(body);
                int code = json.optInt("code", -1);
                if (code != 0) {
                    MAIN.post(() -> failed.accept(code, json.optString("message")));
                    return;
                }
                JSONArray arr = json.optJSONArray("data");
                List<Creative> list = new ArrayList<>();
                for (int i = 0; arr != null && i < arr.length() && list.size() < Math.max(count, 1); i++) {
                    list.add(new Creative(arr.getJSONObject(i)));
                }
                MAIN.post(() -> {
                    if (list.isEmpty()) {
                        failed.accept(noFill, "no ad");
                    } else {
                        loaded.accept(list.stream().map(make).collect(Collectors.toList()));
                    }
                });
            } catch (Exception e) {
                MAIN.post(() -> failed.accept(-1, String.valueOf(e)));
            }
        }, "ad-standin").start();
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /** Plays for the creative's duration (5 s when it has none). */
    public static void play(Creative c, Player p) {
        long total = (c.videoDuration > 0 ? c.videoDuration : 5) * 1000L;
        MAIN.post(p::onStart);
        tick(0, total, p);
    }

    private static void tick(long played, long total, Player p) {
        MAIN.postDelayed(() -> {
            long now = Math.min(played + 1000, total);
            p.onProgress(now, total);
            if (now >= total) {
                p.onEnd();
            } else {
                tick(now, total, p);
            }
        }, 1000);
    }

    /** Starts playing the first time the view is attached to a window. */
    public static void playWhenAttached(View view, Creative c, Player p) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                play(c, p);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A network's loader for one slot, answering one listener. */
    public abstract static class Slot<L> {
        private final String sdk;
        private final String appId;
        private final String posId;
        private final int noFill;
        protected final L listener;

        protected Slot(String sdk, String appId, String posId, int noFill, L listener) {
            this.sdk = sdk;
            this.appId = appId;
            this.posId = posId;
            this.noFill = noFill;
            this.listener = listener;
        }

        protected <T> void load(String kind, int count, Function<Creative, T> make, Consumer<List<T>> loaded,
                                BiConsumer<Integer, String> failed) {
            AdUnion.load(sdk, appId, posId, kind, count, noFill, make, loaded, failed);
        }
    }

    /** A loaded stand-in ad: its creative and the listener the app set (events are dropped while none is). */
    public abstract static class Ad<L> {
        protected final Creative creative;
        protected L listener;

        protected Ad(Creative creative) {
            this.creative = creative;
        }

        protected void tell(Consumer<L> event) {
            if (listener != null) event.accept(listener);
        }

        /** Playback that tells the listener start and end. */
        protected Player player(Consumer<L> start, Consumer<L> end) {
            return new Player() {
                @Override
                public void onStart() {
                    tell(start);
                }

                @Override
                public void onEnd() {
                    tell(end);
                }
            };
        }
    }

    public static final class Creative {
        public final String title;
        public final String desc;
        public final String imageUrl;
        public final String iconUrl;
        public final int videoDuration;
        public final int interactionType;

        Creative(JSONObject o) {
            title = o.optString("title");
            desc = o.optString("desc");
            imageUrl = o.optString("imageUrl");
            iconUrl = o.optString("iconUrl");
            videoDuration = o.optInt("videoDuration");
            interactionType = o.optInt("interactionType", 3);
        }

        public boolean isVideo() {
            return videoDuration > 0;
        }

        /** A plain view with the creative's title and description. */
        public LinearLayout createView(Context context) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.DKGRAY);
            for (String s : new String[]{title, desc}) {
                TextView text = new TextView(context);
                text.setTextColor(Color.WHITE);
                text.setText(s);
                layout.addView(text);
            }
            return layout;
        }
    }
}
