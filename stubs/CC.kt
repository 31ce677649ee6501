// Stand-in for the CC component bus (com.billy.cc), which Maven Central does not serve. Only the
// members that this program calls. No component of this program registers with the bus, so there is
// nothing to set up and nobody to hand a call to: a call answers with a result that holds no data.
package com.billy.cc.core.component

import android.app.Application

class CC private constructor() {

    fun call() = CCResult(null)

    class Builder {
        // Ignores the name, unlike CC's builder, which keeps it to route the call to that action.
        fun setActionName(actionName: String) = this

        fun setParamWithNoKey(param: Any?) = this

        fun build() = CC()
    }

    companion object {
        @JvmStatic fun init(application: Application) {}

        @JvmStatic fun enableDebug(enable: Boolean) {}

        @JvmStatic fun enableVerboseLog(enable: Boolean) {}

        @JvmStatic fun enableRemoteCC(enable: Boolean) {}

        @JvmStatic fun obtainBuilder(componentName: String) = Builder()
    }
}

class CCResult(private val data: Any?) {
    fun getDataItemWithNoKey(): Any? = data
}
