/*
 * Stand-in for the platform's com.android.internal.util.Predicate, which Android removed after
 * API 25 (the app's target) but Fresco 1.5 still calls; Robolectric's Android 15 lacks it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
