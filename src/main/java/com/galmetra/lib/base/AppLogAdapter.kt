package com.galmetra.lib.base

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy

/**
 * 日志适配器：通过 formatStrategy 的 tag 写入 Android 日志
 */
class AppLogAdapter(formatStrategy: FormatStrategy) : AndroidLogAdapter(formatStrategy)
