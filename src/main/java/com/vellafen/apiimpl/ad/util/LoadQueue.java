/*
 * Adds only a type name to ConcurrentLinkedDeque; no operation blocks, and poll gives null on an
 * empty queue.
 */
package com.vellafen.apiimpl.ad.util;

import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Thread-safe queue of pending loads: add to the tail, addFirst to jump ahead, poll to take the head.
 */
public class LoadQueue<T> extends ConcurrentLinkedDeque<T> {

    private static final long serialVersionUID = 1L;
}
