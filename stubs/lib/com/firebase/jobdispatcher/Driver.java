// Stand-in for Firebase JobDispatcher's Driver, written for this project: the backend a dispatcher
// is made with.
package com.firebase.jobdispatcher;

import android.content.Context;

public interface Driver {

    Context getContext();
}
