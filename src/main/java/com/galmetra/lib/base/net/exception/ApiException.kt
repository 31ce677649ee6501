package com.galmetra.lib.base.net.exception

class ApiException(message: String?, val code: Int) : RuntimeException(message)
