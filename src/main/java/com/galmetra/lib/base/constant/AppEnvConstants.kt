package com.galmetra.lib.base.constant

object AppEnvConstants {
    const val host_header = "http://"

    var host: String? = "localhost"
}
