package com.welsarix.info.provided;

import com.welsarix.info.UrlParamProvider;

import java.util.Map;

/** Targeting data supplied as URL parameter pairs. */
public interface TargetingData extends UrlParamProvider {
    /**
     * Keys are URL parameter names. An empty map adds no parameters.
     */
    @Override
    Map<String, String> getUrlParamPairs();
}
