/*
 * Wraps another parser. When that parser throws a VastException, the raw response is written to
 * the cache file as one line and the same exception is thrown again; successful parses pass
 * through and are not written.
 */
package com.welsarix.vast.response;

import com.welsarix.utils.FileUtils;
import com.welsarix.vast.VastException;
import com.welsarix.vast.model.VastAd;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public final class CachingResponseParser implements ResponseParser {
    private File cacheFile;
    private ResponseParser delegate;

    public CachingResponseParser(File cacheFile,ResponseParser delegate){
        this.cacheFile = cacheFile;
        this.delegate = delegate;
    }

    /**
     * Never returns normally; the VastAd return type only lets parse use it in a return statement.
     * A failed write is ignored, so the caller still gets the parse error rather than the
     * IOException.
     */
    private VastAd cacheAndRethrow(String response,VastException parseError) throws VastException{
        new StringBuilder(" Cache response to retry next time ").append(response)
                .append(", as caught VastRetryLaterExc during parsing the response");
        try{
            FileUtils.writeLines(cacheFile,Collections.singletonList(response));
        }catch (IOException e){
        }
        throw parseError;
    }

    @Override
    public final VastAd parse(String response) throws VastException {
        try {
            return delegate.parse(response);
        } catch (VastException e) {
            return cacheAndRethrow(response,e);
        }
    }
}
