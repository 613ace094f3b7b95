package com.welsarix.vast;

/** Provides functionality for main client interface */
public interface VastEventCallbacks extends VastEventSink {}
