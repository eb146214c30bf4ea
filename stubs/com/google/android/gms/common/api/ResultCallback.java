// Stand-in for Google Play services (no test host has its app): receives a PendingResult's result.
package com.google.android.gms.common.api;

import androidx.annotation.NonNull;

public interface ResultCallback<R> {
    void onResult(@NonNull R result);
}
