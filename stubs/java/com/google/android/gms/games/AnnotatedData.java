// Stand-in for Play Games' AnnotatedData: only named as a result type here.
package com.google.android.gms.games;

public final class AnnotatedData<T> {
}
