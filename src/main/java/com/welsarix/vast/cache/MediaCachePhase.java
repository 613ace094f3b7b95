/*
 * Downloads each creative's media into the cache directory and returns a new ad whose media files
 * point at the local copies. process refuses to run on the main thread, then cacheAd rebuilds
 * every creative group through cacheCreative and cacheMedia. downloadMedia streams one URL into a
 * new file. A creative whose download fails is dropped, and a group left empty is dropped too. A
 * timeout or unknown host instead aborts the whole phase with a VastException. If no creative
 * survives, the ad comes back as a NoMediaAdWrapper, which PhaseChain treats as terminal.
 */
package com.welsarix.vast.cache;

import android.os.Looper;

import com.welsarix.utils.network.HttpRequestUtil;
import com.welsarix.utils.network.HttpResponseException;
import com.welsarix.utils.network.HttpTimeoutException;
import com.welsarix.vast.VastException;
import com.welsarix.vast.model.Creative;
import com.welsarix.vast.model.CreativeGroup;
import com.welsarix.vast.model.InLineAd;
import com.welsarix.vast.model.MediaFile;
import com.welsarix.vast.model.SimpleVastAd;
import com.welsarix.vast.model.VastAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

final class MediaCachePhase implements AdPhase {

    /**
     * Directory that every downloaded media file is created in.
     */
    private File cacheDir;

    MediaCachePhase(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Group and creative order is kept, and a group survives only with at least one downloaded
     * creative. Example: groups [A, B] and [C] where C fails yield the single group [A, B].
     */
    private InLineAd cacheAd(InLineAd inLineAd) throws VastException {
        List<CreativeGroup> groups = new ArrayList<>();
        for (CreativeGroup group : inLineAd.creatives) {
            List<Creative> cachedCreatives = cacheCreative(group);
            if (cachedCreatives.size() != 0) {
                groups.add(new CreativeGroup(cachedCreatives));
            }
        }
        // Every other field of the inline ad is copied from the input, and only the creative
        // groups are replaced.
        InLineAd.Builder builder = new InLineAd.Builder(inLineAd);
        builder.creatives = groups;
        return builder.build();
    }

    /**
     * Type, media URL, bitrate, width and height are kept, and only the path is set to the
     * downloaded file's absolute path.
     */
    private Creative cacheMedia(Creative creative) throws VastException {
        Creative.Builder builder = new Creative.Builder(creative);
        try {
            builder.mediaFile = new MediaFile(
                    creative.mediaFile.type,
                    creative.mediaFile.media,
                    downloadMedia(creative).getAbsolutePath(),
                    creative.mediaFile.bitrate,
                    creative.mediaFile.width,
                    creative.mediaFile.height
            );
            return builder.build();
        } catch (HttpTimeoutException e) {
            new StringBuilder("Cannot cache media: ").append(creative.mediaFile).append(" ").append(e.getMessage());
            throw new VastException(e);
        } catch (Exception e) {
            new StringBuilder("exception on caching media ").append(e);
            return null;
        }
    }

    private List<Creative> cacheCreative(CreativeGroup group) throws VastException {
        List<Creative> retVal = new ArrayList<>();
        for (Creative creative : group.creatives) {
            Creative cachedCreative = cacheMedia(creative);
            if (cachedCreative != null) {
                retVal.add(cachedCreative);
            }
        }
        return retVal;
    }

    private File downloadMedia(Creative creative) throws HttpResponseException, HttpTimeoutException, IOException {
        MediaFile mediaFile = creative.mediaFile;

        URLConnection connection = HttpRequestUtil.createUrlConnection(mediaFile.media, 120000, 2000);
        // The file is named after the current time in milliseconds, with a suffix that keeps
        // files made in the same millisecond apart.
        File dest = File.createTempFile(Long.toString(System.currentTimeMillis()), "", cacheDir);
        InputStream in = null;
        FileOutputStream writer = null;

        try {
            connection.connect();
            new StringBuilder("Starting to cache vast media: ").append(mediaFile).append(" to file: ").append(dest);
            in = connection.getInputStream();
            writer = new FileOutputStream(dest);
            HttpRequestUtil.pipeStreams(in, writer);
            if (in != null)
                in.close();
            if (writer != null)
                writer.close();
            new StringBuilder().append(creative).append(" successfully cached to ").append(dest.getAbsolutePath());
            return dest;
        } catch(SocketTimeoutException | UnknownHostException ste) {
            dest.delete();
            throw new HttpTimeoutException(ste.getMessage(), ste);
        } catch (Exception e) {
            // Other failures also delete the partial file before rethrowing, so no half-written
            // media stays in the cache directory.
            new StringBuilder("caught exception during caching of ").append(mediaFile);
            dest.delete();
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            if (writer != null) {
                writer.close();
            }
        }
    }

    @Override
    public final VastAd process(VastAd initial) {
        try {
            // Downloads must run on a worker thread, and on the main looper the phase fails at
            // once without touching the network.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new VastException("Seems VAST cache was missed");
            }
            new StringBuilder().append(getClass().getSimpleName()).append(" starting to handle ").append(initial);
            InLineAd inlineAd = cacheAd(initial.getInLine());
            // No creative could be cached, so the wrapper makes PhaseChain stop here.
            if (inlineAd.creatives.size() == 0) {
                return new NoMediaAdWrapper(initial);
            } else {
                // Skip info, tracking URLs and ad id are carried over from the input ad.
                return new SimpleVastAd(inlineAd, initial.getSkipInfo(), initial.getTrackingUrls(), initial.getAdId());
            }
        } catch (VastException e) {
            // AdPhase.process declares no checked exceptions, so the VastException leaves
            // unwrapped. VastCacheService catches it as a plain Exception.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
