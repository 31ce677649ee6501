package com.galmetra.lib.base.constant

import android.os.Build

object CommonConstant {
    val OS_VERSION: String = Build.VERSION.RELEASE

    val DEVICE_INFO: String = Build.MANUFACTURER + " " + Build.MODEL
}
