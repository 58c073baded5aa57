/*
 * Rewrites live and on-demand stream URLs to CDN addresses handed out by a dispatch service, and
 * falls back to the original URL when no address can be obtained. The singleton's constructor
 * starts a background HandlerThread that fetches, once, a table of on-demand hosts and their
 * replacement hosts. getVodCDNScheduleUrl looks in that table first and queries the dispatch
 * service only when the host is not listed. getLiveCDNScheduleUrl queries the service on every
 * call, retrying up to three times, and caches each successful answer per original URL so a later
 * failed call can reuse it. Both lists are shared between the handler thread and callers and are
 * touched only under mLock, and every network call blocks the calling thread.
 */
package tv.pelbevex.icntvplayersdk.proxy;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CDNScheduler {

    private static final String TAG = "CDNScheduler";

    /**
     * Used when Configuration supplies no dispatch URL; each request URL is this base, then one of
     * the three paths below, then query parameters.
     */
    private static final String CDNSCHEDULER_DEFAULT_URL = "https://dispatch.cdn-scheduler.example";

    private static final String CDNSCHEDULER_VOD_PATH = "/newtv-schedule/api/getVodUrl3.json?";

    private static final String CDNSCHEDULER_LIVE_PATH = "/newtv-schedule/api/getVlUrl3.json?";

    private static final String CDNSCHEDULER_DOMIAN_PATH = "/newtv-schedule/api/getAllVodUrl3.json?";

    /**
     * volatile so the double-checked locking in getInstance never publishes a reference to a
     * partly constructed object.
     */
    private static volatile CDNScheduler mInstance;

    private HandlerThread mThread;
    /**
     * Runs updateVodDomain on mThread's looper so the blocking HTTP fetch stays off the thread
     * that called getInstance.
     */
    private Handler mHandler;

    /**
     * Guards both cache lists, which are written from mThread and from callers of the live getter.
     */
    private Object mLock = new Object();

    private static final int UPDATE_VOD_DOMAIN = 1;

    /**
     * Number of dispatch queries getLiveCDNScheduleUrl makes before it falls back to its cache.
     */
    private static final int LIVE_TRY_TIMES = 3;

    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Everything is caught so a failed fetch is only logged and the handler thread keeps
            // running; returning false lets the Handler's own empty handleMessage run as well.
            try {
                switch (msg.what) {
                    case UPDATE_VOD_DOMAIN:
                        updateVodDomain();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                Log.w(TAG, "handleMessage got Exception msg.what=" + msg.what);
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * Last successful live answer per original URL; updateCachedLiveCDN keeps at most one entry
     * per URL.
     */
    private ArrayList<LiveCachedDomains> mLiveCachedDomains = new ArrayList<>();
    /**
     * Filled only by updateVodDomain; each entry maps a host to a non-empty list of replacement
     * hosts, and entries are appended, never removed.
     */
    private ArrayList<VodDomains> mCdnVodDomains = new ArrayList<>();

    private CDNScheduler() {
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper(), mHandlerCallback);

        // The table stays empty until this request finishes, so VOD lookups made before then fall
        // through to per-request queries.
        mHandler.sendEmptyMessage(UPDATE_VOD_DOMAIN);
    }

    public static CDNScheduler getInstance() {
        if (mInstance == null) {
            synchronized (CDNScheduler.class) {
                if (mInstance == null) {
                    // The first call creates the instance and therefore starts the background
                    // domain fetch.
                    mInstance = new CDNScheduler();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取CDN vod的域名
     */
    private void updateVodDomain() {
        // Uses the configured dispatch base if one is set, otherwise the default.
        String CDNupdateDomain = Configuration.getInstance().getCdnDispatchUrl();
        if (TextUtils.isEmpty(CDNupdateDomain)) {
            CDNupdateDomain = CDNSCHEDULER_DEFAULT_URL;
        }
        String url = CDNupdateDomain + "" + CDNSCHEDULER_DOMIAN_PATH + "appKey=" + Configuration.getInstance().getAppKey()
                + "&channelId=" + Configuration.getInstance().getChannelId();
        String response = HttpRequest.httpRequest(url);
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject responseJson = new JSONObject(response);
            String code = responseJson.optString("code");
            // Only code "0000" counts as success; any other code is logged and leaves the table
            // unchanged.
            if ("0000".equals(code)) {
                JSONObject result = responseJson.optJSONObject("result");
                if (result != null) {
                    JSONArray vodDomains = result.optJSONArray("vodDomains");
                    if (vodDomains != null) {
                        for (int i = 0; i < vodDomains.length(); i++) {
                            JSONObject jsonObject = vodDomains.getJSONObject(i);
                            if (jsonObject != null) {
                                String domain = jsonObject.optString("vodDomain");
                                if (TextUtils.isEmpty(domain)) {
                                    continue;
                                }
                                // getJSONObject and getJSONArray throw when an element is not an
                                // object or the key is absent, which jumps to the catch and skips
                                // every later entry while keeping those already added.
                                JSONArray exchangeDomainArray = jsonObject.getJSONArray("exchangeDomain");
                                if (exchangeDomainArray != null && exchangeDomainArray.length() > 0) {
                                    ArrayList<String> exchangeDomains = new ArrayList<>();
                                    for (int k = 0; k < exchangeDomainArray.length(); k++) {
                                        String exchangeDomain = exchangeDomainArray.optString(k);
                                        if (!TextUtils.isEmpty(exchangeDomain)) {
                                            exchangeDomains.add(exchangeDomain);
                                        }
                                    }
                                    // A host is recorded only if at least one non-blank
                                    // replacement survives, so the random pick in
                                    // getExchangeDomain never indexes an empty list.
                                    if (exchangeDomains.size() > 0) {
                                        synchronized (mLock) {
                                            // Appends without checking for duplicates;
                                            // getExchangeDomain uses the first matching entry.
                                            mCdnVodDomains.add(new VodDomains(domain, exchangeDomains));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Log.w(TAG, "vodDomains is null");
                    }
                } else {
                    Log.w(TAG, "result is null");
                }
            } else {
                Log.w(TAG, "code is not 0000 code = " + code + " msg = " + responseJson.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取CDN直播地址
     */
    String getLiveCDNScheduleUrl(String originUrl) {
        String CDNupdateDomain = Configuration.getInstance().getCdnDispatchUrl();
        if (TextUtils.isEmpty(CDNupdateDomain)) {
            CDNupdateDomain = CDNSCHEDULER_DEFAULT_URL;
        }
        // The whole original URL, percent-encoded by Uri.encode, is sent as the domain parameter,
        // whereas the VOD request sends only the host.
        String url = CDNupdateDomain + "" + CDNSCHEDULER_LIVE_PATH + "appKey=" + Configuration.getInstance().getAppKey()
                + "&channelId=" + Configuration.getInstance().getChannelId()
                + "&domain=" + Uri.encode(originUrl);

        Log.d(TAG, "getLiveCDNScheduleUrl request url=" + url);

        // Empty responses, codes other than "0000", missing lists and parse errors all fall
        // through to the next attempt; only a non-empty list returns early.
        for (int i = 0; i < LIVE_TRY_TIMES; i++) {
            Log.i(TAG, "GetLiveUrl from interface ");
            String response = HttpRequest.httpRequest(url);
            if (TextUtils.isEmpty(response)) {
                continue;
            }
            try {
                JSONObject responseJson = new JSONObject(response);
                String code = responseJson.optString("code");
                if ("0000".equals(code)) {
                    JSONObject result = responseJson.optJSONObject("result");
                    if (result != null) {
                        JSONArray ecUrlList = result.optJSONArray("ecUrlList");
                        if (ecUrlList != null && ecUrlList.length() > 0) {
                            ArrayList<String> exchangeDomains = new ArrayList<>();
                            for (int i1 = 0; i1 < ecUrlList.length(); i1++) {
                                String url2 = ecUrlList.optString(i1);
                                if (!TextUtils.isEmpty(url2)) {
                                    exchangeDomains.add(url2);
                                }
                            }

                            if (exchangeDomains.size() > 0) {
                                synchronized (mLock) {
                                    // Replaces any earlier cached list for this exact URL before
                                    // returning one of the new addresses.
                                    updateCachedLiveCDN(originUrl, exchangeDomains);
                                }
                                // Picks an index in [0, size): for example Math.random() of 0.4567
                                // gives 456.7, and 456.7 % 3 is 0.7, which truncates to index 0.
                                // The chosen entry is returned as a complete URL, not spliced into
                                // originUrl.
                                int random = (int) (Math.random() * 1000 % exchangeDomains.size());
                                for (int j = 0; j < exchangeDomains.size(); j++) {
                                    Log.e(TAG, "Live cdn scheduler result = [" + exchangeDomains.get(j) + "]");
                                }
                                return exchangeDomains.get(random);
                            }
                        } else {
                            Log.w(TAG, "get live url failed, ecUrlList is null");
                        }
                    } else {
                        Log.w(TAG, "get live url failed, result is null");
                    }
                } else {
                    Log.w(TAG, "get live url failed , code = " + code + " msg = " + responseJson.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "exchange LiveUrl fail from interface, check the cache");
        // Reached after all three attempts fail; reuses a random address from the last successful
        // answer for the same URL, or else returns originUrl unchanged.
        String exchangeUrl = getCachedLiveCDNUrl(originUrl);
        if (!TextUtils.isEmpty(exchangeUrl)) {
            Log.i(TAG, "getLiveCDNScheduleUrl from cached, url=" + exchangeUrl);
            return exchangeUrl;
        }

        Log.e(TAG, "exchange LiveUrl fail from cache, return. origin url = " + originUrl);

        return originUrl;
    }

    /**
     * 获取CDN点播的地址
     */
    String getVodCDNScheduleUrl(String originUrl) {
        Uri uri = Uri.parse(originUrl);
        String hostName = uri.getHost();
        Log.i(TAG, "updateVodUrl domain = " + hostName);
        // A URL without a host, such as a bare path, is returned as is.
        if (TextUtils.isEmpty(hostName)) {
            Log.i(TAG, "hostName is null, return the original url");
            return originUrl;
        }

        // Exact, case-sensitive match against the table loaded at startup; a hit avoids any
        // network call.
        String domain = getExchangeDomain(hostName);
        if (!TextUtils.isEmpty(domain)) {
            Log.i(TAG, "get CDN domain from cached, domain=" + domain);
            // String.replace swaps every occurrence of the host text in the URL, in the path as
            // well as the authority.
            return originUrl.replace(hostName, domain);
        }

        String CDNupdateDomain = Configuration.getInstance().getCdnDispatchUrl();
        if (TextUtils.isEmpty(CDNupdateDomain)) {
            CDNupdateDomain = CDNSCHEDULER_DEFAULT_URL;
        }
        String url = CDNupdateDomain + "" + CDNSCHEDULER_VOD_PATH + "appKey=" + Configuration.getInstance().getAppKey()
                + "&channelId=" + Configuration.getInstance().getChannelId()
                + "&domain=" + hostName;
        String response = HttpRequest.httpRequest(url);
        Log.d(TAG, "updateVodUrl  response = " + response);
        if (TextUtils.isEmpty(response)) {
            Log.w(TAG, "response is null, return original url");
            return originUrl;
        }
        try {
            JSONObject responseJson = new JSONObject(response);
            String code = responseJson.optString("code");
            if ("0000".equals(code)) {
                JSONObject result = responseJson.optJSONObject("result");
                if (result != null) {
                    JSONArray ecUrlList = result.optJSONArray("ecUrlList");
                    if (ecUrlList != null && ecUrlList.length() > 0) {
                        // Same random-index scheme as the live path; VOD answers are not cached,
                        // so a host missing from the startup table causes a dispatch query on
                        // every call, and a blank entry at the chosen index falls through to the
                        // original URL.
                        int randomNum = (int) (Math.random() * 1000 % ecUrlList.length());
                        String exchangeDomain = ecUrlList.optString(randomNum);
                        if (!TextUtils.isEmpty(exchangeDomain)) {
                            return originUrl.replace(hostName, exchangeDomain);
                        }
                    } else {
                        Log.w(TAG, "ecUrlList is null");
                    }
                } else {
                    Log.w(TAG, "result is null");
                }
            } else {
                Log.w(TAG, "updateVodDomain the code is " + code + " msg= " + responseJson.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "can not exchange the cdn url, return the original");
        return originUrl;
    }

    private void updateCachedLiveCDN(String originUrl, ArrayList<String> liveCDNurls) {
        // The caller in getLiveCDNScheduleUrl already holds mLock; Java monitors are re-entrant,
        // so this inner lock just re-enters it.
        synchronized (mLock) {
            // Remove stale entries for this url through the iterator to avoid ConcurrentModificationException
            Iterator<LiveCachedDomains> iterator = mLiveCachedDomains.iterator();
            while (iterator.hasNext()) {
                // Matches by exact string equality, which keeps at most one entry per original URL
                // after the add below.
                if (iterator.next().mOriginalLiveUrl.equals(originUrl)) {
                    iterator.remove();
                }
            }
            mLiveCachedDomains.add(new LiveCachedDomains(originUrl, liveCDNurls));
        }
    }

    private String getCachedLiveCDNUrl(String originUrl) {
        synchronized (mLock) {
            for (LiveCachedDomains liveCachedDomains : mLiveCachedDomains) {
                if (liveCachedDomains.mOriginalLiveUrl.equals(originUrl)) {
                    // Lists stored here come only from getLiveCDNScheduleUrl after its non-empty
                    // check, so the index is always within range.
                    int randomNum = (int) (Math.random() * 1000 % liveCachedDomains.mExchangeDomains.size());
                    return liveCachedDomains.mExchangeDomains.get(randomNum);
                }
            }
        }
        return null;
    }

    /**
     * Returns one randomly chosen replacement host for an exact host match, or null when the host
     * is unknown or the startup fetch has not yet finished.
     */
    String getExchangeDomain(String domain) {
        synchronized (mLock) {
            for (VodDomains vodDomains : mCdnVodDomains) {
                if (vodDomains.mDomains.equals(domain)) {
                    int randomNum = (int) (Math.random() * 1000 % vodDomains.mExchangeDomains.size());
                    return vodDomains.mExchangeDomains.get(randomNum);
                }
            }
        }
        return null;
    }

    /**
     * Pairs a VOD host with its replacement hosts; the list built in updateVodDomain is stored
     * without copying.
     */
    private class VodDomains {
        String mDomains;
        ArrayList<String> mExchangeDomains;

        VodDomains(String domains, ArrayList<String> exchangeDomains) {
            mDomains = domains;
            mExchangeDomains = exchangeDomains;
        }
    }

    /**
     * Pairs a live URL, exactly as requested, with the addresses last returned for it.
     */
    private class LiveCachedDomains {
        String mOriginalLiveUrl;
        ArrayList<String> mExchangeDomains;

        LiveCachedDomains(String originUrl, ArrayList<String> exchangeDomains) {
            mOriginalLiveUrl = originUrl;
            mExchangeDomains = exchangeDomains;
        }
    }
}
