package com.welsarix.responces;

/**
 * The "assets" object of an ad response. Nothing in the SDK reads its content.
 */
public class CustomResponseAsset {
}
