// Stand-in for Firebase Storage's OnProgressListener (small working replacement of a server): told how far a download got.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
