/*
 * Notified by AddressHelper after a new area is set, or after a location reply when no address
 * callback is live.
 */
package com.ralbelio.partybuild.controller;

public interface AreaChangeCallback {

    void AreaHasChanged();
}
