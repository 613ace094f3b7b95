/*
 * Serializes the ad it receives to a JSON file with Gson, replacing any earlier content, and
 * passes the same ad on unchanged.
 */
package com.welsarix.vast.cache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.welsarix.vast.model.VastAd;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class MetadataWritePhase implements AdPhase {

    private final File cacheFile;

    MetadataWritePhase(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    @Override
    public final VastAd process(VastAd initial) {
        Gson gson = new GsonBuilder().create();
        FileWriter writer = null;
        try {
            writer = new FileWriter(cacheFile);
            // Gson writes the fields of the runtime class of initial, whichever VastAd
            // implementation it is.
            gson.toJson(initial, writer);
        } catch (IOException e) {
            // A file that cannot be written gives VastAd.NULL_AD, ending the chain before later
            // phases run.
            return VastAd.NULL_AD;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        new StringBuilder("save ad as json: ").append(gson.toJson(initial)).append(" to file ").append(cacheFile);
        return initial;
    }
}
