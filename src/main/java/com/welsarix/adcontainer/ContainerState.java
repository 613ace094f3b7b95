/*
 * Lifecycle states of an ad container, from not created to destroyed.
 */
package com.welsarix.adcontainer;

enum ContainerState {

    NOT_CREATED,

    CREATED,

    STARTED,

    STOPPED,

    DESTROYED;
}
