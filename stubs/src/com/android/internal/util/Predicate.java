// A small stand-in for Android's hidden com.android.internal.util.Predicate, which Fresco 1.5.0's
// image pipeline calls and which newer Android versions no longer carry.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
