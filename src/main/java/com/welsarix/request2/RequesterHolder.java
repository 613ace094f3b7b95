/*
 * A public static factory, ServerAdRequester by default; reassigning it changes what every later
 * create returns, without synchronization.
 */
package com.welsarix.request2;

/**
 * Makes the ad server clients the SDK uses; a host may swap the factory.
 */
public final class RequesterHolder {

    public static Factory factory = new Factory() {
        @Override
        public AdRequester create() {
            return new ServerAdRequester();
        }
    };

    public interface Factory {
        AdRequester create();
    }
}
