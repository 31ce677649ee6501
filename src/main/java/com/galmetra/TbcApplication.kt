package com.galmetra

import com.blankj.utilcode.util.Utils
import com.galmetra.lib.base.BaseApplication

class TbcApplication : BaseApplication() {

    override fun onCreate() {
        // utilcode starts itself from the provider in its own AAR manifest, which this build does not merge.
        Utils.init(this)
        super.onCreate()
    }
}
