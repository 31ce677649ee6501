// Stand-in for the Fragmentation library (com.weikaiyun), which Maven Central does not serve. Only
// the members that this program calls: install() keeps the settings as the process's instance.
package com.weikaiyun.fragmentation

/**
 * Both settings are only stored here; Fragmentation itself uses them to show its fragment stack
 * view.
 */
class Fragmentation private constructor(val stackViewMode: Int, val debug: Boolean) {

    class Builder {
        private var stackViewMode = 0
        private var debug = false

        fun stackViewMode(mode: Int) = apply { stackViewMode = mode }

        fun debug(debug: Boolean) = apply { this.debug = debug }

        fun install() = Fragmentation(stackViewMode, debug).also { instance = it }
    }

    companion object {
        var instance: Fragmentation? = null
            private set

        @JvmStatic fun builder() = Builder()
    }
}
