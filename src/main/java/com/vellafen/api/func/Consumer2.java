/*
 * Action on two values with one abstract method, so Java lambdas and Kotlin SAM conversion can
 * supply it.
 */
package com.vellafen.api.func;

/**
 * Takes two values and returns nothing.
 */
public interface Consumer2<A, B> {

    void accept(A a, B b);
}
