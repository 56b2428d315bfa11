package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a;
import com.google.android.gms.common.util.p;
import com.google.android.gms.plus.internal.PlusCommonExtras;

final class f extends a.a_2 {
    f() {
    }

    @Override
    public final int a() {
        return 2;
    }

    @Override // com.google.android.gms.common.api.a.a_2
    public final a.f a(Context context, Looper looper, com.google.android.gms.common.internal.d clientSettings, Object apiOptions, com.google.android.gms.common.api.f.b connectedListener, com.google.android.gms.common.api.f.c connectionFailedListener) {
        c.a options = (c.a) apiOptions;
        // A null apiOptions falls back to a default c.a, so options.a is read below without a null
        // check.
        if (options == null) {
            options = new c.a();
        }
        // The calling app's package name fills both package-name arguments.
        return new com.google.android.gms.plus.internal.c(context, looper, clientSettings,
            new com.google.android.gms.plus.internal.e(clientSettings.c().name, p.a(clientSettings.f()), options.a.toArray(new String[0]),
                new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()),
            connectedListener, connectionFailedListener);
    }
}
