// Stand-in for Firebase JobDispatcher's GooglePlayDriver, written for this project: holds the context
// the dispatcher starts job services from.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
