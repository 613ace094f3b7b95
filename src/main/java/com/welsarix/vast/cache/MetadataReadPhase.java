/*
 * Ignores the ad it is given and returns one that Gson deserializes as SimpleVastAd from a JSON
 * file. A missing file, or a file holding no JSON value, gives VastAd.NULL_AD, which ends a phase
 * chain.
 */
package com.welsarix.vast.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.welsarix.vast.model.SimpleVastAd;
import com.welsarix.vast.model.VastAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

final class MetadataReadPhase implements AdPhase {

    private File cacheFile;

    MetadataReadPhase(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    private static VastAd readMetadata(File cachedFile) {
        VastAd restoredAd;
        Gson gson = new GsonBuilder().create();
        FileReader reader = null;
        try {
            reader = new FileReader(cachedFile);
            // The concrete SimpleVastAd is named because VastAd is an interface, which Gson cannot
            // instantiate.
            restoredAd = gson.fromJson(reader, SimpleVastAd.class);
            new StringBuilder("[MetadataReadPhase] restored simpleVastAd=").append(restoredAd);
            if (restoredAd == null) {
                restoredAd = VastAd.NULL_AD;
            }
        } catch (FileNotFoundException e) {
            new StringBuilder("Metadata file not found, cacheFile=").append(cachedFile).append(" exists=")
                    .append(cachedFile.exists());
            restoredAd = VastAd.NULL_AD;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return restoredAd;
    }

    @Override
    public final VastAd process(VastAd vastAd) {
        return readMetadata(cacheFile);
    }
}
