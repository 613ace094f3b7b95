/*
 * Contract for turning a raw ad response into a VastAd, with VastException signalling failure.
 */
package com.welsarix.vast.response;

import com.welsarix.vast.VastException;
import com.welsarix.vast.model.VastAd;

public interface ResponseParser {
    VastAd parse(String response) throws VastException;
}
