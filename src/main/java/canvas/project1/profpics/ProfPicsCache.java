/*
 * Caches profile pictures per user at two sizes and fetches missing ones without sending duplicate
 * requests. The bigs and smalls maps hold finished bitmaps. bigReqs and smallReqs hold requests in
 * flight, keyed by user, so each user has at most one request per size. Getters return the best
 * bitmap already held and start fetches as a side effect. onProfPicReq moves each successful
 * result into the cache and notifies the listener. A big bitmap always beats a small one when both
 * are present.
 */
package canvas.project1.profpics;

import android.graphics.Bitmap;

import canvas.project1.leader.LeaderVal;

import com.android.volley.RequestQueue;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ProfPicsCache implements ProfPicReq.Listener {
    private final RequestQueue queue;
    private final WeakReference<Listener> listener;
    private HashMap<Long, Bitmap> bigs = new HashMap<>();
    private HashMap<Long, Bitmap> smalls = new HashMap<>();
    private HashMap<Long, ProfPicReq> bigReqs = new HashMap<>();
    private HashMap<Long, ProfPicReq> smallReqs = new HashMap<>();

    public ProfPicsCache(RequestQueue queue,
            Listener listener) {
        this.listener = new WeakReference<>(listener);
        this.queue = queue;
    }

    /**
     * Returns the big bitmap if held. Otherwise it starts a big fetch and returns the small one in
     * the meantime. For example, with only a small bitmap cached for user 7, this returns it now,
     * and the listener hears about user 7's big bitmap later.
     */
    public Bitmap getBig(long userId) {
        Bitmap bit = bigs.get(userId);
        if (bit == null) {
            request(userId, false);
            bit = smalls.get(userId);
        }
        return bit;
    }

    public Bitmap getSmall(long userId) {
        // A cached big bitmap serves a small request too. A small fetch starts only when neither
        // size is held, and then the result is null.
        Bitmap bit = bigs.get(userId);
        if (bit == null) {
            bit = smalls.get(userId);
            if (bit == null) {
                request(userId, true);
                bit = null;
            }
        }
        return bit;
    }

    /**
     * Looks up both maps without touching the network.
     */
    public Bitmap cached(long userId) {
        Bitmap bit = bigs.get(userId);
        if (bit == null) {
            bit = smalls.get(userId);
        }
        return bit;
    }

    public Bitmap requestBig(long userId) {
        // Always asks for a big fetch unless one is pending, even when a big bitmap is cached, so
        // it can refresh a stale picture.
        request(userId, false);
        Bitmap bit = bigs.get(userId);
        if (bit == null) {
            bit = smalls.get(userId);
        }
        return bit;
    }

    public Bitmap requestSmall(long userId) {
        Bitmap result;
        // If a big bitmap exists, it refreshes that instead of fetching a small one. Otherwise it
        // skips the small fetch while a big one is already in flight.
        if (bigs.containsKey(userId)) {
            request(userId, false);
            result = bigs.get(userId);
        } else {
            if (!bigReqs.containsKey(userId)) {
                request(userId, true);
            }
            result = smalls.get(userId);
        }
        return result;
    }

    public void setBig(long userId, Bitmap bitmap) {
        // Pending fetches are cancelled so an older server picture cannot replace this bitmap when
        // it arrives. Any small bitmap stays, but getters prefer bigs.
        cancelReq(bigReqs, userId);
        cancelReq(smallReqs, userId);
        bigs.put(userId, bitmap);
    }

    public Bitmap requestBoth(long userId) {
        request(userId, false);
        request(userId, true);
        return bigs.containsKey(userId) ?
                bigs.get(userId) :
                smalls.get(userId);
    }

    private void request(long userId, boolean isSmall) {
        Map<Long, ProfPicReq> reqs = isSmall ? smallReqs : bigReqs;
        // A request already in flight for this user and size is reused, so repeated getter calls
        // send one request.
        if (!reqs.containsKey(userId)) {
            ProfPicReq req = new ProfPicReq(userId, isSmall, this);
            reqs.put(userId, req);
            req.send(queue);
        }
    }

    public void cancelReqs() {
        cancelReqs(bigReqs);
        cancelReqs(smallReqs);
        // New maps let future getters fetch again; the cancelled requests are forgotten.
        bigReqs = new HashMap<>();
        smallReqs = new HashMap<>();
    }

    public Bitmap getSmall(LeaderVal val) {
        return val.hasProfPic ? getSmall(val.userId) : null;
    }

    @Override
    public void onProfPicReq(ProfPicReq req) {
        // The request leaves the pending map first, so after a failure the next getter call can
        // try again. Failures, where bitmap is null, change no cached entry and notify nobody.
        if (req.isSmall()) {
            smallReqs.remove(req.userId);
        } else {
            bigReqs.remove(req.userId);
        }
        if (req.bitmap != null) {
            if (req.isSmall()) {
                smalls.put(req.userId, req.bitmap);
            } else {
                bigs.put(req.userId, req.bitmap);
            }
            if (listener.get() != null) {
                listener.get().onProfPicLoad(this, req.userId,
                        req.isSmall());
            }
        }
    }

    static void cancelReqs(Map<Long, ProfPicReq> reqs) {
        for (ProfPicReq req : reqs.values()) {
            req.cancel();
        }
    }

    static void cancelReq(Map<Long, ProfPicReq> reqs,
            long userId) {
        ProfPicReq req = reqs.remove(userId);
        if (req != null) {
            req.cancel();
        }
    }

    public interface Listener {
        void onProfPicLoad(ProfPicsCache cache,
                long userId,
                boolean isSmall);
    }
}
