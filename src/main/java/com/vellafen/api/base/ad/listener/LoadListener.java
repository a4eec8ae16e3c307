package com.vellafen.api.base.ad.listener;

/**
 * Marks a listener of ad loads. Declares no methods.
 */
public interface LoadListener {

}
