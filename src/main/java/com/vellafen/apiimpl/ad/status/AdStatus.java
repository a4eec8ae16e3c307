/*
 * BaseAdLoad.setAdStatus sets its success flag on LOAD_SUCCESS, clears it on LOADING or
 * LOAD_FAILED, and finishes the load on LOAD_END.
 */
package com.vellafen.apiimpl.ad.status;

/**
 * Status of one ad load, in the order a load reports them: loading, then success or failure, then
 * end; a shown ad reports SHOW_SUCCESS.
 */
public enum AdStatus {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILED,
    LOAD_END,
    SHOW_SUCCESS
}
