// Stand-in for the CC component bus (com.billy.cc), which Maven Central does not serve. Only the
// members that this program calls. No component of this program registers with the bus, so a call
// answers with a result that holds no data.
package com.billy.cc.core.component

import android.app.Application

class CC private constructor(val componentName: String, val actionName: String?, val param: Any?) {

    fun call(): CCResult = CCResult(null)

    class Builder(private val componentName: String) {
        private var actionName: String? = null
        private var param: Any? = null

        fun setActionName(actionName: String) = apply { this.actionName = actionName }

        fun setParamWithNoKey(param: Any?) = apply { this.param = param }

        fun build() = CC(componentName, actionName, param)
    }

    companion object {
        var debug = false
            private set
        var verboseLog = false
            private set
        var remoteCC = false
            private set

        @JvmStatic fun init(application: Application) {}

        @JvmStatic fun enableDebug(enable: Boolean) { debug = enable }

        @JvmStatic fun enableVerboseLog(enable: Boolean) { verboseLog = enable }

        @JvmStatic fun enableRemoteCC(enable: Boolean) { remoteCC = enable }

        @JvmStatic fun obtainBuilder(componentName: String) = Builder(componentName)
    }
}

class CCResult(private val data: Any?) {
    fun getDataItemWithNoKey(): Any? = data
}
